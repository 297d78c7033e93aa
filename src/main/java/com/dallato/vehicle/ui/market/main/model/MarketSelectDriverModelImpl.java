/*
 * Submits the drivers picked for dispatch as one asynchronous batch-save request and reports back
 * through a listener. The listener first gets onStart. The request runs in the background, and
 * afterwards the listener gets either the decoded response or a fixed failure message.
 */
package com.dallato.vehicle.ui.market.main.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketSelectDriverContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketSelectDriverModelImpl implements MarketSelectDriverContract.MarketSelectDriverModel {
    public static MarketSelectDriverModelImpl newInstance() {
        return new MarketSelectDriverModelImpl();
    }

    @Override
    public void requestCommitDispatchSelectDrivers(List<Map<String, Object>> selectedDrivers,final LoadSelectDriverResultListener loadListener) {
        // onStart fires before the header, token and body are built, so the caller can show
        // progress at once.
        loadListener.onStart();
        RequestHeaderInfo headerBean = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.batchSave");
        Map<String,Object> addList = new HashMap<>();
        // The server receives the selected driver list under the single key addList, not as a bare
        // array.
        addList.put("addList",selectedDrivers);
        String userToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(addList);
        // The header method and app key come from the dispatch batch-save configuration, and the
        // stored API token goes along with them. enqueue returns at once, and the callbacks run
        // later.
        Api.getDefault(1).openApiCommitDispatchDriverVehicleByApp(headerBean.getMethod(),headerBean.getAppkey(),userToken,body).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                    // Retrofit leaves the body null for an unsuccessful HTTP status, and it is
                    // passed on unchanged, so the listener must handle null.
                    loadListener.loadSelectDriverCommitDispatchResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                    // Every transport failure is reported with code "404" and the generic
                    // service-failure text, whatever the real cause.
                    loadListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    public interface LoadSelectDriverResultListener extends OnLoadFaileListener {

        void loadSelectDriverCommitDispatchResult(BaseRespose requestResultInfo);

    }

}
