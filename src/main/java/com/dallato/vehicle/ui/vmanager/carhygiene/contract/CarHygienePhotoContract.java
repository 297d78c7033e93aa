/*
 * MVP contract for hygiene photo upload, split into three model requests. The first fetches system
 * ids. The second uploads a list of local file paths under an access token and a module name. The
 * third saves the upload record with vehicle id, PDA code, upload time and image ids packed into
 * one string. Each model call reports through its own CarHygienePhotoModelImpl listener, the
 * presenter mirrors the three calls without listeners, and the view has one callback per result
 * plus an error callback taking a code and message.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carhygiene.model.CarHygienePhotoModelImpl;

import java.util.List;

public interface CarHygienePhotoContract {

    interface CarHygienePhotoModel extends IBaseModel{
        void requestCarHygienePhotoSystemGetIdcenter(CarHygienePhotoModelImpl.LoadCarHygienePhotoSystemIdsResultListener listener);
        void requestCarHygienePhotoUploadFile(String access_token, String createModule, List<String> vehicleUrlPathList,
                                              CarHygienePhotoModelImpl.LoadCarHygienePhotoFileUploadResultListener listener);
        void requestCarHygienePhotoUploadDataSave(String vehicleId, String pdaCode, String uploadTime, String imgIds,
                                                  CarHygienePhotoModelImpl.LoadCarHygienePhotoUploadDataResultListener listener);
    }

    interface CarHygienePhotoView extends IBaseView{
        void loadCarHygienePhotoSystemId(String systemIds);
        /**
         * Receives a raw BaseRespose with no type argument, unlike the data-save result, which
         * arrives as BaseRespose<String>.
         */
        void loadCarHygienePhotoUploadFileResult(BaseRespose response);
        void loadCarHygienePhotoUploadResult(BaseRespose<String> response);
        void loginError(String resultCode, String resultMsg);
    }

    abstract class CarHygienePhotoPresenter extends BasePresenter<CarHygienePhotoModel, CarHygienePhotoView>{
        public abstract void requestCarHygienePhotoSystemGetIdcenter();
        public abstract void requestCarHygienePhotoUploadFile(String access_token, String createModule,
                                                              List<String> vehicleUrlPathList);
        public abstract void requestCarHygienePhotoUploadDataSave(String vehicleId, String pdaCode,
                                                                  String uploadTime, String imgIds);
    }
}
