/*
 * Extends the external oil contract with a lookup of oil information by card or plate number and a
 * shorter manager-data upload. The view and model interfaces inherit from ExternalOilContract, so
 * implementations must also provide every method of ExternalOilView or ExternalOilModel. The
 * presenter, by contrast, is a separate BasePresenter subclass bound to the improved types, and it
 * declares its own full request set. Query results come back as ExternalOilImproveInfo through a
 * listener type nested in ExternalOilTicketImproveModelImpl.
 */
package com.dallato.vehicle.ui.vmanager.oil.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilTicketImproveModelImpl;

import java.util.List;

public interface ExternalOilImproveContract {
    //Presenter
    abstract class ExternalOilImprovePresenter extends BasePresenter<ExternalOilImproveModel, ExternalOilImproveView> {
        /**
         * Overloads the six-argument upload below, leaving out siteName and file.
         */
        public abstract void requestUploadExternalOilManagerData(String chPlateNumber,String chCardNumber,String chBarcodeNumber,String mileage);
        public abstract void requestUploadExternalOilManagerData(String chPlateNumber,String chCardNumber,String chBarcodeNumber,String mileage,String siteName,String file);
        public abstract void requestUploadExternalOilPictureFile(String filmNumber, String scanCode, List<String> fileList);
        public abstract void requestUploadExternalOilTicket(String chFixPic);
        public abstract void requestQueryOilInfoByICardOrPlateNumber(String queryInfo, String plateNumber, String iCard);
    }
    //View
    interface ExternalOilImproveView extends ExternalOilContract.ExternalOilView{
        /**
         * These redeclare methods already inherited from ExternalOilView with identical
         * signatures, so they add no obligation; only callBackQueryExteralOilInfoByICardOrNumber
         * is new.
         */
        void loadUploadDataResult(BaseRespose<String> photoSystemIds);
        void loadUploadFileResult(BaseRespose baseResposes);
        void loadUploadTicketDataResult(BaseRespose baseResposes);
        void callBackQueryExteralOilInfoByICardOrNumber(ExternalOilImproveInfo resposes);
        void loginError(String code, String message);
    }
    //Model
    interface ExternalOilImproveModel extends ExternalOilContract.ExternalOilModel {
        /**
         * With the three inherited methods, an implementation must provide five in all; this
         * overload and the inherited six-argument one share the same listener type.
         */
        void requestUploadExternalOilManagerData(String chPlateNumber, String chCardNumber, String chBarcodeNumber,String siteName, ExternalOilModelImpl.LoadExternalOilPhotoUploadDataResultListener externalOilUploadDataResultListener);
        void requestQueryOilInfoByICardOrPlateNumber(String icardNumber, String plateNumber, String phoneNumber, ExternalOilTicketImproveModelImpl.LoadQueryImproveExternalOilResultInfoListener externalOilResultInfoListener);
    }
}
