/*
 * Declares the MVP view, model and presenter for uploading a vehicle pickup ("Go") or return
 * ("Back") record. The model performs each request and reports to a LoadSwipResultInfoListener.
 * The abstract presenter, typed on this model and view through BasePresenter, exposes the same two
 * calls without the listener, and outcomes reach the view through callBackSwipeResultInfo or
 * loginError.
 */
package com.dallato.vehicle.ui.vmanager.carswipe.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carswipe.model.VMCarSwipeModelImpl;

public interface VMCarSwipeContract {
    // 汽车刷卡界面
    interface VMCarSwipeView extends IBaseView{
        /**
         * CarSwipeFragment treats retCode "100201" or "100202" as an expired token and sends the
         * user to login; any other code is only shown as a toast.
         */
        public void loginError(String retCode, String retMsg);

        public void callBackSwipeResultInfo(BaseRespose swipeResultInfo);
    }

    // 汽车刷卡model
    interface VMCarSwipeModel extends IBaseModel {
        public void requestUploadSwipeCarDataForGo(String openId, String token, String value,
                                                   String awpieStatus, String pdaTime, String arriveTime,
                                                   String manageCode, String courierName , VMCarSwipeModelImpl.LoadSwipResultInfoListener listener);

        /**
         * All arguments are positional strings; CarSwipeFragment passes plate number, open id,
         * user name, mileage text and manage code in that order, so callers follow the order
         * rather than the parameter names.
         */
        public void requestUploadSwipeCarDataForBack(String openId, String token, String value, String swipeStatus
                , String cardNumber, String gpsNum, VMCarSwipeModelImpl.LoadSwipResultInfoListener listener);
    }

    // 创建presenter
    abstract class VMCarSwipePresenter extends BasePresenter<VMCarSwipeModel, VMCarSwipeView> {
        public abstract void requestUploadSwipeCarDataForGo(String openId, String token, String value,
                                                            String awpieStatus, String pdaTime, String arriveTime,
                                                            String manageCode, String courierName);

        public abstract void requestUploadSwipeCarDataForBack(String openId, String token, String value, String swipeStatus
                , String cardNumber, String gpsNum);
    }
}
