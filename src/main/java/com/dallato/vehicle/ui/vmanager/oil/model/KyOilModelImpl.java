/*
 * Builds the open API search for oil purchase records within one calendar month, optionally
 * narrowed to a branch name, and fetches it asynchronously. requestSearchKyOil first signals
 * onStart. It then assembles a nested map of paging fields, filter conditions under generic.vos
 * and a single sort clause, and serializes it with KyOpenApiConfig.createRequestBody. Finally it
 * enqueues the call with the stored API token, and the outcome reaches the listener once, through
 * loadKyOilList or loginError.
 */
package com.dallato.vehicle.ui.vmanager.oil.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.KyOilInfoJson;
import com.dallato.vehicle.ui.vmanager.oil.contract.KyOilContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KyOilModelImpl implements KyOilContract.KyOilModel {

    /**
     * Returns a new instance on each call; the class holds no fields, so instances are
     * interchangeable.
     */
    public static KyOilModelImpl newInstance(){
        return new KyOilModelImpl();
    }
    /**
     * 加载油料列表结果的回调
     */
    public interface LoadKyOilListListener extends OnLoadFaileListener {
        /**
         * Gets the parsed body on a 2xx status and null for any other status, so implementations
         * must handle a null argument.
         */
        void loadKyOilList(BaseRespose<KyOilInfoJson> baseRespose);
    }


    @Override
    public void requestSearchKyOil(int page, int pageSize, String elasticsearchFlag, long timeMillis, String branchName, final LoadKyOilListListener listener) {
        listener.onStart();
        // The method name given here selects the header info whose method and appkey are later
        // passed to the API call.
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oildepot.kye.search");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("elasticsearchFlag", elasticsearchFlag);

        List<Map<String, Object>> vos = new ArrayList<>();
        Map<String, Object> generic = new HashMap<>();


        // Date condition on buyTime: between the first day of the month containing timeMillis at
        // 00:00:00 and that month's last day; it is always the first entry of vos.
        Map<String, Object> rtType2 = new HashMap<>();
        rtType2.put("propertyName", "buyTime");
        rtType2.put("columnName", "odk.buy_time");
        rtType2.put("frontBrackets", "(");
        rtType2.put("postBrackets", ")");
        rtType2.put("operation", "between");
        rtType2.put("type", "date");
        rtType2.put("conditionOperation", "");
        rtType2.put("values", new String[]{TimeUtil.getFirstDayOfMonth(timeMillis, TimeUtil.dateFormatYMD) + " 00:00:00", TimeUtil.getLastDayOfMonth(timeMillis, TimeUtil.dateFormatYMD + " 23:59:59")});

        // With a branch name, the date condition is joined to the next one by "and", and a second
        // condition matches branch names containing the text. For example, "East" yields two vos
        // entries, date then branch. With null or "" only the date condition is sent, and its
        // conditionOperation stays empty.
        if (branchName != null && branchName.length() > 0) {
            rtType2.put("conditionOperation", "and");
            vos.add(rtType2);

            Map<String, Object> rtType = new HashMap<>();
            rtType.put("propertyName", "branchName");
            rtType.put("columnName", "odb.branch_name");
            rtType.put("frontBrackets", "(");
            rtType.put("postBrackets", ")");
            rtType.put("operation", "contain");
            rtType.put("type", "string");
            rtType.put("conditionOperation", "");
            rtType.put("values", new String[]{branchName});

            vos.add(rtType);
        } else {
            vos.add(rtType2);
        }

        generic.put("vos", vos);
        map.put("generic", generic);

        // One sort clause orders results by purchase time, with orderByMode sent as 1.
        List<Map<String, Object>> orderArray = new ArrayList<>();
        Map<String, Object> map0 = new HashMap<>();
        map0.put("field", "odk.buy_time");
        map0.put("orderByMode", 1);
        orderArray.add(map0);

        map.put("orderByClauses", orderArray);


        String token = KyeSharedPreference.getInstance().getApiToken();

        RequestBody body = KyOpenApiConfig.createRequestBody(map);


        // enqueue returns at once and the callbacks fire later, so this method returns before any
        // result exists.
        Api.getDefault(1)
                .openApiGetKyOilListInfoByPlateOrTime(headerInfo.getMethod(), headerInfo.getAppkey(), token, body)
                .enqueue(new Callback<BaseRespose<KyOilInfoJson>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<KyOilInfoJson>> call, Response<BaseRespose<KyOilInfoJson>> response) {
                        if (response.isSuccessful()) {
                            listener.loadKyOilList(response.body());
                        } else {
                            listener.loadKyOilList(null);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseRespose<KyOilInfoJson>> call, Throwable t) {
                        // Every transport failure is reported with the fixed code "404" and the
                        // generic service-failure string, whatever the actual cause.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }

                });

    }



}
