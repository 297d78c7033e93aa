/*
 * Declares the presenter, view and model for recording oil received at a depot: an eight-field
 * record upload, a picture-file upload and a ticket upload. Each presenter request has a model
 * counterpart with identical leading arguments plus a listener type nested in OilDepotInModelImpl.
 * Each result has its own load method on the view, and loginError is shared.
 */
package com.dallato.vehicle.ui.vmanager.oil.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.model.OilDepotInModelImpl;

import java.util.List;

public interface OilDepotInContract {
    //Presenter
    abstract class OilDepotInPresenter extends BasePresenter<OilDepotInModel,OilDepotInView>{
        /**
         * All eight fields, including fuel amount and money, are strings, so no numeric type
         * checking happens at this boundary.
         */
        public abstract void requestUploadOilDepotManagerData(String chPlateNumber, String chCardNumber, String mileage, String siteName, String oilType, String fuelNum, String money,String file);
        public abstract void requestUploadOilDepotPictureFile(String filmNumber, String scanCode, List<String> fileList);
        public abstract void requestUploadOilDepotTicket(String chFixPic);
    }

    //View
    interface OilDepotInView extends IBaseView{
        /**
         * Only the data upload result carries a String payload type; the file and ticket results
         * are raw BaseRespose.
         */
        void loadUploadDataResult(BaseRespose<String> photoSystemIds);
        void loadUploadFileResult(BaseRespose baseResposes);
        void loadUploadTicketDataResult(BaseRespose baseResposes);
        void loginError(String code, String message);
    }

    //Model
    interface OilDepotInModel extends IBaseModel{
        void requestUploadOilDepotManagerData(String chPlateNumber, String chCardNumber, String mileage, String siteName, String oilType, String fuelNum, String money,String file, OilDepotInModelImpl.LoadOilDepotPhotoUploadDataResultListener loadOilDepotPhotoUploadDataResultListener);
        void requestUploadOilDepotPictureFile(String filmNumber, String scanCode, List<String> fileList, OilDepotInModelImpl.LoadOilDepotFileUploadResultListener loadOilDepotFileUploadResultListener);
        void requestUploadOilDepotTicket(String chFixPic, OilDepotInModelImpl.LoadoilDepotUploadTicketResultListener loadoilDepotUploadTicketResultListener);
    }
}
