/*
 * Requests one page of arm videos for a plate over HTTP and reports the outcome through
 * LoadArmListResultListener. apiGetArmVideoList signals onStart and builds an async handler. On
 * success the handler decodes the body with fastjson into BaseRespose<ArmVideoListJson> and passes
 * it on. HTTP failures go to loginError with the status code as text. The handler is built before
 * the request is issued, so only KyeVehicleApi.apiGetArmVideoList sits inside the try block; an
 * exception while issuing the request is reported as loginError with "100".
 */
package com.dallato.vehicle.ui.armvideo.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.remote.KyeVehicleApi;
import com.dallato.vehicle.bean.ArmVideoListJson;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.armvideo.contract.ArmVideoContract;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class ArmVideoModelImpl implements ArmVideoContract.ArmVideoModel {

    public static ArmVideoModelImpl newInstance(){
        return new ArmVideoModelImpl();
    }

    public interface LoadArmListResultListener extends OnLoadFaileListener {

        /**
         * 访问网络
         */
        void isRequestFinish(boolean isFinish);

        /**
         * 读取车辆视频列表结果接口
         */
        void loadArmListListResult(BaseRespose<ArmVideoListJson> respose);


    }

    @Override
    public void apiGetArmVideoList(String plateNum, String plateType, String appId, String appLoginToken, int pageNo, String id, final LoadArmListResultListener listResultListener) {
        listResultListener.onStart();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listResultListener.isRequestFinish(true);
                // Decodes the body with the platform default charset.
                String result = new String(bytes);
                BaseRespose<ArmVideoListJson> respose = null;
                try {
                    // The TypeReference subclass carries the nested generic type, so data is built
                    // as ArmVideoListJson instead of a plain map.
                    Type type = new TypeReference<BaseRespose<ArmVideoListJson>>() {}.getType();
                    respose = JSON.parseObject(result, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    listResultListener.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
                // Called even after a parse failure, with respose still null, so the listener then
                // sees loginError followed by this call.
                listResultListener.loadArmListListResult(respose);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // For example, a 401 status reaches the listener as code "401" with the generic
                // service failure text.
                listResultListener.loginError(i + "", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        };
        try {
            KyeVehicleApi.apiGetArmVideoList(plateNum, plateType, appId, appLoginToken, pageNo, id, handler);
        } catch (Exception e) {
            e.printStackTrace();
            listResultListener.loginError("100", BaseApplication.context().getString(R.string.tips_service_faile));
        }
    }
}
