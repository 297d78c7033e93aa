/*
 * Fetches vehicle location lists and vehicle search results over asynchronous HTTP for the monitor
 * screen, and passes the parsed results to listener callbacks. Each load method calls the
 * listener's onStart, sends one KyeVehicleApi request, and on success decodes the byte body with
 * fastjson into a BaseRespose wrapping a list of DevicesInfo or PlatNumInfo. On HTTP failure the
 * status code and a localized message go to loginError instead. requestCarsListFromVMS first
 * builds a nested map of filter conditions and sort order. A static helper splits long log text
 * into chunks.
 */
package com.dallato.vehicle.ui.monitor.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.remote.KyeVehicleApi;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.monitor.contract.MonitorContract;
import com.dallato.vehicle.ui.search.model.SearchModelImpl;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述 数据交互层model实现
 */
public class MonitorModelImpl implements MonitorContract.MonitorModel {


    /**
     * Returns a fresh instance on every call; the class holds no fields, so instances share no
     * state.
     */
    public static MonitorModelImpl newInstance() {
        return new MonitorModelImpl();
    }

    /**
     * 监控车辆信息
     */
    @Override
    public void loadMonitorCarsListWithCarsLoctions(String userId, String[] areaIdTargetsArray, String[] value, LoadDeviceListResultListener listResultListener) {
        // Fires before the request is sent, so the listener sees onStart before any success or
        // failure callback.
        listResultListener.onStart();
        KyeVehicleApi.apiCarsLocationByCarId(userId, areaIdTargetsArray, value,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int code, Header[] headers, byte[] response) {
                // Success is flagged before parsing, so the listener is told the request finished
                // even when the body later fails to parse.
                listResultListener.isRequestFinish(true);
                // Decodes the body with the platform default charset.
                String resultJson = new String(response);
                BaseRespose<List<DevicesInfo>> result=null;
                try {
                    result=JSON.parseObject(resultJson, new TypeReference<BaseRespose<List<DevicesInfo>>>(){}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a parse error, result stays null and is still passed to
                    // loginDeviceListListResult below, so the listener gets both loginError and a
                    // null result.
                    listResultListener.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
                listResultListener.loginDeviceListListResult(result);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] response, Throwable arg3) {
                // The HTTP status is sent as text, for example 500 becomes "500".
                listResultListener.loginError(code+"", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    /**
     * VMS及KY车辆位置信息
     */
    @Override
    public void loadMonitorCarsListWithCarsLoctionsForVmsAndKyCar(String userId, String[] areaIdTargetsArray, String[] value, LoadDeviceListResultListener listResultListener) {
        listResultListener.onStart();
        // Same flow as the method above, but calls the endpoint that also covers the VMS and KY
        // cars.
        KyeVehicleApi.apiCarsLocationByCarIdForVmsAndKyCar(userId, areaIdTargetsArray, value,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int code, Header[] headers, byte[] response) {
                listResultListener.isRequestFinish(true);
                String resultJson = new String(response);
                BaseRespose<List<DevicesInfo>> result=null;
                try {

                    result=JSON.parseObject(resultJson, new TypeReference<BaseRespose<List<DevicesInfo>>>(){}.getType());

                } catch (Exception e) {
                    e.printStackTrace();
                    listResultListener.loginError("000000",BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
                listResultListener.loginDeviceListListResult(result);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] response, Throwable arg3) {
                listResultListener.loginError(code+"", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });


    }

    @Override
    public void loadMonitorCarsLocationListByVmsId(String userId, List<String> userIdTarget, LoadDeviceListResultListener listResultListener) {
        listResultListener.onStart();
        // Marks the request as in progress before sending; both the success and failure handlers
        // below set it back to true.
        listResultListener.isRequestFinish(false);
        KyeVehicleApi.apiCarsLocationByCarIdForVmsAndKyCarV3(userId, userIdTarget, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int code, Header[] headers, byte[] response) {
                listResultListener.isRequestFinish(true);
                String resultJson = new String(response);
                BaseRespose<List<DevicesInfo>> result=null;
                try {

                    result=JSON.parseObject(resultJson, new TypeReference<BaseRespose<List<DevicesInfo>>>(){}.getType());

                } catch (Exception e) {
                    e.printStackTrace();
                    listResultListener.loginError("000000",BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
                listResultListener.loginDeviceListListResult(result);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] response, Throwable arg3) {
                // Unlike the two methods above, the failure path also reports the request as
                // finished before the error.
                listResultListener.isRequestFinish(true);
                listResultListener.loginError(code+"", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });



    }

    @Override
    public void loadMonitorPlateVmsIdBySearchApi(String plateNumber, String uaeStatus, SearchModelImpl.SearchVMSCarsModelLisenter listener) {
        // Passes an empty plate number, so requestCarsListFromVMS takes its use-status branch with
        // the value "10".
        requestCarsListFromVMS("","10",listener);
    }

    @Override
    public void requestCarsListFromVMS(String plateNumber, String uaeStatus, final SearchModelImpl.SearchVMSCarsModelLisenter listener) {
        // The top-level body holds paging, the filter conditions under "generic", and the sort
        // clauses.
        Map<String, Object> params = new HashMap<>();
        //        请求参数
        params.put("page", 1);
        // Asks for page 1 with 300 rows per page, in a single request.
        params.put("pageSize", 300);
        params.put("elasticsearchFlag", "N");
        //        请求条件
        List<Map<String, Object>> condition = new ArrayList<>();
        //        购买时间判断
        Map<String, Object> timeTerms = new HashMap<>();
        timeTerms.put("propertyName", "buyDate");
        timeTerms.put("columnName", "buy_date");
        timeTerms.put("frontBrackets", "(");
        timeTerms.put("postBrackets", ")");
        timeTerms.put("operation", "between");
        timeTerms.put("type", "date");
        timeTerms.put("conditionOperation", "and");
        // The range starts at a fixed date and ends at a value that TimeUtil builds with 23:59:59
        // in the year-month-day-hour-minute-second format.
        timeTerms.put("values", new String[]{"2006-01-01 00:00:00", TimeUtil.getNowTimeWiSecond(23, 59, 59, TimeUtil.dateFormatYMDHMS)});
        condition.add(timeTerms);
        // A non-empty plate number adds a "contain" match on plate_number; null or "" adds a
        // use_status condition instead, so exactly one of the two follows the date condition.
        if (plateNumber != null && plateNumber.length() > 0) {
            //        车牌号判断
            Map<String, Object> terms = new HashMap<>();
            terms.put("propertyName", "plateNumber");
            terms.put("columnName", "plate_number");
            terms.put("frontBrackets", "(");
            terms.put("postBrackets", ")");
            terms.put("operation", "contain");
            terms.put("type", "string");
            terms.put("conditionOperation", "");
            terms.put("values", new String[]{plateNumber});
            terms.put("conditionOperation", "");
            condition.add(terms);
        } else {
            //        使用状态判断
            Map<String, Object> std = new HashMap<>();
            std.put("propertyName", "useStatus");
            std.put("columnName", "use_status");
            std.put("frontBrackets", "(");
            std.put("postBrackets", ")");
            std.put("operation", "contain");
            std.put("type", "enum");
            std.put("conditionOperation", "");
            std.put("values", new String[]{uaeStatus});
            condition.add(std);
        }

        // The condition list is nested as generic.vos in the request body.
        Map<String, Object> queryFilters = new HashMap<>();
        queryFilters.put("vos", condition);
        params.put("generic", queryFilters);//条件
        List<Map<String, Object>> order = new ArrayList<>();
        Map<String, Object> orderdesc = new HashMap<>();
        orderdesc.put("field", "buy_date");
        // Sorts on buy_date, with orderByMode set to 1.
        orderdesc.put("orderByMode", 1);
        order.add(orderdesc);
        params.put("orderByClauses", order);
        listener.onStart();
        KyeVehicleApi.apiCarsSearchByPlateNumForVMSAndKyCarV4(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] response) {
                String result = new String(response);
                // The raw BaseRespose type lets the PlatNumInfo-typed parse be passed straight to
                // loadCarsVMSListResult.
                BaseRespose respose = null;
                try {

                    respose = JSON.parseObject(result, new TypeReference<BaseRespose<List<PlatNumInfo>>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
                // As in the methods above, this runs after a parse error too, with respose still
                // null.
                listener.loadCarsVMSListResult(respose);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] response, Throwable error) {
                listener.loginError(code+"", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * Callback contract for the location loads: failures come through the inherited loginError,
     * results through loginDeviceListListResult, and isRequestFinish reports when the request has
     * finished.
     */
    public interface LoadDeviceListResultListener extends OnLoadFaileListener {

        /**
         * 设备列表
         */
        void loginDeviceListListResult(BaseRespose<List<DevicesInfo>> respose);

        void isRequestFinish(boolean isFinish);

    }

    /**
     * Same shape as the interface above, but reports completion through isRequestLocationFinish.
     */
    public interface LoadDeivceLocationListResultListener extends OnLoadFaileListener {

        /**
         * 设备列表
         */
        void loginDeviceListListResult(BaseRespose<List<DevicesInfo>> respose);

        void isRequestLocationFinish(boolean isFinish);
    }

    /**
     * Logs text in pieces so that each Log.i call stays within a length budget.
     */
    public static void i(String tag, String msg) { //信息太长,分段打印
        // The budget shrinks as the tag grows. For tag "Map" (3 chars) it is 1998, so a 5000-char
        // message is logged as 1998, 1998 and then 1004 characters.
        int segmentSize = 2001 - tag.length();
        while (msg.length() > segmentSize) {//打印日志
            String logContent = msg.substring(0, segmentSize);
            msg = msg.substring(segmentSize);
            Log.i(tag, logContent);
        }
        // Logs the remainder, which may be the whole message if it was already short enough.
        Log.i(tag, msg);
    }
}
