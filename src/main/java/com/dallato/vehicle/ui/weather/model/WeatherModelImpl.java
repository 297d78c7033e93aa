/*
 * Provides the model by sending an API request for the signed-in user's current order and
 * reporting back through listener callbacks. getCurrentOrderInfo calls onStart at once, builds the
 * request and enqueues it. The outcome later arrives as either loadCurrentOrder with the response
 * body or loginError on a transport failure.
 */
package com.dallato.vehicle.ui.weather.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.chartge.bean.CurrentOrderBean;
import com.dallato.vehicle.ui.weather.contract.WeatherContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherModelImpl implements WeatherContract.WeatherModel {

    public static WeatherModelImpl newInstance() {
        return new WeatherModelImpl();
    }


    @Override
    public void reqeustWeatherInfo(double lat, double lng, String city, WeatherOnloadListener loadListener) {

    }

    @Override
    public void getCurrentOrderInfo(LoadCurrentOrderListener loadListener) {
        // Runs on the caller's thread before any request work, so the listener can show progress
        // before the reply arrives.
        loadListener.onStart();
        // The operation name selects the remote method, and its method and appkey values are sent
        // with the call.
        RequestHeaderInfo currentOrder = KyOpenApiConfig.getHeaderJson("vms.charge.orderinfo.getCurrentOrderInfo");
        Map<String, Object> maps = new HashMap<>();
        //用户id
        maps.put("userId", AppContext.getInstance().getUserInfo().getId());
        // The token is read from preferences on every request, so it follows the latest stored
        // login.
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(maps);
        Call<BaseRespose<CurrentOrderBean>> call = Api.getDefault(1).getCurrentOrderInfo(currentOrder.getMethod(), currentOrder.getAppkey(), token, requestBody);
        call.enqueue(new Callback<BaseRespose<CurrentOrderBean>>() {
            @Override
            public void onResponse(Call<BaseRespose<CurrentOrderBean>> call, Response<BaseRespose<CurrentOrderBean>> response) {
                // Retrofit gives a null body for a non-success HTTP status, so the listener can
                // receive null here as well as a parsed response.
                loadListener.loadCurrentOrder(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<CurrentOrderBean>> call, Throwable t) {
                // Connection, timeout and conversion failures all become tag "404" with a generic
                // service-failure message, and the Throwable is dropped.
                loadListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    public interface WeatherOnloadListener extends OnLoadFaileListener {

        void loadWeatherInfoResult();
    }

    /**
     * Inherits onStart and loginError from OnLoadFaileListener, so one listener covers start,
     * success and failure.
     */
    public interface LoadCurrentOrderListener extends OnLoadFaileListener {
        void loadCurrentOrder(BaseRespose<CurrentOrderBean> baseRespose);
    }
}
