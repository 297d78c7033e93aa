/*
 * Declares the MVP contract for listing drive-out records in a time range. The presenter takes
 * either a millisecond timestamp or year and month strings. The model takes start and end time
 * strings with a listener declared in BookDriverOutRecordModelImpl. Results return as a list of
 * DriveOutInfo.
 */
package com.dallato.vehicle.ui.market.record.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.market.record.bean.DriveOutInfo;
import com.dallato.vehicle.ui.market.record.model.BookDriverOutRecordModelImpl;

import java.util.List;

public interface BookDriverOutRecordContract {

    interface BookDriverOutRecordModel extends IBaseModel {
        /**
         * Times reach the model as strings; the presenter is what has to produce them from its
         * long or year and month inputs.
         */
        void requestMarketDriverOutRecordListByStartTimeAndEndTime( String startTime,String endTime, BookDriverOutRecordModelImpl.BookDriverOutRecordListener taxiRecordBookDriverOutRecordListener);
    }

    interface BookDriverOutRecordView extends IBaseView {
        void loginError(String code, String msg);

        void callBackDriveOutRecordList(List<DriveOutInfo> driveOutInfo);
    }

    /**
     * 出车记录
     */
    abstract class BookDriverOutRecordPresenter extends BasePresenter<BookDriverOutRecordModel, BookDriverOutRecordView> {
        /**
         * Overloads for one request: a selected time in milliseconds, or year and month as
         * separate strings.
         */
        public abstract void requestMarketDriverOutRecordListByStartTimeAndEndTime(long selectTime);

        public abstract void requestMarketDriverOutRecordListByStartTimeAndEndTime(String startDateY, String startDateM);
    }


}
