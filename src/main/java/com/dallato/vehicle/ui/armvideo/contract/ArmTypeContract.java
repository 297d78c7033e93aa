/*
 * Defines the MVP roles for loading alarm types. The presenter's apiGetArmType starts a load, and
 * the model reports back through ArmTypeModelImpl's listener. The view then receives either the
 * type list or an error code and message.
 */
package com.dallato.vehicle.ui.armvideo.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.ArmTypeInfo;
import com.dallato.vehicle.ui.armvideo.model.ArmTypeModelImpl;

import java.util.List;

public interface ArmTypeContract {

    interface ArmTypeModel extends IBaseModel {

        /**
         * The result comes through the listener, not a return value.
         */
        void apiGetArmType(ArmTypeModelImpl.LoadArmTypeListResultListener listener);
    }

    interface ArmTypeView extends IBaseView {

        void armVideoTypeCallBackResult(List<ArmTypeInfo> entries);

        void loginError(String code, String message);
    }

    abstract class ArmTypePresenter extends BasePresenter<ArmTypeModel, ArmTypeView> {

        public abstract void apiGetArmType();
    }
}
