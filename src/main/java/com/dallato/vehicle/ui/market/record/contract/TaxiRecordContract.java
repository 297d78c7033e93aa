/*
 * Declares the MVP contract for booking records split into two lists, not yet dispatched and
 * dispatched. Each list has its own model request, listener type from TaxiRecordModelImpl and view
 * callback. Both share one loginError whose int flag is the only way to tell which request failed.
 */
package com.dallato.vehicle.ui.market.record.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.record.model.TaxiRecordModelImpl;

import java.util.List;

public interface TaxiRecordContract {

    interface TaxiRecordModel extends IBaseModel {
        /**
         * Takes only a time range, with no order type or driver code as the dispatched request
         * has.
         */
        void requestBookingNoDispatchListByStartTimeAndEndTime(String startTime, String endTiem, TaxiRecordModelImpl.TaxiRecordBookNoDispatchListener taxiRecordBookNoDispatchListener);

        /**
         * Identical in shape to BookDispatchModel's request, so a single implementation can
         * satisfy both interfaces.
         */
        void requestBookDispatchListByStartTimeAndEndTime(String orderType,
                                                          String driverCode,
                                                          String startTime, String endTime, TaxiRecordModelImpl.TaxiRecordBookDispatchListener taxiRecordBookDispatchListener);
    }

    interface TaxiRecordView extends IBaseView {
        /**
         * Shared by both list requests; fromeFlag separates them.
         */
        void loginError(String code, String msg, int fromeFlag);

        void callBackNoDispatchInfo(List<NoDispatchInfo> data);

        void callBackDispatchInfo(List<DispathInfo> data);
    }

    /**
     * 预约订单
     */
    abstract class TaxiRecordPresenter extends BasePresenter<TaxiRecordModel, TaxiRecordView> {
        /**
         * Each of the two lists has two overloads: a millisecond timestamp, or year and month
         * strings.
         */
        public abstract void requestBookNoDispatchByStartTimeAndEndTime(long selectTime);

        public abstract void requestBookDispatchByStartTimeAndEndTime(long selectTime);

        public abstract void requestBookNoDispatchByStartTimeAndEndTime(String startDateY, String startDateM);

        public abstract void requestBookDispatchByStartTimeAndEndTime(String startDateY, String startDateM);
    }


}
