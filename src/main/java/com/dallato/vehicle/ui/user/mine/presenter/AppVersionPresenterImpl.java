package com.dallato.vehicle.ui.user.mine.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.AppVersionInfo;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.user.mine.contract.AppVersionContract;
import com.dallato.vehicle.ui.user.mine.model.AppVersionModelImpl;

/**
 * Asks the model for the latest app version and translates the outcome into view calls. getModel
 * supplies a new AppVersionModelImpl. apiVersionUpdateInfo checks connectivity and then gives the
 * model a listener whose callbacks show and stop loading and route the response. A code of "0"
 * hands the version data to the view. "10403" and "10404" each map to their own fixed string
 * resource, and any other code shows the server's message.
 */
public class AppVersionPresenterImpl extends AppVersionContract.AppVersionPresenter {

    /**
     * 初始化
     */
    public static AppVersionPresenterImpl newInstance(){
        return new AppVersionPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public AppVersionContract.AppVersionModel getModel() {
        // Returns a new model on each call; apiVersionUpdateInfo does nothing while mIModel or
        // mIView is null.
        return AppVersionModelImpl.newInstance();
    }

    @Override
    public void apiVersionUpdateInfo() {

        // Without both a model and an attached view, the request is skipped with no error shown.
        if(mIModel != null && mIView != null) {
            // An offline device gets an immediate "404" error and no request, so loading is never
            // shown.
            if(!TDevice.hasInternet()) {
                if(mIView != null) {
                    mIView.loginError("404",
                            BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }

            AppVersionModelImpl.AppVersionInfoListener listener = new AppVersionModelImpl.AppVersionInfoListener() {

                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void onSuccessAppVersionInfo(BaseRespose<AppVersionInfo> baseRespose) {
                    if (mIView != null) {
                        // Loading stops before the code is examined, so every delivered response
                        // clears the indicator whatever its outcome.
                        mIView.stopLoading();
                    }

                    try {
                        if (baseRespose != null) {
                            // The constant is compared first, so a null code does not throw and
                            // instead falls through to the final branch.
                            if ("0".equals(baseRespose.code)) {
                                AppVersionInfo appVersionInfo = baseRespose.data;
                                if (mIView != null) {
                                    mIView.versionInfoUpdateResult(appVersionInfo);
                                }
                            } else if ("10403".equals(baseRespose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code,
                                            BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }
                            } else if ("10404".equals(baseRespose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code,
                                            BaseApplication.context().getString(R.string.tip_api_login_other));
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, baseRespose.msg);
                                }
                            }
                        } else {
                            // A null wrapper, which the model leaves when the body does not parse,
                            // is reported as a no-data error.
                            if (mIView != null) {
                                mIView.loginError("000000",
                                        BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception raised while routing, including one from a view callback,
                        // is shown as a parse error.
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String errorCode, String errorMessage) {
                    if (mIView != null) {
                        // Model-reported failures also stop loading, because onStart showed it
                        // before the request.
                        mIView.stopLoading();
                        mIView.loginError(errorCode, errorMessage);
                    }
                }
            };

            mIModel.apiVersionUpdateInfo("A",listener);
        }
    }
}
