/*
 * Defines the model, view and presenter roles for the verification-code login screen on top of the
 * kylibrary MVP base classes. A presenter subclass is typed to LoginByCodeModel and
 * LoginByCodeView. It issues model requests that each carry a LoginByCodeModelImpl listener. The
 * view side receives code sending through loadMobileCodeSuccess, tokens through
 * loadTokenResultSuccess, user info through loadUserInfoByToken, the final login check through
 * loginByTokenResult, and failures through loginError.
 */
package com.dallato.vehicle.ui.user.login.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.user.login.bean.LoginResultToken;
import com.dallato.vehicle.ui.user.login.bean.LoginUserToken;
import com.dallato.vehicle.ui.user.login.model.LoginByCodeModelImpl;

/**
 * 验证码登录页面
 */

public interface LoginByCodeContract {

    interface LoginByCodeModel extends IBaseModel{
        /**
         * The status string is passed along with the phone; the V2 variant further down takes the
         * phone alone.
         */
        void requestGetMobileCodeByPhone(String phone, String status, LoginByCodeModelImpl.OnLoadPhoneCodeResultListener listener);
        /**
         * This method and requestGetTokenForLoginByPhoneV2 share OnLoginByPhoneResultListener, so
         * one listener type serves both token requests.
         */
        void requestGetTokenByPhone(String phone, String code, LoginByCodeModelImpl.OnLoginByPhoneResultListener listener);
        void requestGetLoginByToken(String access_token, LoginByCodeModelImpl.OnLoginResultByTokenLisetener listener);
        void requestGetUserInfoByToken(String access_token, LoginByCodeModelImpl.OnLoadUserInfoBytokenResultListener listener);
        void requestGetTokenForLoginByPhoneV2(String phone,String code,LoginByCodeModelImpl.OnLoginByPhoneResultListener listener);
        void requestGetMessageByPhoneV2(String phone,LoginByCodeModelImpl.OnLoadPhoneCodeResultListener listener);

    }

    interface LoginByCodeView extends IBaseView{
        void loginError(String code, String msg);
        void loadMobileCodeSuccess(BaseRespose obj);
        void loadTokenResultSuccess(LoginResultToken obj);
        void loadUserInfoByToken(LoginUserToken.LoginHeader obj);
        void loginByTokenResult(boolean result,String data);

    }

    abstract class LoginByCodePresenter extends BasePresenter<LoginByCodeModel, LoginByCodeView> {
        public abstract void requestGetMobileCodeByPhone(String phone, String status);
        public abstract void requestGetTokenByPhone(String phone, String code);

        public abstract void requestGetMessageByPhoneV2(String phone);
        public abstract void requestGetTokenForLoginByPhoneV2(String phone,String code);
        public abstract void requestGetLogin(String username);
        public abstract void requestGetUserInfoByToken(String access);
    }
}
