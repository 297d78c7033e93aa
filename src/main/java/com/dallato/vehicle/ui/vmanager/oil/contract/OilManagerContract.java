/*
 * Declares the presenter, view and model for submitting a fuelling record: the record data, a
 * ticket image, a list of picture files and a request for a system id. The presenter takes
 * form-level values, while each model method takes its own parameter set plus a listener type
 * nested in OilManagerModelImpl. The two sides line up by position and type, not by parameter
 * name. Results return to the view through one load method per request.
 */
package com.dallato.vehicle.ui.vmanager.oil.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.model.OilManagerModelImpl;

import java.util.List;

public interface OilManagerContract {
    //presenter
    public abstract class OilManagerPresenter extends BasePresenter<OilManagerModel,OilManagerView>{
        public abstract void requestUploadOilManagerData(String plateNumber,String cardNumber,String offSeal,String siteName,String type,String oilNumber,String price,String mileage,String filmNumber,String scanCode );
        public abstract void requestUploadOilTicket(String chFixPic, String filmNumber, String scanCode);
        public abstract void requestUploadOilPictureFile(String filmNumber, String scanCode, List<String> fileList);
        /**
         * Takes no arguments; its result reaches the view as the plain String given to
         * loadSystemIdcenter.
         */
        public abstract void requestUploadPhotoSystemIdcenter();
    }
    //view
    public interface OilManagerView extends IBaseView{
        void loadUploadDataResult(BaseRespose<String> photoSystemIds);
        void loadUploadFileResult(BaseRespose baseResposes);
        void loadUploadTicketDataResult(BaseRespose baseResposes);
        void loadSystemIdcenter(String idcenter);
        void loginError(String code, String message);
    }
    //Model
    public interface OilManagerModel extends IBaseModel{
        /**
         * Ten strings, like the presenter's version, but remark and file sit where the presenter
         * has filmNumber and scanCode.
         */
        void requestUploadOilManagerData(String rplateNumber, String cardNumber, String offSeal, String endAddr, String oilType, String oilCount, String oilPrice, String chMileage,String remark, String file, OilManagerModelImpl.LoadOilPhotoUploadDataResultListener loadOilPhotoUploadDataResultListener);
        void requestUploadOilTicket(String studentId, String idcenter, String plateNumber,OilManagerModelImpl.LoadOilUploadTicketResultListener loadOilUploadTicketResultListener);
        void requestUploadOilPictureFile(String plateNumber, String file, List<String> idcenter,OilManagerModelImpl.LoadOilFileUploadResultListener loadOilFileUploadResultListener);
        void requestUploadPhotoSystemIdcenter(OilManagerModelImpl.LoadPhotoSystemIdsResultListener loadPhotoSystemIdsResultListener);
    }
}
