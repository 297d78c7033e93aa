/*
 * Runs a paged search for vehicle adverts within the calendar month that contains loadTime. When a
 * plate number is given, it also keeps only ads whose plate contains that text. The request is a
 * nested map of page settings, a "generic" list of conditions and sort clauses on ad.load_time,
 * which KyOpenApiConfig turns into the body. The call is asynchronous; the listener gets onStart,
 * then either the parsed AdvertInfoJson response or loginError with "404".
 */
package com.dallato.vehicle.ui.vmanager.vmad.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.vmad.bean.AdvertInfoJson;
import com.dallato.vehicle.ui.vmanager.vmad.contract.VehicleAdvertContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleAdvertModelImpl implements VehicleAdvertContract.VehicleAdvertModel {

    public static VehicleAdvertModelImpl newInstance() {
        return new VehicleAdvertModelImpl();
    }

    @Override
    public void requestSearchVehicleAdvert(int onPage, int pageSize, String flag, long loadTime, String plateNumer, final LoadAdvertListListener listener) {
        listener.onStart();
        RequestHeaderInfo info = KyOpenApiConfig.getHeaderJson("vms.vehicleAd.search");
        Map<String, Object> params = new HashMap<>();
        // page and pageSize are sent as given, and the elasticsearch flag string is passed through
        // unchanged.
        params.put("page", onPage);
        params.put("pageSize", pageSize);
        params.put("elasticsearchFlag",flag);

        // Each map in vos is one condition with a property, a column, brackets, an operation, a
        // type and values.
        List<Map<String,Object>> vos = new ArrayList<>();

        Map<String,Object> generic = new HashMap<>();
        Map<String,Object> loadTimeQueryMap = new HashMap<>();
        loadTimeQueryMap.put("propertyName","loadTime");
        loadTimeQueryMap.put("columnName","ad.load_time");
        loadTimeQueryMap.put("frontBrackets","(");
        loadTimeQueryMap.put("postBrackets",")");
        loadTimeQueryMap.put("operation", "between");
        loadTimeQueryMap.put("type","date");
        loadTimeQueryMap.put("conditionOperation","");
        // The between range runs from 00:00:00 on the first day of loadTime's month to the last
        // day of that month as TimeUtil formats it. For example, a loadTime inside March covers
        // all of March.
        loadTimeQueryMap.put("values",new String[]{TimeUtil.getFirstDayOfMonth(loadTime,TimeUtil.dateFormatYMD)+" 00:00:00", TimeUtil.getLastDayOfMonth(loadTime,TimeUtil.dateFormatYMD+" 23:59:59")});
        // A non-empty plate adds a second condition. The time condition then gets "and" to join it
        // to the plate condition, and the last condition keeps an empty operator. For example,
        // plate "AB12" gives two conditions, while null or "" gives only the time condition.
        if(plateNumer != null && plateNumer.length() > 0) {
            loadTimeQueryMap.put("conditionOperation", "and");
            vos.add(loadTimeQueryMap);

            Map<String, Object> plateNumberQueryMap = new HashMap<>();
            plateNumberQueryMap.put("propertyName", "plateNumber");
            plateNumberQueryMap.put("columnName", "ad.plate_number");
            plateNumberQueryMap.put("frontBrackets", "(");
            plateNumberQueryMap.put("postBrackets", ")");
            // "contain" matches the entered text anywhere in the plate number, so a partial plate
            // still finds ads.
            plateNumberQueryMap.put("operation", "contain");
            plateNumberQueryMap.put("type", "string");
            plateNumberQueryMap.put("conditionOperation", "");
            plateNumberQueryMap.put("values", new String[]{plateNumer});
            vos.add(plateNumberQueryMap);
        }else{
            vos.add(loadTimeQueryMap);
        }
        generic.put("vos",vos);
        params.put("generic",generic);
        // Results are sorted on ad.load_time with orderByMode 1, sent as a single-element list of
        // clauses.
        List<Map<String,Object>> orderByClauses = new ArrayList<>();
        Map<String,Object> orderByClause = new HashMap<>();
        orderByClause.put("field","ad.load_time");
        orderByClause.put("orderByMode",1);
        orderByClauses.add(orderByClause);
        params.put("orderByClauses",orderByClauses);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<AdvertInfoJson>> call = Api.getDefault(1)
                .openApiGetAdvertListInfoByPlateOrTime(
                        info.getMethod(), info.getAppkey(), token,requestBody
                );
        call.enqueue(new Callback<BaseRespose<AdvertInfoJson>>() {
            @Override
            public void onResponse(Call<BaseRespose<AdvertInfoJson>> call, Response<BaseRespose<AdvertInfoJson>> response) {
                // A non-successful HTTP status gives a null body here, which the listener must
                // handle.
                listener.loadAdvertList(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<AdvertInfoJson>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));

            }
        });
    }

    /**
     * The callback for requestSearchVehicleAdvert, which carries one page of advert results.
     */
    public interface LoadAdvertListListener extends OnLoadFaileListener {
        void loadAdvertList(BaseRespose<AdvertInfoJson> respose);
    }
}
