/*
 * Wraps the open-API calls behind immediate booking and scheduling. They list undispatched
 * bookings in a time window, send selected bookings as a schedule task, look up drivers, and fetch
 * a task's map positions and its dispatched vehicles. Every method builds a parameter map, turns
 * it into a request body via KyOpenApiConfig, and enqueues a Retrofit call with the method name,
 * app key and stored token. Results reach the caller only through the listener passed to each
 * method, and nothing is cached between calls. The first three methods call onStart before
 * sending; the last two do not.
 */
package com.dallato.vehicle.ui.market.main.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchVehicleInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.main.bean.ScheduleResultInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketDispatchContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//即时预约和排单model
public class MarketDispatchModelImpl implements MarketDispatchContract.MarketDispatchModel {
    /**
     * Creates a fresh, stateless instance each time.
     */
    public static MarketDispatchModelImpl newInstance() {
        return new MarketDispatchModelImpl();
    }

    /**
     * Both bounds are put in the map whatever their value, with no check that beginTime precedes
     * endTime.
     */
    @Override
    public void requestBookingNoDispatchListByStartTimeAndEndTime(String beginTime, String endTime, TaxiRecordBookNoDispatchListener listener) {
        //未派单的预约记录
        listener.onStart();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.taxi.booking.notDispatchListByAccess");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("beginTime",beginTime);
        paramsMap.put("endTime",endTime);

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        // The call is enqueued, so the method returns at once and the result arrives later through
        // the listener.
        Api.getDefault(1).openApiGetBookNoDispatchList(headerInfo.getMethod(),
                headerInfo.getAppkey(), token, body).enqueue(new Callback<BaseRespose<List<NoDispatchInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<NoDispatchInfo>>> call, Response<BaseRespose<List<NoDispatchInfo>>> response) {
               // The body is passed on as received; for a non-success HTTP status Retrofit
               // supplies null, so onFailure covers only transport errors, not server-side error
               // codes.
               listener.loadBookTaxiRecordNoDispatchResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<NoDispatchInfo>>> call, Throwable t) {
                // Every network or response-conversion failure maps to the fixed code "404" plus a
                // localized message, so callers cannot tell the causes apart.
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    /**
     * Sends the given booking ids as one list under "ids"; an empty list is still sent, and the
     * server's outcome comes back as a ScheduleResultInfo.
     */
    @Override
    public void requestBookScheduleSendTask(List<String> ids, LoadScheduleSendTaskListener listener) {
        //即时派单
        listener.onStart();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.vehicle.bookingScheduleSendTask");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ids",ids);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1).openApiGetScheduleSendTaskInfoResult(headerInfo.getMethod(),
                headerInfo.getAppkey(), token, body).enqueue(new Callback<BaseRespose<ScheduleResultInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<ScheduleResultInfo>> call, Response<BaseRespose<ScheduleResultInfo>> response) {
                listener.loadScheduleSendTaskResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<ScheduleResultInfo>> call, Throwable t) {
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    /**
     * Both filters are sent even when null or empty, unlike the optional fields of the
     * forward-booking list, and the reply is a list of matching drivers.
     */
    @Override
    public void requestQueryDriverInfo(String plateNumber,String usePersonName,LoadDispatchDriverInfotListener listener) {
        //查询司机
        listener.onStart();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.vehicle.selectDriverInfo");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("plateNumber",plateNumber);
        paramsMap.put("usePersonName",usePersonName);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1).openApiGetDispatchDriverInfoResult(headerInfo.getMethod(),
                headerInfo.getAppkey(), token, body).enqueue(new Callback<BaseRespose<List<DispatchDriverInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<DispatchDriverInfo>>> call, Response<BaseRespose<List<DispatchDriverInfo>>> response) {
                listener.loadDispatchDriverInfoList(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<DispatchDriverInfo>>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });



    }

    /**
     * Unlike the methods above, this one does not call onStart, so the listener only hears back on
     * success or failure.
     */
    @Override
    public void requestGetMapTaskInfoOrder(String taskId,LoadScheduleGetMapTaskResultListener listener) {
        //派单坐标返回
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.vehicle.getMapScheduleTask");
        // The task id is nested one level down: for taskId "T1" the map becomes
        // {sendResponse={taskId=T1}}.
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> sendResponse = new HashMap<>();
        sendResponse.put("taskId",taskId);
        paramsMap.put("sendResponse",sendResponse);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1).openApiHQueryDriverDispatchTaskByApp(headerInfo.getMethod(),
                headerInfo.getAppkey(), token, body).enqueue(new Callback<BaseRespose<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<BaseRespose<Map<String, Object>>> call, Response<BaseRespose<Map<String, Object>>> response) {

                // The reply is an untyped map, so the listener has to read keys and cast values
                // itself.
                listener.loadScheduleGetMapTaskResult(response.body());

            }

            @Override
            public void onFailure(Call<BaseRespose<Map<String, Object>>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });


    }

    //查询派车返回
    @Override
    public void requestSearchDispatchVehicle(List<String> ids, String taskCode,LoadScheduleDispatchVehicleListener listener) {
        // Like the map query, this sends no onStart. The ids go at the top level, while taskCode
        // is stored under the key taskId inside sendResponse; for example ids [a, b] and taskCode
        // "T1" give {ids=[a, b], sendResponse={taskId=T1}}.
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.vehicle.searchDispatchVehicle");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ids",ids);
        Map<String, Object> sendResponse = new HashMap<>();
        sendResponse.put("taskId",taskCode);
        paramsMap.put("sendResponse",sendResponse);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1).openApiHQueryDispatchVehicleByApp(headerInfo.getMethod(),
                headerInfo.getAppkey(), token, body).enqueue(new Callback<BaseRespose<DispatchVehicleInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<DispatchVehicleInfo>> call, Response<BaseRespose<DispatchVehicleInfo>> response) {
                // Delivers the vehicle info bean as received, or null for a non-success HTTP
                // status.
                listener.loadScheduleDispatchVehicleResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<DispatchVehicleInfo>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    /**
     * Each listener below adds a single typed result callback; onStart and loginError are
     * inherited through OnLoadFaileListener.
     */
    public interface TaxiRecordBookNoDispatchListener extends OnLoadFaileListener {
        void loadBookTaxiRecordNoDispatchResult(BaseRespose<List<NoDispatchInfo>> bean);
    }

    public interface LoadScheduleSendTaskListener extends OnLoadFaileListener {
        void loadScheduleSendTaskResult(BaseRespose<ScheduleResultInfo> bean);
    }

    public interface LoadDispatchDriverInfotListener extends OnLoadFaileListener {
        void loadDispatchDriverInfoList(BaseRespose<List<DispatchDriverInfo>> bean);
    }

    public interface LoadScheduleGetMapTaskResultListener extends OnLoadFaileListener {
        void loadScheduleGetMapTaskResult(BaseRespose<Map<String, Object>> result);
    }

    public interface LoadScheduleDispatchVehicleListener extends OnLoadFaileListener {
        void loadScheduleDispatchVehicleResult(BaseRespose<DispatchVehicleInfo> result);
    }
}
