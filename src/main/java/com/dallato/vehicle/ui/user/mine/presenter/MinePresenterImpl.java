package com.dallato.vehicle.ui.user.mine.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.VersionHistoryJson;
import com.dallato.vehicle.bean.VersionInfoJson;
import com.dallato.vehicle.ui.user.mine.contract.MineContract;
import com.dallato.vehicle.ui.user.mine.model.MineModelImpl;

/**
 * Drives the mine screen's three requests through MineModelImpl: feedback submission, version
 * history and version check. Each public method follows the same order. It returns unless both
 * model and view are present, reports "404" when there is no internet, and then gives the model a
 * listener that manages loading and routes the response. Code "0" delivers the result to the
 * matching view method. "10403" and "10404" show fixed string resources, other codes show the
 * server message, and a null response shows a no-data error. mIView is checked again inside every
 * callback because responses arrive asynchronously.
 */
public class MinePresenterImpl extends MineContract.MinePresenter {

    /**
     * 初始化
     */
    public static MinePresenterImpl newInstance(){
        return new MinePresenterImpl();
    }

    @Override
    public void onStart() {
    }

    @Override
    public MineContract.MineModel getModel() {
        // Returns a new model on each call; every request method needs mIModel to be non-null and
        // otherwise returns without effect.
        return MineModelImpl.newInstance();
    }

    @Override
    public void apiGetFeedBack(String content) {
        // If the model or view is missing, the request is skipped and no error reaches the view.
        if(mIModel != null && mIView != null) {
            // Connectivity is checked before any listener is built, so an offline call ends with a
            // "404" error and never shows loading.
            if(!TDevice.hasInternet()) {
                if(mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }

            MineModelImpl.MineOnLoadFeedBackListener loadFeedBackListener = new MineModelImpl.MineOnLoadFeedBackListener() {

                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void onLoadFeedBackResult(BaseRespose baseRespose) {
                    // Loading is stopped first, so every branch below, whether success or error,
                    // leaves the indicator cleared.
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (baseRespose != null) {
                            // Putting the constant first keeps a null code from throwing; such a
                            // response lands in the last branch.
                            if ("0".equals(baseRespose.code)) {
                                if (mIView != null) {
                                    // Feedback has no data payload here; the view receives the
                                    // wrapper's own success() result and the server message.
                                    mIView.feedBackCallResult(baseRespose.success(), baseRespose.msg);
                                }
                            } else if ("10403".equals(baseRespose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }
                            } else if ("10404".equals(baseRespose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                                }
                            } else {
                                // Any other code passes the server's code and msg straight to the
                                // view.
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, baseRespose.msg);
                                }
                            }
                        } else {
                            // A null wrapper, which the model leaves when the body does not parse,
                            // is shown as a no-data error.
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while routing, including those from view callbacks,
                        // become a parse-error message.
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String errorCode, String errorMessage) {
                    // HTTP and parse failures reported by the model also stop loading, so the
                    // indicator is cleared on every path.
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(errorCode, errorMessage);
                    }
                }
            };

            mIModel.apiGetFeedBack(content, loadFeedBackListener);
        }
    }

    @Override
    public void apiGetVersionHistory() {
        // Same guard and connectivity check as apiGetFeedBack, with the same silent return when
        // the model or view is missing.
        if(mIModel != null && mIView != null) {
            if(!TDevice.hasInternet()) {
                if(mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }

            MineModelImpl.MineOnLoadHistoryRecordListener loadHistoryRecordListener = new MineModelImpl.MineOnLoadHistoryRecordListener() {

                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void onLoadHistoryRecordListResult(BaseRespose<VersionHistoryJson> baseRespose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }

                    try {
                        if (baseRespose != null) {
                            if ("0".equals(baseRespose.code)) {
                                // data is passed to updateRecordList without a null check, so a
                                // "0" response with no data reaches the view as null.
                                VersionHistoryJson versionHistoryJson = baseRespose.data;
                                if (mIView != null) {
                                    mIView.updateRecordList(versionHistoryJson);
                                }
                            } else if ("10403".equals(baseRespose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }
                            } else if ("10404".equals(baseRespose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, baseRespose.msg);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String errorCode, String errorMessage) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(errorCode, errorMessage);
                    }
                }
            };

            // The listener's callbacks run later, from the model's response handler, not during
            // this call.
            mIModel.apiGetVersionHistory(loadHistoryRecordListener);
        }
    }

    @Override
    public void apiCheckVersion(String version) {
        if(mIModel != null && mIView != null) {
            if(!TDevice.hasInternet()) {
                if(mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }

            MineModelImpl.MineOnLoadVersionInfoListener loginModelListener = new MineModelImpl.MineOnLoadVersionInfoListener() {

                // The model's version check never calls onStart, so showLoading is not triggered
                // for this request, although the other callbacks still call stopLoading.
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void onLoadVersionInfoResult(BaseRespose<VersionInfoJson> baseRespose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }

                    try {
                        if (baseRespose != null) {
                            if ("0".equals(baseRespose.code)) {
                                // No comparison with the sent version happens here; the view
                                // receives the server's version data unchanged.
                                VersionInfoJson versionInfoJson = baseRespose.data;
                                if (mIView != null) {
                                    mIView.versionInfoResult(versionInfoJson);
                                }
                            } else if ("10403".equals(baseRespose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }
                            } else if ("10404".equals(baseRespose.code)) {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(baseRespose.code, baseRespose.msg);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String errorCode, String errorMessage) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(errorCode, errorMessage);
                    }
                }
            };

            // The caller's version string is forwarded to the model, which sends it with the fixed
            // "A" type.
            mIModel.apiCheckVersion(version, loginModelListener);
        }
    }

}
