/*
 * Sends the login-related open API requests and hands each reply to a listener: password token in
 * two variants, SMS code in two variants, and user info by token, plus one login over an
 * AsyncHttpClient handler. Each open API method follows the same path.
 * KyOpenApiConfig.getHeaderJson turns a method name into header info, and its method and appkey go
 * with a RequestBody to a Retrofit call from Api.getDefault(1). KyOpenApiConfig.createRequestBody
 * builds that body from a parameter map, and the call is then enqueued. Four of the six methods
 * call the listener's onStart first; the user-info and login-by-token methods do not. The class
 * keeps no state.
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
import com.dallato.vehicle.ui.user.login.contract.LoginOpenApiGetTokenContract;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录M层
 */
public class LoginOpenApiGetTokenModelImpl implements LoginOpenApiGetTokenContract.LoginOpenApiGetTokenModel {

  /**
   * Each call builds a new object; since the class has no fields, any instance behaves the same.
   */
  public static LoginOpenApiGetTokenModelImpl newInstance() {
    return new LoginOpenApiGetTokenModelImpl();
  }

  /**
   * 接口请求数据返回
   */
  public interface OnLoginByUserNameAndPwdResultListener extends OnLoadFaileListener {

    /**
     * Gets the token reply from both password-login variants; it can be null when the HTTP status
     * was not successful, because Retrofit gives no body then.
     */
    void requestTokenSuccess(BaseRespose<LoginResultToken> baseRespose);

  }

  public interface OnLoadUserInfoBytokenResultListener extends OnLoadFaileListener {

    /**
     * Gets the reply of requestGetUserInfoByToken; errors come through loginError inherited from
     * OnLoadFaileListener.
     */
    void loadUserInfoByToken(BaseRespose<LoginUserToken> userToken);

  }

  public interface OnLoginResultByTokenLisetener extends OnLoadFaileListener {

    /**
     * Gets the reply of requestGetLoginByToken after it has been parsed with fastjson.
     */
    void requestLoginResult(BaseRespose<LoginOpenApiUserJson> userJson);

  }

  /**
   * 请求获取验证码
   */
  public interface OnLoadPhoneCodeResultListener extends OnLoadFaileListener {

    /**
     * Shared by both SMS-code requests; the reply is an untyped BaseRespose, so only its common
     * fields are meaningful.
     */
    void requestPhoneCodeSuccess(BaseRespose respose);

  }

  /**
   * Password token request against "cas.authorize.getToken", with userName sent under the key
   * employee_code.
   */
  @Override public void requestLoginWithUnameAndPasswd(String userName, String passwd,
      String deviceId, final OnLoginByUserNameAndPwdResultListener loginByUserNameAndPwdResultListener) {

    // Called before the request is built so the listener can show progress before the asynchronous
    // reply arrives.
    loginByUserNameAndPwdResultListener.onStart();

    RequestHeaderInfo headerInfo = KyOpenApiConfig
        .getHeaderJson("cas.authorize.getToken");

    Map<String, Object> userInfoParam = new HashMap<>();
    userInfoParam.put("app_id", "YOUR_APP_ID");
    userInfoParam.put("employee_code", userName);
    userInfoParam.put("password", passwd);
    userInfoParam.put("device_id", KyOpenApiConfig.OPEN_API_TEST_DEVICE_ID);
    userInfoParam.put("device_ip", KyOpenApiConfig.OPEN_API_DEVICE_IP);

    RequestBody body = KyOpenApiConfig.createRequestBody(userInfoParam);

    // The header method name and appkey are passed as separate arguments next to the JSON body.
    Call<BaseRespose<LoginResultToken>> openApiGetTokenByUNameAndPasswd =
        Api.getDefault(1).openApiGetTokenByUNameAndPasswd(headerInfo.getMethod(),
            headerInfo.getAppkey(), body);

    openApiGetTokenByUNameAndPasswd.enqueue(new Callback<BaseRespose<LoginResultToken>>() {
      @Override
      public void onResponse(Call<BaseRespose<LoginResultToken>> call,
          Response<BaseRespose<LoginResultToken>> response) {
        // Retrofit calls onResponse for every HTTP status, so a non-2xx reply reaches the listener
        // as a null body that it must check.
        loginByUserNameAndPwdResultListener.requestTokenSuccess(response.body());
      }

      @Override
      public void onFailure(Call<BaseRespose<LoginResultToken>> call, Throwable t) {
        // Only transport-level failures, such as no connection, a timeout or a conversion error,
        // land here, and every one is reported as code "404" with the generic service-failure
        // text.
        loginByUserNameAndPwdResultListener
            .loginError("404", BaseApplication.context()
                .getString(R.string.tips_service_faile));
      }
    });

  }

