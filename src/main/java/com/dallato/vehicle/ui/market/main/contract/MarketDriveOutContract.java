/*
 * Declares the MVP types for fetching one outbound tracking report, a DriveOutReportInfo. The
 * presenter is bound to the model and view through BasePresenter's type parameters.
 */
package com.dallato.vehicle.ui.market.main.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.market.main.bean.DriveOutReportInfo;
import com.dallato.vehicle.ui.market.main.model.MarketDriveOutModelImpl;

/**
 * 预约订单查询接口
 */
public interface MarketDriveOutContract {

    /**
     * The report arrives as a single object, not a list, and login failures carry no request code.
     */
    interface MarketDriveOutView extends IBaseView {

        /**
         * 出场跟踪
         * @param listBean  返回数据
         */
        void callBackMarketDriveOutRecordList(DriveOutReportInfo listBean);

        /**
         * 登录异常回调
         * @param errorCode 异常code
         * @param errorMsg  异常msg
         */
        void loginError(String errorCode, String errorMsg);
    }

    /**
     * The request takes no filter or page, only the listener that receives the report.
     */
    interface MarketDriveOutModel extends IBaseModel {

        /**
         * 获取出场跟踪信息
         * @param callback 回调
         */
        void requestMarketDriverOutReportInfo(MarketDriveOutModelImpl.DriveOutReportInfoDispatchListener callback);
    }

    /**
     * 出场调度
     * 调度表示层
     */
    abstract class MarketDriveOutPresenter extends
            BasePresenter<MarketDriveOutModel, MarketDriveOutView> {
        /**
         * 获取出场跟踪信息
         */
        public abstract void requestMarketDriverOutReportInfo();
    }

}
