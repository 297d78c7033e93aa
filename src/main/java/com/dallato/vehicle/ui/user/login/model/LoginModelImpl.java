/*
 * Logs in with a user name and password against the vehicle backend. userLogin calls onStart,
 * sends the credentials through KyeVehicleApi.apiLogin, and parses the response bytes with
 * fastjson into BaseRespose<UserLoginInfo>. The result, or an error code with a resource message,
 * goes to LoginModelListener.
 */
package com.dallato.vehicle.ui.user.login.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.remote.KyeVehicleApi;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserLoginInfo;
import com.dallato.vehicle.ui.user.login.contract.LoginContract;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class LoginModelImpl implements LoginContract.LoginModel {
    public static LoginModelImpl newInstance() {
        return new LoginModelImpl();
    }

    @Override
    public void userLogin(String username, String passwd, final LoginModelListener loginModelListener) {
        // onStart fires synchronously before the request is sent, so the listener hears of the
        // start before any result or error.
        loginModelListener.onStart();
        KyeVehicleApi.apiLogin(username, passwd, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
              String jsonData=new String(responseBody);
              BaseRespose baseJsonBean=null;
               try {
                  // The TypeReference keeps UserLoginInfo as the parsed type of the data part; the
                  // bytes are decoded with the platform default charset just above.
                  baseJsonBean= JSON.parseObject(jsonData,new TypeReference<BaseRespose<UserLoginInfo>>(){}.getType());
               }catch (Exception e){
                   e.printStackTrace();
                   loginModelListener.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
               }
                // Also reached after a parse failure, so the listener then gets
                // loginError("000000") followed by loginRequestSuccess(null).
                loginModelListener.loginRequestSuccess(baseJsonBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The status code is passed as text, e.g. 401 becomes "401", with the
                // tips_service_faile string as the message.
                loginModelListener.loginError(statusCode+"", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * Adds the typed success callback to OnLoadFaileListener, which provides onStart and
     * loginError.
     */
    public interface LoginModelListener extends OnLoadFaileListener {
        void loginRequestSuccess(BaseRespose<UserLoginInfo> baseJsonBean);
    }
}
