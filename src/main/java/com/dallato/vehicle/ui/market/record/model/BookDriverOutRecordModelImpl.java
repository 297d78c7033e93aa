/*
 * Fetches drive-out log records for a time range with the "vms.taxi.dispatch.queryDispatchLogs"
 * operation. The start and end strings go straight into the body; the reply is delivered through
 * the listener interface declared here, or loginError on transport failure. No onStart call is
 * made, and the class keeps no state.
 */
package com.dallato.vehicle.ui.market.record.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.record.bean.DriveOutInfo;
import com.dallato.vehicle.ui.market.record.contract.BookDriverOutRecordContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookDriverOutRecordModelImpl implements BookDriverOutRecordContract.BookDriverOutRecordModel {

    /**
     * Returns a new instance on each call; the class has no fields.
     */
    public static BookDriverOutRecordModelImpl newInstance() {
        return new BookDriverOutRecordModelImpl();
    }


    @Override
    public void requestMarketDriverOutRecordListByStartTimeAndEndTime(String startTime, String endTime, BookDriverOutRecordListener bookDriverOutRecordListener) {
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.queryDispatchLogs");

        Map<String, Object> map = new HashMap<>();
        // Both times are put without a null or empty check, unlike the optional filters in
        // BookDispatchRecordModelImpl; the keys are startTime and endtime.
        map.put("startTime", startTime);
        map.put("endtime", endTime);

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1).openApiGetBookDriveOutRecordList(headerJson.getMethod(),
                headerJson.getAppkey(),
                token, body)
                .enqueue(new Callback<BaseRespose<List<DriveOutInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<List<DriveOutInfo>>> call, Response<BaseRespose<List<DriveOutInfo>>> response) {
                        // A null body reaches the listener whenever the HTTP status is not
                        // successful.
                        bookDriverOutRecordListener.loadMarketDriveOutRecordList(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<List<DriveOutInfo>>> call, Throwable t) {
                        // The real failure cause is not passed on; the listener gets "404" and the
                        // generic service-failure string.
                        bookDriverOutRecordListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Its method name matches the month listener's, but it takes a list of DriveOutInfo instead of
     * DriveOutMounthInfo.
     */
    public interface BookDriverOutRecordListener extends OnLoadFaileListener {
        void loadMarketDriveOutRecordList(BaseRespose<List<DriveOutInfo>> baseRespose);
    }
}
