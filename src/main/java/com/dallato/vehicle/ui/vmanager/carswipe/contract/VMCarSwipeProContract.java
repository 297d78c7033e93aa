/*
 * Extends the swipe contract with photo support. The model adds a request for a photo system id,
 * plus a file upload keyed by a system id, a bill number and a list of strings, each reporting
 * through its own listener. The view gains callbacks for the id and for the upload result.
 */
package com.dallato.vehicle.ui.vmanager.carswipe.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carswipe.model.VMCarSwipeProModelImpl;

import java.util.List;

public interface VMCarSwipeProContract {
    interface VMCarSwipeProModel extends VMCarSwipeContract.VMCarSwipeModel{
        public void requestCreatePhotoSystemGetIdcenter(VMCarSwipeProModelImpl.LoadPhotoSystemIdsResultListener listener);

        public void requestPhotoUploadFile(String systemGetId, String billNo , List<String> result ,
                                         VMCarSwipeProModelImpl.LoadPhotoFileUploadResultListener listener);
    }

    interface VMCarSwipeProView extends VMCarSwipeContract.VMCarSwipeView {
        public void callBackPhotoSystemId(String systemId);
        public void callBackPhotoUploadFileResultForSwipe(BaseRespose result);
    }

    /**
     * Extends BasePresenter directly rather than VMCarSwipeContract.VMCarSwipePresenter, which is
     * why the two upload methods are declared again here alongside the photo calls.
     */
    abstract class VMCarSwipeProPresenter extends BasePresenter<VMCarSwipeProModel,VMCarSwipeProView>{
        public abstract void requestUploadSwipeCarDataForGo(String openId, String token, String value,
                                                            String awpieStatus, String pdaTime, String arriveTime,
                                                            String manageCode, String courierName);

        public abstract void requestUploadSwipeCarDataForBack(String openId, String token, String value, String swipeStatus
                , String cardNumber, String gpsNum);

        public abstract void requestSystemGetIdcenterForUploadPic();

        public abstract void requestPhotoUploadFileForSwpie(String ids , String taskId , List<String> urls);
    }
}