  /**
   * SMS-code request against "cas.authorize.getMobileCode".
   */
  @Override public void requestGetMobileCodeByPhone(String mobile, String deviceId,
      final OnLoadPhoneCodeResultListener loadPhoneCodeResultListener) {

    loadPhoneCodeResultListener.onStart();

    // Removes spaces only, so "138 0013 8000" is sent as "13800138000", while dashes or other
    // separators stay in.
    String loginMobile = mobile.replace(" ", "");

    RequestHeaderInfo headerInfo = KyOpenApiConfig
        .getHeaderJson("cas.authorize.getMobileCode");

    Map<String, Object> phoneParam = new HashMap<>();
    phoneParam.put("app_id", "YOUR_APP_ID");
    phoneParam.put("mobile", loginMobile);
    phoneParam.put("device_id", KyOpenApiConfig.OPEN_API_TEST_DEVICE_ID);
    RequestBody body = KyOpenApiConfig.createRequestBody(phoneParam);

    Call<BaseRespose> openApiGetMobileCode =
        Api.getDefault(1).openApiGetMobileCode(headerInfo.getMethod(),
            headerInfo.getAppkey(), body);

    openApiGetMobileCode.enqueue(new Callback<BaseRespose>() {
      @Override public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
        loadPhoneCodeResultListener.requestPhoneCodeSuccess(response.body());
      }

      @Override public void onFailure(Call<BaseRespose> call, Throwable t) {
        loadPhoneCodeResultListener
            .loginError("404",
                BaseApplication.context().getString(R.string.tips_service_faile));
      }
    });

  }

  /**
   * Fetches the user profile for an access token, passing the token both as its own API argument
   * and inside the body; the listener gets no onStart call here.
   */
  @Override
  public void requestGetUserInfoByToken(String accessToken, final OnLoadUserInfoBytokenResultListener loadUserInfoBytokenResultListener) {

    RequestHeaderInfo headerInfo =
        KyOpenApiConfig.getHeaderJson("cas.authorize.getUserInfoByToken");

    Map<String, Object> userInfoParam = new HashMap<>();
    userInfoParam.put("app_id", "YOUR_APP_ID");
    userInfoParam.put("access_token", accessToken);

    RequestBody body = KyOpenApiConfig.createRequestBody(userInfoParam);

    Call<BaseRespose<LoginUserToken>> openApiGetUserInfoByToken =
        Api.getDefault(1).openApiGetUserInfoByToken(headerInfo.getMethod(),
            headerInfo.getAppkey(), accessToken,body);

    openApiGetUserInfoByToken.enqueue(new Callback<BaseRespose<LoginUserToken>>() {
      @Override public void onResponse(Call<BaseRespose<LoginUserToken>> call,
          Response<BaseRespose<LoginUserToken>> response) {
        loadUserInfoBytokenResultListener.loadUserInfoByToken(response.body());
      }

      @Override public void onFailure(Call<BaseRespose<LoginUserToken>> call, Throwable t) {
        loadUserInfoBytokenResultListener
            .loginError("404", BaseApplication.context()
                .getString(R.string.tips_service_faile));
      }
    });

  }

  @Override public void requestGetLoginByToken(String userCode, String passwd, final
      OnLoginResultByTokenLisetener loginResultByTokenLisetener) {

    // Logs in through KyeVehicleApi with a loopj handler instead of Retrofit, so the JSON is
    // parsed here rather than by a converter.
    KyeVehicleApi.apiLoginV2(userCode, passwd, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int i, Header[] headers, byte[] responseBody) {

        // The String(byte[]) constructor decodes with the platform default charset.
        String result = new String(responseBody);
        BaseRespose laRespose = null;
        try {

          // The anonymous TypeReference keeps the generic type, so the data field is built as
          // LoginOpenApiUserJson and not as a plain JSON object.
          laRespose = JSON.parseObject(result,  new TypeReference<BaseRespose<LoginOpenApiUserJson>>() {
          }.getType());

        } catch (Exception e) {
          e.printStackTrace();
          // A parse failure is reported as "000000" with the parse-error text, and the return
          // keeps requestLoginResult from being called with null.
          loginResultByTokenLisetener
              .loginError("000000", BaseApplication
                  .context().getString(R.string.tips_parse_data_error));
          return;
        }
        loginResultByTokenLisetener.requestLoginResult(laRespose);
      }

      @Override public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable t) {
        // Here the code is the real HTTP status, e.g. 500 becomes "500", unlike the Retrofit
        // methods that always send "404".
        loginResultByTokenLisetener
            .loginError("" + i, BaseApplication
                .context().getString(R.string.tips_service_faile));
      }
    });

  }

  //-----------------------v2-------------------

  @Override
  public void requestGetTokenForLoginByUserNameV2(String userName, String password, final OnLoginByUserNameAndPwdResultListener listener) {

    // Same flow as the first password request, but against "cas.oauth.getToken", with the user
    // name under "account" and an added grant_type of "password".
    listener.onStart();

    RequestHeaderInfo headerInfo = KyOpenApiConfig
        .getHeaderJson("cas.oauth.getToken");

    Map<String, Object> userInfoParam = new HashMap<>();
    userInfoParam.put("app_id", "YOUR_APP_ID");
    userInfoParam.put("account", userName);
    userInfoParam.put("password", password);
    userInfoParam.put("device_id", KyOpenApiConfig.OPEN_API_TEST_DEVICE_ID);
    userInfoParam.put("device_ip", KyOpenApiConfig.OPEN_API_DEVICE_IP);
    userInfoParam.put("grant_type", "password");

    RequestBody body = KyOpenApiConfig.createRequestBody(userInfoParam);

    // This calls a different API method than the v1 request, but its reply has the same
    // LoginResultToken type, so one listener type serves both.
    Call<BaseRespose<LoginResultToken>> openApiGetTokenByUNameAndPasswd =
        Api.getDefault(1).openApiLoginByTokenForUserNameAndPhoneInfoByKey(headerInfo.getMethod(),
            headerInfo.getAppkey(), body);

    openApiGetTokenByUNameAndPasswd.enqueue(new Callback<BaseRespose<LoginResultToken>>() {
      @Override
      public void onResponse(Call<BaseRespose<LoginResultToken>> call,
          Response<BaseRespose<LoginResultToken>> response) {
        listener.requestTokenSuccess(response.body());
      }

      @Override
      public void onFailure(Call<BaseRespose<LoginResultToken>> call, Throwable t) {
        listener
            .loginError("404", BaseApplication.context()
                .getString(R.string.tips_service_faile));
      }
    });

  }

  /**
   * SMS-code request against "cas.oauth.sendSmsCode", whose body carries only app_id and the
   * cleaned mobile number.
   */
  @Override
  public void requestGetMessageByPhoneV2(String phone, final OnLoadPhoneCodeResultListener loadPhoneCodeResultListener) {

    loadPhoneCodeResultListener.onStart();

    String loginMobile = phone.replace(" ", "");

    RequestHeaderInfo headerInfo = KyOpenApiConfig
        .getHeaderJson("cas.oauth.sendSmsCode");

    Map<String, Object> phoneParam = new HashMap<>();
    phoneParam.put("app_id", "YOUR_APP_ID");
    phoneParam.put("mobile", loginMobile);
    RequestBody body = KyOpenApiConfig.createRequestBody(phoneParam);

    Call<BaseRespose> openApiGetMessageCode =
        Api.getDefault(1).openApiLoginGetMessageCodeInfoByKey(headerInfo.getMethod(),
            headerInfo.getAppkey(), body);

    openApiGetMessageCode.enqueue(new Callback<BaseRespose>() {
      @Override public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
        // As in the other Retrofit callbacks, a non-2xx status arrives here as a null body.
        loadPhoneCodeResultListener.requestPhoneCodeSuccess(response.body());
      }

      @Override public void onFailure(Call<BaseRespose> call, Throwable t) {
        loadPhoneCodeResultListener
            .loginError("404",
                BaseApplication.context().getString(R.string.tips_service_faile));
      }
    });

  }

}
