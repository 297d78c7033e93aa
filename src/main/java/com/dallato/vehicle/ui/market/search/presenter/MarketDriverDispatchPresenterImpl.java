/*
 * Presenter that forwards three dispatch requests to its model and reports each outcome to its
 * view: looking up a driver's unfinished tasks by name, adding a dispatch, and updating one. All
 * three follow the same pattern. Nothing is done unless both the inherited model and view
 * references are set. A missing network connection is reported at once. Otherwise a listener is
 * handed to the model: its onStart shows loading, a result stops loading and sends code "0" to a
 * view callback and any other code to loginError, and a model error stops loading and passes the
 * code and message through.
 */
package com.dallato.vehicle.ui.market.search.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.search.bean.DriverNoFinishTaskInfo;
import com.dallato.vehicle.ui.market.search.contract.MarketDriverSearchContract;
import com.dallato.vehicle.ui.market.search.model.MarketDriverDispatchModelImpl;

import java.util.List;

public class MarketDriverDispatchPresenterImpl extends MarketDriverSearchContract.MarketDriverSearchPresetenr {

    /**
     * Static factory; each call returns a new presenter with no model or view attached by this
     * code.
     */
    public static MarketDriverDispatchPresenterImpl newInstance() {
        return new MarketDriverDispatchPresenterImpl();
    }

    /**
     * The dispatchDriverInfos list is never sent to the model; the listener hands it back to the
     * view unchanged with the server result so the view can pair drivers with their unfinished
     * tasks.
     */
    @Override
    public void requestDispatchDriverNoFinishTaskStatusByDriverName(String driverName, List<DispatchDriverInfo> dispatchDriverInfos) {
        if (mIModel != null && mIView != null) {
            // The offline check runs before any model call, so no loading indicator is shown and
            // none needs stopping; the error uses code "404" with the localized network error
            // text.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestDispatchDriverNoFinishTaskStatusByDriverName(driverName, new MarketDriverDispatchModelImpl.LoadDispatchNoFinishTaskInfoListener() {
                @Override
                public void loadDispatchNoFinishTaskInfoList(BaseRespose<List<DriverNoFinishTaskInfo>> respose) {
                    // Loading is stopped first, before any branch, so the indicator is hidden
                    // whether the response succeeds, fails, is null or throws.
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            // Writing the literal first means a null code does not throw; it falls
                            // to the else branch and reaches loginError with a null code.
                            if ("0".equals(respose.code)) {
                                List<DriverNoFinishTaskInfo> driverInfoList = respose.data;
                                if (mIView != null) {
                                    mIView.callBackDispatchDriverNoFinishTaskStatusByDriverName(driverInfoList, dispatchDriverInfos);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            // A null response object is reported with code "000000" and the
                            // localized no-data message.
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

                // Shows loading; the result and error callbacks below both call stopLoading to
                // close it.
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                // Model-side failures keep their own code and message; stopLoading and loginError
                // sit under one null check so both run or neither does.
                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Same flow as the unfinished-task request. The model call casts mIModel to
     * MarketDriverSearchModel, which declares requestAddDispatchTaskByApp, and would throw
     * ClassCastException if the model were another type. getModel below returns that type.
     */
    @Override
    public void requestDispatchTaskByApp(long groupId,String taskId, String driverCode, List<String> fillterImgIds) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }

            ((MarketDriverSearchContract.MarketDriverSearchModel)mIModel).requestAddDispatchTaskByApp(groupId,taskId, driverCode, fillterImgIds, new MarketDriverDispatchModelImpl.LoadAddDispatchResultListener() {
                @Override
                public void loadAddDispatchResult(BaseRespose respose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                if (mIView != null) {
                                    // On success the whole response, not just its data, goes to
                                    // the view.
                                    mIView.callBackDispatchToAddByHandlerResult(respose);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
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
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Same flow as the add request, for an existing task identified by taskId with its image id
     * list. Success goes to callBackDispatchToUpdateByHandlerResult with the full response.
     */
    @Override
    public void requestUpdateDispatchTaskByApp(String taskId, List<String> paibanImgList) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }

            ((MarketDriverSearchContract.MarketDriverSearchModel)mIModel).requestUpdateDispatchTaskByApp(taskId, paibanImgList, new MarketDriverDispatchModelImpl.LoadUpdateDispatchResultListener() {
                @Override
                public void loadUpdateDispatchResult(BaseRespose respose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                if (mIView != null) {
                                    mIView.callBackDispatchToUpdateByHandlerResult(respose);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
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
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Returns a new model instance on each call rather than a cached one.
     */
    @Override
    public MarketDriverSearchContract.MarketDriverSearchModel getModel() {
        return MarketDriverDispatchModelImpl.newInstance();
    }

    /**
     * Lifecycle hook left empty; this presenter needs no setup when started.
     */
    @Override
    public void onStart() {
    }
}
