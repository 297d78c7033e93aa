/*
 * Connects the charging screen's view to its model for six server calls: status info, order
 * details, stop charging, stop result, read order and query status. Each request method checks the
 * inherited mIModel and mIView, returns early with a local "404" error when the device is offline,
 * and otherwise asks the model to run the call with the API token and an anonymous listener. The
 * listener turns the model's callbacks into view calls. onStart shows loading, the model's
 * loginError stops loading and forwards its code and message, and the success callback sorts the
 * BaseRespose by its code string into one show call or a loginError call. The view field is read
 * again inside every callback, so each callback sees the view as it is when that callback runs.
 */
package com.dallato.vehicle.ui.chartge.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.ReadOrderBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingStatusBean;
import com.dallato.vehicle.ui.chartge.bean.OrderDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.StatusInfoBean;
import com.dallato.vehicle.ui.chartge.bean.StopChargingBean;
import com.dallato.vehicle.ui.chartge.bean.StopResultBean;
import com.dallato.vehicle.ui.chartge.contract.ElectricPileChargingContract;
import com.dallato.vehicle.ui.chartge.model.ElectricPileChargingModelImpl;

/**
 * Holds no fields of its own; all state is the mIModel and mIView inherited from the contract's
 * presenter base type, and every method reads them at call time.
 */
public class ElectricPileChargingPresenterImpl extends ElectricPileChargingContract.ElectricPileChargingPresenter {
    /**
     * Static factory; each call builds a separate presenter, so two screens never share one
     * through this method.
     */
    public static ElectricPileChargingPresenterImpl newInstance() {
        return new ElectricPileChargingPresenterImpl();
    }

    /**
     * Builds a new ElectricPileChargingModelImpl on each call, so every caller gets its own model
     * object rather than a shared one.
     */
    @Override
    public ElectricPileChargingContract.ElectricPileChargingModel getModel() {
        return new ElectricPileChargingModelImpl();
    }

