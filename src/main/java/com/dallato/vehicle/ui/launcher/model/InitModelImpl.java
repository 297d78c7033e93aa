/*
 * Checks whether the stored token is still valid by sending KyeVehicleApi.apiToken and passing the
 * reply to a LoginModelListener. On a successful HTTP reply the body is decoded to text, logged,
 * parsed with fastjson into a BaseRespose and handed to loginRequestSuccess. A parse failure or an
 * HTTP failure goes to loginError instead, with a code and a localized message.
 */
package com.dallato.vehicle.ui.launcher.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.remote.KyeVehicleApi;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.launcher.contract.InitContract;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class InitModelImpl implements InitContract.IInitModel {



    public static InitModelImpl newInstance() {
        return new InitModelImpl();
    }

    /*
     * 校验是否过期
     * */
    @Override
    public void checkToken(InitModelImpl.LoginModelListener loginModelListener) {

        // The request is asynchronous, so checkToken returns before any listener method runs, and
        // the result arrives later in one of the two handler callbacks.
        KyeVehicleApi.apiToken(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                BaseRespose baseRespose = null;


                // The body is decoded with the platform default charset before it is parsed.
                String dataJson = new String(responseBody);

                Log.i("TAG", "===checkToken=====dataJson========" + dataJson);
                try {
                    baseRespose = JSON.parseObject(dataJson, BaseRespose.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure uses the fixed code "000000" and returns, so
                    // loginRequestSuccess is not called for that reply.
                    loginModelListener.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    return;
                }
                // Whatever the parse produced is passed on unchanged, including null; the
                // presenter reports a null response as an expired token.
                loginModelListener.loginRequestSuccess(baseRespose);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The HTTP status becomes the error code as text, so a 500 reply arrives as "500".
                loginModelListener.loginError(statusCode + "", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        } );
    }

    /**
     * loginError and onStart, which the presenter overrides, are inherited from
     * OnLoadFaileListener; this interface adds only the success callback.
     */
    public interface LoginModelListener extends OnLoadFaileListener {


        void loginRequestSuccess(BaseRespose baseRespose);
    }
}
