/*
 * Declares the presenter, view and model roles for uploading externally refuelled oil records: a
 * six-field record, a list of picture files and a ticket image. The presenter is a BasePresenter
 * bound to the model and view types declared here. Each of its three request methods has a model
 * counterpart with the same leading arguments plus a listener type nested in ExternalOilModelImpl.
 * Outcomes return to the view through one load method per request, with loginError shared by all
 * of them.
 */
package com.dallato.vehicle.ui.vmanager.oil.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilModelImpl;

import java.util.List;

public interface ExternalOilContract {
    //Presenter
    abstract class ExternalOilPrenter extends BasePresenter<ExternalOilModel,ExternalOilView> {
        public abstract void requestUploadExternalOilManagerData(String chPlateNumber,String chCardNumber,String chBarcodeNumber,String mileage,String siteName,String file);
        public abstract void requestUploadExternalOilPictureFile(String filmNumber, String scanCode, List<String> fileList);
        public abstract void requestUploadExternalOilTicket(String chFixPic);
    }

    //View
    interface ExternalOilView extends IBaseView {
        /**
         * The only result typed as BaseRespose<String>; the file and ticket results use the raw
         * type, so their payload is unchecked.
         */
        void loadUploadDataResult(BaseRespose<String> photoSystemIds);
        void loadUploadFileResult(BaseRespose baseResposes);
        void loadUploadTicketDataResult(BaseRespose baseResposes);
        void loginError(String code, String message);
    }
    //Model
    interface ExternalOilModel extends IBaseModel{
        void requestUploadExternalOilManagerData(String chPlateNumber,String chCardNumber,String chBarcodeNumber,String mileage,String siteName,String file, ExternalOilModelImpl.LoadExternalOilPhotoUploadDataResultListener loadExternalOilPhotoUploadDataResultListener);
        void requestUploadExternalOilPictureFile(String filmNumber, String scanCode, List<String> fileList, ExternalOilModelImpl.LoadExternalOilFileUploadResultListener loadExternalOilFileUploadResultListener);
        void requestUploadExternalOilTicket(String chFixPic, ExternalOilModelImpl.LoadExternalOilUploadTicketResultListener loadExternalOilUploadTicketResultListener);
    }


}
