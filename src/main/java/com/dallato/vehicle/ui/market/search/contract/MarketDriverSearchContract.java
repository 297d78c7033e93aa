/*
 * Groups the model, view and abstract presenter for dispatching drivers to a task under the MVP
 * base types. The model sends add, update and unfinished-task requests and reports through
 * listener types declared in MarketDriverDispatchModelImpl. The view receives the raw responses,
 * the unfinished-task lists and login errors. The presenter is typed on this model and view
 * through BasePresenter.
 */
package com.dallato.vehicle.ui.market.search.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.search.bean.DriverNoFinishTaskInfo;
import com.dallato.vehicle.ui.market.search.model.MarketDriverDispatchModelImpl;

import java.util.List;

public interface MarketDriverSearchContract {
    interface MarketDriverSearchModel extends IBaseModel {

        /**
         * Updates an existing dispatch, keyed by a task number string, to the given driver ids,
         * and reports through the update listener.
         */
        void requestUpdateDispatchTaskByApp(String taskNo, final List<String> driverIds, MarketDriverDispatchModelImpl.LoadUpdateDispatchResultListener listener);

        /**
         * Creates a dispatch for a numeric task id with a phone, a driver name and driver ids.
         * Unlike the update request, it keys the task by a long rather than a string.
         */
        void requestAddDispatchTaskByApp(long taskId, String phone, String driverName, final List<String> driverIds, MarketDriverDispatchModelImpl.LoadAddDispatchResultListener listener);
        /**
         * 根据司机获取司机订单调度信息
         * @param driverName
         */
        void requestDispatchDriverNoFinishTaskStatusByDriverName(String driverName, MarketDriverDispatchModelImpl.LoadDispatchNoFinishTaskInfoListener listener);
    }

    interface MarketDriverSearchView extends IBaseView {
        /**
         * 调度任务
         * @param response
         */
        void callBackDispatchToAddByHandlerResult(BaseRespose response);
        /**
         * 根据用户获取信息
         * @param disList
         */
        void callBackDispatchDriverNoFinishTaskStatusByDriverName(List<DriverNoFinishTaskInfo> disList, List<DispatchDriverInfo> disListDriver);

        /**
         * Carries the raw response of an update request, separately from the add result above.
         */
        void callBackDispatchToUpdateByHandlerResult(BaseRespose response);

        void loginError(String errCode,String msg);
    }

   abstract class MarketDriverSearchPresetenr extends BasePresenter<MarketDriverSearchModel, MarketDriverSearchView> {
        /**
         * 根据司机获取司机订单调度信息
         * @param driverName
         * @param disListDriver
         */
        public abstract void requestDispatchDriverNoFinishTaskStatusByDriverName(String driverName, final List<DispatchDriverInfo> disListDriver);


        /**
         * 调度任务
         * @param orderId
         */
       public abstract void requestDispatchTaskByApp(long orderId, String dispatchId, String dispatchName, final List<String> ids);


       /**
        * Update counterpart of requestDispatchTaskByApp; it takes the order as a string and needs
        * no dispatcher fields.
        */
       public abstract void requestUpdateDispatchTaskByApp(String orderId, final List<String> ids);

    }

}
