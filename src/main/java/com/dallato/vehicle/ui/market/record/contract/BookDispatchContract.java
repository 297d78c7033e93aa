/*
 * Declares the MVP contract for listing dispatched bookings in a time range. The presenter accepts
 * either a timestamp or year and month strings. The model takes an order type, driver code, start
 * and end time, and reports through a listener type declared in TaxiRecordModelImpl. Results reach
 * the view as a list of DispathInfo, and failures arrive through loginError with a flag.
 */
package com.dallato.vehicle.ui.market.record.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.record.model.TaxiRecordModelImpl;

import java.util.List;

public interface BookDispatchContract {

    interface BookDispatchModel extends IBaseModel {

        /**
         * Same signature and listener type as TaxiRecordModel's dispatch-list request.
         */
        void requestBookDispatchListByStartTimeAndEndTime(String orderType,
                                                          String driverCode,
                                                          String startTime, String endTime,
                                                          TaxiRecordModelImpl.TaxiRecordBookDispatchListener taxiRecordBookDispatchListener);

    }

    interface BookDispatchView extends IBaseView {
        void loginError(String code, String msg, int fromeFlag);

        void callBackDispatchInfo(List<DispathInfo> data);
    }


    /**
     * 预约派单
     */
    abstract class BookDispatchPresenter extends BasePresenter<BookDispatchModel, BookDispatchView> {
        /**
         * Overloads: this one takes a selected time in milliseconds, the next takes year and month
         * as strings.
         */
        public abstract void requestBookDispatchByStartTimeAndEndTime(long selectTime);

        public abstract void requestBookDispatchByStartTimeAndEndTime(String startDateY, String startDateM);

    }


}
