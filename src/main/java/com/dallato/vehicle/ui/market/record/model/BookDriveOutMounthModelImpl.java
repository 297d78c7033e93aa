/*
 * Fetches a list of DriveOutMounthInfo records with the "vms.taxi.dispatch.monthStat" operation
 * and an empty parameter map, so no filter is chosen on the client. The result travels through the
 * listener interface declared here, which adds one result method to OnLoadFaileListener. onStart
 * is not called; only the result or loginError fires.
 */
package com.dallato.vehicle.ui.market.record.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.record.bean.DriveOutMounthInfo;
import com.dallato.vehicle.ui.market.record.contract.BookDriveOutMounthRecordContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookDriveOutMounthModelImpl implements BookDriveOutMounthRecordContract.BookDriveOutMounthRecordModel {

    /**
     * Returns a new instance on each call; the class has no fields to share.
     */
    public static BookDriveOutMounthModelImpl newInstance() {
        return new BookDriveOutMounthModelImpl();
    }

    @Override
    public void requestDriveOutMounthRecordList(BookDriverOutMounthRecordListener bookDriverOutMounthRecordListener) {
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.monthStat");

        // The map stays empty, so the body carries no parameters and every call with the same
        // token sends the same request.
        HashMap<String, Object> map = new HashMap<>();

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1).openApiGetBookDriveOutMounthRecordList(headerJson.getMethod(),
                headerJson.getAppkey(),
                token, body)
                .enqueue(new Callback<BaseRespose<List<DriveOutMounthInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<List<DriveOutMounthInfo>>> call, Response<BaseRespose<List<DriveOutMounthInfo>>> response) {
                        // response.body() is null on a non-2xx status and is passed through
                        // unchanged.
                        bookDriverOutMounthRecordListener.loadMarketDriveOutRecordList(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<List<DriveOutMounthInfo>>> call, Throwable t) {
                        // Any transport failure becomes the code "404" with the generic
                        // service-failure string.
                        bookDriverOutMounthRecordListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }


    /**
     * Receives the month list wrapped in BaseRespose, or null when the HTTP status was not
     * successful.
     */
    public interface BookDriverOutMounthRecordListener extends OnLoadFaileListener {
        void loadMarketDriveOutRecordList(BaseRespose<List<DriveOutMounthInfo>> baseRespose);
    }
}
