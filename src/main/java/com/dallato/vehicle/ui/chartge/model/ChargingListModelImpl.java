/*
 * Fetches one page of charging stations for an area, filtered by voltage and optionally sorted,
 * using the user's coordinates, and returns the parsed page through a listener.
 * requestChargingList calls onStart before it builds anything, so the listener always sees the
 * start before the success or error callback. The body nests the area code in a vo map next to the
 * paging values, the coordinates, the voltage filter and a fixed dataSource of "0". The call is
 * sent asynchronously with the stored token and the header info for the station search service.
 */
package com.dallato.vehicle.ui.chartge.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.chartge.bean.ChargingSiteBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingListContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingListModelImpl implements ChargingListContract.ChargingListModel {


    @Override
    public void requestChargingList(int page, int pageSize, String organId, double userLng, double userLat, String vlavar, String sort,
                                    OnRequestChargingListListener requestListener) {
        // Runs synchronously before the request is sent, so it always comes before either
        // callback.
        requestListener.onStart();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.charge.stationinfo.search");
        Map<String, Object> kyexpapiConfig = new HashMap<>();
        kyexpapiConfig.put("page", page);
        kyexpapiConfig.put("pageSize", pageSize);
        // The area code is sent nested under vo rather than at the top level; for example, organId
        // "A1" with page 1 gives {page: 1, pageSize: ..., vo: {areaCode: "A1"}, ...}.
        Map<String, Object> vo = new HashMap<>();
        vo.put("areaCode", organId);
        kyexpapiConfig.put("vo", vo);
        kyexpapiConfig.put("userLng", userLng);
        kyexpapiConfig.put("userLat", userLat);
        kyexpapiConfig.put("voltageFilter", vlavar);
        kyexpapiConfig.put("dataSource", "0");
        // The value "-1" means no sortType key is sent at all; any other value is passed through
        // unchanged. sort must not be null, because equals is called on it.
        if (!sort.equals("-1")) {
            kyexpapiConfig.put("sortType", sort);
        }
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        Api.getDefault(1).getChargingSiteList(headerJson.getMethod(), headerJson.getAppkey(),
                apiToken, body).enqueue(new Callback<BaseRespose<ChargingSiteBean>>() {
            @Override
            public void onResponse(Call<BaseRespose<ChargingSiteBean>> call, Response<BaseRespose<ChargingSiteBean>> response) {
                // The body is passed on as parsed; for a non-2xx status it is null.
                requestListener.requestChargingListSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<ChargingSiteBean>> call, Throwable t) {
                // All failures reach the listener as code "404" with the same localized message.
                requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }


    public interface OnRequestChargingListListener extends OnLoadFaileListener {

        void requestChargingListSuccess(BaseRespose<ChargingSiteBean> response);

    }


}
