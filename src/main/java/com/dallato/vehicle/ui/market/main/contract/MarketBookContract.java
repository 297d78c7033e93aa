/*
 * Groups the view, model and presenter types for a booking screen that pages through dispatch
 * records and loads an outbound task list. BasePresenter's type parameters bind the presenter to
 * its model and view. Model requests return nothing and deliver results through listener types
 * nested in MarketBookModelImpl, and the view receives results through callbacks.
 */
package com.dallato.vehicle.ui.market.main.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.market.main.bean.DispatchTaskInfo;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.model.MarketBookModelImpl;

import java.util.List;

public interface MarketBookContract {

    interface MarketBookView extends IBaseView {

        /**
         * 预约信息返回结果
         * @param  dispathInfos       返回结果
         */
        void callBackMarketBookData(List<DispathInfo> dispathInfos);

        /**
         * 出车任务返回结果
         * @param  taskInfo       返回结果
         */
        void callBackMarketDriverOutTaskList(DispatchTaskInfo taskInfo);
        /**
         * 登录异常回调
         *
         * @param errorCode 异常code
         * @param errorMsg  异常msg
         */
        void loginError(String errorCode, String errorMsg, int requestCode);

        /**
         * isEnd is an int rather than a boolean, so its values are defined by whoever calls this.
         */
        void isRequestFinish(boolean isRefresh, int isEnd);
    }

    interface MarketBookModel extends IBaseModel {

        /**
         * 获取预约信息
         * @param nextPage 查询页码
         * @param callback 回调
         */
        void requestDispatchListByStartTimeAndEndTime(String tenantId, String type, String status,
                String nextPage, MarketBookModelImpl.MarketBookDispatchListListener callback);

        void requestDispatchQueryTaskList(MarketBookModelImpl.MarketBookDispatchTaskListListener callback);

    }

    /**
     * The presenter's booking request takes no tenant id and an int page, while the model takes a
     * tenant id and a String page. An implementation that delegates must supply the tenant itself
     * and convert the page.
     */
    abstract class MarketBookPresenter extends BasePresenter<MarketBookModel, MarketBookView> {

        /**
         * 获取预约信息
         * @param nextPage 查询页码
         */
        public abstract void requestDispatchListByStartTimeAndEndTime(String type,
                String status,int nextPage);

        /**
         * The model's task-list request takes only a callback, so nextCount has no counterpart
         * there.
         */
        public abstract void requestDispatchQueryTaskList(int nextCount);
    }
}
