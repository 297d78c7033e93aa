/*
 * Presenter for the code-based login screen. Each public request method checks that a model and a
 * view are attached and that the device is online, then hands the work to the model together with
 * an anonymous listener. That listener turns the model's callbacks into view calls: onStart shows
 * loading, and both the result callback and the error callback stop loading before they report. A
 * result with code "0" can also update shared state: the API access token is written into
 * KyeSharedPreference, and user details are merged into the UserInfo held by AppContext. That
 * UserInfo is shared between requestGetLogin and requestGetUserInfoByToken, so whichever runs
 * second keeps the fields the first one set.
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
import com.dallato.vehicle.ui.user.login.contract.LoginByCodeContract;
import com.dallato.vehicle.ui.user.login.model.LoginByCodeModelImpl;
import com.dallato.vehicle.utils.KyeSharedPreference;

/**
 * The model and view references (mIModel, mIView) are not declared here, so they come from the
 * contract's presenter base class. Every callback checks mIView for null again, because the view
 * may be gone by the time the model's callback runs.
 */
public class LoginByCodePresenterImpl extends LoginByCodeContract.LoginByCodePresenter {

    /**
     * Returns a new presenter with nothing attached. Until both inherited references are set,
     * every request method returns at its first guard and does nothing.
     */
    public static LoginByCodePresenterImpl newInstance() {
        return new LoginByCodePresenterImpl();
    }


