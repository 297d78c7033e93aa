/*
 * Declares the presenter, view and model for re-submitting an existing fuelling record identified
 * by its oil seal, then uploading its ticket and picture files. It reuses the listener types
 * nested in OilManagerModelImpl. Its ticket and picture methods match OilManagerContract's
 * signatures exactly, so one model class can implement both contracts.
 */
package com.dallato.vehicle.ui.vmanager.oil.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.model.OilManagerModelImpl;

import java.util.List;

public interface OilManagerReloadContract {
    //Presenter
    public abstract class OilManagerReloadPresenter extends BasePresenter<OilManagerReloadModel,OilManagerReloadView>{
        /**
         * Needs only the seal value; the outcome reaches the view through loadReUploadOilResult as
         * a BaseRespose<String>.
         */
        public abstract void requestReUploadOilManagerDataByOilSeal(String oilSeal);
        public abstract void requestUploadOilTicket(String chFixPic, String filmNumber, String scanCode);
        public abstract void requestUploadOilPictureFile(String filmNumber, String scanCode, List<String> fileList);
    }

    //View
    public interface OilManagerReloadView extends IBaseView{
        void loadReUploadOilResult(BaseRespose<String> studentId);
        void loadUploadFileResult(BaseRespose baseResposes);
        void loadUploadTicketDataResult(BaseRespose baseResposes);
        void loginError(String code, String message);
    }

    //Model
    public interface OilManagerReloadModel extends IBaseModel{
        /**
         * Shares LoadOilPhotoUploadDataResultListener with the first-time upload, so both paths
         * report through the same callback type.
         */
        void requestReUploadOilManagerDataByOilSeal(String oilSeal , OilManagerModelImpl.LoadOilPhotoUploadDataResultListener loadOilPhotoUploadDataResultListener);
        void requestUploadOilTicket(String studentId, String idcenter, String plateNumber, OilManagerModelImpl.LoadOilUploadTicketResultListener loadOilUploadTicketResultListener);
        void requestUploadOilPictureFile(String plateNumber, String file, List<String> idcenter, OilManagerModelImpl.LoadOilFileUploadResultListener loadOilFileUploadResultListener);
    }
}
