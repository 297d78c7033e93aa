/*
 * Turns start-charging and charge-result requests into view callbacks. Each request method checks
 * that the model and view are attached and that TDevice.hasInternet() is true, then passes its
 * arguments to the model with an anonymous listener. The listener stops loading, then sorts the
 * response by code: "0" with non-null data reaches the matching success callback, "10403" and
 * "10404" reach loginError with fixed resource strings, and any other code passes the response's
 * msg through. A null response, or an exception while handling one, is reported with code
 * "000000".
 */
package com.dallato.vehicle.ui.chartge.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.bean.ChargingResultBean;
import com.dallato.vehicle.ui.chartge.bean.StartChargingBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingStatusContract;
import com.dallato.vehicle.ui.chartge.model.ChargingStatusModelImp;

/**
 * 充电状态Presenter
 */

public class ChargingStatusPresenter extends ChargingStatusContract.ChargingStatusPresenter {

    /**
     * Each call builds a new ChargingStatusModelImp rather than returning a stored one.
     */
    @Override
    public ChargingStatusContract.ChargingStatusModel getModel() {
        return new ChargingStatusModelImp();
    }

    /**
     * Nothing runs on start; requests are sent only when the request methods are called.
     */
    @Override
    public void onStart() {

    }

    /**
     * 开始充电
     */
    @Override
    public void requestStartCharging(String orderNo, String pid, String actionId) {
        // Without both the model and the view there is nothing to call and nothing to report to,
        // so the request is dropped with no callback.
        if (mIModel == null || mIView == null) {
            return;
        }
        // When offline, the view gets code "404" with the network-error text and the model is
        // never called.
        if (!TDevice.hasInternet()) {
            if(mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // orderNo, pid and actionId are forwarded unchanged to the model.
        mIModel.onStartCharging(orderNo,pid, actionId, new ChargingStatusModelImp.OnStartChargingListener() {
            // This listener's onStart does nothing, so no loading indicator is shown here, unlike
            // the result query's listener.
            @Override
            public void onStart() {

            }

            @Override
            public void requestStartChargingSuccess(BaseRespose<StartChargingBean> respose) {
                // stopLoading runs first, so the indicator is cleared on every path below,
                // including the null-response and exception paths.
                if(mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if(respose == null) {
                        if(mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                        return;
                    }
                    if("0".equals(respose.code)) {
                        // With code "0" but null data, neither a success nor an error callback
                        // fires, and the view sees only stopLoading.
                        if(respose.data != null) {
                            if(mIView != null) {
                                mIView.onStartChargingSuccess(respose);
                            }
                        }
                    }else if("10403".equals(respose.code)) {
                        if(mIView != null) {
                            mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                        }
                    }else if("10404".equals(respose.code)) {
                        if(mIView != null) {
                            mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                        }
                    }else {
                        // Any code other than "0", "10403" and "10404" shows the response's own
                        // msg as it is.
                        if(mIView != null) {
                            mIView.loginError(respose.code, respose.msg);
                        }
                    }
                }catch (Exception e) {
                    // Exceptions thrown anywhere in this dispatch, including inside the view
                    // callbacks, end here and are reported as a parse error with code "000000".
                    e.printStackTrace();
                    if(mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }

            }

            // Failures reported by the model skip the code sorting: loading stops and the model's
            // code and message go straight to the view.
            @Override
            public void loginError(String loginCode, String msg) {
                if(mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(loginCode, msg);
                }
            }
        });
    }

    /**
     * 查询充电结果
     */
    @Override
    public void requestStartChargeResult(String orderNo) {
        // These are the same guards as in requestStartCharging, but the view is already known to
        // be non-null, so the offline branch calls it directly.
        if (mIModel == null || mIView == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }
        // The response handling matches the start-charging listener, with
        // onStartChargeResultSuccess as the success target.
        mIModel.onStartChargeResult(orderNo, new ChargingStatusModelImp.OnChargeResultListener() {
            @Override
            public void onStart() {
                // This onStart shows the loading indicator, which requestChargeResultSuccess or
                // loginError later stops.
                if(mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void requestChargeResultSuccess(BaseRespose<ChargingResultBean> respose) {
                if(mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if(respose == null) {
                        if(mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                        return;
                    }
                    if("0".equals(respose.code)) {
                        if(respose.data != null) {
                            if(mIView != null) {
                                mIView.onStartChargeResultSuccess(respose);
                            }
                        }
                    }else if("10403".equals(respose.code)) {
                        if(mIView != null) {
                            mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                        }
                    }else if("10404".equals(respose.code)) {
                        if(mIView != null) {
                            mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                        }
                    }else {
                        if(mIView != null) {
                            mIView.loginError(respose.code, respose.msg);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    if(mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }

            }

            @Override
            public void loginError(String loginCode, String msg) {
                if(mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(loginCode, msg);
                }
            }
        });

    }

}
