/*
 * Backs the screen that completes a maintenance record's photos: it fetches the record by its
 * maintenance code, uploads images, and updates the record by code. Each public method calls
 * listener.onStart first, builds a header descriptor, reads the stored token and enqueues an
 * asynchronous Retrofit call. Results go to the listener's result method with the raw body, and
 * transport failures go to loginError with a fixed "404". Upload and update reuse listener types
 * declared in RepairCarPhotoModelImpl, so a presenter can serve both models with one listener. No
 * fields are held.
 */
package com.dallato.vehicle.ui.vmanager.repair.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairCarInfo;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairPhotoImproveContract;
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

public class RepairPhotoImproveModelImpl implements RepairPhotoImproveContract.RepairCarPhotoImproveModel {

    public static RepairPhotoImproveModelImpl newInstance() {
        // Returns a new stateless instance on each call.
        return new RepairPhotoImproveModelImpl();
    }

    @Override
    public void requestGetRepairCarPhotoInfoByRepairCode(String repairCode, final LoaRepairPhotoDataResultListener listener) {
        listener.onStart();
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo systemHeard = KyOpenApiConfig.getHeaderJson("vms.maintenace.get");
        Map<String,Object> requestParams = new HashMap<>();

        // The record is looked up only by maintenaceCode; no other filter is sent.
        requestParams.put("maintenaceCode", repairCode);

        RequestBody params = KyOpenApiConfig.createRequestBody(requestParams);

        // Typed as RepairCarInfo, so the body is parsed into that bean.
        Call<BaseRespose<RepairCarInfo>> observable = Api.getDefault(1).openApiGetRepairPhotoResultByRepairCode(systemHeard.getMethod(),systemHeard.getAppkey(),token,params);
        observable.enqueue(new Callback<BaseRespose<RepairCarInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<RepairCarInfo>> call, Response<BaseRespose<RepairCarInfo>> response) {
                BaseRespose bean = response.body();

                // Unchecked cast of the raw body; the result is null when Retrofit got an HTTP
                // error status.
                listener.loadRepairPhotoDataResult((BaseRespose<RepairCarInfo>) bean);
            }

            @Override
            public void onFailure(Call<BaseRespose<RepairCarInfo>> call, Throwable t) {
                // Network or conversion failure only, always reported as "404".
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestCarHygienePhotoUploadFile(String bizId, String bizCode, List<String> imagePaths, final RepairCarPhotoModelImpl.LoaRepairPhotoFileUploadResultListener listener) {
        //图片数据集合
        listener.onStart();
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo carHygieneHeard = KyOpenApiConfig.getHeaderJson("file.upload");
        List<File> files = new ArrayList<>();
        for (String path : imagePaths) {
            // Paths become Files without an existence check; order is kept.
            files.add(new File(path));
        }
        List<MultipartBody.Part> multipartBodyParts = RepairPhotoImproveModelImpl.this.filesToMultipartBodyParts(files);

        // files.size() is sent as the count, e.g. two paths give count 2 with two parts.
        Api.getDefault(1).openApiGetCommonUploadFileData(carHygieneHeard.getMethod(),carHygieneHeard.getAppkey(),token,files.size(),bizCode,bizId,multipartBodyParts).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                BaseRespose loginRespose = response.body();
                listener.loadRepairPhotoUploadFileResult(loginRespose);
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestRepairUpdateTimeByCode(String repairCode, String inTime, String outTime, boolean isInTime, final RepairCarPhotoModelImpl.LoadRepairTimeInOutListener listener) {
        listener.onStart();
        //按保养单号更新保养信息
        RequestHeaderInfo repairHeard = KyOpenApiConfig.getHeaderJson("vms.maintenace.updateByMaintenaceCode");
        Map<String,Object> requestParams = new HashMap<>();
        // maintenaceCode names the record to update.
        requestParams.put("maintenaceCode", repairCode);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody params = KyOpenApiConfig.createRequestBody(requestParams);

        Api.getDefault(1).openApiGetUpdateRepairTimeInOut(repairHeard.getMethod(), repairHeard.getAppkey(),token,params).enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                BaseRespose loginRespose = response.body();
                // Raw body passed through, null on an HTTP error status.
                listener.loadRepairTimeInOut(loginRespose);
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * One part per file, in order; empty input gives an empty list.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            //这里为了简单起见，没有判断file的类型
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // All parts share form name "file"; the file name is the last path segment.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 加载保养照片数据回调
     */
    public interface LoaRepairPhotoDataResultListener extends OnLoadFaileListener {
        /**
         * Receives the fetched record wrapped in the response, or null on an HTTP error status.
         */
        void loadRepairPhotoDataResult(BaseRespose<RepairCarInfo>  bean);
    }
}
