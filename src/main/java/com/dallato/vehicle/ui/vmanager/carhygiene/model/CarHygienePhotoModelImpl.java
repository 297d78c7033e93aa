/*
 * Sends the car-hygiene photo requests to the open API through Retrofit: getting an id from the
 * system id center, uploading image files, and saving the upload record. Each request builds a
 * header for its method name, reads the API token from KyeSharedPreference, and enqueues the call
 * asynchronously. The listener passed in then receives the response body, or a fixed "404" error.
 * The class keeps no state between calls, so any order between the three requests is up to the
 * caller.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.contract.CarHygienePhotoContract;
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

public class CarHygienePhotoModelImpl implements CarHygienePhotoContract.CarHygienePhotoModel {

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static CarHygienePhotoModelImpl newInstance(){
        return new CarHygienePhotoModelImpl();
    }

    @Override
    public void requestCarHygienePhotoSystemGetIdcenter(final LoadCarHygienePhotoSystemIdsResultListener listener) {
        // onStart runs synchronously, before the request is even built, so the listener can show
        // progress right away.
        listener.onStart();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("system.idcenter.get");
        // The body carries no parameters; the header method name and the token alone select the
        // operation.
        HashMap<String, Object> mapRequest = new HashMap<>();

        String apiToken = KyeSharedPreference.getInstance().getApiToken();

        RequestBody params = KyOpenApiConfig.createRequestBody(mapRequest);

        Api.getDefault(1)
                .openApiGetSystemIdcenter(headerInfo.getMethod(), headerInfo.getAppkey(), apiToken, params)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        // The body is passed on unchanged. Retrofit sets it to null when the HTTP
                        // status is not successful, so the listener has to handle null.
                        listener.loadCarHygienePhotoSystemId(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        // Any transport failure, such as no network, is reported as code "404"
                        // with the localized service-failure text instead of the actual Throwable.
                        listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    @Override
    public void requestCarHygienePhotoUploadDataSave(String vehicleId, String uploadTime, String uploader, String id, final LoadCarHygienePhotoUploadDataResultListener listener) {
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.vehicle.clean.uploadSave");
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("vehicleId", vehicleId);
        // dataSource is always sent as the constant 20, whatever the caller passes.
        mapRequest.put("dataSource", 20);
        mapRequest.put("uploadTime", uploadTime);
        mapRequest.put("uploader", uploader);
        mapRequest.put("id", id);

        String apiToken = KyeSharedPreference.getInstance().getApiToken();

        RequestBody params = KyOpenApiConfig.createRequestBody(mapRequest);

        Api.getDefault(1)
                .openApiGetUploadVehicleCleanData(headerInfo.getMethod(), headerInfo.getAppkey(), apiToken, params)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        listener.loadCarHygienePhotoUploadResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    @Override
    public void requestCarHygienePhotoUploadFile(String clientId, String biz, List<String> uploadFile, final LoadCarHygienePhotoFileUploadResultListener listener) {
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");
        List<File> files = new ArrayList<>();
        // Each path becomes a File, and later one multipart part. The count sent with the call
        // equals the number of parts: three paths send count 3 and three parts, and an empty list
        // sends count 0 and no parts.
        for (String fileUrl : uploadFile) {
            files.add(new File(fileUrl));
        }

        List<MultipartBody.Part> partList = filesToMultipartBodyParts(files);

        Api.getDefault(1)
                .openApiGetCommonUploadFileData(headerInfo.getMethod(), headerInfo.getAppkey(), token, files.size(), biz, clientId, partList)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        // The raw BaseRespose type is used here, so the listener receives an
                        // untyped payload.
                        listener.loadCarHygienePhotoUploadFileResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        // Failure is reported the same way as in the other requests: code "404"
                        // and the service-failure text.
                        listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });

    }

    /**
     * 将多个图片文件转成上传用的文件集合
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files){
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file: files){
            // Every file is labelled image/png whatever its real format. OkHttp reads the file
            // only when the body is written, so an unreadable file shows up at send time through
            // onFailure, not here.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Every part uses the form field name "file" and carries the file's own name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Listener for the id-center result; onStart and loginError come from OnLoadFaileListener.
     */
    public interface LoadCarHygienePhotoSystemIdsResultListener extends OnLoadFaileListener {
        void loadCarHygienePhotoSystemId(BaseRespose<String> baseRespose);
    }

    /**
     * Listener for the save request; the string payload of the body is passed through as is.
     */
    public interface LoadCarHygienePhotoUploadDataResultListener extends OnLoadFaileListener {
        void loadCarHygienePhotoUploadResult(BaseRespose<String> baseRespose);
    }

    /**
     * Listener for the file upload; it receives the untyped response body.
     */
    public interface LoadCarHygienePhotoFileUploadResultListener extends OnLoadFaileListener {
        void loadCarHygienePhotoUploadFileResult(BaseRespose baseRespose);
    }
}
