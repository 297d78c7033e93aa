/*
 * Builds a paged, sorted search over accident records, queues it asynchronously and reports
 * through a listener. Filters are a list of condition maps under generic.vos. A date range over
 * the month derived from a timestamp always comes first, and a plate-number match is appended when
 * search text is given. Results are ordered by accident_time. The listener gets onStart first,
 * then one of loadAccidentList or loginError.
 */
package com.dallato.vehicle.ui.vmanager.accident.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.accident.bean.AccidentInfoJson;
import com.dallato.vehicle.ui.vmanager.accident.contract.AccidentContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccidentModelImpl implements AccidentContract.AccidentModel {
    public static AccidentModelImpl newInstance() {
        return new AccidentModelImpl();
    }


    @Override
    public void requestSearchAccident(int page, int pageSize, String elastisearchFlag, long timemillis, String searchText, final LoadAccidentListListener listener) {
        // Called before any request work, on the caller's thread; the result arrives later through
        // the callback.
        listener.onStart();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.vehicleAccident.search");
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("pageSize",pageSize);
        // The caller's flag is sent unchanged under the key elasticsearchFlag.
        map.put("elasticsearchFlag",elastisearchFlag);
        //添加查询条件
        List<Map<Object,Object>> vos=new ArrayList<>();
        Map<Object,Object> dataMap=new HashMap<>();
        // Each condition map describes one server-side clause: property and column names,
        // surrounding brackets, an operation, a value type, the operator linking it to a following
        // clause, and its values.
        Map<Object,Object> startDateMap=new HashMap<>();
        startDateMap.put("propertyName","accidentTime");
        startDateMap.put("columnName","accident_time");
        startDateMap.put("frontBrackets","(");
        startDateMap.put("postBrackets",")");
        startDateMap.put("operation","between");
        startDateMap.put("type","date");
        startDateMap.put("conditionOperation","");
        // The two values bound the range with the first and last day of the month holding
        // timemillis, as computed by TimeUtil; the start gets a midnight time appended.
        startDateMap.put("values",new String[]{TimeUtil.getFirstDayOfMonth(timemillis,TimeUtil.dateFormatYMD)+" 00:00:00",TimeUtil.getLastDayOfMonth(timemillis,TimeUtil.dateFormatYMD+" 23:59:59")});
        // Null or empty text gives a date-only search. Otherwise the date clause is switched to
        // "and" so it links to the plate clause added after it; for example, text "A12" yields two
        // clauses, the month range and a plate match for A12.
        if(searchText!=null&&searchText.length()>0){
            startDateMap.put("conditionOperation","and");
            vos.add(startDateMap);
            Map<Object,Object> plateNumMap=new HashMap<>();
            plateNumMap.put("propertyName","plateNumber");
            plateNumMap.put("columnName","v.plate_number");
            plateNumMap.put("frontBrackets","(");
            plateNumMap.put("postBrackets",")");
            plateNumMap.put("operation","contain");
            plateNumMap.put("type","string");
            plateNumMap.put("conditionOperation","");
            plateNumMap.put("values",new String[]{searchText});
            vos.add(plateNumMap);
        }else {
            vos.add(startDateMap);
        }

        // The condition list is wrapped in its own map so that it is sent as generic.vos.
        dataMap.put("vos",vos);
        map.put("generic",dataMap);

        //添加排序条件
        List<Map<Object,Object>> orderBys=new ArrayList<>();
        Map<Object,Object> orderByMap=new HashMap<>();
        orderByMap.put("field","accident_time");
        orderByMap.put("orderByMode",1);
        orderBys.add(orderByMap);
        map.put("orderByClauses",orderBys);

        String apitoken= KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody=KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1)
                .openApiGetAccidentListInfoByPlateOrTime(headerInfo.getMethod(),headerInfo.getAppkey(),apitoken,requestBody)
                .enqueue(new Callback<BaseRespose<AccidentInfoJson>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<AccidentInfoJson>> call, Response<BaseRespose<AccidentInfoJson>> response) {
                        listener.loadAccidentList(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<AccidentInfoJson>> call, Throwable t) {
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    public interface LoadAccidentListListener extends OnLoadFaileListener {
        void loadAccidentList(BaseRespose<AccidentInfoJson> callback);
    }

}
