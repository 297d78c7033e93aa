/*
 * Declares the MVP contract for sales lookups: by order number with paging, and by employee
 * number. The view receives an AutoPartSaleInfo, an EmployeeInfo, or an error as code and message.
 * Each model method adds a listener type nested in AutoPartSaleModelImpl.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.model.AutoPartSaleModelImpl;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;

/**
 * 汽配城仓库-销售管理
 * */

public interface AutoPartSaleContract {

    interface AutoPartSaleView extends IBaseView {
        void loadQueryStrogeOrderInfo(AutoPartSaleInfo bean);
        void loadEmployeeListResult(EmployeeInfo bean);
        void loginError(String code, String msg);

    }

    /**
     * The presenter is bound to this contract's model and view interfaces, and its methods match
     * the model's methods without the listener.
     */
    abstract class AutoPartSalePresenter extends BasePresenter<AutoPartSaleModel, AutoPartSaleView> {
        public abstract void requestQueryStrogeByNumber(String orderNumber, int pageIndex, int pageSize);
        public abstract void requestQueryEmployeeByNum(String number);
    }

    interface AutoPartSaleModel extends IBaseModel {
        void requestQueryStrogeByNumber(String orderNumber, int pageIndex, int pageSize, AutoPartSaleModelImpl.LoadStrogeOrderInfoListener listener);
        /**
         * The employee lookup takes a single number string with no paging arguments.
         */
        void requestQueryEmployeeByNum(String number, AutoPartSaleModelImpl.LoadEmployeeInfoListener listener);
    }
}
