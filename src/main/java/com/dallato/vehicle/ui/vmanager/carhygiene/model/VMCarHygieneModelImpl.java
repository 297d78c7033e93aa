/*
 * Builds and sends a paged car-hygiene search for one month, optionally narrowed by plate number.
 * The request map holds paging fields, a "generic" filter list under "vos", and a single sort
 * clause. KyOpenApiConfig turns the map into the request body, and the Retrofit callback gives the
 * listener either the parsed VMCarHygieneJson response or a "404" error.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneJson;
import com.dallato.vehicle.ui.vmanager.carhygiene.contract.CarHygieneContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VMCarHygieneModelImpl implements CarHygieneContract.VMCarHygieneModel {

    public static VMCarHygieneModelImpl newInstance(){
        return new VMCarHygieneModelImpl();
    }
    @Override
    public void requestVehicleCleanSearch(int currentPage, int pageSize, String property, final long timeSearch, String content, final LoadCarHygieneListListener listener) {
        listener.onStart();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.vehicle.clean.search");
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("page", currentPage);
        mapRequest.put("pageSize", pageSize);
        mapRequest.put("elasticsearchFlag", property);


        List<Map<String, Object>> generics = new ArrayList<>();
        Map<String,Object> genericTime = new HashMap<>();
        Map<String, Object> mapTime = new HashMap<>();
        mapTime.put("propertyName", "uploadTime");
        mapTime.put("columnName", "upload_time");
        mapTime.put("frontBrackets", "(");
        mapTime.put("postBrackets", ")");
        mapTime.put("operation", "between");
        mapTime.put("type", "date");
        mapTime.put("conditionOperation", "");
        // The time filter is a "between" on upload_time. It runs from the first day of
        // timeSearch's month, formatted with dateFormatYMD plus " 00:00:00", to the value returned
        // by getLastDayOfMonth.
        mapTime.put("values",new String[]{TimeUtil.getFirstDayOfMonth(timeSearch,TimeUtil.dateFormatYMD)+" 00:00:00",
                TimeUtil.getLastDayOfMonth(timeSearch,TimeUtil.dateFormatYMD+" 23:59:59")});
        // With non-empty content such as "A12", vos becomes [time filter with conditionOperation
        // "and", plate contains "A12"], which joins both conditions. Null or empty content leaves
        // only the time filter, with an empty conditionOperation.
        if (content!=null&&content.length()>0) {
            mapTime.put("conditionOperation", "and");
            generics.add(mapTime);
            Map<String, Object> mapPlate = new HashMap<>();
            mapPlate.put("propertyName", "plateNumber");
            mapPlate.put("columnName", "plate_number");
            mapPlate.put("frontBrackets", "(");
            mapPlate.put("postBrackets", ")");
            mapPlate.put("operation", "contain");
            mapPlate.put("type", "string");
            // The plate filter is the last entry in vos, so nothing follows it and its
            // conditionOperation stays empty.
            mapPlate.put("conditionOperation", "");
            mapPlate.put("values",new String[]{content});
            generics.add(mapPlate);
        }else {
            generics.add(mapTime);
        }
        genericTime.put("vos",generics);
        mapRequest.put("generic", genericTime);

        // A single sort clause on upload_time; orderByMode is sent exactly as given.
        List<Map<String,Object>> listOrder = new ArrayList<>();
        Map<String,Object> mapOrder = new HashMap<>();
        mapOrder.put("field", "upload_time");
        mapOrder.put("orderByMode", 1);
        listOrder.add(mapOrder);
        mapRequest.put("orderByClauses", listOrder);

        String apiToken = KyeSharedPreference.getInstance().getApiToken();

        RequestBody params = KyOpenApiConfig.createRequestBody(mapRequest);

        Api.getDefault(1)
                .openApiGetHygieneListInfoByPlateOrTime(headerInfo.getMethod(), headerInfo.getAppkey(), apiToken, params)
                .enqueue(new Callback<BaseRespose<VMCarHygieneJson>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<VMCarHygieneJson>> call, Response<BaseRespose<VMCarHygieneJson>> response) {
                        // The parsed body goes to the listener unchanged and is null for
                        // non-successful HTTP statuses.
                        listener.loadCarHygieneJson(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<VMCarHygieneJson>> call, Throwable t) {
                        // Network or parsing failures become "404" with the service-failure text;
                        // the Throwable is dropped.
                        listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Listener for the search result; onStart and loginError come from OnLoadFaileListener.
     */
    public interface LoadCarHygieneListListener extends OnLoadFaileListener {
        void loadCarHygieneJson(BaseRespose<VMCarHygieneJson> baseRespose);
    }
}
