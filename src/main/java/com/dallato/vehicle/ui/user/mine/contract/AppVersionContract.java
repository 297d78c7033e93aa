/*
 * Declares the model, view and presenter roles for fetching app version information. The
 * presenter's apiVersionUpdateInfo takes no arguments, while the model call needs a system type
 * and reports through AppVersionModelImpl.AppVersionInfoListener. The view receives either an
 * AppVersionInfo through versionInfoUpdateResult or a code and message through loginError.
 */
package com.dallato.vehicle.ui.user.mine.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.AppVersionInfo;
import com.dallato.vehicle.ui.user.mine.model.AppVersionModelImpl;

public interface AppVersionContract {


    interface AppVersionModel extends IBaseModel {

        /**
         * 检查新版本
         *
         * @param systemType
         * @param appVersionInfoListener
         */
        void apiVersionUpdateInfo(String systemType, AppVersionModelImpl.AppVersionInfoListener appVersionInfoListener);

    }

    interface AppVersionView extends IBaseView {
        /**
         * 版本检查成功时调用
         */
        void versionInfoUpdateResult(AppVersionInfo versionInfo);

        /**
         * 更新数据数据错误时调用
         *
         * @param code
         * @param message
         */
        void loginError(String code, String message);

    }

    abstract class AppVersionPresenter extends BasePresenter<AppVersionModel, AppVersionView> {
        /**
         * 获取Api版本更新信息
         */
        public abstract void apiVersionUpdateInfo();
    }

}
