/*
 * Fetches a driver's booking records as two separate lists: bookings that have a dispatch and
 * bookings that have none, each for a time range. The view distinguishes failures by a fixed tag
 * passed to loginError, 0 for the dispatched list and 1 for the no-dispatch list. The overloads
 * taking a long turn a timestamp into the bounds of its month and delegate to the string-range
 * versions. Each request checks that a view and a model are present and that the device is online
 * before the model is called. The model's listener then forwards a list when the response code is
 * "0", or reports the failure to the view.
 */
package com.dallato.vehicle.ui.market.record.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.record.contract.TaxiRecordContract.TaxiRecordModel;
import com.dallato.vehicle.ui.market.record.contract.TaxiRecordContract.TaxiRecordPresenter;
import com.dallato.vehicle.ui.market.record.model.TaxiRecordModelImpl;

import java.util.List;

/**
 * 市场用车 接车作业 预约记录 presenter
 */

public class TaxiRecordPresenterImpl extends TaxiRecordPresenter {
    /**
     * Static factory; all state lives in the inherited mIView and mIModel.
     */
    public static TaxiRecordPresenterImpl newInstance() {
        return new TaxiRecordPresenterImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public TaxiRecordModel getModel() {
        // mIModel is expected to come from this method, and each request returns early if it is
        // null.
        return TaxiRecordModelImpl.newInstance();
    }

    /**
     * Loads dispatched bookings whose times fall between the two formatted strings, passed through
     * to the model unchanged.
     */
    @Override
    public void requestBookDispatchByStartTimeAndEndTime(String startTime, String endTime) {
        if (mIView == null || mIModel == null) {
            return;
        }
        // Error tag 0 marks failures of the dispatched list in every branch of this method.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error), 0);
            }
            return;
        }

        // The two empty strings fill the model's extra parameters, leaving them blank for this
        // query.
        mIModel.requestBookDispatchListByStartTimeAndEndTime(startTime, endTime, "", "", new TaxiRecordModelImpl.TaxiRecordBookDispatchListener() {

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadBookTaxiRecordDispatchResult(BaseRespose<List<DispathInfo>> data) {
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (data != null) {
                        if ("0".equals(data.code)) {
                            // The list is handed over as the server returned it, so the view may
                            // receive null or an empty list when the code is "0".
                            List<DispathInfo> bean = data.data;
                            if (mIView != null) {
                                mIView.callBackDispatchInfo(bean);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(data.code, data.msg, 0);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), 0);
                        }
                    }

                } catch (Exception e) {
                    // Exceptions from unpacking or from the view callback become a parse-error
                    // report under tag 0.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), 0);
                    }
                }


            }

            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg, 0);
                }
            }
        });
    }

    /**
     * Loads bookings without a dispatch for the range; every error it reports carries tag 1.
     */
    @Override
    public void requestBookNoDispatchByStartTimeAndEndTime(String startTime, String endTime) {
        if (mIView == null || mIModel == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error), 1);
            }
            return;
        }

        mIModel.requestBookingNoDispatchListByStartTimeAndEndTime(startTime,
                endTime, new TaxiRecordModelImpl.TaxiRecordBookNoDispatchListener() {

                    @Override
                    public void onStart() {
                        if (mIView != null) {
                            mIView.showLoading();
                        }
                    }

                    // This handler shows no stopLoading call, so on a result the indicator is left
                    // to the view; only the model-error path below hides it.
                    @Override
                    public void loadBookTaxiRecordNoDispatchResult(BaseRespose<List<NoDispatchInfo>> data) {
                        try {

                            if (data != null) {
                                if ("0".equals(data.code)) {
                                    List<NoDispatchInfo> bean = data.data;
                                    if (mIView != null) {
                                        mIView.callBackNoDispatchInfo(bean);
                                    }
                                } else {
                                    if (mIView != null) {
                                        mIView.loginError(data.code, data.msg, 1);
                                    }
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), 1);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), 1);
                            }
                        }
                    }

                    // Model failures hide the indicator and forward the model's code and message
                    // under tag 1.
                    @Override
                    public void loginError(String code, String msg) {
                        if (mIView != null) {
                            mIView.stopLoading();
                            mIView.loginError(code, msg, 1);
                        }
                    }
                });
    }

    /**
     * The start bound is the month's first day formatted with the date pattern plus " 00:00:00".
     * The end bound comes from getLastDayOfMonth, called with the date pattern extended by "
     * 23:59:59".
     */
    @Override
    public void requestBookDispatchByStartTimeAndEndTime(long l) {
        String startTime = TimeUtil.getFirstDayOfMonth(l,TimeUtil.dateFormatYMD) + " 00:00:00";
        String endTime = TimeUtil.getLastDayOfMonth(l, TimeUtil.dateFormatYMD + " 23:59:59");
        requestBookDispatchByStartTimeAndEndTime(startTime, endTime);
    }

    /**
     * Same month bounds as the dispatched overload, delegated to the no-dispatch range query.
     */
    @Override
    public void requestBookNoDispatchByStartTimeAndEndTime(long l) {
        String startTime = TimeUtil.getFirstDayOfMonth(l,TimeUtil.dateFormatYMD) + " 00:00:00";
        String endTime = TimeUtil.getLastDayOfMonth(l, TimeUtil.dateFormatYMD + " 23:59:59");
        requestBookNoDispatchByStartTimeAndEndTime(startTime, endTime);
    }
}
