/*
 * Drives the view through an open-API login flow: getting an access token by user name with or
 * without a password, reading the user's identity from a token, logging in with a token and mobile
 * number, and requesting phone codes. Each request method returns quietly when model or view is
 * absent, reports code "404" when offline, and otherwise hands its arguments to the model with an
 * anonymous listener. Each listener shows loading in onStart, stops loading and forwards in
 * loginError, and turns the response code into exactly one view callback. Results are shared
 * through KyeSharedPreference, which holds the token, and the AppContext singleton, which holds
 * the UserInfo. The code does not enforce any order between the calls.
 */
package com.dallato.vehicle.ui.user.login.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.user.login.bean.LoginOpenApiUserJson;
import com.dallato.vehicle.ui.user.login.bean.LoginResultToken;
import com.dallato.vehicle.ui.user.login.bean.LoginUserToken;
import com.dallato.vehicle.ui.user.login.bean.OpenApiUser;
import com.dallato.vehicle.ui.user.login.contract.LoginOpenApiGetTokenContract;
import com.dallato.vehicle.ui.user.login.model.LoginOpenApiGetTokenModelImpl;
import com.dallato.vehicle.utils.KyeSharedPreference;

/**
 * Description: 登陆业务处理层
 * <br/>
 */
public class LoginOpenApiGetTokenPresenterImpl extends LoginOpenApiGetTokenContract.LoginOpenApiGetTokenPresenter {

    /**
     * Gives a new presenter on each call; any view or model reference it uses comes from the
     * contract base class, not from this factory.
     */
    public static LoginOpenApiGetTokenPresenterImpl newInstance() {
        return new LoginOpenApiGetTokenPresenterImpl();
    }

