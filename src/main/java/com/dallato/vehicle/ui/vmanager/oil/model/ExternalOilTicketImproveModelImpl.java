/*
 * Model for the improved ticket screen. It looks up an external fuel record by IC card code or
 * plate number, marks the record's ticket photos, and uploads the photo files under a business
 * code and id. Every call reads the API token, builds a signed header, packs its parameters into a
 * request body and enqueues it on Api.getDefault(1); results arrive only through listeners. The
 * ticket and file listeners come from ExternalOilModelImpl, while the query listener is declared
 * here and also used by ExternalOilImproveModelImpl.
 */
package com.dallato.vehicle.ui.vmanager.oil.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.ExternalOilTicketImproveContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExternalOilTicketImproveModelImpl implements ExternalOilTicketImproveContract.ExternalOilTicketImproveModel {




    /**
    ExternalOilTicketImproveModelImpl实例
     *
     * @return
     */
    public static ExternalOilTicketImproveModelImpl newInstance() {
        // Returns a new stateless instance per call.
        return new ExternalOilTicketImproveModelImpl();
    }

    /**
     * 查询外协油
     *
     * @param plateNumber     车牌号
     * @param icCardCode      卡号
     * @param uploadTicketFlag 是否上传单据
     * @param listener 回调接口
     */
    @Override
    public void requestQueryOilInfoByICardOrPlateNumber(String icCardCode, String plateNumber, String uploadTicketFlag,final LoadQueryImproveExternalOilResultInfoListener listener) {
        // onStart runs on the caller's thread before the request is built.
        listener.onStart();
        //验证信息
        String uuid = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oiltrip.external.getByPlateNumberOrCardCode");
        //封装参数
        Map<String, Object> map = new HashMap<>();
        // Card code and plate number are both sent even when one is null or empty, and the flag
        // travels as a string.
        map.put("icCardCode", icCardCode);
        map.put("plateNumber", plateNumber);
        map.put("uploadTicketFlag", uploadTicketFlag);
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        //发起请求
        Api.getDefault(1).openApiGetExternalOilInfoByPlateOrIdCardNumber(headerInfo.getMethod(), headerInfo.getAppkey(), uuid, body).enqueue(new Callback<BaseRespose<ExternalOilImproveInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<ExternalOilImproveInfo>> call, Response<BaseRespose<ExternalOilImproveInfo>> response) {
                // The typed body is forwarded as is and is null on a non-2xx reply.
                listener.callBackQueryImproveExternalOilResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<ExternalOilImproveInfo>> call, Throwable t) {
               // Every transport or conversion failure becomes code "404" with the generic failure
               // text, and the cause is discarded.
               listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }


    /**
     * 上传外协油 工单照片
     *
     * @param id 外协油表ID
     * @param listener 回调接口
     */
    @Override
    public void requestUploadExternalOilTicket(String id, final ExternalOilModelImpl.LoadExternalOilUploadTicketResultListener listener) {
        //验证信息
        String uuid = KyeSharedPreference.getInstance().getApiToken();
        // This call sends no onStart, so the listener only hears the result or the error.
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oiltrip.external.updatePhotoFlag");
        //封装参数
        Map<String, Object> map = new HashMap<>();
        // The record id is the sole parameter of the photo-flag update.
        map.put("id", id);
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        //发起请求
        Api.getDefault(1).openApiGetExternalOilUploadTicket(headerInfo.getMethod(), headerInfo.getAppkey(), uuid, body).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                // The untyped reply, possibly null, goes straight to the listener.
                listener.loadExternalOilTicketUploadResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    /**
     * 上传外协油单据照片资料信息
     *
     * @param bizId     单据ID
     * @param bizCode   单据Code
     * @param filePaths 单据地址
     * @param listener  回调接口
     */
    @Override
    public void requestUploadExternalOilPictureFile(String bizId, String bizCode, List<String> filePaths, final ExternalOilModelImpl.LoadExternalOilFileUploadResultListener listener) {
        // Unlike the file uploads in the other two model classes, this one signals onStart first.
        listener.onStart();
        //验证信息
        String uuid = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");
        //将文件路径转换为File
        List<File> files = new ArrayList<>();
        // A null filePaths throws here after onStart has already fired, and paths are not checked
        // for existence.
        for (String filePath :
                filePaths) {
            File file = new File(filePath);
            files.add(file);
        }
        // Each path gives exactly one part, so the files.size() count passed next equals the
        // number of parts; an empty list sends count 0 and no parts.
        List<MultipartBody.Part> parts= filesToMultipartBodyParts(files);
        //发起请求
        Api.getDefault(1).openApiGetCommonUploadFileData(headerInfo.getMethod(), headerInfo.getAppkey(), uuid,files.size() ,bizCode, bizId, parts).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                // Forwards the body, which is null for a non-2xx reply.
                listener.loadExteralOilFilePhotoUploadFileResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
               listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 封装图片集合
     *
     * @param files
     * @return List<MultipartBody.Part>
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            //file传递为图片所有，所以"image/png"
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // All parts share the field name "file"; for example, path "photos/t1.png" is sent
            // with filename "t1.png".
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 查询外协油结果回调
     */
    public interface LoadQueryImproveExternalOilResultInfoListener extends OnLoadFaileListener {
        /**
         * Receives the query reply, typed as ExternalOilImproveInfo.
         */
        void callBackQueryImproveExternalOilResult(BaseRespose<ExternalOilImproveInfo> improveInfoBaseRespose);
    }
}
