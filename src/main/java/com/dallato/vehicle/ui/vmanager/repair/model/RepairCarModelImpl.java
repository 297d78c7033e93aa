/*
 * Sends repair-record requests to the open API: saving a maintenance record, fetching a batch of
 * system ids, and uploading photos as multipart files. Each public method builds a header
 * descriptor from a method name, reads the stored API token, and enqueues an asynchronous Retrofit
 * call. Nothing is returned; results reach the caller only through the listener passed in. Every
 * transport failure is reported as loginError with code "404" and a localized message. The class
 * holds no state, so calls may run concurrently and in any order.
 */
package com.dallato.vehicle.ui.vmanager.repair.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairCarContract;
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

public class RepairCarModelImpl implements RepairCarContract.RepairCarModel {
    /**
     * Returns a fresh object on each call; with no fields, instances are interchangeable.
     */
    public static RepairCarModelImpl newInstance() {
        return new RepairCarModelImpl();
    }

    @Override
    public void requestSaveRepairCarRecord(String submitterId, String submitter, String vehicleId, String plateNumber, String maintenaceContent, String id, String applyCode, String maintenaceOption, final LoadRepairCarResultListener listener) {
        //保存保养信息
        RequestHeaderInfo repairHeard = KyOpenApiConfig.getHeaderJson("vms.maintenace.uploadByApp");
        // This map is handed to createRequestBody below, so its keys are the field names the
        // request carries.
        Map<String,Object> requestParams = new HashMap<>();
        requestParams.put("submitterId", submitterId);
        requestParams.put("submitter", submitter);
        requestParams.put("vehicleId", vehicleId);
        requestParams.put("plateNumber", plateNumber);
        requestParams.put("maintenaceContent", maintenaceContent);
        requestParams.put("id", id);
        // Optional fields: an empty string leaves the key out of the map, so absent values must be
        // passed as "" rather than null, which would throw here. Example: maintenaceOption "" and
        // applyCode "A1" sends applyCode only.
        if (maintenaceOption.length() > 0) {
            requestParams.put("maintenaceOption", maintenaceOption);
        }
        if (applyCode.length() > 0) {
            requestParams.put("applyCode", applyCode);
        }

        // The token is read at call time, so a token stored between two calls is picked up by the
        // later one.
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody params = KyOpenApiConfig.createRequestBody(requestParams);
        // Method name, app key and token go as separate arguments to the API interface; the body
        // carries only the record fields.
        Api.getDefault(1).openApiGetUploadRepairCarData(repairHeard.getMethod(), repairHeard.getAppkey(),token,params).enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                // Retrofit also calls this for HTTP error statuses, where body() is null and the
                // listener receives null.
                BaseRespose loginRespose = response.body();
                listener.loadRepairResultUploadResult(loginRespose);
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                // Only network or conversion failures reach this branch; "404" is a fixed code,
                // not the HTTP status.
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestGetSystemIdcenter(final LoadSystemIdsResultListener listener) {
        // onStart runs synchronously on the caller's thread, before the call is queued.
        listener.onStart();
        //获取批量ID
        RequestHeaderInfo systemHeard = KyOpenApiConfig.getHeaderJson("system.idcenter.get");
        // No parameters are added, so an empty map is turned into the request body.
        Map<String,Object> requestParams = new HashMap<>();

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody params = KyOpenApiConfig.createRequestBody(requestParams);

        Call<BaseRespose<String>> observable = Api.getDefault(1).openApiGetSystemIdcenter(systemHeard.getMethod(),systemHeard.getAppkey(),token,params);
        observable.enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                BaseRespose bean = response.body();
                // Unchecked cast of the raw body; the generic type is not verified at runtime.
                listener.loadCarPhotoSystemId((BaseRespose<String>) bean);
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 加载车辆照片文件上传回调
     */
    public interface LoadCarFileUploadResultListener extends OnLoadFaileListener{
        /**
         * Raw BaseRespose, matching the raw response type of the file-upload call.
         */
        void loadCarPhotoUploadFileResult(BaseRespose bean);
    }

    /**
     * 加载获取systemidcenter批量回调
     */
    public interface LoadSystemIdsResultListener extends OnLoadFaileListener{
        void loadCarPhotoSystemId(BaseRespose<String>  bean);
    }

    /**
     * 加载保养记录保存回调
     */
    public interface LoadRepairCarResultListener extends OnLoadFaileListener {
        void loadRepairResultUploadResult(BaseRespose<String>  bean);
    }

    @Override
    public void requestCarHygienePhotoUploadFile(String bizId, String bizCode, List<String> imagePaths, final LoadCarFileUploadResultListener listener) {
        //图片数据集合
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo carHygieneHeard = KyOpenApiConfig.getHeaderJson("file.upload");
        // Paths are wrapped without checking that they exist; files.size() always equals
        // imagePaths.size().
        List<File> files = new ArrayList<>();
        for (String path : imagePaths) {
            files.add(new File(path));
        }
        List<MultipartBody.Part> multipartBodyParts = RepairCarModelImpl.this.filesToMultipartBodyParts(files);

        // The file count travels alongside the parts, e.g. three paths give count 3 and three
        // parts.
        Api.getDefault(1).openApiGetCommonUploadFileData(carHygieneHeard.getMethod(),carHygieneHeard.getAppkey(),token,files.size(),bizCode,bizId,multipartBodyParts).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                BaseRespose loginRespose = response.body();
                listener.loadCarPhotoUploadFileResult(loginRespose);
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * Converts each file into one multipart form part, keeping list order; an empty list gives an
     * empty part list.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // 这里为了简单起见，没有判断file的类型
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // All parts share the form name "file"; file.getName() supplies only the last path
            // segment, e.g. /sdcard/a/b.jpg gives b.jpg.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }
}
