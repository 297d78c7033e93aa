/*
 * Serves the charging map with two separate asynchronous lookups that share one listener type.
 * requestChargingMap fetches the full list of stations for an area and a voltage filter, and
 * requestSiteDetails fetches one station's details by its code. Each method builds a small map
 * body, adds the stored token and the method and app key for its own service name, and enqueues
 * the call. Results arrive on the matching success method of OnRequestChargingMapListener, and
 * failures arrive on its inherited loginError. Only requestSiteDetails calls onStart first.
 */
package com.dallato.vehicle.ui.chartge.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.chartge.bean.ChargingDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingMapBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingMapContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingMapModelImpl implements ChargingMapContract.ChargingMapModel {


    @Override
    public void requestChargingMap(String organId, String vlavar, OnRequestChargingMapListener requestListener) {

        // Unlike the paged station search, this body carries no paging or coordinates; areaCode
        // and voltageFilter sit at its top level.
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.charge.stationinfo.queryList");
        Map<String, Object> kyexpapiConfig = new HashMap<>();
        kyexpapiConfig.put("areaCode", organId);
        kyexpapiConfig.put("voltageFilter", vlavar);
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        // The call is asynchronous, so the method returns before the station list arrives.
        Api.getDefault(1).getChargingMap(headerJson.getMethod(), headerJson.getAppkey(),
                apiToken, body).enqueue(new Callback<BaseRespose<List<ChargingMapBean>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<ChargingMapBean>>> call, Response<BaseRespose<List<ChargingMapBean>>> response) {
                // The body is passed on unchanged; it is null when the response has a non-2xx
                // status.
                requestListener.requestChargingMapSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<ChargingMapBean>>> call, Throwable t) {
                // A failure of this call and a failure of requestSiteDetails both come through the
                // same loginError with the code "404".
                requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    @Override
    public void requestSiteDetails(String siteCode, OnRequestChargingMapListener requestListener) {
        // Signals the listener before the request is sent, so a caller can show progress;
        // requestChargingMap above makes no such call.
        requestListener.onStart();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.charge.stationinfo.getDetail");
        Map<String, Object> kyexpapiConfig = new HashMap<>();
        // The site code is sent under the key stationCode.
        kyexpapiConfig.put("stationCode", siteCode);
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        Api.getDefault(1).getChargingSiteDetails(headerJson.getMethod(), headerJson.getAppkey(),
                apiToken, body).enqueue(new Callback<BaseRespose<ChargingDetailsBean>>() {
            @Override
            public void onResponse(Call<BaseRespose<ChargingDetailsBean>> call, Response<BaseRespose<ChargingDetailsBean>> response) {
                requestListener.requestChargingSiteDetails(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<ChargingDetailsBean>> call, Throwable t) {
                requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }


    /**
     * One listener serves both requests, so an implementer gets map results and site details on
     * separate methods but the failures of either on the shared loginError.
     */
    public interface OnRequestChargingMapListener extends OnLoadFaileListener {

        void requestChargingMapSuccess(BaseRespose<List<ChargingMapBean>> response);

        void requestChargingSiteDetails(BaseRespose<ChargingDetailsBean> response);

    }


}
