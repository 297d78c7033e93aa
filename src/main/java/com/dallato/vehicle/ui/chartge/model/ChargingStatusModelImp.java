/*
 * Starts a charging session from a scanned QR code and, through a second call, queries whether
 * that start succeeded. onStartCharging sends the QR code, the plate number, the area code and the
 * current user id to the start-charge service. onStartChargeResult sends an order number to the
 * start-result query service. Nothing here links the two calls, so any ordering between them is up
 * to the caller. Both methods call onStart first and report through their own listener interface,
 * each with an inherited loginError for failures.
 */
package com.dallato.vehicle.ui.chartge.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.chartge.bean.ChargingResultBean;
import com.dallato.vehicle.ui.chartge.bean.StartChargingBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingStatusContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingStatusModelImp implements ChargingStatusContract.ChargingStatusModel {


    @Override
    public void onStartCharging(String qrCode, String plateNumber, String organId, OnStartChargingListener requestListener) {
        // Runs before the request is built, so the start signal always comes before the result or
        // the error.
        requestListener.onStart();
        //获取请求的Method和AppKey参数
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.charge.startCharge");
        Map<String, Object> kyexpapiConfig = new HashMap<>();
        // The keys are sent exactly as spelled here, including the upper-case QRCode.
        kyexpapiConfig.put("QRCode", qrCode);
        kyexpapiConfig.put("plateNumber", plateNumber);
        kyexpapiConfig.put("areaCode", organId);
        // The user id is not a parameter; it is read at call time from the current user info.
        kyexpapiConfig.put("userId", AppContext.getInstance().getUserInfo().getId());
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        // enqueue returns at once; the outcome arrives later on one of the two callbacks below.
        Api.getDefault(1).requestStartCharging(headerJson.getMethod(), headerJson.getAppkey(), apiToken, body)
                .enqueue(new Callback<BaseRespose<StartChargingBean>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<StartChargingBean>> call, Response<BaseRespose<StartChargingBean>> response) {
                        // The whole response wrapper is passed on; for a non-2xx status body() is
                        // null.
                        requestListener.requestStartChargingSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<StartChargingBean>> call, Throwable t) {
                        // Any failure is reported with the fixed code "404" and a localized
                        // message.
                        requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });

    }

    /**
     * Receives the whole response wrapper, and this class does not inspect it, so the implementer
     * has to read any server-side status inside it.
     */
    public interface OnStartChargingListener extends OnLoadFaileListener {

        void requestStartChargingSuccess(BaseRespose<StartChargingBean> response);


    }


    /**
     * Runs one query for the outcome of a start request, keyed by order number; each further check
     * needs another call.
     */
    @Override
    public void onStartChargeResult(String orderNo, OnChargeResultListener requestListener) {
        requestListener.onStart();

        //获取请求的Method和AppKey参数
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.charge.startChargeResult.query");
        Map<String, Object> kyexpapiConfig = new HashMap<>();
        // The order number is the only value in the body.
        kyexpapiConfig.put("orderNo", orderNo);
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        Api.getDefault(1).requestChargeResult(headerJson.getMethod(), headerJson.getAppkey(), apiToken, body)
                .enqueue(new Callback<BaseRespose<ChargingResultBean>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<ChargingResultBean>> call, Response<BaseRespose<ChargingResultBean>> response) {
                        // Passes the body as parsed, which is null for a non-2xx status.
                        requestListener.requestChargeResultSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<ChargingResultBean>> call, Throwable t) {
                        // Reported the same way as a failed start, so the listener cannot tell the
                        // two apart from the code alone.
                        requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });

    }

    /**
     * Kept separate from OnStartChargingListener so the result query can be handled by a different
     * object.
     */
    public interface OnChargeResultListener extends OnLoadFaileListener {

        void requestChargeResultSuccess(BaseRespose<ChargingResultBean> response);


    }


}
