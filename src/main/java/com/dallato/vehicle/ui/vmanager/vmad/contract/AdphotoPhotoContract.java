/*
 * Declares the model, view and presenter roles for a screen that uploads pictures and then saves a
 * record. The presenter's three requests mirror the model's, which report back through listener
 * types from AdphotoModelImpl. Results reach the view through loadSystemIdcenter,
 * loadAdphotoUploadFileResult, loadAdphotoUploadDavaResult and loginError. AdphotoFragment calls
 * them in a fixed order: fetch an id, upload the pictures under that id, then save the record.
 */
package com.dallato.vehicle.ui.vmanager.vmad.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.vmad.model.AdphotoModelImpl;

import java.util.List;

public interface AdphotoPhotoContract {


    interface AdphotoPhotoModel extends IBaseModel {
        void requestGetSystemIdcenter(AdphotoModelImpl.LoadPhotoSystemIdsResultListener resultListener);

        void requestUploadAdphotoDataSave(String adType, String openId,
                                          String openName,
                                          String reason,String vehicleId,
                                          String vehicleNo,AdphotoModelImpl.LoadUploadPhotoResultListener listener);

        /**
         * AdphotoFragment passes the id it got from loadSystemIdcenter as systemId, and a list of
         * compressed local file paths as selectedMedia.
         */
        void requestUploadAdphotoPictureFile(String systemId, String codesType,
                                             List<String> selectedMedia, AdphotoModelImpl.LoaPhotoFileUploadResultListener listener);
    }

    interface AdphotoPhotoView extends IBaseView {

        void loadSystemIdcenter(String systemId);

        void loadAdphotoUploadDavaResult(BaseRespose<String> respose);

        void loadAdphotoUploadFileResult(BaseRespose respose);

        /**
         * Receives an error code and message; AdphotoFragment sends two specific codes to the
         * login screen and shows any other message as a toast.
         */
        void loginError(String code, String msg);
    }

    abstract class AdphtotoPhotoPresenter extends BasePresenter<AdphotoPhotoModel, AdphotoPhotoView> {

        public abstract void requestSystemIdcenter();

        public abstract void requestUploadAdphotoDataSave(String adType, String openId,
                                                          String openName,
                                                          String reason,String vehicleId,
                                                          String vehicleNo);

        public abstract void requestUploadAdphotoPictureFile(String id, String picCodesType,
                                                             List<String> selectedMedia);
    }
}
