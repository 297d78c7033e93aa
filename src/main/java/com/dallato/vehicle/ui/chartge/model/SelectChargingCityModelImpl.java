/*
 * Fetches the list of charging cities from the open API and passes it to a listener.
 * getChargingCity calls onStart, sends an empty parameter body with the area-list method header
 * and the stored API token, and lets Retrofit call back with either the list or a failure.
 */
package com.dallato.vehicle.ui.chartge.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.chartge.bean.ChargingCityBean;
import com.dallato.vehicle.ui.chartge.contract.SelectChargingCityContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectChargingCityModelImpl implements SelectChargingCityContract.SelectChargingCityModel {

    public interface OnRequestChargingCityListener extends OnLoadFaileListener {
        void requestChargingListSuccess(BaseRespose<List<ChargingCityBean>> result);
    }

    @Override
    public void getChargingCity(final OnRequestChargingCityListener listener) {
        listener.onStart();
        // Stays empty; createRequestBody is still called so the request carries a body in the same
        // format as the other open API calls.
        HashMap<String, Object> paramsMap = new HashMap<>();

        String userToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        RequestHeaderInfo info = KyOpenApiConfig.getHeaderJson("vms.charge.areainfo.getAreaInfoList");
        Api.getDefault(1)
                .getChargingCityList(info.getMethod(), info.getAppkey(), userToken, body).enqueue(
                new Callback<BaseRespose<List<ChargingCityBean>>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<List<ChargingCityBean>>> call, Response<BaseRespose<List<ChargingCityBean>>> response) {
                        // A non-2xx response gives a null body, which reaches the listener as
                        // null.
                        listener.requestChargingListSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<List<ChargingCityBean>>> call, Throwable t) {
                        // All network failures map to the same "404" code and service-failure
                        // message.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

}
