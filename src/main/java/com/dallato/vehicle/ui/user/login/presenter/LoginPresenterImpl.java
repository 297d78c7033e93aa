/*
 * Runs the login flow between view and model. userLogin first checks that both model and view are
 * attached and that the device has a network connection, then hands the credentials to the model
 * together with a listener. The listener drives the view's loading indicator and turns the
 * response into one of three outcomes: a stored token and user followed by loginStatus(true),
 * loginStatus(false), or a loginError call with a code and message. mIModel and mIView come from
 * the presenter base class, and each callback re-checks mIView before using it, so a detached view
 * is skipped.
 */
package com.dallato.vehicle.ui.user.login.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.bean.UserLoginInfo;
import com.dallato.vehicle.ui.user.login.contract.LoginContract;
import com.dallato.vehicle.ui.user.login.model.LoginModelImpl;
import com.dallato.vehicle.utils.KyeSharedPreference;

public class LoginPresenterImpl extends LoginContract.LoginPresenter {

    public static LoginPresenterImpl newInstance() {
        return new LoginPresenterImpl();
    }

    @Override
    public LoginContract.LoginModel getModel() {
        return LoginModelImpl.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void userLogin(String userName, String userPwd) {
        // Without either side attached the call does nothing, not even an error report.
        if (mIModel == null || mIView == null) {
            return;
        }
        // With no network the model is never called, so showLoading is never triggered and no
        // stopLoading is needed; the view gets code "404" with the network-error string.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // The model drives these callbacks: onStart shows loading, and both loginRequestSuccess
        // and loginError hide it before reporting anything.
        mIModel.userLogin(userName, userPwd, new LoginModelImpl.LoginModelListener() {

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginRequestSuccess(BaseRespose<UserLoginInfo> loginInfoBaseRespose) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (loginInfoBaseRespose != null) {
                        String code = loginInfoBaseRespose.code;
                        // Only code "0" counts as success; every other code, and a null body, ends
                        // in loginError.
                        if ("0".equals(code)) {
                            UserLoginInfo resUserInfo = loginInfoBaseRespose.data;
                            // A success code with null data is reported as loginStatus(false), not
                            // as an error, so the view gets no message.
                            if (resUserInfo != null) {
                                //保存接口API请求凭证
                                KyeSharedPreference.getInstance().setApiToken(resUserInfo.getToken());
                                //保存登录用户信息
                                UserInfo userInfo = resUserInfo.getUser();
                                // The token is stored before the user, and both are stored before
                                // loginStatus(true), so the view can use them when it reacts.
                                AppContext.getInstance().setUserInfo(userInfo);
                                if (mIView != null) {
                                    mIView.loginStatus(true);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginStatus(false);
                                }
                            }
                        } else if ("14878".equals(code)) {
                            // Code 14878 is shown with the local tips_login_faile string instead
                            // of the server's msg, but the code itself is still passed through.
                            if (mIView != null) {
                                mIView.loginError(loginInfoBaseRespose.code, BaseApplication.context().getString(R.string.tips_login_faile));
                            }
                        } else {
                            if (mIView != null) {
                                // Any other code forwards the server's own code and msg unchanged.
                                mIView.loginError(loginInfoBaseRespose.code, loginInfoBaseRespose.msg);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            // A null response body reports the fixed code "000000" with the
                            // no-data string.
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // An exception thrown while handling the response, including one from saving
                    // the token or user, is reported as "000000" with the parse-error string;
                    // loading has already stopped by then.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String code, String message) {
                if (mIView != null) {
                    mIView.stopLoading();
                    // Model-side failures pass the code and message through untouched, after
                    // loading is stopped.
                    mIView.loginError(code, message);
                }
            }
        });


    }

}
