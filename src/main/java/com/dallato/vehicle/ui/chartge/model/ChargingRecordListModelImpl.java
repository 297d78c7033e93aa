/*
 * Loads one page of the signed-in user's charging orders and returns the parsed page through
 * OnChargingRecordListListener. getChargingRecord calls onStart, reads the user id from the app's
 * current user info and the token from shared preferences, and nests the id under vo next to the
 * paging values. It then enqueues the call for the order search service. Success and failure each
 * come back on a single callback.
 */
package com.dallato.vehicle.ui.chartge.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.chartge.bean.ChargingRecordListBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingRecordListContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingRecordListModelImpl implements ChargingRecordListContract.ChargingRecordListModel {


    @Override
    public void getChargingRecord(int page, int pageSize, OnChargingRecordListListener requestListener) {
        requestListener.onStart();
        Map<String, Object> kyexpapiConfig = new HashMap<>();
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        // The user id is read at call time rather than passed in, so the records belong to whoever
        // is signed in when the page is requested.
        String userid = AppContext.getInstance().getUserInfo().getId();

        // The body has the shape {page, pageSize, vo: {userId}}; for page 2 and pageSize 10 this
        // gives page=2, pageSize=10 and vo.userId set to the current id.
        Map<String, Object> vo = new HashMap<>();
        vo.put("userId", userid);
        kyexpapiConfig.put("page", page);
        kyexpapiConfig.put("pageSize", pageSize);
        kyexpapiConfig.put("vo", vo);

        RequestBody body = KyOpenApiConfig.createRequestBody(kyexpapiConfig);
        //获取请求的Method和AppKey参数
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.charge.orderinfo.search");
        // The header info is looked up after the body is built; neither step depends on the other,
        // so their order does not matter.
        Api.getDefault(1).getChargingRecordList(headerJson.getMethod(), headerJson.getAppkey(),
                apiToken, body).enqueue(new Callback<BaseRespose<ChargingRecordListBean>>() {
            @Override
            public void onResponse(Call<BaseRespose<ChargingRecordListBean>> call, Response<BaseRespose<ChargingRecordListBean>> response) {
                // The body goes to the listener as parsed; it is null for a non-2xx status.
                requestListener.requestChargingRecordListSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<ChargingRecordListBean>> call, Throwable t) {
                // Every failure is reported with the fixed code "404" and a localized message.
                requestListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }


    public interface OnChargingRecordListListener extends OnLoadFaileListener {
        void requestChargingRecordListSuccess(BaseRespose<ChargingRecordListBean> response);
    }
}
