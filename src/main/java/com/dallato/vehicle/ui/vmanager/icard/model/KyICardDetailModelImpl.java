/*
 * Fetches the image files attached to one card through the file-lookup API and reports the list to
 * a listener. As with the card list, onStart runs before the asynchronous call, then either the
 * image callback or loginError runs once. The class holds no state.
 */
package com.dallato.vehicle.ui.vmanager.icard.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.icard.contract.KyICardDetailContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 快e车 车卡详情 实现类
 */
public class KyICardDetailModelImpl implements KyICardDetailContract.KyICardDetailModel {

    //创建实例对象
    public static KyICardDetailModelImpl newInstance() {
        return new KyICardDetailModelImpl();
    }


    /**
     * Looks files up by a fixed business code paired with the given bizId, so only images stored
     * under that code for that id come back.
     */
    @Override
    public void requestKyICardDetailImageById(String bizId, LoadKyICardDetailImageListener listener) {

        listener.onStart();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.getByBizCodeAndBizId");

        Map<String, Object> param = new HashMap<>();
        param.put("bizCode", "vms_ic_card_outside_img_code");
        param.put("bizId", bizId);

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(param);
        // The call reuses the hygiene image service method, and the bizCode set above selects the
        // card image set.
        Api.getDefault(1)
                .openApiGetHygieneDetailImageById(headerInfo.getMethod(), headerInfo.getAppkey(), token, requestBody)
                .enqueue(new Callback<BaseRespose<List<VMFileInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<List<VMFileInfo>>> call, Response<BaseRespose<List<VMFileInfo>>> response) {
                        // A null body from a non-2xx reply is passed on unchanged, and the
                        // presenter treats it as no data.
                        listener.loadKyICardlDetailImage(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<List<VMFileInfo>>> call, Throwable t) {
                        // Transport failures become code "404" with the service-failure text, the
                        // same as the card list model.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }


    //加载车卡详情图片资源
    public interface LoadKyICardDetailImageListener extends OnLoadFaileListener {
        void loadKyICardlDetailImage(BaseRespose<List<VMFileInfo>> response);
    }
}
