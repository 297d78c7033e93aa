/*
 * Presenter for the launcher's token check, working through inherited mIModel and mIView fields.
 * It asks the model to check the token and maps the reply onto the view. Code "0" sends
 * baseRespose.success() to checkTokenResult, and code "10404" shows the tip_api_login_other text.
 * Every other outcome calls loginError with the tip_api_token_outime text: any other code, a null
 * response, an exception or a transport failure. getModel supplies the model.
 */
package com.dallato.vehicle.ui.launcher.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.launcher.contract.InitContract;
import com.dallato.vehicle.ui.launcher.model.InitModelImpl;

public class InitPresenterImpl extends InitContract.InitPresenter {


    public static InitPresenterImpl newInstance() {
        return new InitPresenterImpl();
    }


    @Override
    public void onStart() {

    }


    /*
     * 校验是否过期
     * */
    @Override
    public void checkToken() {

        // If either the model or the view is missing, nothing is sent and the view gets no
        // callback.
        if ((mIModel != null) && (mIView != null)) {

            mIModel.checkToken(new InitModelImpl.LoginModelListener() {


                @Override
                public void onStart() {
                }


                @Override
                public void loginRequestSuccess(BaseRespose baseRespose) {


                    try {

                        if (null != baseRespose) {

                            // Codes are compared as strings with the literal first, so a null code
                            // does not throw and falls through to the final else.
                            if ("0".equals(baseRespose.code)) {
                                // The view is checked again because this callback runs after the
                                // asynchronous request, not at the time of the first check.
                                if (mIView != null) {

                                    mIView.checkTokenResult(baseRespose.success());
                                }
                            } else if ("10403".equals(baseRespose.code)) {


                                // Codes "10403" and "10401" get the same text as the final else,
                                // so for "10401" the view receives loginError("10401",
                                // token-timeout text).
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }

                            } else if ("10404".equals(baseRespose.code)) {
                                if (mIView != null) {
                                    // This is the only non-zero code that gets a message of its
                                    // own.
                                    mIView.loginError(baseRespose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                                }
                            } else if ("10401".equals(baseRespose.code)) {

                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }
                            } else {

                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            // Any exception thrown while handling the reply is reported as
                            // "000000", so the view still gets a result.
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tip_api_token_outime));

                        }
                    }
                }


                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {

                        // The model's code and message are dropped: a parse error ("000000") and
                        // an HTTP 500 both reach the view as "404" with the token-timeout text.
                        mIView.loginError("404", BaseApplication.context().getString(R.string.tip_api_token_outime));
                    }
                }
            });
        }
    }

    /*********************************************** base *****************************************************/

    @Override
    public InitContract.IInitModel getModel() {
        // Each call builds a new model instance, so no state is shared between models.
        return InitModelImpl.newInstance();
    }
}
