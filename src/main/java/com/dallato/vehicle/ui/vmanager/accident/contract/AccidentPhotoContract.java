/*
 * Sets out the MVP contract for the accident photo screen. Model results arrive through listener
 * types nested in AccidentPhotoModelImpl. The view has one callback per request, plus loginError,
 * which takes a code and a message.
 */
package com.dallato.vehicle.ui.vmanager.accident.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.accident.model.AccidentPhotoModelImpl;

import java.util.List;

/**
 * 事故拍照契约类. Three requests run in order: an upload id, the photo files under that id, then
 * the accident record saved with the same id. Each request reports through its own model
 * listener and its own view callback.
 */
public interface AccidentPhotoContract {

    /**
     * Model.
     */
    interface AccidentPhotoModel extends IBaseModel {
        /**
         * Returns nothing. The id arrives later through the listener, so it does not exist yet
         * when this call returns.
         */
        void requestUploadPhotoSystemIdcenter(AccidentPhotoModelImpl.LoadPhotoSystemIdsResultListener listener);

        /**
         * Its parameters differ from the presenter's save below, so a change to one list does not
         * carry over to the other.
         */
        void requestSaveUploadAccidentData(String id, String createBy, String creationDate, String type, String location,
                                           String plateNumber, String mDriverCode, String fleetman,
                                           String temporaryLockOrderTime, String driverCodeAccidentMark,
                                           int photoOrderFlag, String dutyId,
                                           AccidentPhotoModelImpl.LoadPhotoUploadDataResultListener listener);

        /**
         * Reports through a third listener type, so each request's outcome is told apart by which
         * listener fires.
         */
        void requestUploadAccidentFile(String bizCodeAttachment, String bizIdAttachment, List<String> fileList,
                                       AccidentPhotoModelImpl.LoadPhotoFileUploadResultListener listener);
    }

    /**
     * View.
     */
    interface AccidentPhotoView extends IBaseView {
        void loadUploadPhotoSystemId(String systemId);

        /**
         * Gets the whole BaseRespose rather than a parsed value, as does the file-upload callback
         * after it.
         */
        void loadAccidentPhotoUploadDavaResult(BaseRespose respose);

        void loadAccidentPhotoUploadFileResult(BaseRespose respose);

        void loginError(String code, String message);
    }

    /**
     * Presenter.
     */
    abstract class AccidentPhotoPresenter extends BasePresenter<AccidentPhotoModel, AccidentPhotoView> {
        public abstract void requestUploadSystemIdcenter();

        /**
         * status is the only int here. Every other value, the report time included, is passed as a
         * String.
         */
        public abstract void requestSaveUploadAccidentData(String id, String reportTime, String handler, String reporter,
                                                           String driverName, String driverPhone, String licencePlate,
                                                           String carType, String tripRatio, String isComplain,
                                                           int status, String accidentDesc);

        public abstract void requestUploadAccidentFile(String accidentId, String typeCode, List<String> fileList);
    }
}
