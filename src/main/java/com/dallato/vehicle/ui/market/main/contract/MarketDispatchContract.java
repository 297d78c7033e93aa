/*
 * Declares the dispatch screen's MVP types: listing bookings not yet dispatched, searching
 * vehicles and drivers for them, sending schedule tasks and locating a task on a map. The
 * presenter is bound to MarketDispatchModel and MarketDispatchView through BasePresenter's type
 * parameters. Every model request is void and reports back through a listener nested in
 * MarketDispatchModelImpl. Results reach the screen only through the view callbacks. Presenter and
 * model parameters differ for the pending-list and send-task calls, so implementations must
 * translate between them.
 */
package com.dallato.vehicle.ui.market.main.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchVehicleInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.main.bean.ScheduleResultInfo;
import com.dallato.vehicle.ui.market.main.model.MarketDispatchModelImpl;

import java.util.List;

/**
 * 预约订单查询接口
 */
public interface MarketDispatchContract {

    /**
     * callBackBookScheduleSendTaskResult gets the same int type that the presenter's
     * requestBookScheduleSendTask accepts. The model's send-task request has no such parameter, so
     * the presenter has to carry type from the request to this callback itself. Unlike
     * MarketBookView, loginError here takes no request code.
     */
    interface MarketDispatchView extends IBaseView {


        /**
         * 获取待派车订单信息
         */
        void callBackNoDispatchInfo(List<NoDispatchInfo> list);

        /**
         * 查询司机信息结果回调
         */
        void callBackDispatchDriverInfo(List<DispatchDriverInfo> list);

        /**
         * 预约排班派车结果
         * @param resultInfo  返回数据
         * @param type  是否是重新派单
         */
        void callBackBookScheduleSendTaskResult(ScheduleResultInfo resultInfo, int type);

        /**
         * 查询可派单车辆结果回调
         */
        void callBackDispatchDriverForDispatchTaskResult(DispatchVehicleInfo dispatchVehicleInfo);

        /**
         * 订单在地图上显示
         */
        void callBackDispatchGetMapTaskResultInfo(String departTime, String lat, String lon);

        /**
         * 登录异常回调
         * @param errorCode 异常code
         * @param errorMsg  异常msg
         */
        void loginError(String errorCode, String errorMsg);
    }

    /**
     * Each request hands its result to a listener instead of returning it, so the results arrive
     * later. The pending-list request takes a tenant id and page, which differ from the
     * presenter's dispatchStatus and startDate arguments.
     */
    interface MarketDispatchModel extends IBaseModel {

        /**
         * 获取待派车的车辆
         * @param nextPage 查询页码
         * @param callback  回调函数
         */
        void requestBookingNoDispatchListByStartTimeAndEndTime(String tenantId, String nextPage, MarketDispatchModelImpl.TaxiRecordBookNoDispatchListener callback);

        /**
         * 查询可派单车辆
         * @param keyword  查询 操作员/联系人/手机号
         * @param callback  回调函数
         */
        void requestSearchDispatchVehicle(List<String> bookCodes , String keyword, MarketDispatchModelImpl.LoadScheduleDispatchVehicleListener callback);

        /**
         * 预约排班派车
         * @param callback  回调函数
         */
        void requestBookScheduleSendTask(List<String> bookCodes, MarketDispatchModelImpl.LoadScheduleSendTaskListener callback);


        /**
         * 获取订单地图信息
         * @param callback  回调函数
         */
        void requestGetMapTaskInfoOrder(String taskCode, MarketDispatchModelImpl.LoadScheduleGetMapTaskResultListener callback);

        /**
         * 查询司机信息
         * @param callback  回调函数
         */
        void requestQueryDriverInfo(String driverName, String departDate, MarketDispatchModelImpl.LoadDispatchDriverInfotListener callback);

    }

    /**
     * 出场调度调度表示层
     */
    abstract class MarketDispatchPresenter extends
            BasePresenter<MarketDispatchModel, MarketDispatchView> {

        /**
         * 获取待派车订单信息
         */
        public abstract void requestBookNoDispatchByStartTimeAndEndTime(String dispatchStatus, String startDate);

        /**
         * 查询可派单车辆
         * @param keyword  查询 操作员/联系人/手机号
         */
        public abstract void requestSearchDispatchVehicle(List<String> ids , String keyword);

        /**
         * 预约排班派车
         * @param type  是否是重新派单
         */
        public abstract void requestBookScheduleSendTask(List<String> ids, int type);

        /**
         * 获取订单地图信息
         */
        public abstract void requestGetMapTaskInfoOrder(String taskCode);


        /**
         * 查询司机信息
         * @param  driverName  查询 操作员/联系人/手机号
         * @param  departDate  查询时间
         */
        public abstract void requestQueryDriverInfo(String driverName , String departDate);


    }

}
