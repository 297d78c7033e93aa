/*
 * Sends three asynchronous Retrofit requests to the open API: one fetches an id string, one
 * uploads local files as multipart parts, and one saves an upload record with uploader and plate
 * details. Each request builds its header from a method name through KyOpenApiConfig, reads the
 * API token from KyeSharedPreference and enqueues the call. The response body goes unchanged to
 * the matching listener method, and it may be null. A transport failure always reaches
 * listener.loginError with code "404" and a localized service-failure message. The nested listener
 * interfaces are implemented by the caller. Only requestGetSystemIdcenter calls listener.onStart
 * before sending.
 */
package com.dallato.vehicle.ui.vmanager.tires.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.tires.contract.TiresPhotoContract;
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

public class TiresPhotoModelImpl implements TiresPhotoContract.TiresPhotoModel {

    /**
     * Returns a new instance on every call; the class has no fields, so separate instances share
     * no state.
     */
    public static TiresPhotoModelImpl newInstance() {
        return new TiresPhotoModelImpl();
    }


    @Override
    public void requestGetSystemIdcenter(LoadPhotoSystemIdsResultListener listener) {
        // Only this request method calls onStart, so only this request lets the listener show
        // loading before the call goes out.
        listener.onStart();
        RequestHeaderInfo info = KyOpenApiConfig.getHeaderJson("system.idcenter.get");
        // The map stays empty, so this request carries only the header method, app key and token,
        // with no business parameters.
        HashMap<String, Object> hashMap = new HashMap<>();
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(hashMap);
        Call<BaseRespose<String>> call = Api.getDefault(1).openApiGetSystemIdcenter(info.getMethod(), info.getAppkey(), token, requestBody);
        call.enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                // Retrofit gives a null body for a non-2xx HTTP status, and that null is passed on
                // for the listener to handle.
                BaseRespose<String> respose = response.body();
                listener.loadPhotoSystemId(respose);
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                // Every transport failure is reported as "404", whatever the Throwable was, and
                // the cause is not passed on.
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestCarPhotoUploadFile(String path, String id, List<String> filePaths, LoaPhotoFileUploadResultListener listener) {
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("file.upload");
        // The paths become File objects in input order; no existence check is made here, so a bad
        // path shows up only when the request body is written.
        List<File> files = new ArrayList<>();
        for (String str : filePaths) {
            files.add(new File(str));
        }
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(files);
        // files.size() is sent as a count next to the parts. For example, three paths give a count
        // of 3 and three parts, and an empty list gives 0 and no parts.
        Call<BaseRespose> respose = Api.getDefault(1).openApiGetCommonUploadFileData(headerJson.getMethod(), headerJson.getAppkey(), token, files.size(), id, path, parts);
        respose.enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                listener.loadPhotoUploadFileResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }


    /**
     * Every file is declared as image/png whatever its extension, and every part uses the form
     * field name "file" with the file's own name as the filename.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // The list is presized to the file count, since each file yields exactly one part.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
            parts.add(part);
        }
        return parts;
    }


    @Override
    public void requestTiresPhotoUploadSave(String uploader, String id, String uploaderId, String plateNumber, LoadTiresUploadPhotoResultListener listener) {
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.tyrechange.uploadSave");
        // These four entries are the only body fields, and they are serialized through
        // createRequestBody. A null argument is put into the map as is.
        Map<String, Object> params = new HashMap<>();
        params.put("uploader", uploader);
        params.put("id", id);
        params.put("plateNumber", plateNumber);
        params.put("uploaderId", uploaderId);
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<String>> openApiGetTiresUploadResult = Api.getDefault(1).openApiGetTiresUploadResult(headerJson.getMethod(), headerJson.getAppkey(), apiToken, requestBody);
        openApiGetTiresUploadResult.enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                listener.loadTiresUploadResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * Result callback for the id request; the body may be null.
     */
    public interface LoadPhotoSystemIdsResultListener extends OnLoadFaileListener {
        void loadPhotoSystemId(BaseRespose<String> respose);
    }


    /**
     * Result callback for the file upload; it uses the raw BaseRespose type, so no data type is
     * fixed.
     */
    public interface LoaPhotoFileUploadResultListener extends OnLoadFaileListener {
        void loadPhotoUploadFileResult(BaseRespose respose);
    }


    /**
     * Result callback for the upload-save request; the body may be null.
     */
    public interface LoadTiresUploadPhotoResultListener extends OnLoadFaileListener {
        void loadTiresUploadResult(BaseRespose<String> respose);
    }
}
