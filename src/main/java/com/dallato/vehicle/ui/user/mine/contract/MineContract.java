/*
 * Declares the model, view and presenter roles for three requests: a version check by OS name, the
 * version history list, and submitting feedback text. Each model method reports through its own
 * MineModelImpl listener type, and each presenter method takes the same arguments as its model
 * method minus that listener. The view has one result method per request, with feedBackCallResult
 * carrying a success flag and a message, plus loginError for a failure code and message.
 */
package com.dallato.vehicle.ui.user.mine.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.VersionHistoryJson;
import com.dallato.vehicle.bean.VersionInfoJson;
import com.dallato.vehicle.ui.user.mine.model.MineModelImpl;

public interface MineContract {


    interface MineModel extends IBaseModel {

        /**
         * 检查新版本
         *
         * @param osName
         * @param onLoadVersionInfoListener
         */
        void apiCheckVersion(String osName, MineModelImpl.MineOnLoadVersionInfoListener onLoadVersionInfoListener);

        /**
         * 获取更新日志
         *
         * @param historyRecordListener
         */
        void apiGetVersionHistory(MineModelImpl.MineOnLoadHistoryRecordListener historyRecordListener);

        /**
         * 意见反馈
         *
         * @param content          反馈内容
         * @param feedBackListener
         */
        void apiGetFeedBack(String content, MineModelImpl.MineOnLoadFeedBackListener feedBackListener);
    }

    /**
     * loginError is the only method here that takes an error code, so despite its name it is the
     * failure path available for all three requests.
     */
    interface MineView extends IBaseView {

        /**
         * 检查新版本时调用
         */
        void versionInfoResult(VersionInfoJson versionInfoJson);

        /**
         * 获取版本更新记录列表调用
         */
        void updateRecordList(VersionHistoryJson versionHistoryInfo);

        /**
         * 意见反馈结果
         */
        void feedBackCallResult(boolean flag, String message);

        /**
         * 更新数据数据错误时调用
         *
         * @param code
         * @param message
         */
        void loginError(String code, String message);

    }

    abstract class MinePresenter extends BasePresenter<MineModel, MineView> {

        /**
         * 获取Api检查版本检查
         */
        public abstract void apiCheckVersion(String osName);

        /**
         * 获取更新日志
         */
        public abstract void apiGetVersionHistory();

        /**
         * 意见反馈
         *
         * @param content
         */
        public abstract void apiGetFeedBack(String content);

    }

}
