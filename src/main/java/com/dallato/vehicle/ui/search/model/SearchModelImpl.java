/*
 * Runs the network searches behind SearchContract.SearchModel: site tree lookup, car search by
 * plate number and department code, two VMS car searches, and oil depot branch lookup. Every load
 * method calls the listener's onStart() before sending, then reports through a result callback or
 * loginError. KyeVehicleApi requests arrive as raw bytes and are parsed here with fastjson into
 * BaseRespose types. The open API requests go through Retrofit Api.getDefault(1), carrying a
 * header built by KyOpenApiConfig for a method name, the stored API token and a JSON body. The
 * class keeps no state, so one instance can serve all calls.
 */
package com.dallato.vehicle.ui.search.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.remote.KyeVehicleApi;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.PlatNumInfoJson;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.search.contract.SearchContract;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchModelImpl implements SearchContract.SearchModel {

    /**
     * 组织信息监听
     */
    public interface SearchSiteModelLisenter extends OnLoadFaileListener {
        /**
         * Gets the parsed site response, or null after a parse failure, in which case loginError
         * has already been called with "000000".
         */
        void loadSiteListResult(BaseRespose<List<SiteInfo>> result);
    }

    /**
     * 车辆栏位监听
     */
    public interface SearchCarsModelLisenter extends OnLoadFaileListener {
        /**
         * Receives the car response parsed as PlatNumInfoJson, or null following a parse error
         * reported through loginError.
         */
        void loadCarsListResult(BaseRespose<PlatNumInfoJson> result);
    }

    /**
     * 车辆管理等级栏位监听
     */
    public interface SearchVMSCarsModelLisenter extends OnLoadFaileListener {
        /**
         * Shared by both VMS searches: the Retrofit one passes response.body(), the KyeVehicleApi
         * one passes the fastjson result, and either may be null.
         */
        void loadCarsVMSListResult(BaseRespose<List<PlatNumInfo>> result);
    }

    /**
     * 获取油站查询的监听器
     */
    public interface LoadOilCodeDataResultListener extends OnLoadFaileListener {
        /**
         * 油站查询结果返回
         *
         * @param result
         */
        void loadOilCodeDataResult(BaseRespose<List<OilCodeInfo>> result);
    }

    public static SearchModelImpl newInstance() {
        return new SearchModelImpl();
    }


    @Override
    public void loadUserSiteList(String key, final SearchSiteModelLisenter lisenter) {
        // onStart() runs synchronously before the request is queued, so the listener hears of the
        // start before any result or error callback.
        lisenter.onStart();

        KyeVehicleApi.apiLookUpValueTree(key, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset; the JSON is then mapped to
                // BaseRespose<List<SiteInfo>> by the anonymous TypeReference, which keeps the
                // generic type at runtime.
                String jsonString = new String(responseBody);
                BaseRespose baseRespose = null;
                try {
                    baseRespose = JSON.parseObject(jsonString, new TypeReference<BaseRespose<List<SiteInfo>>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    // After reporting the parse error, control falls through and
                    // loadSiteListResult still gets the null baseRespose, so listeners must
                    // tolerate null.
                    lisenter.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }

                lisenter.loadSiteListResult(baseRespose);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport or HTTP errors give the status code as a string plus a generic
                // service-failure message.
                lisenter.loginError("" + statusCode, BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    @Override
    public void loadUserCarsList(String plateNumber, String deptCode, final SearchCarsModelLisenter lisenter) {

        lisenter.onStart();

        // Both plateNumber and deptCode are passed to the request; the expected body is a single
        // PlatNumInfoJson object, not a list.
        KyeVehicleApi.apiCarsSearchByPlateNum(plateNumber, deptCode, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonString = new String(responseBody);
                BaseRespose baseRespose = null;
                try {
                    baseRespose = JSON.parseObject(jsonString, new TypeReference<BaseRespose<PlatNumInfoJson>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Same fall-through as the site search: loadCarsListResult follows with null.
                    lisenter.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }

                lisenter.loadCarsListResult(baseRespose);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                lisenter.loginError("" + statusCode, BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void loadUserCarsListForVMS(String plateNumber, final SearchVMSCarsModelLisenter lisenter) {

        lisenter.onStart();

        // The header info supplies the method name and app key for the open API call
        // "vms.vehicle.listByPlateNumber"; they and the saved API token are passed as call
        // arguments, while the plate number travels in the JSON body.
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.vehicle.listByPlateNumber");
        Map<String, Object> valuePairs = new HashMap<>();
        valuePairs.put("plateNumber", plateNumber);

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(valuePairs);

        Api.getDefault(1).openApiSearchVehicleListInfoByKey(requestHeaderInfo.getMethod(), requestHeaderInfo.getAppkey(), token, requestBody).enqueue(new Callback<BaseRespose<List<PlatNumInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<PlatNumInfo>>> call, Response<BaseRespose<List<PlatNumInfo>>> response) {
                // Retrofit runs this for any HTTP response; for non-2xx codes body() is null, so
                // the listener may get null without loginError being called.
                lisenter.loadCarsVMSListResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<PlatNumInfo>>> call, Throwable t) {
                // Network or conversion failures are always reported as code "404", whatever the
                // real cause.
                lisenter.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    @Override
    public void requestFindOilDepotCodeByCode(String branchName, final LoadOilCodeDataResultListener listener) {
        listener.onStart();

        // Same open API pattern as loadUserCarsListForVMS, with method "vms.oildepot.branch.list"
        // and the branch name as the only body field.
        RequestHeaderInfo requestHeaderInfo = KyOpenApiConfig.getHeaderJson("vms.oildepot.branch.list");
        Map<String, Object> valuePairs = new HashMap<>();
        valuePairs.put("branchName", branchName);

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(valuePairs);

        Api.getDefault(1).openApiGetFindOilCode(requestHeaderInfo.getMethod(), requestHeaderInfo.getAppkey(), token, requestBody).enqueue(new Callback<BaseRespose<List<OilCodeInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<OilCodeInfo>>> call, Response<BaseRespose<List<OilCodeInfo>>> response) {
                // As with the VMS car search, a non-2xx response delivers a null body here.
                listener.loadOilCodeDataResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<OilCodeInfo>>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestUserCarsListForVMSAndKyCar(String auth, String plateNumber, final SearchVMSCarsModelLisenter lisenter) {
        lisenter.onStart();

        // Sends a built filter map instead of raw fields; the useStatus "10" is used only when
        // plateNumber is null or empty.
        KyeVehicleApi.apiCarsSearchByPlateNumForVMSAndKyCarV4(this.createQueryCarsListFromVMSForKyCarToRequestParams(plateNumber, "10"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonString = new String(responseBody);
                BaseRespose baseRespose = null;
                try {
                    baseRespose = JSON.parseObject(jsonString, new TypeReference<BaseRespose<List<PlatNumInfo>>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Like the other KyeVehicleApi parses, a failure here is followed by
                    // loadCarsVMSListResult(null).
                    lisenter.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }

                lisenter.loadCarsVMSListResult(baseRespose);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                lisenter.loginError("" + statusCode, BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }


    /**
     * Builds the query map for the V4 car search: page 1 of 50, elasticsearchFlag "N", a
     * generic.vos list of two conditions and an ordering on buy_date with orderByMode 1. For
     * plateNumber "A12", vos is [buyDate between, plateNumber contain ["A12"]]; for null or "" it
     * is [buyDate between, useStatus contain [useStatus]].
     */
    private Map<String, Object> createQueryCarsListFromVMSForKyCarToRequestParams(String queryParams, String useStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("pageSize", 50);
        params.put("elasticsearchFlag", "N");
        List<Map<String, Object>> vos = new ArrayList<>();
        Map<String, Object> generic = new HashMap<>();
        Map<String, Object> vo = new HashMap();
        vo.put("propertyName", "buyDate");
        vo.put("columnName", "buy_date");
        vo.put("frontBrackets", "(");
        vo.put("postBrackets", ")");
        vo.put("operation", "between");
        vo.put("type", "date");
        // Only the first condition carries the "and" operator; both possible second conditions set
        // it to an empty string.
        vo.put("conditionOperation", "and");
        // The purchase date range runs from a fixed start string to the value from
        // TimeUtil.getNowTimeWiSecond(23, 59, 59, ...) in dateFormatYMDHMS, recomputed on each
        // call.
        vo.put("values", new String[]{"2006-01-01 00:00:00", TimeUtil.getNowTimeWiSecond(23, 59, 59, TimeUtil.dateFormatYMDHMS)});
        vos.add(vo);

        // Exactly one of the two branches adds the second condition, so vos always holds two
        // entries.
        if (queryParams != null && queryParams.length() > 0) {
            vo = new HashMap();
            vo.put("propertyName", "plateNumber");
            vo.put("columnName", "plate_number");
            vo.put("frontBrackets", "(");
            vo.put("postBrackets", ")");
            vo.put("operation", "contain");
            vo.put("type", "string");
            vo.put("conditionOperation", "");
            vo.put("values", new String[]{queryParams});
            vo.put("conditionOperation", "");
            vos.add(vo);
        } else {
            vo = new HashMap();
            vo.put("propertyName", "useStatus");
            vo.put("columnName", "use_status");
            vo.put("frontBrackets", "(");
            vo.put("postBrackets", ")");
            vo.put("operation", "contain");
            vo.put("type", "enum");
            vo.put("conditionOperation", "");
            vo.put("values", new String[]{useStatus});
            vos.add(vo);
        }

        // The conditions are nested under generic.vos, while paging and ordering sit at the top
        // level of the map.
        generic.put("vos", vos);
        params.put("generic", generic);

        List<Map<String, Object>> orderByClauses = new ArrayList<>();
        Map<String, Object> orderByClause = new HashMap<>();
        orderByClause.put("field", "buy_date");
        // orderByClauses is a list holding this single buy_date clause.
        orderByClause.put("orderByMode", 1);
        orderByClauses.add(orderByClause);

        params.put("orderByClauses", orderByClauses);

        return params;
    }
}
