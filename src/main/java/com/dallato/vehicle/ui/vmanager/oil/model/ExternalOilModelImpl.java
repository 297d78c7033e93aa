/*
 * Model for the basic external fuel flow: it uploads a fill-up record with litres, price, amount
 * and the person who refuelled, marks a record's ticket photos, and uploads the photo files. Each
 * call reads the API token, builds a signed header for a named API method, packs its parameters
 * into a request body and enqueues it on Api.getDefault(1), reporting only through a listener. It
 * also declares three listener interfaces, reused by ExternalOilImproveModelImpl and
 * ExternalOilTicketImproveModelImpl. Each adds one result method to the onStart and loginError
 * hooks of OnLoadFaileListener.
 */
package com.dallato.vehicle.ui.vmanager.oil.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.ExternalOilContract;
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

/**
 * 外协油model层
 */

public class ExternalOilModelImpl implements ExternalOilContract.ExternalOilModel {

    /**
     * 获取ExternalOilModelImpl实例
     *
     * @return
     */
    public static ExternalOilModelImpl newInstance() {
        // Each call creates a new stateless object.
        return new ExternalOilModelImpl();
    }

    /**
     * 上传外协油照片资料
     *
     * @param depotCode  组织代码
     * @param plateNumber 车牌
     * @param oilLitre    加油升数
     * @param oilPrice    加油的油价
     * @param oilAmount   加油金额
     * @param oiler       加油人
     * @param listener 回调接口
     */
    @Override
    public void requestUploadExternalOilManagerData(String depotCode, String plateNumber, String oilLitre, String oilPrice, String oilAmount, String oiler, final LoadExternalOilPhotoUploadDataResultListener listener) {
        // onStart fires synchronously, before the token is read or the request is built.
        listener.onStart();
        //验证信息
        String uuid = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oiltrip.external.uploadOilTripExternal");
        //封装参数
        Map<String, Object> map = new HashMap<>();
        // All six values are sent as the given strings, with no validation or conversion, so null
        // values reach KyOpenApiConfig as they are.
        map.put("depotCode",depotCode);
        map.put("plateNumber", plateNumber);
        map.put("oilLitre", oilLitre);
        map.put("oilPrice", oilPrice);
        map.put("oilAmount", oilAmount);
        map.put("oiler", oiler);
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1).openApiGetExternalOilUploadResult(headerInfo.getMethod(), headerInfo.getAppkey(), uuid, body).enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                // response.body() is null for non-2xx replies, so the listener can receive null.
                listener.loadExternalOilPhotoUploadResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                // Every failure is flattened to code "404" and the generic service-failure text,
                // and the Throwable is dropped.
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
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
    public void requestUploadExternalOilTicket(String id, final LoadExternalOilUploadTicketResultListener listener) {
        //验证信息
        String uuid = KyeSharedPreference.getInstance().getApiToken();
        // This request starts without an onStart call, so only the result or error callback
        // reaches the listener.
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oiltrip.external.updatePhotoFlag");
        //封装参数
        Map<String, Object> map = new HashMap<>();
        // Only the record id is sent; no file data travels with this call.
        map.put("id", id);
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        //发起请求
        Api.getDefault(1).openApiGetExternalOilUploadTicket(headerInfo.getMethod(), headerInfo.getAppkey(), uuid, body).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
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
     * @param listener 回调接口
     */
    @Override
    public void requestUploadExternalOilPictureFile(String bizId, String bizCode, List<String> filePaths, final LoadExternalOilFileUploadResultListener listener) {
        //验证信息
        String uuid = KyeSharedPreference.getInstance().getApiToken();
        // The generic file.upload API is used, with bizCode and bizId identifying the record the
        // files belong to.
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");
        //将文件路径转换为File
        List<File> files = new ArrayList<>();
        // filePaths must not be null; each path is wrapped as a File with no existence check.
        for (String filePath :
                filePaths) {
            File file = new File(filePath);
            files.add(file);
        }
        // Each path yields exactly one part, so the files.size() count sent next always equals the
        // number of parts.
        List<MultipartBody.Part> parts= filesToMultipartBodyParts(files);
        //发起请求
        Api.getDefault(1).openApiGetCommonUploadFileData(headerInfo.getMethod(), headerInfo.getAppkey(), uuid,files.size() ,bizCode, bizId, parts).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                // Passes the untyped body, null on a non-2xx reply, straight to the listener.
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
        // One part per file, in the order of the path list.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            //file传递为图片所有，所以"image/png"
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Every part uses form field "file"; the filename sent is File.getName(), the last
            // path segment.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 外协油照片资料上传回调
     */
    public interface LoadExternalOilPhotoUploadDataResultListener extends OnLoadFaileListener {
        /**
         * Receives the upload reply, whose payload is typed as String.
         */
        void loadExternalOilPhotoUploadResult(BaseRespose<String> baseRespose);
    }

    /**
     * 外协油单据照片上传成功回调
     */
    public interface LoadExternalOilUploadTicketResultListener extends OnLoadFaileListener {
        /**
         * Receives the raw reply of the photo-flag update.
         */
        void loadExternalOilTicketUploadResult(BaseRespose baseRespose);
    }

    /**
     * 外协油单据照片资料上传回调
     */
    public interface LoadExternalOilFileUploadResultListener extends OnLoadFaileListener {
        /**
         * Receives the raw reply of the multipart file upload.
         */
        void loadExteralOilFilePhotoUploadFileResult(BaseRespose baseRespose);
    }
}
