/*
 * Looks up charging-area records that match a city name through the open API and hands the parsed
 * result to a listener. The request method builds a one-field body, adds the method and app key
 * for the area-info list service and the stored token, and sends the call asynchronously. Results
 * come back only through OnRequestChargingCityListener: its success method gets the parsed body,
 * and its inherited loginError gets failures.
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
import com.dallato.vehicle.ui.chartge.contract.AreaChartContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AreaChartModelImpl implements AreaChartContract.AreaChartCityModel {


    /**
     * Returns a new instance on every call; the class keeps no fields, so instances are
     * interchangeable.
     */
    public static AreaChartModelImpl newInstance() {
        return new AreaChartModelImpl();
    }


    @Override
    public void requestAreaChartCodeByCityCode(String organId, String cityName, OnRequestChargingCityListener requestListener) {
        Map<String, Object> map = new HashMap<>();
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        // Only the city name goes into the body, under the key areaName.
        map.put("areaName", cityName);
        RequestBody body = KyOpenApiConfig.createRequestBody(map);
        //获取请求的Method和AppKey参数
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.charge.areainfo.getAreaInfoList");
        // The token is read from shared preferences at call time, so a token stored after login is
        // used by the next request.
        Call<BaseRespose<List<ChargingCityBean>>> listCall = Api.getDefault(1).getChargingCityList(headerJson.getMethod(), headerJson.getAppkey(),
                apiToken, body);
        // enqueue queues the call and returns at once, so this method ends before any callback
        // runs.
        listCall.enqueue(new Callback<BaseRespose<List<ChargingCityBean>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<ChargingCityBean>>> call, Response<BaseRespose<List<ChargingCityBean>>> response) {
                // Retrofit calls onResponse for every HTTP status; for a non-2xx status body() is
                // null, and that null is what the listener receives.
                requestListener.requestChargingListSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<ChargingCityBean>>> call, Throwable t) {
                // Every transport or parsing failure is reported with the fixed code "404" and a
                // localized message, whatever the real cause was.
                requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }


    public interface OnRequestChargingCityListener extends OnLoadFaileListener {
        void requestChargingListSuccess(BaseRespose<List<ChargingCityBean>> response);
    }
}
