/*
 * Fetches the image list attached to a maintenance record. The single request calls onStart, sends
 * a fixed bizCode with the caller's bizId, writes the whole response as JSON to the Android log,
 * then hands it to the listener as a list of VMFileInfo. Transport failures reach loginError with
 * a fixed "404".
 */
package com.dallato.vehicle.ui.vmanager.repair.model;

import android.util.Log;

import com.google.gson.Gson;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairQueryDetailContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepairQueryDetailModelImpl implements RepairQueryDetailContract.RepairQueryDetailModel {
    public static RepairQueryDetailModelImpl newInstance() {
        return new RepairQueryDetailModelImpl();
    }

    @Override
    public void requestImageDetailImageById(String bizId, final LoadDetailImageListener listener) {
        //加载图片返回
        listener.onStart();
        RequestHeaderInfo imageDetailHeard = KyOpenApiConfig.getHeaderJson("file.getByBizCodeAndBizId");
        Map<String,Object> requestParams = new HashMap<>();
        // bizCode is fixed, so this model only ever looks up maintenance images; bizId picks the
        // record.
        requestParams.put("bizCode", "vms_maintenace_code");
        requestParams.put("bizId", bizId);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody imageDetailParams = KyOpenApiConfig.createRequestBody(requestParams);

        // The response body is parsed into a list of VMFileInfo.
        Call<BaseRespose<List<VMFileInfo>>> observable = Api.getDefault(1).openApiGetHygieneDetailImageById(imageDetailHeard.getMethod(),imageDetailHeard.getAppkey(),token,imageDetailParams);
        observable.enqueue(new Callback<BaseRespose<List<VMFileInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<VMFileInfo>>> call, Response<BaseRespose<List<VMFileInfo>>> response) {
                BaseRespose bean = response.body();
                // Gson serializes a null body as "null", so logging works on error responses too.
                Log.i("TAG","=====requestImageDetailImageById========="+new Gson().toJson(response.body()));
                // Unchecked cast; a null body is passed on unchanged.
                listener.loadDetailImage((BaseRespose<List<VMFileInfo>>) bean);
            }

            @Override
            public void onFailure(Call<BaseRespose<List<VMFileInfo>>> call, Throwable t) {
                // Fixed "404" code for any transport failure.
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 加载保养详情图片回调
     */
    public interface LoadDetailImageListener extends OnLoadFaileListener {
        /**
         * Receives the file list response for one record.
         */
        void loadDetailImage(BaseRespose<List<VMFileInfo>>  bean);
    }
}