    /**
     * Requests a token with user name, password and scene. A "0" response stores the access token
     * and passes the token object to the view, and every other outcome ends in view.loginError.
     */
    @Override
    public void requestGetTokenByUserName(String userName, String password, String scene) {
        // Both the model and the view must be attached; if either is null the call does nothing
        // and the view hears nothing back.
        if (mIModel == null || mIView == null) {
            return;
        }

        // The connectivity check runs before the model is called, so no request goes out offline
        // and the view gets code "404" with the local network-error text.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string
                        .tip_network_error));
            }
            return;
        }
        // The listener's methods run in response to this one request and route everything back
        // through mIView. Each one checks for null again because the view may be gone by the time
        // they run.
        mIModel.requestLoginWithUnameAndPasswd(userName, password, scene, new LoginOpenApiGetTokenModelImpl
                .OnLoginByUserNameAndPwdResultListener() {
            @Override
            public void requestTokenSuccess(BaseRespose<LoginResultToken> respose) {
                try {
                    if (respose != null) {
                        // Only the exact string "0" counts as success; the codes are compared as
                        // strings, so "00" or a null code falls through to the later branches.
                        if ("0".equals(respose.code))
                        {
                            // The token is saved before the view is told, so a view that reads the
                            // stored token inside loadTokenResultSuccess sees the new value.
                            LoginResultToken resultToken = respose.data;
                            if (resultToken != null) {
                                //将token，保存
                                KyeSharedPreference.getInstance().setApiToken(resultToken
                                        .getAccess_token());
                            }
                            // When data is null nothing is saved, yet the view is still called
                            // with a null token object, so loadTokenResultSuccess must accept
                            // null.
                            if (mIView != null) {
                                mIView
                                        .loadTokenResultSuccess(resultToken);
                            }
                        } else if ("14878".equals(respose.code))
                        {
                            // For code "14878" the server's message is dropped and the view gets
                            // the local login-failure string, with the code kept as is.
                            if (mIView != null) {
                                mIView
                                        .loginError(respose.code, BaseApplication
                                                .context().getString(R.string
                                                        .tips_login_faile));
                            }
                        } else if ("-1".equals(respose.code))
                        {
                            // For code "-1" the view gets the local service-failure string instead
                            // of the server's message.
                            mIView.loginError(respose.code, BaseApplication.context()
                                    .getString(R.string.tips_service_faile));

                        } else {
                            // Any other code is passed through unchanged, so a response with code
                            // "20001" and message "m" reaches the view as loginError("20001",
                            // "m").
                            if (mIView != null) {
                                mIView
                                        .loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        // A null response body is reported as code "000000" with the local no-data
                        // string.
                        if (mIView != null) {
                            mIView
                                    .loginError("000000", BaseApplication.context()
                                            .getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // The try block also covers the preference write and the view callbacks, so an
                    // exception thrown by any of them lands here and is reported as "000000" with
                    // the parse-error string.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView
                                .loginError("000000", BaseApplication.context()
                                        .getString(R.string.tips_parse_data_error));
                    }
                }

            }

            // Runs when the model starts the request; this is where the loading indicator is
            // shown.
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            // Failures raised by the model itself, such as transport errors, stop the loading
            // indicator before the code and message are forwarded unchanged.
            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView
                            .stopLoading();
                    mIView
                            .loginError(code, msg);
                }
            }
        });


    }

    /**
     * Reads the identity behind a token. On "0" it copies the header's employee code and uid into
     * the shared UserInfo, then gives the view the header.
     */
    @Override
    public void requestGetUserInfoByToken(String token) {
        // Same attach guard as the other requests: nothing happens unless both model and view are
        // present.
        if (mIModel == null || mIView == null) {
            return;
        }

        // Offline calls stop here with code "404", before any model call.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string
                        .tip_network_error));
            }
            return;
        }

        // The listener follows the same code mapping as the token listener, but its success method
        // fills in user data instead of saving a token.
        mIModel.requestGetUserInfoByToken(token, new LoginOpenApiGetTokenModelImpl.OnLoadUserInfoBytokenResultListener() {
            @Override
            public void loadUserInfoByToken(BaseRespose<LoginUserToken> userInfoByToken) {
                try {
                    if (userInfoByToken != null) {
                        if ("0".equals(userInfoByToken.code))
                        {
                            // The header stays null when the response carries no data object.
                            LoginUserToken loginUserToken = userInfoByToken.data;
                            LoginUserToken.LoginHeader header = null;
                            if (loginUserToken != null) {
                                header = loginUserToken.getHeader();
                            }
                            // An existing UserInfo in AppContext is reused, so the id, mobile and
                            // user name written by requestGetLogin are kept and only user code and
                            // openuId are overwritten.
                            UserInfo userInfo = AppContext.getInstance().getUserInfo();
                            if (userInfo == null) {
                                // With no UserInfo yet, a new one is made that holds only the user
                                // code and openuId from the header.
                                userInfo = new UserInfo();
                                userInfo.setUserCode(header.getEmployeeCode());
                                userInfo.setOpenuId(header.getUid());
                            } else {
                                userInfo.setOpenuId(header.getUid());
                                userInfo.setUserCode(header.getEmployeeCode());

                            }
                            // The object is written back to AppContext even when it was already
                            // there, so any logic tied to setUserInfo runs on both paths.
                            AppContext.getInstance().setUserInfo(userInfo);

                            if (mIView != null) {

                                // The view gets the raw header, not the UserInfo; the stored
                                // UserInfo is read from AppContext.
                                mIView.loadUserInfoByToken(header);
                            }
                        } else if ("14878".equals(userInfoByToken.code))
                        {
                            // Code "14878" shows the local login-failure string, as in the token
                            // request.
                            if (mIView != null) {
                                mIView
                                        .loginError(userInfoByToken.code, BaseApplication
                                                .context().getString(R.string
                                                        .tips_login_faile));
                            }
                        } else if ("-1".equals(userInfoByToken.code))
                        {
                            // Code "-1" shows the local service-failure string.
                            if (mIView != null) {
                                mIView
                                        .loginError(userInfoByToken.code, BaseApplication.context()
                                                .getString(R.string.tips_service_faile));
                            }
                        } else {
                            // Other codes carry the server's own message through to the view.
                            if (mIView != null) {
                                mIView
                                        .loginError(userInfoByToken.code, userInfoByToken.msg);
                            }
                        }
                    } else {
                        // A missing response body becomes "000000" with the no-data string.
                        if (mIView != null) {
                            mIView
                                    .loginError("000000", BaseApplication.context()
                                            .getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown while filling UserInfo or calling the view end here and
                    // are reported as a parse failure.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView
                                .loginError("000000", BaseApplication.context()
                                        .getString(R.string.tips_parse_data_error));
                    }
                }

            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView
                            .stopLoading();
                    mIView
                            .loginError(code, msg);
                }
            }
        });
    }

    /**
     * Asks the model to send a phone code for the given number and scene; on "0" the whole
     * response is handed to the view.
     */
    @Override
    public void requestGetMobileCodeByPhone(String phone, String scene) {
        if (mIModel == null || mIView == null) {
            return;
        }

        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string
                        .tip_network_error));
            }
            return;
        }
        // This listener's success method stops loading before it checks the code, so the indicator
        // ends on every outcome, success included.
        mIModel.requestGetMobileCodeByPhone(phone, scene, new LoginOpenApiGetTokenModelImpl.OnLoadPhoneCodeResultListener() {

            @Override
            public void requestPhoneCodeSuccess(BaseRespose phoneCodeBase) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (phoneCodeBase != null) {
                        if ("0".equals(phoneCodeBase.code))
                        {
                            if (mIView != null) {
                                // The view gets the full BaseRespose rather than just its data,
                                // because the code result has no typed payload.
                                mIView
                                        .loadMobileCodeSuccess(phoneCodeBase);
                            }
                        } else if ("14878".equals(phoneCodeBase.code))
                        {
                            // Code "14878" is mapped to the login-failure string, the same as in
                            // the token calls.
                            if (mIView != null) {
                                mIView
                                        .loginError(phoneCodeBase.code, BaseApplication
                                                .context().getString(R.string
                                                        .tips_login_faile));
                            }
                        } else if ("-1".equals(phoneCodeBase.code))
                        {
                            // Code "-1" is mapped to the service-failure string.
                            if (mIView != null) {
                                mIView.loginError(phoneCodeBase.code, BaseApplication.context()
                                        .getString(R.string.tips_service_faile));
                            }
                        } else {
                            // Any other code passes the server's message through unchanged.
                            if (mIView != null) {
                                mIView
                                        .loginError(phoneCodeBase.code, phoneCodeBase.msg);
                            }

                        }
                    } else {
                        // A null response becomes "000000" with the no-data string.
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context()
                                    .getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the result, including one from a view callback,
                    // is reported with the parse-error string.
                    e.printStackTrace();
                    if (mIView != null) {
                        //解析数据失败
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }

            }

            @Override
            public void onStart() {
                // Shows loading when the model starts the phone-code request.
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String msg) {
                // Model-level failures stop loading and forward the model's code and message
                // unchanged.
                if (mIView != null) {
                    mIView
                            .stopLoading();
                    mIView
                            .loginError(code, msg);
                }
            }
        });
    }


    /**
     * Returns a new model instance on every call instead of caching one.
     */
    @Override
    public LoginOpenApiGetTokenContract.LoginOpenApiGetTokenModel getModel() {
        return LoginOpenApiGetTokenModelImpl.newInstance();
    }

    /**
     * The presenter's own start hook does nothing; the request listeners have their own onStart.
     */
    @Override
    public void onStart() {
    }

    /**
     * Logs in with a token and mobile number. On "0" with a user present it copies id, phone and
     * user name into the shared UserInfo and reports loginByTokenResult(true, msg).
     */
    @Override
    public void requestGetLogin(String token, String mobile) {
        // Attach guard: the call is dropped unless both model and view exist.
        if (mIModel == null || mIView == null) {
            return;
        }

        // Offline calls report "404" and never reach the model.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string
                        .tip_network_error));
            }
            return;
        }
        mIModel.requestGetLoginByToken(token, mobile, new LoginOpenApiGetTokenModelImpl.OnLoginResultByTokenLisetener() {

            // Shows loading when the model begins the login request.
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String msg) {
                // Model-level errors stop loading and pass the code and message through.
                if (mIView != null) {
                    mIView
                            .stopLoading();
                    mIView
                            .loginError(code, msg);
                }
            }

            @Override
            public void requestLoginResult(BaseRespose<LoginOpenApiUserJson> respose) {
                // Loading is stopped first, so it ends however the code below branches.
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (respose != null) {

                        // Success needs the code to be exactly "0".
                        if ("0".equals(respose.code))//0
                        {
                            // Even on code "0", a missing data object or a missing user makes the
                            // view get loginByTokenResult(false, msg) rather than an error.
                            LoginOpenApiUserJson userJson = respose.data;

                            if (userJson != null) {

                                OpenApiUser user = userJson.getUser();
                                if (user != null) {
                                    // An existing UserInfo keeps fields set elsewhere, such as the
                                    // user code and openuId from requestGetUserInfoByToken; only
                                    // id, mobile and user name change.
                                    UserInfo userInfo = AppContext.getInstance().getUserInfo();
                                    if (userInfo != null) {
                                        userInfo.setId(user.getId());
                                        userInfo.setMobile(user.getPhone());
                                        // A null or empty user name is stored as "", so after this
                                        // path userName is never null.
                                        if (user.getUsername() != null && user.getUsername().length() > 0) {
                                            userInfo.setUserName(user.getUsername());
                                        } else {
                                            userInfo.setUserName("");
                                        }


                                        // The updated object is stored back in AppContext before
                                        // the view hears of success, so the view sees the new
                                        // values.
                                        AppContext.getInstance().setUserInfo(userInfo);

                                        if (mIView != null) {
                                            mIView.loginByTokenResult(true, respose.msg);
                                        }

                                    } else {
                                        // With no UserInfo yet, a new one is built that holds only
                                        // id, mobile and user name.
                                        userInfo = new UserInfo();
                                        userInfo.setId(user.getId());
                                        userInfo.setMobile(user.getPhone());
                                        if (user.getUsername() != null && user.getUsername().length() > 0) {
                                            userInfo.setUserName(user.getUsername());
                                        } else {
                                            userInfo.setUserName("");
                                        }
                                        // The new UserInfo is stored in AppContext before the view
                                        // is told of success.
                                        AppContext.getInstance().setUserInfo(userInfo);

                                        if (mIView != null) {
                                            mIView.loginByTokenResult(true, respose.msg);
                                        }
                                    }
                                } else {
                                    // A "0" response without a user object counts as a failed
                                    // login, and the server message goes with it.
                                    if (mIView != null) {
                                        mIView.loginByTokenResult(false, respose.msg);
                                    }
                                }
                            } else {
                                // A "0" response with no data also reports false.
                                if (mIView != null) {
                                    mIView.loginByTokenResult(false, respose.msg);
                                }
                            }
                        } else if ("14878".equals(respose.code))//14878
                        {
                            // Code "14878" shows the local login-failure string.
                            if (mIView != null) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tips_login_faile));
                            }

                        } else if ("-1".equals(respose.code))//-1
                        {
                            // Code "-1" shows the local service-failure string.
                            if (mIView != null) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tips_service_faile));
                            }

                        } else {
                            // Other codes pass the server's code and message through.
                            if (mIView != null) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        // A null response becomes "000000" with the no-data string.
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the UserInfo updates or the view callbacks are reported as a
                    // parse failure with code "000000".
                    e.printStackTrace();
                    if (mIView != null) {
                        //解析数据失败
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));

                    }
                }
            }
        });

    }

    /**
     * Same flow as requestGetTokenByUserName but sends only user name and scene, with no password;
     * it reuses the same listener type and code handling.
     */
    @Override
    public void requestGetTokenForLoginByUserNameV2(String userName, String scene) {
        if (mIModel == null || mIView == null) {
            return;
        }

        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string
                        .tip_network_error));
            }
            return;
        }
        // The result handling below matches the password version: on "0" the token is stored and
        // then the view is told.
        mIModel.requestGetTokenForLoginByUserNameV2(userName, scene, new LoginOpenApiGetTokenModelImpl
                .OnLoginByUserNameAndPwdResultListener() {
            @Override
            public void requestTokenSuccess(BaseRespose<LoginResultToken> respose) {
                try {
                    if (respose != null) {
                        if ("0".equals(respose.code))
                        {
                            LoginResultToken resultToken = respose.data;
                            // A null token object skips the save, but the view is still called
                            // with null.
                            if (resultToken != null) {
                                //将token，保存
                                KyeSharedPreference.getInstance().setApiToken(resultToken
                                        .getAccess_token());
                            }
                            if (mIView != null) {
                                mIView
                                        .loadTokenResultSuccess(resultToken);
                            }

                        } else if ("14878".equals(respose.code))
                        {
                            // Code "14878" shows the login-failure string.
                            if (mIView != null) {
                                mIView
                                        .loginError(respose.code, BaseApplication
                                                .context().getString(R.string
                                                        .tips_login_faile));
                            }
                        } else if ("-1".equals(respose.code))
                        {
                            // Code "-1" shows the service-failure string.
                            if (mIView != null) {
                                mIView
                                        .loginError(respose.code, BaseApplication.context()
                                                .getString(R.string.tips_service_faile));
                            }

                        } else {
                            // Other codes pass through with the server's message.
                            if (mIView != null) {
                                mIView
                                        .loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView
                                    .loginError("000000", BaseApplication.context()
                                            .getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from saving or from the view callbacks become a "000000"
                    // parse-error report.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView
                                .loginError("000000", BaseApplication.context()
                                        .getString(R.string.tips_parse_data_error));
                    }
                }

            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView
                            .stopLoading();
                    mIView
                            .loginError(code, msg);
                }
            }
        });
    }

    /**
     * Requests a phone message for a mobile number alone, with no scene, and reuses the phone-code
     * listener type.
     */
    @Override
    public void requestGetMessageByPhoneV2(String mobilePhone) {
        if (mIModel == null || mIView == null) {
            return;
        }

        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string
                        .tip_network_error));
            }
            return;
        }

        // This request is sent without a scene argument, unlike requestGetMobileCodeByPhone.
        mIModel.requestGetMessageByPhoneV2(mobilePhone, new LoginOpenApiGetTokenModelImpl
                .OnLoadPhoneCodeResultListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String msg) {
                // Model-level errors stop loading and forward unchanged.
                if (mIView != null) {
                    mIView
                            .stopLoading();
                    mIView
                            .loginError(code, msg);
                }
            }

            @Override
            public void requestPhoneCodeSuccess(BaseRespose phoneCodeBase) {
                // Loading is stopped before any branch runs.
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (phoneCodeBase != null) {
                        // This handler has no "14878" branch, so that code falls to the generic
                        // branch and the view gets the server's own message, not the login-failure
                        // string.
                        if ("0".equals(phoneCodeBase.code))//0
                        {
                            if (mIView != null) {
                                mIView.loadMobileCodeSuccess(phoneCodeBase);
                            }

                        } else if ("-1".equals(phoneCodeBase.code))//-1
                        {
                            if (mIView != null) {
                                // Code "-1" shows the service-failure string.
                                mIView.loginError(phoneCodeBase.code, BaseApplication.context().getString(R.string.tips_service_faile));
                            }

                        } else {
                            if (mIView != null) {
                                // Every code other than "0" and "-1" is forwarded with the
                                // server's message.
                                mIView.loginError(phoneCodeBase.code, phoneCodeBase.msg);

                            }
                        }
                    } else {
                        // A null response reports "000000" with the no-data string.
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context()
                                    .getString(R.string.error_view_no_data));
                        }

                    }
                } catch (Exception e) {
                    // Any exception in the branches above, including from a view callback, is
                    // reported as a parse failure.
                    e.printStackTrace();
                    if (mIView != null) {
                        //解析数据失败
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));

                    }
                }
            }
        });
    }
}
