/*
 * Loads the photo list attached to a fuel-card depot record. It signs the
 * file.getByBizCodeAndBizId API method, sends a fixed business code with the record id as bizId,
 * and enqueues the call with the stored API token. The listener gets onStart first, then either
 * the VMFileInfo list or a generic error.
 */
package com.dallato.vehicle.ui.vmanager.oil.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.KyOilDetailContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KyOilDetailModelImpl implements KyOilDetailContract.KyOilDetailModel {
    /**
     * 获取KyOilDetailModelImpl实例
     *
     * @return
     */
    public static KyOilDetailModelImpl newInstance() {
        return new KyOilDetailModelImpl();
    }

    /**
     * 加载卡油单据照片的详情
     *
     */
    @Override
    public void requestKyOilDetailImageById(String kyOilDepotId, final LoadKyOilDetailImageListener listener) {
        listener.onStart();
        //签名
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.getByBizCodeAndBizId");
        //请求参数
        Map<String, Object> map = new HashMap<>();
        // The business code is fixed, so only files stored under this code for the given id come
        // back.
        map.put("bizCode", "vms_oil_depot_kye_img_code");
        map.put("bizId", kyOilDepotId);
        String uuid = KyeSharedPreference.getInstance().getApiToken();
        // kyOilDepotId is put in the map unchecked, so a null id is passed on as it is.
        RequestBody body = KyOpenApiConfig.createRequestBody(map);
        //发起请求
        Api.getDefault(1).openApiGetHygieneDetailImageById(headerInfo.getMethod(), headerInfo.getAppkey(), uuid, body).enqueue(new Callback<BaseRespose<List<VMFileInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<VMFileInfo>>> call, Response<BaseRespose<List<VMFileInfo>>> response) {
                // Retrofit's body() is null on non-2xx replies, so the listener may receive null
                // instead of a list.
                listener.loadKyOilDetailImage(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<VMFileInfo>>> call, Throwable t) {
                // Any failure is reported as code "404" with the generic service-failure text.
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 卡油明细照片回调接口
     */
    public interface LoadKyOilDetailImageListener extends OnLoadFaileListener {
        /**
         * Receives the file-list reply for the requested record.
         */
        void loadKyOilDetailImage(BaseRespose<List<VMFileInfo>> baseRespose);
    }
}