    /**
     * 获取验证码
     *
     * @param phone
     * @param grantType
     */
    @Override
    public void requestGetMobileCodeByPhone(String phone, String grantType) {
        // With no model there is nothing to call, and with no view nobody could see the result, so
        // the request is dropped silently.
        if (null == mIModel || null == mIView) {
            return;
        }
        // When offline, the model is never called, so onStart never runs and no loading indicator
        // appears. The view only receives loginError with code "404" and the network-error string.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // The model is expected to call onStart first and then exactly one of
        // requestPhoneCodeSuccess or loginError. Both of those stop the loading that onStart
        // showed.
        mIModel.requestGetMobileCodeByPhone(phone, grantType, new LoginByCodeModelImpl.OnLoadPhoneCodeResultListener() {
            @Override
            public void requestPhoneCodeSuccess(BaseRespose respose) {
                // Loading is stopped before the response is inspected, so the indicator is cleared
                // on every branch below, including the exception branch.
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (respose != null) {
                        // Only the exact string "0" counts as success. A null code falls through
                        // to the error branches, because the constant is the receiver of equals.
                        if ("0".equals(respose.code)) {//获取 CODE 成功
                            if (mIView != null) {
                                mIView.loadMobileCodeSuccess(respose);
                            }
                        } else {
                            // For code 14878 the server's msg is replaced by the local
                            // login-failed string resource. Any other non-"0" code shows the
                            // server's own msg as it is.
                            if ("14878".equals(respose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tips_login_faile));
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        }
                    } else {
                        // A null response body is reported with the local code "000000" and the
                        // no-data string, so the view can tell it apart from codes sent by the
                        // server.
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string
                                    .error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the response, including one from a view
                    // method, ends here. It is reported with the same "000000" code but the
                    // parse-error string.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string
                                .tips_parse_data_error));
                    }
                }
            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            // Errors raised by the model layer are passed to the view unchanged, after loading is
            // stopped.
            @Override
            public void loginError(String errorCode, String errorMsg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 根据 token 登录
     *
     * @param token
     */
    @Override
    public void requestGetLogin(String token) {
        if (null == mIModel || null == mIView) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // The token login has the same guard, connectivity and loading steps as the code request.
        // It differs in the success branch, which writes the returned user into AppContext.
        mIModel.requestGetLoginByToken(token, new LoginByCodeModelImpl.OnLoginResultByTokenLisetener() {
            @Override
            public void requestLoginResult(BaseRespose<LoginOpenApiUserJson> respose) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (respose != null) {
                        // Success needs three things: code "0", a non-null data object and a
                        // non-null user. If data or user is missing, the view gets
                        // loginByTokenResult(false, msg) rather than loginError.
                        if ("0".equals(respose.code)) {//登录成功
                            LoginOpenApiUserJson openApiUserJson = respose.data;
                            if (openApiUserJson != null) {
                                OpenApiUser user = openApiUserJson.getUser();
                                if (user != null) {
                                    // An existing UserInfo is updated in place, so fields set
                                    // elsewhere (user code, openuId) are kept. For example, a
                                    // UserInfo that requestGetUserInfoByToken already filled with
                                    // an employee code keeps that code and gains id, mobile and
                                    // user name.
                                    UserInfo userInfo = AppContext.getInstance().getUserInfo();
                                    if (userInfo != null) {
                                        userInfo.setId(user.getId());
                                        userInfo.setMobile(user.getPhone());
                                        userInfo.setUserName(user.getUsername());
                                        // The updated object is set back on AppContext, even
                                        // though it is the same instance, so whatever setUserInfo
                                        // does still runs.
                                        AppContext.getInstance().setUserInfo(userInfo);
                                        if (mIView != null) {
                                            mIView.loginByTokenResult(true, respose.msg);
                                        }
                                    } else {
                                        // With no current UserInfo, a new one is built holding
                                        // only id, phone and user name. Its other fields stay at
                                        // their defaults until the user-info request fills them.
                                        UserInfo info = new UserInfo();
                                        info.setId(user.getId());
                                        info.setMobile(user.getPhone());
                                        info.setUserName(user.getUsername());
                                        AppContext.getInstance().setUserInfo(info);
                                        if (mIView != null) {
                                            mIView.loginByTokenResult(true, respose.msg);
                                        }
                                    }

                                } else {
                                    if (mIView != null) {
                                        mIView.loginByTokenResult(false, respose.msg);
                                    }
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginByTokenResult(false, respose.msg);
                                }
                            }
                        } else {
                            if ("14878".equals(respose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tips_login_faile));
                                }
                            } else if ("-1".equals(respose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tips_service_faile));
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string
                                    .error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string
                                .tips_parse_data_error));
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
            public void loginError(String errorCode, String errorMsg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 获取 api 接口 token
     *
     * @param phone
     * @param imirCode
     */
    @Override
    public void requestGetTokenByPhone(String phone, String imirCode) {
        if (null == mIModel || null == mIView) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // Asks the model for an API token using the phone and the code the user entered. On
        // success the token is stored for later requests before the view is told.
        mIModel.requestGetTokenByPhone(phone, imirCode, new LoginByCodeModelImpl.OnLoginByPhoneResultListener() {
            @Override
            public void requestTokenSuccess(BaseRespose<LoginResultToken> respose) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (respose != null) {
                        if ("0".equals(respose.code)) {//请求 token 成功
                            LoginResultToken resultToken = respose.data;
                            // The token is saved only when data is present. The view is still told
                            // the request succeeded, and may then receive null as the token
                            // result.
                            if (resultToken != null) {
                                // setApiToken stores whatever getAccess_token returns, including
                                // null. The stored value is replaced on every successful call, not
                                // added to.
                                KyeSharedPreference.getInstance().setApiToken(resultToken.getAccess_token());
                            }
                            if (mIView != null) {
                                mIView.loadTokenResultSuccess(resultToken);
                            }
                        } else {
                            // Code 14878 is mapped to the login-failed string here too. Other
                            // failure codes pass the server's message through.
                            if ("14878".equals(respose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tips_login_faile));
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string
                                    .error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string
                                .tips_parse_data_error));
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
            public void loginError(String errorCode, String errorMsg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 根据 token 获取用户信息
     *
     * @param token
     */
    @Override
    public void requestGetUserInfoByToken(String token) {
        if (null == mIModel || null == mIView) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // Fetches the user's header data for a token and merges the uid and employee code into
        // AppContext's UserInfo before passing the header to the view.
        mIModel.requestGetUserInfoByToken(token, new LoginByCodeModelImpl.OnLoadUserInfoBytokenResultListener() {
            @Override
            public void loadUserInfoByToken(BaseRespose<LoginUserToken> respose) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (respose != null) {
                        if ("0".equals(respose.code)) {//请求 user 成功
                            LoginUserToken userToken = respose.data;
                            // header stays null when data is null. The dereference on the next
                            // branch then throws, the catch reports a parse error, and AppContext
                            // is not changed.
                            LoginUserToken.LoginHeader header = null;
                            if (userToken != null) {
                                header = userToken.getHeader();
                            }
                            UserInfo info = AppContext.getInstance().getUserInfo();
                            // Both branches set the same two fields, openuId from the header uid
                            // and userCode from the employee code. The only difference is whether
                            // the UserInfo already existed, in which case its id, mobile and user
                            // name are kept.
                            if (info == null) {
                                info = new UserInfo();
                                info.setUserCode(header.getEmployeeCode());
                                info.setOpenuId(header.getUid());
                            } else {
                                info.setOpenuId(header.getUid());
                                info.setUserCode(header.getEmployeeCode());
                            }

                            // The merged object is written back before the view is notified, so a
                            // view that reads AppContext on loadUserInfoByToken already sees the
                            // new uid and code.
                            AppContext.getInstance().setUserInfo(info);
                            if (mIView != null) {
                                // The view gets the raw header object, not the merged UserInfo.
                                mIView.loadUserInfoByToken(header);
                            }
                        } else {
                            if ("14878".equals(respose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tips_login_faile));
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string
                                    .error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string
                                .tips_parse_data_error));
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
            public void loginError(String errorCode, String errorMsg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 获取model层对象
     *
     * @return
     */
    @Override
    public LoginByCodeContract.LoginByCodeModel getModel() {
        // Builds a new model instance on every call rather than returning a cached one.
        return LoginByCodeModelImpl.newInstance();
    }

    /**
     * 获取 token 并登录验证
     *
     * @param phone
     * @param phoneCode
     */
    @Override
    public void requestGetTokenForLoginByPhoneV2(String phone, String phoneCode) {
        if (null == mIModel || null == mIView) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // Same flow as requestGetTokenByPhone, but it calls the model's V2 token endpoint with the
        // phone and the code from the text message.
        mIModel.requestGetTokenForLoginByPhoneV2(phone, phoneCode, new LoginByCodeModelImpl.OnLoginByPhoneResultListener() {
            @Override
            public void requestTokenSuccess(BaseRespose<LoginResultToken> respose) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (respose != null) {
                        if ("0".equals(respose.code)) {//请求 token 成功
                            LoginResultToken resultToken = respose.data;
                            // As in the first token request, the token is stored only when data is
                            // present, and loadTokenResultSuccess is called either way.
                            if (resultToken != null) {
                                KyeSharedPreference.getInstance().setApiToken(resultToken.getAccess_token());
                            }
                            if (mIView != null) {
                                mIView.loadTokenResultSuccess(resultToken);
                            }

                        } else {
                            // There is no mapping for 14878 here. Every non-"0" code reaches the
                            // view with the server's msg.
                            if (mIView != null) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string
                                    .error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string
                                .tips_parse_data_error));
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
            public void loginError(String errorCode, String errorMsg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 获取短信验证码 v2
     *
     * @param phone
     */
    @Override
    public void requestGetMessageByPhoneV2(String phone) {
        if (null == mIModel || null == mIView) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // The V2 code request takes only the phone, with no grant type. Its result handling
        // matches requestGetMobileCodeByPhone except that there is no 14878 mapping.
        mIModel.requestGetMessageByPhoneV2(phone, new LoginByCodeModelImpl.OnLoadPhoneCodeResultListener() {
            @Override
            public void requestPhoneCodeSuccess(BaseRespose respose) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (respose != null) {
                        if ("0".equals(respose.code)) {//获取 CODE 成功
                            if (mIView != null) {
                                mIView.loadMobileCodeSuccess(respose);
                            }
                        } else {
                            // Any failure code, 14878 included, is shown with the server's own
                            // message.
                            if (mIView != null) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string
                                    .error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string
                                .tips_parse_data_error));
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
            public void loginError(String errorCode, String errorMsg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Presenter-level start hook from the contract. Nothing happens here; each request handles its
     * own start through its listener.
     */
    @Override
    public void onStart() {

    }
}
