/*
 * Sends three asynchronous Retrofit requests to the open API: fetching a system id, saving a
 * battery charge record, and uploading image files as multipart parts. Each method looks up header
 * info for a named remote operation, reads the API token from shared preferences, and builds its
 * own call. Results go back through a listener. A successful HTTP exchange passes the parsed body
 * to the listener's result method, and a transport failure calls loginError. The class holds no
 * fields, so calls do not depend on each other or on any order.
 */
package com.dallato.vehicle.ui.vmanager.battery.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.battery.contract.BatteryContract;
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
 * Stateless, so one instance can serve overlapping requests.
 */
public class BatteryModelImpl implements BatteryContract.BatteryModel {

    public static BatteryModelImpl newInstance() {
        return new BatteryModelImpl();
    }

    @Override
    public void requestGetSystemIdcenter(final LoadPhotoSystemIdsResultListener listener) {
        // Signalled before the call is built so the caller can show progress; neither of the other
        // two requests in this class calls onStart.
        listener.onStart();
        // The operation name chosen here becomes the header's method, and it is passed with the
        // appkey as the first two call arguments.
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("system.idcenter.get");
        final Map<String, Object> paramMap = new HashMap<>();
        String token = KyeSharedPreference.getInstance().getApiToken();
        // No parameters are sent; the body is built from an empty map.
        RequestBody event = KyOpenApiConfig.createRequestBody(paramMap);

        Api.getDefault(1).openApiGetSystemIdcenter(
                headerInfo.getMethod(),
                headerInfo.getAppkey(),
                token,
                event
        ).enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                // Retrofit leaves body() null for a non-success HTTP status, so the listener can
                // receive null here.
                listener.loadPhotoSystemId(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                // Every transport or conversion failure reports the fixed code "404" with a
                // generic service-failure message, and the Throwable is not passed on.
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestUploadBatteryData(String id, String plateNumber, String chargeTime, String driverId, String driver, String uploaderId, String uploader, final LoadBatteryDataResultListener listener) {
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.chargeTrip.appSave");
        final Map<String, Object> paramMap = new HashMap<>();
        // All seven values go into the map as given, with no checks for null or empty values.
        paramMap.put("id", id);
        paramMap.put("plateNumber", plateNumber);
        paramMap.put("chargeTime", chargeTime);
        paramMap.put("driverId", driverId);
        paramMap.put("driver", driver);
        paramMap.put("uploaderId", uploaderId);
        paramMap.put("uploader", uploader);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody event = KyOpenApiConfig.createRequestBody(paramMap);

        Api.getDefault(1).openApiUploadBatterySaveData(
                headerInfo.getMethod(),
                headerInfo.getAppkey(),
                token,
                event
        ).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                listener.loadBatteryDataResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestUploadAccidentFile(String busiType, String busiId, List<String> path, final LoadPhotoFileUploadResultListener listener) {

        final String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");
        List<File> files = new ArrayList<>();

        // Paths are not checked here, and a null list throws NullPointerException. A missing file
        // fails only when OkHttp writes the request body, not during this loop.
        for (String s : path) {
            File file = new File(s);
            files.add(file);
        }

        List<MultipartBody.Part> parts = filesToMultipartBodyParts(files);

        // The count sent is the number of paths. For example, ["/sdcard/a.png", "/sdcard/b.jpg"]
        // sends count 2 and two parts, while an empty list sends count 0 and no parts.
        Api.getDefault(1).openApiGetCommonUploadFileData(
                headerInfo.getMethod(),
                headerInfo.getAppkey(),
                token,
                files.size(),
                busiId,
                busiType,
                parts).enqueue(new Callback<BaseRespose>() {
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
     * 多个文件上传
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file is labelled image/png whatever its real format. All parts share the form
            // field "file" and differ only in the file name, so "/sdcard/b.jpg" is sent as
            // "b.jpg".
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Each interface adds one result callback to the onStart and loginError pair from
     * OnLoadFaileListener, which the presenter implements.
     */
    public interface LoadPhotoSystemIdsResultListener extends OnLoadFaileListener {
        void loadPhotoSystemId(BaseRespose<String> respose);
    }

    public interface LoadBatteryDataResultListener extends OnLoadFaileListener {
        void loadBatteryDataResult(BaseRespose respose);
    }

    public interface LoadPhotoFileUploadResultListener extends OnLoadFaileListener {
        void loadPhotoUploadFileResult(BaseRespose respose);
    }
}
