/*
 * Declares the MVP contract for fetching the months that have drive-out records. The presenter and
 * model calls take no filter at all. Results return to the view as a list of DriveOutMounthInfo.
 */
package com.dallato.vehicle.ui.market.record.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.market.record.bean.DriveOutMounthInfo;
import com.dallato.vehicle.ui.market.record.model.BookDriveOutMounthModelImpl;

import java.util.List;

public interface BookDriveOutMounthRecordContract {


    interface BookDriveOutMounthRecordModel extends IBaseModel {
        /**
         * Only a listener is passed, so any choice of driver or range is left to the model.
         */
        void requestDriveOutMounthRecordList( BookDriveOutMounthModelImpl.BookDriverOutMounthRecordListener taxiRecordBookDriverOutMounthRecordListener);
    }

    interface BookDriveOutMounthRecordView extends IBaseView {
        /**
         * Unlike the other record contracts, this error callback carries no request flag.
         */
        void loginError(String code, String msg);

        void callBackDriveOutMounthRecordList(List<DriveOutMounthInfo> driveOutMounthInfo);
    }

    /**
     * 出车记录月份
     */
    abstract class BookDriveOutMounthRecordPresenter extends BasePresenter<BookDriveOutMounthRecordModel, BookDriveOutMounthRecordView> {
        public abstract void requestDriveOutMounthRecordList();

    }


}
