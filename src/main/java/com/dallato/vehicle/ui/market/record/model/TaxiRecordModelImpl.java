/*
 * Sends the two taxi booking record queries: bookings already dispatched in a time window,
 * optionally narrowed by driver and plate, and bookings not yet dispatched in a time window. Each
 * method names its remote method through KyOpenApiConfig.getHeaderJson, puts its filters into a
 * map that becomes the request body, attaches the API token from KyeSharedPreference, and enqueues
 * the call on the client from Api.getDefault(1). Results come back asynchronously through the
 * listener interfaces declared here: the parsed body goes to the load method without checks, and
 * any transport failure becomes loginError with a fixed "404" status and a localized message.
 */
package com.dallato.vehicle.ui.market.record.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.record.contract.TaxiRecordContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaxiRecordModelImpl implements TaxiRecordContract.TaxiRecordModel {

    /**
     * Receives the dispatched-record result; the body comes straight from Retrofit and may be
     * null, so implementers must check it, while failures arrive through the inherited loginError.
     */
    public interface TaxiRecordBookDispatchListener extends OnLoadFaileListener {
        void loadBookTaxiRecordDispatchResult(BaseRespose<List<DispathInfo>> respose);
    }

    /**
     * Same contract as the dispatched listener, for bookings that have no dispatch yet.
     */
    public interface TaxiRecordBookNoDispatchListener extends OnLoadFaileListener {
        void loadBookTaxiRecordNoDispatchResult(BaseRespose<List<NoDispatchInfo>> respose);
    }

    /**
     * Each call builds a new instance; the class holds no fields, so instances share no state.
     */
    public static TaxiRecordModelImpl newInstance() {
        return new TaxiRecordModelImpl();
    }
    /**
     * Driver and plate are put into the map only when non-null and non-empty, so null or "" omits
     * the key; the two time keys are always put, even when null. Example: driver "" and
     * plateNumber "A123" give a map holding startTime, endtime and plateNumber only.
     */
    @Override
    public void requestBookDispatchListByStartTimeAndEndTime(String startTime,
                                                             String endtime,
                                                             String driver,
                                                             String plateNumber,
                                                             final TaxiRecordBookDispatchListener listener) {
        RequestHeaderInfo sendHeader = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.dispatchList");
        Map<String, Object> params = new HashMap<>();
        if (driver != null && driver.length() > 0){
            params.put("driver",driver);
        }
        params.put("startTime",startTime);
        // This key is lower-case "endtime", while the no-dispatch query below uses "endTime".
        params.put("endtime",endtime);
        if (plateNumber != null && plateNumber.length() > 0){
            params.put("plateNumber",plateNumber);
        }

        // The token is read again on every request, so a token stored later is used by the next
        // call.
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<List<DispathInfo>>> responseCall = Api.getDefault(1)
                .openApiGetBookDispatchList(sendHeader.getMethod(),
                        sendHeader.getAppkey(),
                        token,
                        requestBody);
        // enqueue is asynchronous: this method returns before either callback runs, and the
        // listener is the only way the result comes back.
        responseCall.enqueue(new Callback<BaseRespose<List<DispathInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<DispathInfo>>> call, Response<BaseRespose<List<DispathInfo>>> response) {
                // Retrofit's body() is null for a non-2xx HTTP reply, so an HTTP error reaches the
                // listener as a null result here, not through loginError.
                BaseRespose<List<DispathInfo>> bean =  response.body();
                listener.loadBookTaxiRecordDispatchResult(bean);
            }

            @Override
            public void onFailure(Call<BaseRespose<List<DispathInfo>>> call, Throwable t) {
                // Only transport or conversion failures land here, and every one is reported under
                // the same "404" status with the same service-failure text.
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * Both time keys are always put, with no optional filters; the result follows the same
     * null-body and failure paths as the dispatched query.
     */
    @Override
    public void requestBookingNoDispatchListByStartTimeAndEndTime(String beginTime,
                                                                  String endTime,
                                                                  final TaxiRecordBookNoDispatchListener listener) {
        RequestHeaderInfo sendHeader = KyOpenApiConfig.getHeaderJson("vms.taxi.booking.notDispatchList");
        Map<String, Object> params = new HashMap<>();
        params.put("beginTime",beginTime);
        params.put("endTime",endTime);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<List<NoDispatchInfo>>> responseCall = Api.getDefault(1)
                .openApiGetBookNoDispatchList(sendHeader.getMethod(),
                        sendHeader.getAppkey(),
                        token,
                        requestBody);
        responseCall.enqueue(new Callback<BaseRespose<List<NoDispatchInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<NoDispatchInfo>>> call,
                                   Response<BaseRespose<List<NoDispatchInfo>>> response) {
                BaseRespose<List<NoDispatchInfo>> bean =  response.body();
                listener.loadBookTaxiRecordNoDispatchResult(bean);
            }

            @Override
            public void onFailure(Call<BaseRespose<List<NoDispatchInfo>>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }
}
