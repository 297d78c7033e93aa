/*
 * Loads forward-booking dispatch data from the open API for one listener per call. Each request
 * method builds a parameter map and wraps it with KyOpenApiConfig.createRequestBody. It then
 * enqueues a Retrofit call carrying the header's method and app key plus the stored API token.
 * Both methods call isRequestFinish(false) before sending and isRequestFinish(true) after either
 * callback, so the listener sees the result or the error before the finished flag flips back.
 */
package com.dallato.vehicle.ui.market.main.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchTaskInfo;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketBookContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//远期预约
public class MarketBookModelImpl implements MarketBookContract.MarketBookModel {
    /**
     * Returns a new instance on every call; the class holds no fields, so instances share nothing.
     */
    public static MarketBookModelImpl newInstance() {
        return new MarketBookModelImpl();
    }

    /**
     * Filters by date range, and sends driver and plate number only when they are non-null and
     * non-empty; for example driver "" and plate "A1" yield a map holding startTime, endtime and
     * plateNumber only.
     */
    @Override
    public void requestDispatchListByStartTimeAndEndTime(String driver, String plateNumber, String startTime, String endTime, MarketBookDispatchListListener listener) {
        //派遣记录
        listener.isRequestFinish(false);
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.dispatchList");
        Map<String, Object> paramsMap = new HashMap<>();
        if(driver!=null&&driver.length()>0) paramsMap.put("driver",driver);
        paramsMap.put("startTime",startTime);
        paramsMap.put("endtime",endTime);
        if(plateNumber!=null&&plateNumber.length()>0) paramsMap.put("plateNumber",plateNumber);

        // The token is read at call time, so a token stored after login is picked up on the next
        // request.
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1).openApiGetBookDispatchList(headerInfo.getMethod(),
                headerInfo.getAppkey(), token, body).enqueue(new Callback<BaseRespose<List<DispathInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<DispathInfo>>> call, Response<BaseRespose<List<DispathInfo>>> response) {
                // response.body() is handed on unchanged; Retrofit gives null here for a
                // non-success HTTP status, so the listener must cope with a null bean.
                listener.loadBookTaxiRecordDispatchResult(response.body());
                listener.isRequestFinish(true);
            }

            @Override
            public void onFailure(Call<BaseRespose<List<DispathInfo>>> call, Throwable t) {
                // Any transport failure, whatever its cause, is reported with the fixed code "404"
                // and a localized service-failure message.
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
                listener.isRequestFinish(true);
            }
        });


    }

    /**
     * Sends an empty parameter map; only the header method, app key and token identify the
     * request.
     */
    @Override
    public void requestDispatchQueryTaskList(MarketBookDispatchTaskListListener listener) {
        //查询派单任务列表
        listener.isRequestFinish(false);
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.queryTask");
        HashMap<String, Object> paramsMap = new HashMap<>();

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1).openApiGetBookDispatchTaskList(headerInfo.getMethod(),
                headerInfo.getAppkey(), token, body).enqueue(new Callback<BaseRespose<DispatchTaskInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<DispatchTaskInfo>> call, Response<BaseRespose<DispatchTaskInfo>> response) {
                listener.loadBookTaxiDispatchTaskResult(response.body());
                listener.isRequestFinish(true);
            }

            @Override
            public void onFailure(Call<BaseRespose<DispatchTaskInfo>> call, Throwable t) {
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
                listener.isRequestFinish(true);
            }
        });

    }

    /**
     * Callbacks for the dispatch list; error reporting comes from loginError, inherited through
     * OnLoadFaileListener.
     */
    public interface MarketBookDispatchListListener extends OnLoadFaileListener {
        void loadBookTaxiRecordDispatchResult(BaseRespose<List<DispathInfo>> bean);

        void isRequestFinish(boolean isFinish);
    }

    public interface MarketBookDispatchTaskListListener extends OnLoadFaileListener {
        void loadBookTaxiDispatchTaskResult(BaseRespose<DispatchTaskInfo> bean);

        void isRequestFinish(boolean isFinish);
    }
}
