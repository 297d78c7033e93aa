/*
 * Declares the MVP contract for username and password login: LoginPresenter.userLogin hands the
 * credentials to LoginModel.userLogin with a LoginModelImpl.LoginModelListener, and the view
 * learns the result through loginStatus or, on failure, loginError with a code and message.
 */
package com.dallato.vehicle.ui.user.login.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.user.login.model.LoginModelImpl;

public interface LoginContract {

    interface LoginModel extends IBaseModel{
        void userLogin(String userName, String password, LoginModelImpl.LoginModelListener listener);

    }

    interface LoginView extends IBaseView{
        void loginStatus(boolean status);
        void loginError(String code, String msg);

    }

    abstract class LoginPresenter extends BasePresenter<LoginModel, LoginView> {
        public abstract void userLogin(String userName, String password);

    }
}
