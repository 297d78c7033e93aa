/*
 * Adds the two requests of a photo upload to the swipe model. One fetches an id from the open API;
 * the other sends image files as multipart parts tagged with that id and a bill number. Of these
 * two, only the id request calls onStart, so any loading shown for the id step is what the screen
 * shows during the upload. Both read the stored token at send time and enqueue with Retrofit. Each
 * passes the body, possibly null, to its success method and reports transport failures as code
 * "404" with the service-failure text.
 */
package com.dallato.vehicle.ui.vmanager.carswipe.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.carswipe.contract.VMCarSwipeProContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inherits both swipe uploads unchanged and adds the photo upload: an id from system.idcenter.get,
 * then file.upload under it.
 */
public class VMCarSwipeProModelImpl extends VMCarSwipeModelImpl implements VMCarSwipeProContract.VMCarSwipeProModel {


    /**
     * Returns a fresh instance on each call; the Pro presenter's getModel uses it.
     */
    public static VMCarSwipeProModelImpl newInstance() {
        return new VMCarSwipeProModelImpl();
    }

    /**
     * 上传图片文件: under the id from system.idcenter.get (bizId) and the bill number the screen
     * passes, its plate (bizCode).
     */
    @Override
    public void requestPhotoUploadFile(String systemGetId, String billNo, List<String> pathList, LoadPhotoFileUploadResultListener loadPhotoFileUploadResultListener) {
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");
        // One part per path, all under the form name "file". An empty list yields no parts and a
        // count of 0 is sent, while a null list throws in the loop before any request is made.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : pathList) {
            File file = new File(path);
            // Each file is labelled image/png whatever its extension, and the part's filename is
            // the last segment of the given path.
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file)));
        }
        // The part count, bill number and id are passed by position, so swapping the two strings
        // would send each value in the other's field.
        Api.getDefault(1).openApiGetCommonUploadFileData(headerInfo.getMethod(), headerInfo.getAppkey(), token,
                parts.size(), billNo, systemGetId, parts).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                loadPhotoFileUploadResultListener.loadPhotoUploadFileResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                loadPhotoFileUploadResultListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 获取上传图片需要的id
     */
    @Override
    public void requestCreatePhotoSystemGetIdcenter(LoadPhotoSystemIdsResultListener loadPhotoSystemIdsResultListener) {
        // Called before the request so the presenter can show loading; the presenter does not stop
        // that loading when the id arrives.
        loadPhotoSystemIdsResultListener.onStart();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("system.idcenter.get");
        String token = KyeSharedPreference.getInstance().getApiToken();
        // The body is built from an empty map, so the request carries no parameters beyond the
        // header and token.
        RequestBody event = KyOpenApiConfig.createRequestBody(new HashMap<String, Object>());
        Api.getDefault(1).openApiGetSystemIdcenter(headerInfo.getMethod(), headerInfo.getAppkey(), token, event)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        loadPhotoSystemIdsResultListener.loadPhotoSystemId(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        loadPhotoSystemIdsResultListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * 成功回调监听
     */
    public interface LoadPhotoSystemIdsResultListener extends OnLoadFaileListener {
        /**
         * Receives the response whose data field holds the id as a String, or null when the HTTP
         * status gave no body.
         */
        void loadPhotoSystemId(BaseRespose<String> loadPhotoSystemId);
    }

    /**
     * 成功回调监听
     */
    public interface LoadPhotoFileUploadResultListener extends OnLoadFaileListener {
        /**
         * Receives the upload response or null; no typed data is read from it.
         */
        void loadPhotoUploadFileResult(BaseRespose loadPhotoUploadFileResultInfo);
    }
}
