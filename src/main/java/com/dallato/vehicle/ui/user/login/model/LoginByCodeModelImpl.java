/*
 * Network calls for phone-based login: requesting an SMS code, exchanging phone and code for a
 * token, fetching user info for a token, and a vehicle-backend login that sends the stored API
 * token with a given token. The Retrofit methods build a parameter map, turn it into a body with
 * KyOpenApiConfig.createRequestBody, and send it with the method name and app key from
 * getHeaderJson. requestGetLoginByToken instead goes through KyeVehicleApi and parses the JSON
 * bytes with fastjson. Results go to the small listener interfaces declared at the end, and phone
 * numbers have their spaces removed before sending.
 */
package com.dallato.vehicle.ui.user.login.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.remote.KyeVehicleApi;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.user.login.bean.LoginOpenApiUserJson;
import com.dallato.vehicle.ui.user.login.bean.LoginResultToken;
import com.dallato.vehicle.ui.user.login.bean.LoginUserToken;
import com.dallato.vehicle.ui.user.login.contract.LoginByCodeContract;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginByCodeModelImpl implements LoginByCodeContract.LoginByCodeModel {
    /**
     * Sent as app_id in the body of each open-API request built here.
     */
    private static final String APP_ID = "YOUR_APP_ID";

    public static LoginByCodeModelImpl newInstance() {
        return new LoginByCodeModelImpl();
    }

    @Override
    public void requestGetMobileCodeByPhone(String phoneNumber, String imei, OnLoadPhoneCodeResultListener listener) {
        // onStart fires before the request is built; requestGetLoginByToken and
        // requestGetUserInfoByToken never call it.
        listener.onStart();
        // replace removes every space, e.g. "123 4567 8901" becomes "12345678901"; a null
        // phoneNumber throws NullPointerException here.
        String mobile=phoneNumber.replace(" ","");
        RequestHeaderInfo headerJson=KyOpenApiConfig.getHeaderJson("cas.authorize.getMobileCode");
        Map<String, Object> params =new HashMap<>();
        params.put("app_id",APP_ID);
        params.put("mobile",mobile);
        params.put("device_id",KyOpenApiConfig.OPEN_API_TEST_DEVICE_ID);
        RequestBody reqBody=KyOpenApiConfig.createRequestBody(params);
        // Like the logout call, any HTTP response reaches the success callback, possibly with a
        // null body, and only transport failures report "404".
        Api.getDefault(1).openApiGetMobileCode(headerJson.getMethod(),headerJson.getAppkey(),reqBody).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                listener.requestPhoneCodeSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestGetLoginByToken(String token, final OnLoginResultByTokenLisetener listener) {
        AsyncHttpResponseHandler handler=new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // new String(byte[]) decodes with the platform default charset.
                String jsonData=new String(responseBody);
                BaseRespose baseJsonBean=null;
                try {
                    // The TypeReference keeps the generic argument, so fastjson parses the data
                    // part as LoginOpenApiUserJson instead of a plain JSON object.
                    baseJsonBean= JSON.parseObject(jsonData,new TypeReference<BaseRespose<LoginOpenApiUserJson>>(){}.getType());
                }catch (Exception e){
                    e.printStackTrace();
                    listener.loginError("000000",BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
                // Runs even after a parse failure, so the listener then gets loginError("000000")
                // followed by requestLoginResult(null).
                listener.requestLoginResult(baseJsonBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The HTTP status becomes the error code text, e.g. 500 gives "500", whereas every
                // Retrofit method here sends "404".
                listener.loginError(statusCode+"",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        };

        // The stored API token and the token argument are passed together to apiLoginV2.
        KyeVehicleApi.apiLoginV2(KyeSharedPreference.getInstance().getApiToken(),token,handler);
    }

    @Override
    public void requestGetTokenByPhone(String phoneNumber, String smsCode, final OnLoginByPhoneResultListener listener) {
        listener.onStart();
        String mobile=phoneNumber.replace(" ","");
        // Same shape as requestGetMobileCodeByPhone, but it adds the SMS code and device_ip and
        // uses the cas.authorize.getTokenByMobile method.
        RequestHeaderInfo headerJson=KyOpenApiConfig.getHeaderJson("cas.authorize.getTokenByMobile");
        Map<String, Object> params =new HashMap<>();
        params.put("app_id",APP_ID);
        params.put("mobile",mobile);
        params.put("code",smsCode);
        params.put("device_id",KyOpenApiConfig.OPEN_API_TEST_DEVICE_ID);
        params.put("device_ip",KyOpenApiConfig.OPEN_API_DEVICE_IP);
        RequestBody reqBody=KyOpenApiConfig.createRequestBody(params);

        Api.getDefault(1).openApiGetTokenByPhoneAndCode(headerJson.getMethod(),headerJson.getAppkey(),reqBody).enqueue(new Callback<BaseRespose<LoginResultToken>>() {
            @Override
            public void onResponse(Call<BaseRespose<LoginResultToken>> call, Response<BaseRespose<LoginResultToken>> response) {
                listener.requestTokenSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<LoginResultToken>> call, Throwable t) {
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestGetUserInfoByToken(String token, OnLoadUserInfoBytokenResultListener listener) {
        RequestHeaderInfo headerJson=KyOpenApiConfig.getHeaderJson("cas.authorize.getUserInfoByToken");
        Map<String, Object> params =new HashMap<>();
        params.put("app_id",APP_ID);
        params.put("access_token",token);
        RequestBody reqBody=KyOpenApiConfig.createRequestBody(params);
        // The token is sent twice: as its own argument to openApiGetUserInfoByToken and as
        // access_token in the body.
        Api.getDefault(1).openApiGetUserInfoByToken(headerJson.getMethod(),headerJson.getAppkey(),token,reqBody).enqueue(new Callback<BaseRespose<LoginUserToken>>() {
            @Override
            public void onResponse(Call<BaseRespose<LoginUserToken>> call, Response<BaseRespose<LoginUserToken>> response) {
                listener.loadUserInfoByToken(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<LoginUserToken>> call, Throwable t) {
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestGetTokenForLoginByPhoneV2(String account, String smsCode, final OnLoginByPhoneResultListener listener) {
        listener.onStart();
        // V2 token request: the cleaned phone goes in as account and the SMS code as password,
        // with grant_type "captcha". Results reuse OnLoginByPhoneResultListener, like
        // requestGetTokenByPhone.
        RequestHeaderInfo headerJson=KyOpenApiConfig.getHeaderJson("cas.oauth.getToken");
        String mobile=account.replace(" ","");
        Map<String, Object> params =new HashMap<>();
        params.put("app_id",APP_ID);
        params.put("account",mobile);
        params.put("password",smsCode);
        params.put("device_id",KyOpenApiConfig.OPEN_API_TEST_DEVICE_ID);
        params.put("device_ip",KyOpenApiConfig.OPEN_API_DEVICE_IP);
        params.put("grant_type","captcha");
        RequestBody reqBody=KyOpenApiConfig.createRequestBody(params);
        Api.getDefault(1).openApiLoginByTokenForUserNameAndPhoneInfoByKey(headerJson.getMethod(),headerJson.getAppkey(),reqBody).enqueue(new Callback<BaseRespose<LoginResultToken>>() {
            @Override
            public void onResponse(Call<BaseRespose<LoginResultToken>> call, Response<BaseRespose<LoginResultToken>> response) {
                listener.requestTokenSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<LoginResultToken>> call, Throwable t) {
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void requestGetMessageByPhoneV2(String account, OnLoadPhoneCodeResultListener listener) {
        listener.onStart();
        // The V2 SMS request sends only app_id and mobile, with no device_id, unlike
        // requestGetMobileCodeByPhone.
        RequestHeaderInfo headerJson=KyOpenApiConfig.getHeaderJson("cas.oauth.sendSmsCode");
        Map<String, Object> params =new HashMap<>();
        String mobile=account.replace(" ","");
        params.put("app_id",APP_ID);
        params.put("mobile",mobile);
        RequestBody reqBody=KyOpenApiConfig.createRequestBody(params);
        Api.getDefault(1).openApiLoginGetMessageCodeInfoByKey(headerJson.getMethod(),headerJson.getAppkey(),reqBody).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                listener.requestPhoneCodeSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    /**
     * Each listener adds one success callback to OnLoadFaileListener; a raw BaseRespose is used
     * where no payload type is declared.
     */
    public interface OnLoadPhoneCodeResultListener extends OnLoadFaileListener {
        void requestPhoneCodeSuccess(BaseRespose baseData);
    }

    public interface OnLoginResultByTokenLisetener extends OnLoadFaileListener {
        void requestLoginResult(BaseRespose<LoginOpenApiUserJson> baseJsonBean);
    }

    public interface OnLoginByPhoneResultListener extends OnLoadFaileListener {
        void requestTokenSuccess(BaseRespose<LoginResultToken> baseData);
    }

    public interface OnLoadUserInfoBytokenResultListener extends OnLoadFaileListener {
        void loadUserInfoByToken(BaseRespose<LoginUserToken> baseData);
    }
}
