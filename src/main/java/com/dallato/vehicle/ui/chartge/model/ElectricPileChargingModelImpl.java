/*
 * Covers the calls made while a charging session runs: live status, order details, stopping the
 * charge, checking the stop result, marking the order as read, and a second status query. Each
 * method follows the same path: it looks up the method and app key for its service name, puts one
 * identifier into a map body, adds the stored token, enqueues the Retrofit call, and forwards
 * response.body() to its own listener interface. Failures on all six calls go to the inherited
 * loginError with the code "404". All of them except getStatusInfo call onStart before sending.
 */
package com.dallato.vehicle.ui.chartge.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.ReadOrderBean;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.chartge.bean.ChargingStatusBean;
import com.dallato.vehicle.ui.chartge.bean.OrderDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.StatusInfoBean;
import com.dallato.vehicle.ui.chartge.bean.StopChargingBean;
import com.dallato.vehicle.ui.chartge.bean.StopResultBean;
import com.dallato.vehicle.ui.chartge.contract.ElectricPileChargingContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectricPileChargingModelImpl implements ElectricPileChargingContract.ElectricPileChargingModel {


    /**
     * This method makes no onStart call, so the caller gets only the result or the error callback,
     * with no start signal.
     */
    @Override
    public void getStatusInfo(String orderNo, OnRequestStatusInfoListener requestListener) {
        // Uses the getStatusInfo service; getQueryStatusInfo below sends the same orderNo body to
        // a different service name and returns a different bean, so the two are not
        // interchangeable.
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.charge.statusinfo.getStatusInfo");
        Map<String, Object> kyexpapiConfig = new HashMap<>();
        kyexpapiConfig.put("orderNo", orderNo);
        // The token is read from shared preferences on every call, not cached in this class.
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        Api.getDefault(1).getChargingStatusInfo(requestHeaderInfo.getMethod(), requestHeaderInfo.getAppkey(), apiToken, body)
                .enqueue(new Callback<BaseRespose<ChargingStatusBean>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<ChargingStatusBean>> call, Response<BaseRespose<ChargingStatusBean>> response) {
                        // Forwards the parsed status; it is null when the HTTP status is not 2xx.
                        requestListener.requestStatusInfoSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<ChargingStatusBean>> call, Throwable t) {
                        // Every failure is reported with the fixed code "404" and a localized
                        // message.
                        requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    @Override
    public void getOrderDetails(String orderNo, OnQueryOrderDetailsListener requestListener) {
        // Signals the start before the request is built, so the start always comes before either
        // callback.
        requestListener.onStart();
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.charge.orderinfo.get");
        Map<String, Object> kyexpapiConfig = new HashMap<>();
        // The order number is the only field sent to the order-info service.
        kyexpapiConfig.put("orderNo", orderNo);
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        Api.getDefault(1).getChargingOrderBean(requestHeaderInfo.getMethod(), requestHeaderInfo.getAppkey(), apiToken, body)
                .enqueue(new Callback<BaseRespose<OrderDetailsBean>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<OrderDetailsBean>> call, Response<BaseRespose<OrderDetailsBean>> response) {
                        // The listener receives the wrapper as parsed, or null for a non-2xx
                        // status.
                        requestListener.requestQueryOrderDetailsSuccess(response.body());

                    }

                    @Override
                    public void onFailure(Call<BaseRespose<OrderDetailsBean>> call, Throwable t) {
                        // Same fixed failure report as the other calls in this class.
                        requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });

    }

    @Override
    public void getStopCharging(String siteCode, OnRequestStopChargingListener requestListener) {
        // Signals the start before the stop request is built.
        requestListener.onStart();

        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.charge.stopCharge");

        Map<String, Object> kyexpapiConfig = new HashMap<>();
        // Whatever string is passed in is sent under the key StartChargeSeq; the parameter's name
        // does not change the key.
        kyexpapiConfig.put("StartChargeSeq", siteCode);

        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        // Sending the stop request only asks the service to stop; the outcome is queried
        // separately through getStopChargingResult.
        Api.getDefault(1).requestStopCharging(requestHeaderInfo.getMethod(), requestHeaderInfo.getAppkey(), apiToken, body)
                .enqueue(new Callback<BaseRespose<StopChargingBean>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<StopChargingBean>> call, Response<BaseRespose<StopChargingBean>> response) {
                        // The body is forwarded as is, which is null for a non-2xx status.
                        requestListener.requestStopChargingSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<StopChargingBean>> call, Throwable t) {
                        // A failed stop request gives the same "404" report as every other call
                        // here.
                        requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });


    }

    /**
     * Queries the outcome of a stop request by order number; each call is one query, so repeated
     * checks need repeated calls.
     */
    @Override
    public void getStopChargingResult(String orderNo, OnStopResultListener requestListener) {
        requestListener.onStart();
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.charge.stopChargeResult.query");
        Map<String, Object> kyexpapiConfig = new HashMap<>();
        // Only the order number is sent.
        kyexpapiConfig.put("orderNo", orderNo);
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        Api.getDefault(1).requestStopChargingQuery(requestHeaderInfo.getMethod(), requestHeaderInfo.getAppkey(),
                apiToken, body).enqueue(new Callback<BaseRespose<StopResultBean>>() {
            @Override
            public void onResponse(Call<BaseRespose<StopResultBean>> call, Response<BaseRespose<StopResultBean>> response) {
                // Passes on the parsed stop result, or null for a non-2xx status.
                requestListener.requestStopResultSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<StopResultBean>> call, Throwable t) {
                // Every failure is reported with the fixed code "404" and a localized message.
                requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }


    /**
     * Sends an order number to the read-order-status service and returns its ReadOrderBean
     * response.
     */
    @Override
    public void getReadChargingOrder(String orderNo, OnReadChargingListener requestListener) {
        requestListener.onStart();
        //获取请求的Method和AppKey参数
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.charge.orderinfo.readOrderStatus");
        Map<String, Object> kyexpapiConfig = new HashMap<>();
        kyexpapiConfig.put("orderNo", orderNo);
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        // Asynchronous like the other calls, so the method returns before the server answers.
        Api.getDefault(1).readChargingOrder(requestHeaderInfo.getMethod(), requestHeaderInfo.getAppkey(), apiToken, body)
                .enqueue(new Callback<BaseRespose<ReadOrderBean>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<ReadOrderBean>> call, Response<BaseRespose<ReadOrderBean>> response) {
                        // The listener receives the parsed wrapper, or null for a non-2xx status.
                        requestListener.requestReadChargingSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<ReadOrderBean>> call, Throwable t) {
                        // Failures are reported with the fixed code "404" and a localized message.
                        requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * A second status lookup by order number, through the queryStatusInfo service; unlike
     * getStatusInfo it calls onStart first and returns a StatusInfoBean.
     */
    @Override
    public void getQueryStatusInfo(String orderNo, OnQueryStatusInfoListener requestListener) {
        requestListener.onStart();
        //获取请求的Method和AppKey参数
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.charge.statusinfo.queryStatusInfo");
        Map<String, Object> kyexpapiConfig = new HashMap<>();
        kyexpapiConfig.put("orderNo", orderNo);
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        // The call is queued asynchronously with the stored token.
        Api.getDefault(1).queryStatusInfo(requestHeaderInfo.getMethod(), requestHeaderInfo.getAppkey(), apiToken, body)
                .enqueue(new Callback<BaseRespose<StatusInfoBean>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<StatusInfoBean>> call, Response<BaseRespose<StatusInfoBean>> response) {
                        // Forwards the parsed body, which is null for a non-2xx status.
                        requestListener.requestQueryStatusInfoSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<StatusInfoBean>> call, Throwable t) {
                        // Every failure is reported with the fixed code "404" and a localized
                        // message.
                        requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Each listener here has a single success method typed to its own response bean, so each
     * request can be handled by a different object; all of them take the start and error callbacks
     * from OnLoadFaileListener.
     */
    public interface OnRequestStatusInfoListener extends OnLoadFaileListener {
        void requestStatusInfoSuccess(BaseRespose<ChargingStatusBean> response);
    }

    public interface OnQueryOrderDetailsListener extends OnLoadFaileListener {
        void requestQueryOrderDetailsSuccess(BaseRespose<OrderDetailsBean> response);
    }

    /**
     * Used by getStopCharging; the stop outcome itself comes through OnStopResultListener.
     */
    public interface OnRequestStopChargingListener extends OnLoadFaileListener {
        void requestStopChargingSuccess(BaseRespose<StopChargingBean> response);
    }

    public interface OnStopResultListener extends OnLoadFaileListener {

        void requestStopResultSuccess(BaseRespose<StopResultBean> response);

    }

    /**
     * Receives the response of the read-order-status call.
     */
    public interface OnReadChargingListener extends OnLoadFaileListener {

        void requestReadChargingSuccess(BaseRespose<ReadOrderBean> response);
    }

    public interface OnQueryStatusInfoListener extends OnLoadFaileListener {
        void requestQueryStatusInfoSuccess(BaseRespose<StatusInfoBean> response);
    }



}
