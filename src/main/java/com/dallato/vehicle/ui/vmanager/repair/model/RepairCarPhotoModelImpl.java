/*
 * Handles the photo step of a maintenance record: uploading images as multipart parts and updating
 * a record looked up by its maintenance code. Both public methods call listener.onStart
 * synchronously, then enqueue an asynchronous Retrofit call and report either the response body or
 * a fixed "404" failure through the listener. The multipart conversion labels each file image/png
 * under the form name "file". No state is kept between calls, and the listener interfaces declared
 * here are also reused by RepairPhotoImproveModelImpl.
 */
package com.dallato.vehicle.ui.vmanager.repair.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairCarPhotoContract;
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

public class RepairCarPhotoModelImpl implements RepairCarPhotoContract.RepairCarPhotoModel {
    public static RepairCarPhotoModelImpl newInstance() {
        return new RepairCarPhotoModelImpl();
    }

    /**
     * 加载保养照片文件上传回调
     */
    public interface LoaRepairPhotoFileUploadResultListener extends OnLoadFaileListener {
        /**
         * Receives the raw upload body, which is null when the server answers with an HTTP error
         * status.
         */
        void loadRepairPhotoUploadFileResult(BaseRespose bean);
    }

    @Override
    public void requestCarHygienePhotoUploadFile(String bizId, String bizCode, List<String> imagePaths, final LoaRepairPhotoFileUploadResultListener listener) {
        //图片数据集合
        listener.onStart();
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo carHygieneHeard = KyOpenApiConfig.getHeaderJson("file.upload");
        // One File per path, in input order; the list size becomes the count argument of the
        // upload call.
        List<File> files = new ArrayList<>();
        for (String path : imagePaths) {
            files.add(new File(path));
        }
        List<MultipartBody.Part> multipartBodyParts = RepairCarPhotoModelImpl.this.filesToMultipartBodyParts(files);

        // bizCode and bizId are passed through unchanged next to the file count and parts.
        Api.getDefault(1).openApiGetCommonUploadFileData(carHygieneHeard.getMethod(),carHygieneHeard.getAppkey(),token,files.size(),bizCode,bizId,multipartBodyParts).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                BaseRespose loginRespose = response.body();
                // Called on every HTTP response, successful or not, so the listener must handle a
                // null body.
                listener.loadRepairPhotoUploadFileResult(loginRespose);
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                // Transport failures only; the code is always "404" regardless of cause.
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestRepairUpdateTimeByCode(String repairCode, String inTime, String outTime, boolean isInTime, final LoadRepairTimeInOutListener listener) {
        listener.onStart();
        //按保养单号更新保养信息
        RequestHeaderInfo repairHeard = KyOpenApiConfig.getHeaderJson("vms.maintenace.updateByMaintenaceCode");
        Map<String,Object> requestParams = new HashMap<>();
        // maintenaceCode selects which record the update applies to.
        requestParams.put("maintenaceCode", repairCode);
        String token = KyeSharedPreference.getInstance().getApiToken();
        // The token is read fresh on each call rather than cached.
        RequestBody params = KyOpenApiConfig.createRequestBody(requestParams);

        Api.getDefault(1).openApiGetUpdateRepairTimeInOut(repairHeard.getMethod(), repairHeard.getAppkey(),token,params).enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                BaseRespose loginRespose = response.body();
                // The raw body is handed over; the listener's parameter is BaseRespose<String>.
                listener.loadRepairTimeInOut(loginRespose);
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * Builds one part per file in order; an empty list yields no parts.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            //这里为了简单起见，没有判断file的类型
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Each part uses form name "file" and the file's own name, e.g. /x/y/c.png gives
            // c.png.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 加载保养进出时间更新回调
     */
    public interface LoadRepairTimeInOutListener extends OnLoadFaileListener {
        /**
         * Receives the update result body, null on an HTTP error status.
         */
        void loadRepairTimeInOut(BaseRespose<String>  bean);
    }
}
