/*
 * Sends the paged card search to the open API and hands the outcome to a listener. onStart fires
 * synchronously before the request, then one of loadKyICardList or loginError fires from the
 * Retrofit callback. No state is kept between calls, so each request is independent.
 */
package com.dallato.vehicle.ui.vmanager.icard.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.icard.bean.KyICardJsonInfo;
import com.dallato.vehicle.ui.vmanager.icard.contract.KyCardListContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 快e车 车卡列表实现类
 */
public class KyCardListModelImpl implements KyCardListContract.KyCardListModel {


    //创建实例对象
    public static KyCardListModelImpl newInstance() {
        return new KyCardListModelImpl();
    }

    /**
     * Builds a body of the form {page, pageSize, vo:{cardCode}}. For example, page 1, pageSize 20
     * and cardCode "A1" put the code under vo, not at the top level.
     */
    @Override
    public void requestQueryCardList(int page, int pageSize, String cardCode, LoadKyICardListListener listener) {

        listener.onStart();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.icCardExternal.searchForApp");

        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pageSize", pageSize);
        Map<String, Object> vo = new HashMap<>();
        vo.put("cardCode", cardCode);
        param.put("vo", vo);

        // The token is read at call time, so a token stored since the last call applies to this
        // request.
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(param);
        Api.getDefault(1)
                .openApiGetKyICCardListInfoByICardNumber(headerInfo.getMethod(), headerInfo.getAppkey(), token, requestBody)
                .enqueue(new Callback<BaseRespose<KyICardJsonInfo>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<KyICardJsonInfo>> call, Response<BaseRespose<KyICardJsonInfo>> response) {
                        // Retrofit gives a null body for non-2xx replies, so the listener must
                        // handle null as well as a server error code.
                        listener.loadKyICardList(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<KyICardJsonInfo>> call, Throwable t) {
                        // Any transport failure is reported as code "404" with the generic
                        // service-failure text, and the Throwable is not passed on.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }


    //加载车卡列表
    public interface LoadKyICardListListener extends OnLoadFaileListener {
        void loadKyICardList(BaseRespose<KyICardJsonInfo> response);
    }
}
