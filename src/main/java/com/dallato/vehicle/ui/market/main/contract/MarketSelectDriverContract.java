/*
 * Declares the MVP types for re-dispatching bookings to selected drivers. The presenter accepts
 * the same List of Map entries as the model, so an implementation can pass it through unchanged;
 * the keys each map needs are not defined here.
 */
package com.dallato.vehicle.ui.market.main.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.model.MarketSelectDriverModelImpl;

import java.util.List;
import java.util.Map;

/**
 * 重新派单接口
 */
public interface MarketSelectDriverContract {

    /**
     * The result is passed on as a raw BaseRespose without a typed payload, so the screen must
     * read success from the response itself.
     */
    interface MarketSelectDriverView extends IBaseView {

        /**
         * @param listBean  返回数据
         */
        void callBackDispatchSelectDriverResult(BaseRespose listBean);

        /**
         * 登录异常回调
         * @param errorCode 异常code
         * @param errorMsg  异常msg
         */
        void loginError(String errorCode, String errorMsg);
    }

    /**
     * Results come back through a MarketSelectDriverModelImpl listener rather than a return value.
     */
    interface MarketSelectDriverModel extends IBaseModel {

        /**
         * 重新派单
         * @param callback 回调
         */
        void requestCommitDispatchSelectDrivers(List<Map<String, Object>> ids, MarketSelectDriverModelImpl.LoadSelectDriverResultListener callback);
    }

    /**
     * 出场调度
     * 调度表示层
     */
    abstract class MarketSelectDriverPresenter extends
            BasePresenter<MarketSelectDriverModel, MarketSelectDriverView> {

        /**
         * 预约单重新派单
         */
        public abstract void requestCommitDispatchSelectDrivers(List<Map<String, Object>> ids);
    }

}
