/*
 * Groups the model, view and presenter roles for loading the list of ChaoBao types. The
 * presenter's apiGetChaoBaoType takes no arguments. The model's version takes a
 * ChaoBaoTypeModelImpl listener to report back through, and the view ends with either a list of
 * ChaoBaoTypeInfo or an error code and message.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoTypeInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.model.ChaoBaoTypeModelImpl;

import java.util.List;

/**
 * 车辆—超保类型model view presenter 接口
 */
public interface ChaoBaoTypeContract {
    //车辆—超保类型model接口
    interface ChaoBaoTypeModel extends IBaseModel {
        /**
         * Reports its outcome through the listener given here, not through a return value.
         */
        void apiGetChaoBaoType(final ChaoBaoTypeModelImpl.LoadChaoBaoTypeListResultListener listener);

    }

    //车辆—超保类型view接口
    interface ChaoBaoTypeView extends IBaseView {
        /**
         * Receives the loaded types; loginError is the other path through which a request can end.
         */
        void loadChaoBaoTypeCallBackResult(List<ChaoBaoTypeInfo> list);

        //请求失败
        void loginError(String errorCode, String errorMsg);


    }

    //车辆—超保类型presenter
    abstract class ChaoBaoTypePresenter extends BasePresenter<ChaoBaoTypeModel, ChaoBaoTypeView> {
        /**
         * Declared with no parameters, so any filtering of the type list has to happen inside the
         * model.
         */
        public abstract void apiGetChaoBaoType();

    }
}
