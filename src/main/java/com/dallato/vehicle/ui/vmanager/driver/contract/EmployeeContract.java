/*
 * Joins the three MVP roles of an employee lookup. The presenter offers a lookup by employee
 * number, and the model runs it and reports back through
 * EmployeeModelImpl.LoadEmployeeInfoListener. The view then gets either one VMDriverInfo or an
 * error code with a message.
 */
package com.dallato.vehicle.ui.vmanager.driver.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.driver.model.EmployeeModelImpl;

public interface EmployeeContract {
    interface EmployeeView extends IBaseView {

        void loadEmployeeListResult(VMDriverInfo result);
        void loginError(String errorCode,String message);
    }

    interface EmployeeModel extends IBaseModel {

        void requestQueryEmployeeByNum(String num, EmployeeModelImpl.LoadEmployeeInfoListener loadEmployeeInfoListener);

    }



    abstract class EmployeePresenter extends BasePresenter<EmployeeModel, EmployeeView> {

        public abstract void requestQueryEmployeeByNum(String num);
    }
}
