/*
 * Builds the paged query for vehicle maintenance records of one maintain type and sends it with
 * Retrofit. apiGetChaoBaoList fills a nested map holding paging values, a generic.vos list of
 * filter conditions and an orderByClauses list. It turns that map into a request body, passes it
 * with the stored API token, and enqueues the call. Results and failures come back only through
 * the LoadChaoBaoListResultListener passed in, whose onStart is called first. The class has no
 * fields, so any instance serves as well as another.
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
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoInfoJson;
import com.dallato.vehicle.ui.vmanager.vehicle.contract.IChaoBaoContract;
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
 * 车辆超保子界面
 */

public class ChaoBaoModelImpl implements IChaoBaoContract.ChaoBaoListModel {

    public static ChaoBaoModelImpl newInstance(){
        return new ChaoBaoModelImpl();
    }


    /**
     * A non-empty plateNum takes precedence, and maintaintime is then ignored; otherwise a
     * positive maintaintime adds a month range. Example: plateNum "A1" gives vos = [maintainType
     * equal maintaintype, plateNumber equal "A1"]. A null plateNum with maintaintime 0 gives the
     * maintainType entry alone.
     */
    @Override
    public void apiGetChaoBaoList(int page, int pageSize, String elasticsearchFlag, long maintaintime,String maintaintype,String plateNum,
                                  final LoadChaoBaoListResultListener listener) {
        listener.onStart();
        //1. 表示按条件查询
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.maintain.searchMaintain");
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("page",page);
        paramsMap.put("pageSize",pageSize);
        paramsMap.put("elasticsearchFlag",elasticsearchFlag);
        List<Map<String,Object>> vosList = new ArrayList<>();
        Map<String,Object> genericMap = new HashMap<>();
        Map<String,Object> maintaintimeMap = new HashMap<>();
        // This maintain-type condition goes first in every branch. Its conditionOperation starts
        // empty and becomes "and" only when another condition follows it, so the last vos entry
        // always has an empty one.
        maintaintimeMap.put("propertyName","maintainType");
        maintaintimeMap.put("columnName","ma.maintain_type");
        maintaintimeMap.put("frontBrackets","(");
        maintaintimeMap.put("postBrackets",")");
        maintaintimeMap.put("operation","equal");
        maintaintimeMap.put("type","int");
        maintaintimeMap.put("conditionOperation","");
        String[] majorIdValue = new String[]{maintaintype};
        maintaintimeMap.put("values",majorIdValue);
        if (plateNum!=null && plateNum.length()>0){
            maintaintimeMap.put("conditionOperation","and");
            vosList.add(maintaintimeMap);

            Map<String,Object> majorIdMap = new HashMap<>();
            majorIdMap.put("propertyName","plateNumber");
            majorIdMap.put("columnName","v.plate_number");
            majorIdMap.put("frontBrackets","(");
            majorIdMap.put("postBrackets",")");
            majorIdMap.put("operation","equal");
            majorIdMap.put("type","string");
            majorIdMap.put("conditionOperation","");
            String[] majorid = new String[]{plateNum};
            majorIdMap.put("values",majorid);
            vosList.add(majorIdMap);
        } else {
            // A zero or negative maintaintime adds no time filter; a positive one adds a between
            // range that covers its whole month.
            if (maintaintime > 0) {
                maintaintimeMap.put("conditionOperation","and");
                vosList.add(maintaintimeMap);

                //将查询时间调节至第二位
                String firstdayOfMonth = TimeUtil.getFirstDayOfMonth(maintaintime,TimeUtil.dateFormatYMD)+" 00:00:00";
                String lastdayOfMonth = TimeUtil.getLastDayOfMonth(maintaintime,TimeUtil.dateFormatYMD+" 23:59:59");
                // Exactly two values are sent, the first-day bound and then the last-day bound,
                // for the between operation.
                String[] maintaintimeValue = new String[]{firstdayOfMonth,lastdayOfMonth};
                Map<String,Object> maintaintimeMap2 = new HashMap<>();
                maintaintimeMap2.put("propertyName","maintainTime");
                maintaintimeMap2.put("columnName","ma.maintain_time");
                maintaintimeMap2.put("frontBrackets","(");
                maintaintimeMap2.put("postBrackets",")");
                maintaintimeMap2.put("operation","between");
                maintaintimeMap2.put("type","date");
                maintaintimeMap2.put("conditionOperation","");
                maintaintimeMap2.put("values",maintaintimeValue);
                vosList.add(maintaintimeMap2);
            }else{
                vosList.add(maintaintimeMap);
            }
        }
        genericMap.put("vos",vosList);
        paramsMap.put("generic",genericMap);
        //排序
        List<Map<String,Object>> orderByClauses = new ArrayList<>();
        Map<String,Object> orderByClausesMap = new HashMap<>();
        orderByClausesMap.put("field","maintain_time");
        // Results are sorted on maintain_time, and orderByMode is sent as the number 1 unchanged.
        orderByClausesMap.put("orderByMode",1);
        orderByClauses.add(orderByClausesMap);
        paramsMap.put("orderByClauses",orderByClauses);

        // The token is read from shared preferences on each call rather than kept in this class.
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(paramsMap);
        // enqueue returns at once, and one of the two callbacks below runs later.
        Api.getDefault(1)
                .openApiSearchChaoBaoListInfoByKey(requestHeaderInfo.getMethod(),requestHeaderInfo.getAppkey(),apiToken,requestBody)
                .enqueue(new Callback<BaseRespose<ChaoBaoInfoJson>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<ChaoBaoInfoJson>> call, Response<BaseRespose<ChaoBaoInfoJson>> response) {
                        // Retrofit's body() is null for a non-success HTTP status, so the listener
                        // may receive null.
                        listener.loadChaoBaoList(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<ChaoBaoInfoJson>> call, Throwable t) {
                        // Every failure, whatever the throwable, is reported as code "404" with
                        // the generic service-failure text.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    public interface LoadChaoBaoListResultListener extends OnLoadFaileListener{
        void loadChaoBaoList(BaseRespose<ChaoBaoInfoJson> respose);
    }
}
