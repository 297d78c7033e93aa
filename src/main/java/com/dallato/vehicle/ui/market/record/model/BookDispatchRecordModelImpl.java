/*
 * Fetches the dispatch list for a time range, with optional driver and plate-number filters, by
 * enqueueing one Retrofit call. The caller passes a listener type declared in TaxiRecordModelImpl,
 * which receives either the response body or a loginError. Unlike the booking models, this one
 * does not call onStart before sending.
 */
package com.dallato.vehicle.ui.market.record.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.record.contract.BookDispatchContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookDispatchRecordModelImpl implements BookDispatchContract.BookDispatchModel {

    public static BookDispatchRecordModelImpl newInstance() {
        BookDispatchRecordModelImpl bookDispatchRecordModel = new BookDispatchRecordModelImpl();
        return bookDispatchRecordModel;
    }

    @Override
    public void requestBookDispatchListByStartTimeAndEndTime(String createTime, String endTime,
                                                             String driver, String plateNumber,
                                                             TaxiRecordModelImpl.TaxiRecordBookDispatchListener taxiRecordBookDispatchListener) {
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.dispatchList");

        Map<String, Object> map = new HashMap<>();
        // A null or empty driver leaves the key out entirely instead of sending "", so the server
        // sees no driver filter.
        if (driver != null && driver.length() > 0) {
            map.put("driver", driver);
        }
        // Start and end are always put, even when null; the keys are exactly startTime and
        // endtime, and their casing differs.
        map.put("startTime", createTime);
        map.put("endtime", endTime);
        // The plate filter follows the same rule as driver: omitted when null or empty.
        if (plateNumber != null && plateNumber.length() > 0) {
            map.put("plateNumber", plateNumber);
        }

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1).openApiGetBookDispatchList(headerJson.getMethod(),
                headerJson.getAppkey(),
                token, body)
                .enqueue(new Callback<BaseRespose<List<DispathInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<List<DispathInfo>>> call, Response<BaseRespose<List<DispathInfo>>> response) {
                        // The body is null for a non-2xx status, so the listener must allow for a
                        // null BaseRespose.
                        taxiRecordBookDispatchListener.loadBookTaxiRecordDispatchResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<List<DispathInfo>>> call, Throwable t) {
                        // Transport failures are reduced to the code "404" and the generic
                        // service-failure string.
                        taxiRecordBookDispatchListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }
}
