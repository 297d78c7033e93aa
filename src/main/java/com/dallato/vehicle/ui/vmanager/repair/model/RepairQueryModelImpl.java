/*
 * Builds a paged search over maintenance records limited to one calendar month and optionally
 * filtered by plate number. Conditions go into a "generic.vos" list, results are ordered by
 * creation_date, and the assembled map becomes the JSON request body. The call is asynchronous:
 * onStart fires first, then the listener gets the parsed RepairQueryInfoJson body or a fixed "404"
 * failure.
 */
package com.dallato.vehicle.ui.vmanager.repair.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairQueryInfoJson;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairQueryContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepairQueryModelImpl implements RepairQueryContract.RepairQueryModel {
    public static RepairQueryModelImpl newInstance() {
        return new RepairQueryModelImpl();
    }

    @Override
    public void requestSearchRepairQuery(int pageIndex, int pageSize, String elasticsearchFlag, long date, String searchCondition, final LoadRepairQuerylListListener listener) {
        // Called synchronously before the request is built.
        listener.onStart();
        RequestHeaderInfo repairQueryHeard = KyOpenApiConfig.getHeaderJson("vms.maintenace.search");
        Map<String,Object> requestParams = new HashMap<>();
        // page and pageSize are sent as given; the code applies no bounds check.
        requestParams.put("page", pageIndex);
        requestParams.put("pageSize", pageSize);
        requestParams.put("elasticsearchFlag", elasticsearchFlag);

        // Condition list in order: the plate condition (if any) first, then the date condition
        // last.
        List<Map<String,Object>> vos = new ArrayList<>();
        Map<String,Object> generic = new HashMap<>();
        Map<String,Object> condition1 = new HashMap<>();
        // A null or empty search text skips the plate condition, leaving only the date filter.
        if (searchCondition != null && searchCondition.length() > 0) {
            Map<String,Object> condition = new HashMap<>();
            condition.put("propertyName", "plateNumber");
            condition.put("columnName", "m.plate_number");
            condition.put("frontBrackets", "(");
            condition.put("postBrackets", ")");
            condition.put("operation", "contain");
            condition.put("type", "string");
            condition.put("conditionOperation", "and");
            // Values are a one-element array; "contain" matches any plate containing the text.
            condition.put("values", new String[]{searchCondition});
            vos.add(condition);
        } else {
            // The date condition's conditionOperation ends up "" in both branches, because it is
            // set again below.
            condition1.put("conditionOperation", "");
        }

        // The date condition is always added, so every search is bounded to one month.
        condition1.put("propertyName", "creationDate");
        condition1.put("columnName", "m.creation_date");
        condition1.put("frontBrackets", "(");
        condition1.put("postBrackets", ")");
        condition1.put("operation", "between");
        condition1.put("type", "date");
        condition1.put("conditionOperation", "");
        // The start is the first day of the month containing date plus " 00:00:00"; the end comes
        // from getLastDayOfMonth.
        condition1.put("values", new String[]{TimeUtil.getFirstDayOfMonth(date,TimeUtil.dateFormatYMD) + " 00:00:00", TimeUtil.getLastDayOfMonth(date, TimeUtil.dateFormatYMD + " 23:59:59")});
        vos.add(condition1);

        generic.put("vos", vos);
        requestParams.put("generic", generic);

        // A single ordering clause on creation_date, with orderByMode 1.
        List<Map<String,Object>>  orderByClauses = new ArrayList<>();
        Map<String,Object> orderByClause = new HashMap<>();
        orderByClause.put("field", "creation_date");
        orderByClause.put("orderByMode", 1);
        orderByClauses.add(orderByClause);

        requestParams.put("orderByClauses", orderByClauses);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody params = KyOpenApiConfig.createRequestBody(requestParams);

        Api.getDefault(1).openApiGetRepairListInfoByPlateOrTime(repairQueryHeard.getMethod(), repairQueryHeard.getAppkey(),token,params).enqueue(new Callback<BaseRespose<RepairQueryInfoJson>>() {
            @Override
            public void onResponse(Call<BaseRespose<RepairQueryInfoJson>> call, Response<BaseRespose<RepairQueryInfoJson>> response) {
                BaseRespose loginRespose = response.body();
                // Raw body handed on; null when Retrofit got an HTTP error status.
                listener.loadRepairQueryList(loginRespose);
            }

            @Override
            public void onFailure(Call<BaseRespose<RepairQueryInfoJson>> call, Throwable t) {
                // Transport failure only, reported with the fixed code "404".
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 加载保养记录查询列表回调
     */
    public interface LoadRepairQuerylListListener extends OnLoadFaileListener {
        /**
         * Receives one page of search results.
         */
        void loadRepairQueryList(BaseRespose<RepairQueryInfoJson>  bean);
    }
}
