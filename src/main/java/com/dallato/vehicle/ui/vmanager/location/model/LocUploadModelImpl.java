/*
 * Sends three asynchronous Retrofit calls to the open API: fetching an id string, saving a
 * position record, and multipart-uploading image files. Each outcome is reported through that
 * call's own listener interface. Every request builds its header from
 * KyOpenApiConfig.getHeaderJson with a method name, reads the stored API token, and enqueues on
 * Api.getDefault(1). Any HTTP response is handed on as response.body(), which Retrofit leaves null
 * for non-2xx statuses. Only transport failures reach loginError, with code "404" and a localized
 * message. No state is held between calls.
 */
package com.dallato.vehicle.ui.vmanager.location.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.location.contract.LocUploadContract;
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

public class LocUploadModelImpl implements LocUploadContract.LocUploadModel {

    public static LocUploadModelImpl newInstance() {
        return new LocUploadModelImpl();
    }

    @Override
    public void requestGetSystemIdcenter(final LoadPhotoSystemIdsResultListener listener) {
        listener.onStart();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("system.idcenter.get");
        // The map stays empty, but createRequestBody still turns it into a body, because the
        // endpoint expects one.
        Map<String,Object> params = new HashMap<>();
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody reqdata = KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<String>> call = Api.getDefault(1).openApiGetSystemIdcenter(headerInfo.getMethod(),headerInfo.getAppkey(),token,reqdata);
        call.enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                // A null body reaches the listener unchanged; telling success from failure by code
                // is left to the listener.
                listener.loadPhotoSystemId(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestUploadLocationDataSave(String id, String userId, String userName, int type, double longitude, double latitude, String addrName, String remark, final LoadUploadPhotoResultListener resListener) {
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.positionInfo.uploadSave");
        Map<String,Object> params = new HashMap<>();
        params.put("id",id);
        params.put("uploaderId",userId);
        params.put("uploader",userName);
        params.put("remark",remark);
        // Longitude and latitude go in as doubles and type as an int, so createRequestBody
        // serialises them as numbers, not strings.
        params.put("positionLongitude",longitude);
        params.put("positionLatitude",latitude);
        params.put("positionDesc",addrName);
        params.put("positionType",type);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody reqdata = KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<String>> call = Api.getDefault(1).openApiGetTiresUploadResult(headerInfo.getMethod(),headerInfo.getAppkey(),token,reqdata);
        call.enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                resListener.loadUploadResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                resListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestUploadLocationPictureFile(String id, String type, List<String> list, final LoaPhotoFileUploadResultListener listener){
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");

        List<File> files = new ArrayList<>();
        for(String path : list){
            files.add(new File(path));
        }
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(files);
        Call<BaseRespose> call = Api.getDefault(1).openApiGetCommonUploadFileData(headerInfo.getMethod(),headerInfo.getAppkey(),token,files.size(),type,id,parts);
        call.enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                listener.loadPhotoUploadFileResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Presized to files.size(), because exactly one part is added per file.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file is labelled image/png whatever its extension. OkHttp reads the file
            // content only when it writes the request body, not at this point.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // All parts share the form field name "file" and are told apart by the file's own
            // name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }


    /**
     * Success callback for the id request; onStart and loginError come from OnLoadFaileListener.
     */
    public interface LoadPhotoSystemIdsResultListener extends OnLoadFaileListener {
        void loadPhotoSystemId(BaseRespose<String> respose);
    }

    /**
     * Success callback for the position save, paired with the inherited failure callbacks.
     */
    public interface LoadUploadPhotoResultListener extends OnLoadFaileListener {
        void loadUploadResult(BaseRespose<String> respose);
    }

    /**
     * Success callback for the file upload. Its response is a raw BaseRespose because the upload
     * call is declared without a type argument.
     */
    public interface LoaPhotoFileUploadResultListener extends OnLoadFaileListener{
        void loadPhotoUploadFileResult(BaseRespose respose);
    }
}
