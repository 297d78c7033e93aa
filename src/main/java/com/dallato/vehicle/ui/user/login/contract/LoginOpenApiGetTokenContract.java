/*
 * Defines the MVP roles for a screen that offers both account-and-password login and phone
 * verification-code login, typing the presenter to the model and view interfaces below. Model
 * requests carry LoginOpenApiGetTokenModelImpl listeners, and results reach the view through its
 * callbacks. LoginByPhoneFragment chains these callbacks: a token from loadTokenResultSuccess
 * leads to requestGetUserInfoByToken, and user info from loadUserInfoByToken leads to
 * requestGetLogin, whose outcome arrives at loginByTokenResult.
 */
package com.dallato.vehicle.ui.user.login.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.user.login.bean.LoginResultToken;
import com.dallato.vehicle.ui.user.login.bean.LoginUserToken;
import com.dallato.vehicle.ui.user.login.model.LoginOpenApiGetTokenModelImpl;

public interface LoginOpenApiGetTokenContract {

    interface LoginOpenApiGetTokenModel extends IBaseModel{
        void requestGetMobileCodeByPhone(String phone, String status, LoginOpenApiGetTokenModelImpl.OnLoadPhoneCodeResultListener listener);
        void requestGetLoginByToken(String username,String access_token, LoginOpenApiGetTokenModelImpl.OnLoginResultByTokenLisetener listener);
        void requestGetUserInfoByToken(String access_token, LoginOpenApiGetTokenModelImpl.OnLoadUserInfoBytokenResultListener listener);
        /**
         * Username and password requests report through OnLoginByUserNameAndPwdResultListener,
         * while both code-sending methods share OnLoadPhoneCodeResultListener.
         */
        void requestGetTokenForLoginByUserNameV2(String usernmae, String passwd,LoginOpenApiGetTokenModelImpl.OnLoginByUserNameAndPwdResultListener listener);
        void requestGetMessageByPhoneV2(String phone,LoginOpenApiGetTokenModelImpl.OnLoadPhoneCodeResultListener listener);
        void requestLoginWithUnameAndPasswd(String username,String passwd,String access_token,LoginOpenApiGetTokenModelImpl.OnLoginByUserNameAndPwdResultListener listener);
    }

    /**
     * LoginByPhoneFragment implements these callbacks and posts the token and user-info results to
     * its Handler instead of acting on them inline.
     */
    interface LoignOpenApiGetTokenView extends IBaseView{
        void loginError(String code, String msg);
        void loadMobileCodeSuccess(BaseRespose obj);
        void loadTokenResultSuccess(LoginResultToken obj);
        void loadUserInfoByToken(LoginUserToken.LoginHeader obj);
        void loginByTokenResult(boolean result,String data);

    }

    abstract class LoginOpenApiGetTokenPresenter extends BasePresenter<LoginOpenApiGetTokenModel, LoignOpenApiGetTokenView> {
        public abstract void requestGetMobileCodeByPhone(String phone, String status);

        public abstract void requestGetUserInfoByToken(String access);

        public abstract void requestGetTokenForLoginByUserNameV2(String usernmae,String passwd);
        /**
         * Unlike the V2 variant above, this one also takes a remeberMe flag passed as a string.
         */
        public abstract void requestGetTokenByUserName(String usernmae,String passwd,String remeberMe);
        public abstract void requestGetMessageByPhoneV2(String phone);
        public abstract void  requestGetLogin(String username,String access_token);

    }
}
