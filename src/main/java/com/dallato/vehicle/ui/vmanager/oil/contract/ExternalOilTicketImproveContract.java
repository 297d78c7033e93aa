/*
 * Declares the presenter, view and model for the ticket side of the external oil flow: uploading
 * picture files, uploading a ticket image, and querying oil information by card or plate number.
 * Unlike ExternalOilImproveContract, its view and model extend only the base MVP interfaces, so
 * implementers need not supply the manager-data upload. The two upload listeners come from
 * ExternalOilModelImpl and the query listener from ExternalOilTicketImproveModelImpl, so changing
 * those nested types also affects this contract.
 */
package com.dallato.vehicle.ui.vmanager.oil.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilTicketImproveModelImpl;

import java.util.List;

public interface ExternalOilTicketImproveContract {
    //Presenter
    abstract class  ExternalOilTicketImprovePresenter extends BasePresenter<ExternalOilTicketImproveModel,ExternalOilTicketImproveView>{
        public abstract void requestUploadExternalOilPictureFile(String filmNumber, String scanCode, List<String> fileList);
        public abstract void requestUploadExternalOilTicket(String chFixPic);
        public abstract void requestQueryOilInfoByICardOrPlateNumber(String queryInfo, String plateNumber, String iCard);
    }

    //View
    interface  ExternalOilTicketImproveView extends IBaseView {
        void loadUploadFileResult(BaseRespose baseResposes);
        void loadUploadTicketDataResult(BaseRespose baseResposes);
        /**
         * Receives the same ExternalOilImproveInfo type as the improved contract's view, so one
         * bean serves both screens.
         */
        void callBackQueryExteralOilInfoByICardOrNumber(ExternalOilImproveInfo resposes);

        void loginError(String code, String message);
    }

    //Model
    interface  ExternalOilTicketImproveModel extends IBaseModel{
        void requestUploadExternalOilPictureFile(String filmNumber, String scanCode, List<String> fileList, ExternalOilModelImpl.LoadExternalOilFileUploadResultListener externalOilFileUploadResultListener);
        void requestUploadExternalOilTicket(String chFixPic, ExternalOilModelImpl.LoadExternalOilUploadTicketResultListener externalOilUploadTicketResultListener);
        void requestQueryOilInfoByICardOrPlateNumber(String icardNumber, String plateNumber, String phoneNumber, ExternalOilTicketImproveModelImpl.LoadQueryImproveExternalOilResultInfoListener externalOilResultInfoListener);
    }
}
