/*
 * Declares the MVP contract for logging out: the presenter's userLogOut drives
 * LogOutModel.userLogOut with a LogOutModelImpl.LogOutModelListener, and the view receives the
 * outcome through logOutStatus or loginError.
 */
package com.dallato.vehicle.ui.user.login.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.user.login.model.LogOutModelImpl;

public interface LogOutContract {

    interface LogOutModel extends IBaseModel{
        void userLogOut(LogOutModelImpl.LogOutModelListener listener);

    }

    interface LogOutView extends IBaseView{
        void logOutStatus(boolean status,String msg);
        void loginError(String code, String msg);

    }

    abstract class LogOutPresenter extends BasePresenter<LogOutModel, LogOutView> {
        public abstract void userLogOut();

    }
}