    /**
     * Fetches the charging status and hands the unwrapped ChargingStatusBean to showStatusInfo.
     * When either inherited field is null the method does nothing, so the view gets no loading
     * indicator and no error.
     */
    @Override
    public void requestStatusInfo(String apiToken) {
        if (mIModel != null && mIView != null) {
            // The offline check runs before the model is touched, so no request starts and onStart
            // never fires; the view gets the local code "404" with the tip_network_error text. The
            // inner null test repeats the outer guard.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // The anonymous listener is the only path from the model back to the view; it reads
            // mIView through the outer instance rather than copying it.
            mIModel.getStatusInfo(apiToken, new ElectricPileChargingModelImpl.OnRequestStatusInfoListener() {
                @Override
                public void onStart() {
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.showLoading();
                    }
                }

                @Override
                public void requestStatusInfoSuccess(BaseRespose<ChargingStatusBean> respose) {
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        // Loading is stopped before the response is inspected, so it ends even
                        // when the parsing below throws.
                        ElectricPileChargingPresenterImpl.this.mIView.stopLoading();
                    }
                    // Any exception raised while the response is read or shown is caught here and
                    // reported as "000000" with tips_parse_data_error, so it does not propagate
                    // into the model's callback.
                    try {
                        if (respose != null) {
                            // Codes are compared with the constant first, so a null code matches
                            // no branch and falls to the final else. For example, code null with
                            // msg "x" reaches loginError(null, "x").
                            if ("0".equals(respose.code)) {
                                ChargingStatusBean data = respose.data;
                                // With code "0" but null data, neither a show call nor an error
                                // reaches the view; only the earlier stopLoading has run.
                                if (data != null) {
                                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                        ElectricPileChargingPresenterImpl.this.mIView.showStatusInfo(data);
                                    }
                                }
                            } else if ("10403".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }
                            } else if ("10404".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                                }
                            } else {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            // A null wrapper is reported with the local code "000000" and
                            // error_view_no_data, the same pair used for other no-data cases in
                            // this class.
                            if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                            ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.stopLoading();
                        ElectricPileChargingPresenterImpl.this.mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Fetches the order details and passes the whole BaseRespose, not the unwrapped bean, to
     * showOrderDetails. The guards and offline handling match requestStatusInfo.
     */
    @Override
    public void requestOrderDetails(String apiToken) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.getOrderDetails(apiToken, new ElectricPileChargingModelImpl.OnQueryOrderDetailsListener() {
                @Override
                public void onStart() {
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.showLoading();
                    }
                }

                @Override
                public void requestQueryOrderDetailsSuccess(BaseRespose<OrderDetailsBean> respose) {
                    // Same code dispatch as in requestStatusInfo: "0" shows data, "10403" and
                    // "10404" use local messages, and anything else forwards the server's code and
                    // msg.
                    try {
                        if (respose != null) {
                            // Data is checked for null even though the wrapper is what gets
                            // passed, so the view can rely on respose.data being non-null when
                            // showOrderDetails is called.
                            if ("0".equals(respose.code)) {
                                OrderDetailsBean data = respose.data;
                                if (data != null) {
                                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                        ElectricPileChargingPresenterImpl.this.mIView.showOrderDetails(respose);
                                    }
                                }
                            } else if ("10403".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }
                            } else if ("10404".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                                }
                            } else {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                            ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    // Stops loading and forwards the model's error; the view's null check covers
                    // both calls.
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.stopLoading();
                        ElectricPileChargingPresenterImpl.this.mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Sends the stop-charging request and passes the unwrapped StopChargingBean to
     * showStopCharging. This method adds a "-1" branch that the status and order-details methods
     * lack.
     */
    @Override
    public void requestStopCharging(String apiToken) {
        if (mIModel != null && mIView != null) {
            // Offline returns before the model is called, so the listener below is never created
            // in that case.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
        }
        // Registers the listener; from here every outcome reaches the view through one of the
        // three callbacks below.
        mIModel.getStopCharging(apiToken, new ElectricPileChargingModelImpl.OnRequestStopChargingListener() {
            @Override
            public void onStart() {
                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                    ElectricPileChargingPresenterImpl.this.mIView.showLoading();
                }
            }

            @Override
            public void requestStopChargingSuccess(BaseRespose<StopChargingBean> respose) {
                // Loading ends before the response is inspected, matching requestStatusInfo.
                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                    ElectricPileChargingPresenterImpl.this.mIView.stopLoading();
                }
                try {
                    if (respose != null) {
                        if ("0".equals(respose.code)) {
                            StopChargingBean data = respose.data;
                            if (data != null) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.showStopCharging(data);
                                }
                            }
                        } else if ("10403".equals(respose.code)) {
                            if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        } else if ("10404".equals(respose.code)) {
                            if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                            }
                        } else if ("-1".equals(respose.code)) {
                            if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        } else {
                            if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                            ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // A failure in the stop path is reported as a parse error, not as a failed
                    // stop; the view only sees "000000" with tips_parse_data_error.
                    e.printStackTrace();
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String code, String msg) {
                // Model-side failure of the stop request: loading is stopped and the code and
                // message are forwarded as given.
                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                    ElectricPileChargingPresenterImpl.this.mIView.stopLoading();
                    ElectricPileChargingPresenterImpl.this.mIView.loginError(code, msg);
                }
            }
        });
    }

    /**
     * Asks for the outcome of a stop request and passes the unwrapped StopResultBean to
     * showStopChargingResult. Its code dispatch, including the "-1" branch, matches
     * requestStopCharging.
     */
    @Override
    public void requestStopChargingResult(String apiToken) {
        if (mIModel != null && mIView != null) {
            // Offline handling is identical to the other request methods: local code "404" and no
            // model call.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.getStopChargingResult(apiToken, new ElectricPileChargingModelImpl.OnStopResultListener() {
                @Override
                public void onStart() {
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.showLoading();
                    }
                }

                @Override
                public void requestStopResultSuccess(BaseRespose<StopResultBean> respose) {
                    // Loading is stopped first so the indicator ends whatever branch follows.
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            // Only code "0" with non-null data reaches showStopChargingResult;
                            // every other case goes through loginError.
                            if ("0".equals(respose.code)) {
                                StopResultBean data = respose.data;
                                if (data != null) {
                                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                        ElectricPileChargingPresenterImpl.this.mIView.showStopChargingResult(data);
                                    }
                                }
                            } else if ("10403".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }
                            } else if ("10404".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                                }
                            } else if ("-1".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            } else {
                                ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, respose.msg);
                            }
                        } else {
                            ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    } catch (Exception e) {
                        // Any exception in the branches above, including one thrown by the view,
                        // ends in the "000000" parse-error report.
                        e.printStackTrace();
                        if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                            ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    // Forwards the model's own failure after stopping loading.
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.stopLoading();
                        ElectricPileChargingPresenterImpl.this.mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Reads the charging order and passes the whole BaseRespose to showReadChargingOrder, after
     * confirming its data is non-null. The "-1" branch is handled as in the stop methods.
     */
    @Override
    public void requestReadChargingOrder(String apiToken) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // The listener type is specific to this call, but its three callbacks follow the same
            // pattern as the other listeners in this class.
            mIModel.getReadChargingOrder(apiToken, new ElectricPileChargingModelImpl.OnReadChargingListener() {
                @Override
                public void onStart() {
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.showLoading();
                    }
                }

                @Override
                public void requestReadChargingSuccess(BaseRespose<ReadOrderBean> respose) {
                    // Loading is stopped before any branch runs, so even the silent case of code
                    // "0" with null data leaves the screen without an indicator.
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                ReadOrderBean data = respose.data;
                                if (data != null) {
                                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                        ElectricPileChargingPresenterImpl.this.mIView.showReadChargingOrder(respose);
                                    }
                                }
                            } else if ("10403".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }
                            } else if ("10404".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                                }
                            } else if ("-1".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            } else {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception here is logged and reported as a parse error with the
                        // local code "000000".
                        e.printStackTrace();
                        if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                            ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    // Stops loading and forwards the model's error without remapping.
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.stopLoading();
                        ElectricPileChargingPresenterImpl.this.mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Queries status info and passes the whole BaseRespose wrapping a StatusInfoBean to
     * showQueryStatusInfo. Unlike requestStatusInfo, it uses a different model call and bean and
     * has a "-1" branch.
     */
    @Override
    public void requestQueryStatusInfo(String apiToken) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // The guard above ensures mIModel is non-null before this call; the offline case has
            // already returned.
            mIModel.getQueryStatusInfo(apiToken, new ElectricPileChargingModelImpl.OnQueryStatusInfoListener() {
                @Override
                public void onStart() {
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.showLoading();
                    }
                }

                @Override
                public void requestQueryStatusInfoSuccess(BaseRespose<StatusInfoBean> respose) {
                    // Dispatch order matters only for readability, since the codes tested are
                    // distinct strings; a null code still falls to the final else.
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                StatusInfoBean data = respose.data;
                                if (data != null) {
                                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                        ElectricPileChargingPresenterImpl.this.mIView.showQueryStatusInfo(respose);
                                    }
                                }
                            } else if ("10403".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                }
                            } else if ("10404".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                                }
                            } else if ("-1".equals(respose.code)) {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            } else {
                                if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                    ElectricPileChargingPresenterImpl.this.mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                                ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from this callback are reported as a parse error and do not
                        // reach the model.
                        e.printStackTrace();
                        if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                            ElectricPileChargingPresenterImpl.this.mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    // Forwards the model's failure after stopping loading.
                    if (ElectricPileChargingPresenterImpl.this.mIView != null) {
                        ElectricPileChargingPresenterImpl.this.mIView.stopLoading();
                        ElectricPileChargingPresenterImpl.this.mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Lifecycle hook required by the contract; it does no work, so nothing is fetched until a
     * request method is called.
     */
    @Override
    public void onStart() {
    }
}
