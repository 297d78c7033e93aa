/*
 * Fetches drive-out statistics from the open API in one asynchronous call. The request carries an
 * empty parameter map, so only the header method, app key and stored token shape it. The listener
 * gets onStart before sending, then either the report bean or a loginError with code "404" and a
 * localized failure message.
 */
package com.dallato.vehicle.ui.market.main.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.main.bean.DriveOutReportInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketDriveOutContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//出车统计
public class MarketDriveOutModelImpl implements MarketDriveOutContract.MarketDriveOutModel {
    /**
     * Returns a new stateless instance per call.
     */
    public static MarketDriveOutModelImpl newInstance() {
        return new MarketDriveOutModelImpl();
    }


    @Override
    public void requestMarketDriverOutReportInfo(DriveOutReportInfoDispatchListener listener) {
        //出车统计
        listener.onStart();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.dispatchStat");
        HashMap<String, Object> paramsMap = new HashMap<>();
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1).openApiGetBookDriveOutDispatchReportList(headerInfo.getMethod(),
                headerInfo.getAppkey(), token, body).enqueue(new Callback<BaseRespose<DriveOutReportInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<DriveOutReportInfo>> call, Response<BaseRespose<DriveOutReportInfo>> response) {
                // The body is forwarded unchanged and is null when the HTTP status is not a
                // success, since only transport failures reach onFailure.
                listener.loadDriveOutReportResult(response.body());

            }

            @Override
            public void onFailure(Call<BaseRespose<DriveOutReportInfo>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    /**
     * Result callback for the report; onStart and loginError come through OnLoadFaileListener.
     */
    public interface DriveOutReportInfoDispatchListener extends OnLoadFaileListener {
        void loadDriveOutReportResult(BaseRespose<DriveOutReportInfo> bean);
    }
}
