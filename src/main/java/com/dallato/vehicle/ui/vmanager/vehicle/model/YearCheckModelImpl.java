/*
 * Builds and sends the paged yearly-inspection query, filtered by the month of yearlyCheckTime and
 * optionally by plate number. requestSearchYearCheck fills a nested parameter map holding paging
 * values, generic.vos filter conditions and orderByClauses. It wraps that map into a request body,
 * passes it with the stored API token, and enqueues it with Retrofit. Results and failures return
 * only through the LoadRepairQuerylListListener given, whose onStart is called before the request
 * is built. The class holds no state.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.YearCheckInfoJson;
import com.dallato.vehicle.ui.vmanager.vehicle.contract.YearCheckContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 车辆年检查询
 */

public class YearCheckModelImpl implements YearCheckContract.YearCheckModel{
    public static YearCheckModelImpl newInstance(){
        return new YearCheckModelImpl();
    }

    /**
     * The month condition is always sent, even when plateNum is given. Example: plateNum "A1"
     * gives vos = [yearlyCheckTime contain month, plateNumber contain "A1"], while a null or empty
     * plateNum gives the month condition alone.
     */
    @Override
    public void requestSearchYearCheck(int page, int pageSize, String elasticsearchFlag, long yearlyCheckTime,String plateNum, final LoadRepairQuerylListListener listener) {
        listener.onStart();
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.maintenace.searchMaintenaceMaintain");
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("page",page);
        paramsMap.put("pageSize",pageSize);
        paramsMap.put("elasticsearchFlag",elasticsearchFlag);
        List<Map<String,Object>> vosList = new ArrayList<>();
        Map<String,Object> genericMap = new HashMap<>();
        Map<String,Object> yearlyCheckTimeMap = new HashMap<>();
        yearlyCheckTimeMap.put("propertyName","yearlyCheckTime");
        yearlyCheckTimeMap.put("columnName","vp.yearly_check_time");
        yearlyCheckTimeMap.put("frontBrackets","(");
        yearlyCheckTimeMap.put("postBrackets",")");
        // Both conditions in this query use "contain" rather than "equal".
        yearlyCheckTimeMap.put("operation","contain");
        yearlyCheckTimeMap.put("type","date");
        yearlyCheckTimeMap.put("conditionOperation","");
        // The single value is the first day of yearlyCheckTime's month, formatted with the
        // year-month pattern. yearlyCheckTime is not checked for zero or negative values, so any
        // long is formatted as given.
        String[] yearlyCheckTimeValue = new String[]{TimeUtil.getFirstDayOfMonth(yearlyCheckTime,TimeUtil.dateFormatYM)};
        yearlyCheckTimeMap.put("values",yearlyCheckTimeValue);
        if (plateNum!=null && plateNum.length()>0){
            //将查询时间调节至第一位
            yearlyCheckTimeMap.put("conditionOperation","and");
            vosList.add(yearlyCheckTimeMap);

            Map<String,Object> majorIdMap = new HashMap<>();
            majorIdMap.put("propertyName","plateNumber");
            majorIdMap.put("columnName","v.plate_number");
            majorIdMap.put("frontBrackets","(");
            majorIdMap.put("postBrackets",")");
            majorIdMap.put("operation","contain");
            majorIdMap.put("type","string");
            majorIdMap.put("conditionOperation","");
            String[] majorid = new String[]{plateNum};
            majorIdMap.put("values",majorid);
            vosList.add(majorIdMap);
        }else{
            vosList.add(yearlyCheckTimeMap);
        }
        genericMap.put("vos",vosList);
        paramsMap.put("generic",genericMap);
        //排序
        List<Map<String,Object>> orderByClauses = new ArrayList<>();
        Map<String,Object> orderByClausesMap = new HashMap<>();
        orderByClausesMap.put("field","yearly_check_time");
        // Results are ordered by yearly_check_time, and orderByMode is sent as the number 1
        // unchanged.
        orderByClausesMap.put("orderByMode",1);
        orderByClauses.add(orderByClausesMap);
        paramsMap.put("orderByClauses",orderByClauses);
        // The token is read fresh from shared preferences for each request.
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1)
                .openApiGetYearCheckListInfoByPlateOrTime(requestHeaderInfo.getMethod(),requestHeaderInfo.getAppkey(),apiToken,requestBody)
                .enqueue(new Callback<BaseRespose<YearCheckInfoJson>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<YearCheckInfoJson>> call, Response<BaseRespose<YearCheckInfoJson>> response) {
                        // body() is null for a non-success HTTP status, and the listener passes
                        // that null on to the presenter.
                        listener.loadYearCheckList(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<YearCheckInfoJson>> call, Throwable t) {
                        // Every failure, whatever its cause, maps to code "404" with the generic
                        // service-failure string.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Adds the yearly-inspection result callback to the onStart and loginError of the shared
     * load-failure listener.
     */
    public interface LoadRepairQuerylListListener extends OnLoadFaileListener {
        void loadYearCheckList(BaseRespose<YearCheckInfoJson> response);
    }
}
