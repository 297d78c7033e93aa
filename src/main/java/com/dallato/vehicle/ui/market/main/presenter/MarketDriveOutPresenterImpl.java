/*
 * Requests the drive-out report for the market screen and hands it to the view.
 * requestMarketDriverOutReportInfo does nothing unless the model and view are set, and reports
 * "404" when the device is offline. Otherwise it calls the model with an anonymous listener. The
 * listener shows loading on start and stops it on every reply. On code "0" it passes the report to
 * the view. For any other code it forwards the server's code and msg, and for a null response or
 * an exception it reports "000000" with a local string.
 */
package com.dallato.vehicle.ui.market.main.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.bean.DriveOutReportInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketDriveOutContract;
import com.dallato.vehicle.ui.market.main.model.MarketDriveOutModelImpl;

public class MarketDriveOutPresenterImpl extends MarketDriveOutContract.MarketDriveOutPresenter {
    /**
     * 驾驶舱接口
     */
    @Override
    public void requestMarketDriverOutReportInfo() {
        // When either the model or the view is missing, the call is dropped without any message.
        if (mIModel != null && mIView != null) {
            // Offline, the view gets "404" with the network-error text and the model is never
            // called.
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // The request takes no arguments; only the listener is passed, and it carries the
            // reply back.
            mIModel.requestMarketDriverOutReportInfo(new MarketDriveOutModelImpl.DriveOutReportInfoDispatchListener() {
                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadDriveOutReportResult(BaseRespose<DriveOutReportInfo> respose) {
                    // Loading is stopped before any branch, so the indicator clears on success and
                    // on every error path below.
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            // Constant-first comparison, so a null code is reported as a server
                            // error instead of throwing.
                            if ("0".equals(respose.code)) {
                                DriveOutReportInfo info = respose.data;
                                if (mIView != null) {
                                    // The single report object, possibly null, goes to
                                    // callBackMarketDriveOutRecordList unchecked.
                                    mIView.callBackMarketDriveOutRecordList(info);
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
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {

    }

    /**
     * Supplies the model through MarketDriveOutModelImpl.newInstance().
     */
    public MarketDriveOutContract.MarketDriveOutModel getModel() {
        return MarketDriveOutModelImpl.newInstance();
    }

    /**
     * Plain factory with no setup; the request method stays inert until both mIModel and mIView
     * are set.
     */
    public static MarketDriveOutPresenterImpl newInstance() {
        return new MarketDriveOutPresenterImpl();
    }


}
