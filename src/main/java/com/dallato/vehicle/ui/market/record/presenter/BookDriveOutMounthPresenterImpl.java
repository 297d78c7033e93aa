/*
 * Fetches the monthly drive-out record list and forwards it to the view. The request method gives
 * up silently when the model or view is missing and shows a network-error message when offline.
 * Otherwise it calls the model with a listener whose callbacks map onto the view: onStart shows
 * loading, the result method stops loading and passes on the list or an error, and loginError
 * stops loading and relays the error.
 */
package com.dallato.vehicle.ui.market.record.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.record.bean.DriveOutMounthInfo;
import com.dallato.vehicle.ui.market.record.contract.BookDriveOutMounthRecordContract;
import com.dallato.vehicle.ui.market.record.model.BookDriveOutMounthModelImpl;

import java.util.List;

public class BookDriveOutMounthPresenterImpl extends BookDriveOutMounthRecordContract.BookDriveOutMounthRecordPresenter {


    public static BookDriveOutMounthPresenterImpl newInstance() {
        return new BookDriveOutMounthPresenterImpl();
    }
    @Override
    public BookDriveOutMounthRecordContract.BookDriveOutMounthRecordModel getModel() {
        return BookDriveOutMounthModelImpl.newInstance();
    }



    @Override
    public void onStart() {

    }

    @Override
    public void requestDriveOutMounthRecordList() {
        // Returns without any message when there is no model or no view to work with.
        if (mIModel == null || mIView == null)
            return;

        if (!TDevice.hasInternet()) {
            if (mIView != null)
                mIView.loginError("404",
                        BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }

        mIModel.requestDriveOutMounthRecordList(new BookDriveOutMounthModelImpl.BookDriverOutMounthRecordListener() {
            @Override
            public void onStart() {
                if (mIView != null)
                    mIView.showLoading();

            }

            @Override
            public void loadMarketDriveOutRecordList(BaseRespose<List<DriveOutMounthInfo>> resposeInfo) {
                // Stopping the indicator first keeps it from staying visible on the error and
                // exception paths below.
                if (mIView != null)
                    mIView.stopLoading();
                try {
                    if (resposeInfo != null) {
                        // Success is only response code "0"; other codes pass the server's code
                        // and message through, and a null response is shown as no data.
                        if ("0".equals(resposeInfo.code)) {
                            List<DriveOutMounthInfo> list = resposeInfo.data;
                            if (mIView != null)
                                mIView.callBackDriveOutMounthRecordList(list);
                        } else {
                            if (mIView != null)
                                mIView.loginError(resposeInfo.code, resposeInfo.msg);
                        }
                    } else {
                        if (mIView != null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                } catch (Exception e) {
                    // Exceptions thrown while reading the response or updating the view are caught
                    // here and shown as a parse-data error.
                    e.printStackTrace();
                    if (mIView != null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }

            }

            @Override
            public void loginError(String code, String msg) {
                // Here stopLoading also sits inside the null check, so this callback does nothing
                // once the view reference is null.
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }
}
