/*
 * Fetches the latest app version information for the presenter. The single request method signals
 * start on the listener, hands a response handler to the remote API call, and turns the HTTP
 * outcome into listener callbacks. A successful body is parsed as JSON into a typed response
 * wrapper, and an HTTP failure becomes an error callback that carries the status code.
 */
package com.dallato.vehicle.ui.user.mine.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.remote.KyeVehicleApi;
import com.dallato.vehicle.bean.AppVersionInfo;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.user.mine.contract.AppVersionContract;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

public class AppVersionModelImpl implements AppVersionContract.AppVersionModel{

    /**
     * 初始化
     */
    public static AppVersionModelImpl newInstance(){
        return new AppVersionModelImpl();
    }

    @Override
    public void apiVersionUpdateInfo(String type, final AppVersionInfoListener loginModelListener) {
        // onStart runs synchronously before the request is issued, so the listener can show its
        // loading state before any response arrives.
        loginModelListener.onStart();
        KyeVehicleApi.apiUpdateApp("A", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String josn = new String(bytes);
                BaseRespose<AppVersionInfo> baseRespose = null;
                try {
                    // The anonymous TypeReference subclass keeps the generic argument at runtime,
                    // so fastjson fills data as an AppVersionInfo instead of a generic map.
                    Type jsonType = new TypeReference<BaseRespose<AppVersionInfo>>() {}.getType();
                    baseRespose = JSON.parseObject(josn, jsonType);
                } catch (Exception e) {
                    e.printStackTrace();
                    loginModelListener.loginError("000000",
                            BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
                loginModelListener.onSuccessAppVersionInfo(baseRespose);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The HTTP status is passed on as the error code string (for example, 500 becomes
                // "500"), together with a generic service-failure message.
                loginModelListener.loginError(i+"",
                        BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    public interface AppVersionInfoListener extends OnLoadFaileListener {
        void onSuccessAppVersionInfo(BaseRespose<AppVersionInfo> baseRespose);
    }

}
