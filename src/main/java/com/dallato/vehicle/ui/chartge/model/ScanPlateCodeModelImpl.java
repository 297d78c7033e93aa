/*
 * Sends plate-number lookups to the open API and hands the parsed result to the caller's listener.
 * Each public method calls onStart, builds a request body from a parameter map, takes the method
 * name and app key from KyOpenApiConfig.getHeaderJson plus the stored API token, and enqueues the
 * call asynchronously through Api.getDefault(1). Retrofit then invokes exactly one of the success
 * callback or loginError. The class holds no state, so instances are interchangeable.
 */
package com.dallato.vehicle.ui.chartge.model;

import android.util.Log;

import com.google.gson.Gson;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.chartge.contract.ScanPlateCodeContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanPlateCodeModelImpl implements ScanPlateCodeContract.ScanPlateCodeModel {

    /**
     * Callback for the vehicle check; onStart and loginError come from OnLoadFaileListener.
     */
    public interface OnRequestCheckVehicleListener extends OnLoadFaileListener {
        void requestCheckVehicleSuccess(BaseRespose<Integer> resultBean);
    }

    public interface LoadVehicleInfoResultListener extends OnLoadFaileListener {
        void loadListVehicleInfoResultInfo(BaseRespose<List<Map<String, Object>>> resultBean);
    }

    /**
     * Returns a fresh object on each call; since the class has no fields, sharing one instance
     * behaves the same.
     */
    public static ScanPlateCodeModelImpl newInstance() {
        return new ScanPlateCodeModelImpl();
    }

    @Override
    public void getCheckVehicle(String plateNumber, final OnRequestCheckVehicleListener listener) {
        // onStart fires synchronously on the caller's thread, before the request is queued.
        listener.onStart();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Sent untrimmed, unlike the plate number in requestGetVehicleInfoByPlate.
        paramsMap.put("plateNumber", plateNumber);
        String userToken = KyeSharedPreference.getInstance().getApiToken();

        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        RequestHeaderInfo info = KyOpenApiConfig.getHeaderJson("vms.charge.checkVehicle");
        Api.getDefault(1)
                .getCheckVehicle(info.getMethod(), info.getAppkey(), userToken, body).enqueue(
                new Callback<BaseRespose<Integer>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<Integer>> call, Response<BaseRespose<Integer>> response) {
                        // Retrofit leaves body() null when the HTTP status is not 2xx, and that
                        // null is passed through unchanged, so the listener has to check it.
                        listener.requestCheckVehicleSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<Integer>> call, Throwable t) {
                        // Every transport failure, whatever its cause, is reported with the fixed
                        // code "404" and the generic service-failure text.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    @Override
    public void requestGetVehicleInfoByPlate(String plateNumber, final LoadVehicleInfoResultListener listener) {
        listener.onStart();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.vehicle.listByPlateNumber");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Calling trim means plateNumber must not be null; surrounding spaces are removed before
        // sending.
        paramsMap.put("outVehicleNumber", plateNumber.trim());
        String userToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1).openApiGetPlateInfoInfoByNum(headerJson.getMethod(), headerJson.getAppkey(), userToken,
                body).enqueue(new Callback<BaseRespose<List<Map<String, Object>>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<Map<String, Object>>>> call, Response<BaseRespose<List<Map<String, Object>>>> response) {
                // Serializes the whole body just for the log, so each successful response is
                // converted to JSON once more here.
                Log.i("TAG", "===requestGetVehicleInfoByPlate========"+ new Gson().toJson(response.body()));
                listener.loadListVehicleInfoResultInfo(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<Map<String, Object>>>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }
}
