/*
 * Loads market drive-out records for a time range and forwards them to the view. Callers give
 * either begin and end strings or one timestamp, which is turned into the first and last moments
 * of its calendar month and sent through the string version. That version checks for a model, a
 * view and a network connection. It then requests the list from the model, turning the listener's
 * start, result and error callbacks into loading, data and error calls on the view.
 */
package com.dallato.vehicle.ui.market.record.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.record.bean.DriveOutInfo;
import com.dallato.vehicle.ui.market.record.contract.BookDriverOutRecordContract;
import com.dallato.vehicle.ui.market.record.model.BookDriverOutRecordModelImpl;

import java.util.List;

public class BookDriverOutRecordPresenterImpl extends BookDriverOutRecordContract.BookDriverOutRecordPresenter {


    public static BookDriverOutRecordPresenterImpl newInstance() {
        return new BookDriverOutRecordPresenterImpl();
    }
    @Override
    public BookDriverOutRecordContract.BookDriverOutRecordModel getModel() {
        return BookDriverOutRecordModelImpl.newInstance();
    }



    @Override
    public void onStart() {

    }

    @Override
    public void requestMarketDriverOutRecordListByStartTimeAndEndTime(String beginTime, String endTime) {
        // With no model or no view the request is abandoned silently, before the connectivity
        // check.
        if (mIModel == null || mIView == null)
            return;

        // When the device is offline, the view gets a network-error message and the model is never
        // called.
        if (!TDevice.hasInternet()) {
            if (mIView != null)
                mIView.loginError("404",
                        BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }

        mIModel.requestMarketDriverOutRecordListByStartTimeAndEndTime(beginTime, endTime, new BookDriverOutRecordModelImpl.BookDriverOutRecordListener() {
            @Override
            public void onStart() {
                if (mIView != null)
                    mIView.showLoading();
            }

            @Override
            public void loadMarketDriveOutRecordList(BaseRespose<List<DriveOutInfo>> resposeInfo) {
                // The indicator is stopped before any branch runs, so success, error, null and
                // exception paths all leave it hidden.
                if (mIView != null)
                    mIView.stopLoading();
                try {
                    if (resposeInfo != null) {
                        // Only "0" is success; any other code forwards the server's code and
                        // message, and a missing response becomes a no-data error.
                        if ("0".equals(resposeInfo.code)) {
                            List<DriveOutInfo> list = resposeInfo.data;
                            if (mIView != null)
                                mIView.callBackDriveOutRecordList(list);
                        } else {
                            if (mIView != null)
                                mIView.loginError(resposeInfo.code, resposeInfo.msg);
                        }
                    } else {
                        if (mIView != null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                } catch (Exception e) {
                    // Failures while unpacking the response or calling the view end here and are
                    // reported as a parse-data error.
                    e.printStackTrace();
                    if (mIView != null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }

            }

            @Override
            public void loginError(String code, String msg) {
                // Both calls sit inside the null check, so a null view makes this error callback a
                // no-op.
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }

            }
        });
    }

    @Override
    public void requestMarketDriverOutRecordListByStartTimeAndEndTime(long time) {
        // The begin string is a bare date and gets " 00:00:00" appended below, while the end
        // pattern already includes 23:59:59, so the range covers every second of the month.
        String beginTime = TimeUtil.getFirstDayOfMonth(time, TimeUtil.dateFormatYMD);
        String endTime = TimeUtil.getLastDayOfMonth(time, TimeUtil.dateFormatYMD + " 23:59:59");
        requestMarketDriverOutRecordListByStartTimeAndEndTime(beginTime + " 00:00:00", endTime);
    }
}
