/*
 * Wraps the open API calls for externally sourced fuel: uploading a fill-up record, looking one up
 * by IC card or plate, flagging a record's ticket photos and uploading the photo files. Each
 * method reads the API token from KyeSharedPreference, builds a signed header for a named API
 * method and packs its parameters into a map. KyOpenApiConfig turns that map into a body, and the
 * call is enqueued on Api.getDefault(1). Results come back only through the listener: the response
 * body on any HTTP reply, or a fixed "404" code with localized text on failure. The class holds no
 * state and takes its listener types from ExternalOilModelImpl and
 * ExternalOilTicketImproveModelImpl.
 */
package com.dallato.vehicle.ui.vmanager.oil.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.ExternalOilImproveContract;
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
 * Every method returns at once and reports later through its listener, so callers must not expect
 * a result when the call returns.
 */
public class ExternalOilImproveModelImpl implements ExternalOilImproveContract.ExternalOilImproveModel {

    /**
     * 获取ExternalOilImproveModelImpl实例
     *
     * @return
     */
    public static ExternalOilImproveModelImpl newIntance() {
        // Builds a fresh object on each call; since the class has no fields, any instance behaves
        // the same.
        return new ExternalOilImproveModelImpl();
    }

    /**
     * 上传外协油照片资料
     *
     * @param depotCode  组织代码
     * @param plateNumber 车牌
     * @param oilLitre    加油升数
     * @param oilTime     加油时间(毫秒)
     * @param listener 回调接口
     */
    @Override
    public void requestUploadExternalOilManagerData(String depotCode, String plateNumber, String oilLitre, String oilTime,  final ExternalOilModelImpl.LoadExternalOilPhotoUploadDataResultListener listener) {
        // onStart runs synchronously on the caller's thread before any other work, so it fires
        // even if parsing oilTime below throws.
        listener.onStart();
        //验证信息
        String uuid = KyeSharedPreference.getInstance().getApiToken();
        // The header supplies the API method name and appkey, which are passed as separate call
        // arguments beside the token.
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oiltrip.external.uploadOilTripExternal");
        //封装参数
        Map<String, Object> map = new HashMap<>();
        map.put("depotCode",depotCode);
        map.put("plateNumber", plateNumber);
        map.put("oilLitre", oilLitre);
        // oilTime must be a decimal millisecond string; Long.parseLong throws
        // NumberFormatException for null or non-numeric input, and that exception leaves this
        // method after onStart with no result or error callback. The formatted text, not the raw
        // milliseconds, is what the server receives.
        String time = TimeUtil.formatDate(Long.parseLong(oilTime), TimeUtil.dateFormatYMDHMS);
        map.put("oilTime", time);
        // A fixed dataSource of 30 is sent only by this overload; the price-and-amount overload
        // below omits it.
        map.put("dataSource", 30);
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        // enqueue is asynchronous, so this method returns before either callback runs.
        Api.getDefault(1).openApiGetExternalOilUploadResult(headerInfo.getMethod(), headerInfo.getAppkey(), uuid, body).enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                // Retrofit's body() is null when the server answers with a non-2xx status, so the
                // listener may receive null and must check it.
                listener.loadExternalOilPhotoUploadResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                // Every transport or conversion failure is reported with the same "404" code and
                // generic service-failure text; the Throwable is dropped, so the listener never
                // sees the cause.
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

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
    public void requestQueryOilInfoByICardOrPlateNumber(String icCardCode, String plateNumber, String uploadTicketFlag, final ExternalOilTicketImproveModelImpl.LoadQueryImproveExternalOilResultInfoListener listener) {
        // Signals start before reading the token, the same order as the upload method above.
        listener.onStart();
        //验证信息
        String uuid = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oiltrip.external.getByPlateNumberOrCardCode");
        //封装参数
        Map<String, Object> map = new HashMap<>();
        // Both identifiers are always sent, whichever one the caller filled; uploadTicketFlag
        // travels as a string, not a boolean.
        map.put("icCardCode", icCardCode);
        map.put("plateNumber", plateNumber);
        map.put("uploadTicketFlag", uploadTicketFlag);
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        //发起请求
        Api.getDefault(1).openApiGetExternalOilInfoByPlateOrIdCardNumber(headerInfo.getMethod(), headerInfo.getAppkey(), uuid, body).enqueue(new Callback<BaseRespose<ExternalOilImproveInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<ExternalOilImproveInfo>> call, Response<BaseRespose<ExternalOilImproveInfo>> response) {
                // The typed ExternalOilImproveInfo reply is passed through untouched, and is null
                // on a non-2xx reply.
                listener.callBackQueryImproveExternalOilResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<ExternalOilImproveInfo>> call, Throwable t) {
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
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
    public void requestUploadExternalOilManagerData(String depotCode, String plateNumber, String oilLitre, String oilPrice, String oilAmount, String oiler, final ExternalOilModelImpl.LoadExternalOilPhotoUploadDataResultListener listener) {
            // This overload sends price, amount and oiler instead of a formatted time, yet targets
            // the same API method as the overload above.
            listener.onStart();
            //验证信息
            String uuid = KyeSharedPreference.getInstance().getApiToken();
            RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oiltrip.external.uploadOilTripExternal");
            //封装参数
            Map<String, Object> map = new HashMap<>();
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
                    listener.loadExternalOilPhotoUploadResult(response.body());
                }

                @Override
                public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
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
    public void requestUploadExternalOilTicket(String id , final ExternalOilModelImpl.LoadExternalOilUploadTicketResultListener listener) {
        //验证信息
        String uuid = KyeSharedPreference.getInstance().getApiToken();
        // No onStart is signalled here, unlike the upload and query methods, so the listener only
        // hears the result or the error.
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oiltrip.external.updatePhotoFlag");
        //封装参数
        Map<String, Object> map = new HashMap<>();
        // The record id is the only parameter; no file data travels with this call.
        map.put("id", id);
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        //发起请求
        Api.getDefault(1).openApiGetExternalOilUploadTicket(headerInfo.getMethod(), headerInfo.getAppkey(), uuid, body).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                    // The raw BaseRespose type has no payload type, so the listener gets an
                    // untyped body that may be null.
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
     * @param bizId d单据ID
     * @param bizCode 单据Code
     * @param filePaths 图片地址
     */
    @Override
    public void requestUploadExternalOilPictureFile( String bizId, String bizCode, List<String> filePaths, final ExternalOilModelImpl.LoadExternalOilFileUploadResultListener listener) {
        //验证信息
        String uuid = KyeSharedPreference.getInstance().getApiToken();
        // Uses the generic file.upload API, where bizCode and bizId decide which record the photos
        // attach to.
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");
        //将文件路径转换为File
        List<File> files = new ArrayList<>();
        // A null filePaths list throws NullPointerException here. Paths are not checked, so a
        // missing file only fails when OkHttp reads it while writing the request, and that error
        // arrives through onFailure.
        for (String filePath :
                filePaths) {
            File file = new File(filePath);
            files.add(file);
        }
        // An empty path list yields zero parts, and a count of 0 is still sent below.
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(files);
            //发起请求
        Api.getDefault(1).openApiGetCommonUploadFileData(headerInfo.getMethod(), headerInfo.getAppkey(), uuid, files.size(), bizCode, bizId, parts).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                listener.loadExteralOilFilePhotoUploadFileResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                // Same fixed failure report as the other calls.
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
        // The list is sized to files.size() to avoid regrowth; it gets one part per file, in input
        // order.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file is declared image/png whatever its real format, so a .jpg path is still
            // sent as image/png.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // All parts share the form field name "file"; the filename is the last path segment,
            // so "photos/a.jpg" is sent as "a.jpg".
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }
}
