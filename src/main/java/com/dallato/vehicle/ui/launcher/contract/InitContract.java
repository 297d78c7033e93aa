package com.dallato.vehicle.ui.launcher.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.launcher.model.InitModelImpl;

/**
 * 欢迎页面的逻辑层
 */

public interface InitContract {
    /**
     * 欢迎界面
     */
    interface IInitView extends IBaseView {
        /**
         * 检查token 是否有权限
         *
         * @param isHave
         */
        void checkTokenResult(boolean isHave);


        /**
         * 登录异常
         * @param code
         * @param message
         */
        void loginError(String code,String message);


    }



    /**
     * 欢迎界面 操作
     */
    interface IInitModel  extends IBaseModel {

        /**
         * 检查apiToken 是否到期了，要重新登录
         * @param listener
         */
        void checkToken(InitModelImpl.LoginModelListener listener);
    }

    /**
     * 状态控制
     */
    abstract class InitPresenter extends BasePresenter<IInitModel, IInitView> {

        /**
         * 检查apiToken
         */
        public abstract void checkToken();
    }
}
