/*
 * Wraps three open-API calls used for advert photos: one fetches an id from the system id center,
 * one saves the photo record's fields, and one uploads local image files as multipart parts. Each
 * request method gets a RequestHeaderInfo for a named API method and reads the API token from
 * KyeSharedPreference. It then enqueues an asynchronous Retrofit call and passes the response body
 * straight to the given listener. On transport failure the listener's loginError receives code
 * "404" and a localized message. No state is kept between calls, so the methods can be called in
 * any order.
 */
package com.dallato.vehicle.ui.vmanager.vmad.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.vmad.contract.AdphotoPhotoContract;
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

public class AdphotoModelImpl implements AdphotoPhotoContract.AdphotoPhotoModel {
    public static AdphotoModelImpl newInstance(){
        return new AdphotoModelImpl();
    }

    @Override
    public void requestGetSystemIdcenter(final LoadPhotoSystemIdsResultListener listener) {
        // The listener is told the request is starting before any network work begins; the other
        // two request methods here do not call onStart.
        listener.onStart();
        RequestHeaderInfo info=KyOpenApiConfig.getHeaderJson("system.idcenter.get");
        // No parameters are needed, but a request body is still built from the empty map because
        // the endpoint takes a body.
        HashMap<String ,Object> params=new HashMap<>();
        String token= KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody=KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<String>>  call= Api.getDefault(1).openApiGetSystemIdcenter(
                info.getMethod(),info.getAppkey(),token
                ,requestBody);
        call.enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                // Retrofit gives a null body for a non-successful HTTP status, so the listener
                // gets null in that case and must check for it.
                listener.loadPhotoSystemId(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                // Every transport error, such as a timeout, no network or an unreadable response,
                // is reported with the same "404" code and message.
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));

            }
        });
    }

    @Override
    public void requestUploadAdphotoDataSave(String plateNumber, String crreatorId, String creator, String remark, String id, String orderId, final LoadUploadPhotoResultListener listener) {
        RequestHeaderInfo info=KyOpenApiConfig.getHeaderJson("vms.vehicleAd.save");
        Map<String ,Object> params=new HashMap<>();
        // Field mapping: crreatorId is sent as "loaderId", creator as "loader" and orderId as
        // "photoType", while plateNumber, id and remark keep their own keys.
        params.put("plateNumber",plateNumber);
        params.put("loaderId",crreatorId);
        params.put("id",id);
        params.put("loader",creator);
        params.put("remark",remark);
        params.put("photoType",orderId);
        String token= KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody=KyOpenApiConfig.createRequestBody(params);
        // The header's method name "vms.vehicleAd.save" selects the server operation, and it is
        // passed along with the app key and token.
        Call<BaseRespose<String>>  call= Api.getDefault(1).openApiGetTiresUploadResult(
                info.getMethod(),info.getAppkey(),token
                ,requestBody);
        call.enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                listener.loadUploadResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));

            }
        });
    }

    @Override
    public void requestUploadAdphotoPictureFile(String serialNumber, String policyType, List<String> observeImages, final LoaPhotoFileUploadResultListener listener) {

        String token= KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo info=KyOpenApiConfig.getHeaderJson("file.upload");
        // Paths become File objects without any existence check; a bad path only shows up when the
        // body is written during the call.
        List<File> files=new ArrayList<>();
        for(String filePath:observeImages){
            files.add(new File(filePath));
        }
        List<MultipartBody.Part> parts=filesToMultipartBodyParts(files);
        Call<BaseRespose>  call= Api.getDefault(1).openApiGetCommonUploadFileData(
                info.getMethod(),info.getAppkey(),token,files.size(),policyType,serialNumber,parts);
        call.enqueue(new Callback<BaseRespose>() {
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
     * Builds one part per file, in list order, each under the form field "file" with the file's
     * own name; an empty list gives no parts.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file is labelled image/png whatever its real format, and its bytes are read
            // only when OkHttp writes the request.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Receives the raw upload response, which is not generically typed, from
     * requestUploadAdphotoPictureFile.
     */
    public interface LoaPhotoFileUploadResultListener extends OnLoadFaileListener{
        void loadPhotoUploadFileResult(BaseRespose respose);
    }



    /**
     * Receives the save response from requestUploadAdphotoDataSave.
     */
    public interface LoadUploadPhotoResultListener extends OnLoadFaileListener{
        void loadUploadResult(BaseRespose<String> respose);
    }

    /**
     * Receives the id center response from requestGetSystemIdcenter.
     */
    public  interface LoadPhotoSystemIdsResultListener  extends OnLoadFaileListener{
        void loadPhotoSystemId(BaseRespose<String> respose);
    }
}
