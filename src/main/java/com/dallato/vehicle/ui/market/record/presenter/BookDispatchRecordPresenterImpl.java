/*
 * Loads booking dispatch records for a time range and hands them to the view. Callers pass either
 * explicit begin and end strings or a single timestamp, which is widened to its whole calendar
 * month and then routed through the string version. The string version asks the model for the list
 * and maps the listener callbacks onto the view: onStart shows loading, the result method delivers
 * the list or an error, and loginError relays a failure.
 */
package com.dallato.vehicle.ui.market.record.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.record.contract.BookDispatchContract;
import com.dallato.vehicle.ui.market.record.model.BookDispatchRecordModelImpl;
import com.dallato.vehicle.ui.market.record.model.TaxiRecordModelImpl;

import java.util.List;

/**
 * 订车流水
 */

public class BookDispatchRecordPresenterImpl extends BookDispatchContract.BookDispatchPresenter {


    public static BookDispatchRecordPresenterImpl newInstance() {
        return new BookDispatchRecordPresenterImpl();
    }

    @Override
    public BookDispatchContract.BookDispatchModel getModel() {
        return BookDispatchRecordModelImpl.newInstance();
    }

    @Override
    public void requestBookDispatchByStartTimeAndEndTime(String beginTime, String endTime) {
        // Without both the model and the view there is nothing to fetch from or report to, so the
        // request is dropped with no message.
        if (mIModel == null || mIView == null)
            return;

        if (!TDevice.hasInternet()) {
            if (mIView != null)
                mIView.loginError("404",
                        BaseApplication.context().getString(R.string.tip_network_error), 0);
            return;
        }

        // The two empty strings are passed as the model's remaining arguments.
        mIModel.requestBookDispatchListByStartTimeAndEndTime(beginTime, endTime, "", "", new TaxiRecordModelImpl.TaxiRecordBookDispatchListener() {

            @Override
            public void onStart() {
                if (mIView != null)
                    mIView.showLoading();
            }

            @Override
            public void loadBookTaxiRecordDispatchResult(BaseRespose<List<DispathInfo>> resposeInfo) {
                // Loading stops before the response is examined, so every outcome below, including
                // the catch branch, leaves the indicator hidden.
                if (mIView != null)
                    mIView.stopLoading();
                try {
                    if (resposeInfo != null) {
                        // Only code "0" counts as success; any other code is forwarded with the
                        // server's message, and a null response is reported as a no-data error.
                        if ("0".equals(resposeInfo.code)) {
                            List<DispathInfo> list = resposeInfo.data;
                            if (mIView != null)
                                mIView.callBackDispatchInfo(list);
                        } else {
                            if (mIView != null)
                                mIView.loginError(resposeInfo.code, resposeInfo.msg, 0);
                        }
                    } else {
                        if (mIView != null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data), 0);
                    }
                } catch (Exception e) {
                    // Any exception raised while handling the response, including one thrown by
                    // the view callbacks, is shown as a parse error and does not propagate back to
                    // the model.
                    e.printStackTrace();
                    if (mIView != null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error), 0);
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

    @Override
    public void requestBookDispatchByStartTimeAndEndTime(long time) {
        // The begin pattern has no time part, so midnight is appended below, while the end pattern
        // already embeds 23:59:59; together they span the whole month containing time.
        String beginTime = TimeUtil.getFirstDayOfMonth(time, TimeUtil.dateFormatYMD);
        String endTime = TimeUtil.getLastDayOfMonth(time, TimeUtil.dateFormatYMD + " 23:59:59");
        requestBookDispatchByStartTimeAndEndTime(beginTime + " 00:00:00", endTime);
    }

    @Override
    public void onStart() {

    }
}
