/*
 * Performs three remote calls for the user's mine screen: submitting feedback text, fetching the
 * version history list, and checking a given version. Each method builds an async response
 * handler, passes it to the matching remote API call, and reports back through its own listener
 * interface. All three listener interfaces extend the shared failure listener. Response bodies are
 * parsed as JSON into a response wrapper typed for that call, and HTTP failures are reported with
 * the status code as the error code. Only the feedback request reads the current user's id from
 * the application context.
 */
package com.dallato.vehicle.ui.user.mine.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.remote.KyeVehicleApi;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.VersionHistoryJson;
import com.dallato.vehicle.bean.VersionInfoJson;
import com.dallato.vehicle.ui.user.mine.contract.MineContract;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

public class MineModelImpl implements MineContract.MineModel {

    /**
     * 初始化
     */
    public static MineModelImpl newInstance(){
        return new MineModelImpl();
    }

    @Override
    public void apiGetFeedBack(String content, final MineOnLoadFeedBackListener loginModelListener) {
        // Called before the request is sent, so the presenter can show its loading state first.
        loginModelListener.onStart();

        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String josn = new String(bytes);
                BaseRespose baseRespose = null;
                try {
                    // The wrapper is parsed without a type argument because the feedback reply is
                    // only read for its code, message and success flag.
                    Type jsonType = new TypeReference<BaseRespose>() {}.getType();
                    baseRespose = JSON.parseObject(josn, jsonType);
                } catch (Exception e) {
                    e.printStackTrace();
                    loginModelListener.loginError("000000",
                            BaseApplication.context().getString(R.string.tips_parse_data_error));
                }

                loginModelListener.onLoadFeedBackResult(baseRespose);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The status code becomes the error code string (for example, 404 becomes "404"),
                // paired with a generic service-failure message.
                loginModelListener.loginError(i+"",
                        BaseApplication.context().getString(R.string.tips_service_faile));
            }
        };

        // The user id is read from the user info held on the app context at the moment the request
        // is made, not when the handler was built.
        KyeVehicleApi.apiFeedBack(AppContext.getInstance().getUserInfo().getId(), content, handler);
    }

    @Override
    public void apiGetVersionHistory(final MineOnLoadHistoryRecordListener loginModelListener){
        loginModelListener.onStart();

        AsyncHttpResponseHandler historyHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String josn = new String(bytes);
                BaseRespose<VersionHistoryJson> baseRespose = null;
                try {
                    // The TypeReference subclass keeps VersionHistoryJson as the data type so
                    // fastjson builds that bean rather than a map.
                    Type jsonType = new TypeReference<BaseRespose<VersionHistoryJson>>() {}.getType();
                    baseRespose = JSON.parseObject(josn, jsonType);
                } catch (Exception e) {
                    e.printStackTrace();
                    loginModelListener.loginError("000000",
                            BaseApplication.context().getString(R.string.tips_parse_data_error));
                }

                loginModelListener.onLoadHistoryRecordListResult(baseRespose);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                loginModelListener.loginError(i+"",
                        BaseApplication.context().getString(R.string.tips_service_faile));
            }
        };

        // History is requested with the fixed "A" type, the same value the version check sends.
        KyeVehicleApi.apiUpdateRecordList("A", historyHandler);
    }

    @Override
    public void apiCheckVersion(String version, final MineOnLoadVersionInfoListener loginModelListener) {

        // No onStart is sent before this request, so a listener's start hook is never invoked for
        // the version check.
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String josn = new String(bytes);
                BaseRespose<VersionInfoJson> baseRespose = null;
                try {
                    Type jsonType = new TypeReference<BaseRespose<VersionInfoJson>>() {}.getType();
                    baseRespose = JSON.parseObject(josn, jsonType);
                } catch (Exception e) {
                    e.printStackTrace();
                    loginModelListener.loginError("000000",
                            BaseApplication.context().getString(R.string.tips_parse_data_error));
                }

                loginModelListener.onLoadVersionInfoResult(baseRespose);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                loginModelListener.loginError(i + "",
                        BaseApplication.context().getString(R.string.tips_service_faile));
            }
        };

        // The caller's version string is sent together with the fixed "A" type.
        KyeVehicleApi.apiCheckUpdate("A", version, handler);
    }

    /**
     * 回调接口
     */
    public interface MineOnLoadFeedBackListener extends OnLoadFaileListener {
        /**
         * Takes the untyped wrapper, matching the raw parse in apiGetFeedBack.
         */
        void onLoadFeedBackResult(BaseRespose baseRespose);
    }

    public interface MineOnLoadHistoryRecordListener extends OnLoadFaileListener {
        void onLoadHistoryRecordListResult(BaseRespose<VersionHistoryJson> baseRespose);
    }

    public interface MineOnLoadVersionInfoListener extends OnLoadFaileListener {
        void onLoadVersionInfoResult(BaseRespose<VersionInfoJson> baseRespose);
    }
}
