/*
 * Defines the MVP roles for paged alarm video lists. The presenter takes an event code, a plate, a
 * page and a last-time cursor. The model's call also takes a token, an account and a reason, and
 * answers through ArmVideoModelImpl's listener. The view then receives each batch of rows or an
 * error code and message.
 */
package com.dallato.vehicle.ui.armvideo.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.ArmVideoInfo;
import com.dallato.vehicle.ui.armvideo.model.ArmVideoModelImpl;

import java.util.List;

public interface ArmVideoContract {

    interface ArmVideoModel extends IBaseModel {

        /**
         * Results arrive through the listener rather than a return value. lastRiskTime is the
         * paging cursor passed along with page.
         */
        void apiGetArmVideoList(String token, String account, String reason, String plate, int page, String lastRiskTime,
                                ArmVideoModelImpl.LoadArmListResultListener listener);
    }

    interface ArmVideoView extends IBaseView {

        void armVideoCallBackResult(List<ArmVideoInfo> entries, int page);

        void loginError(String code, String message);
    }

    abstract class ArmVideoPresenter extends BasePresenter<ArmVideoModel, ArmVideoView> {

        public abstract void apiGetArmVideoList(String eventCode, String platNumber, int page, String last);

    }
}
