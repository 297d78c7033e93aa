/*
 * Defines the view, presenter and model roles for the tire photo upload. The view receives the
 * system ID, the photo upload result, the save result and login errors. The abstract presenter is
 * typed on this model and view. Each presenter request has a matching model request whose result
 * comes back through a listener type declared on TiresPhotoModelImpl. The fragment calls the three
 * steps in order: system ID, then photo upload, then save.
 */
package com.dallato.vehicle.ui.vmanager.tires.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.tires.model.TiresPhotoModelImpl;

import java.util.List;

public interface TiresPhotoContract {

    /**
     * view接口
     */
    interface TiresPhotoView extends IBaseView{
        /**
         * 返回上传系统ID
         * @param systemId
         */
        void loadSystemIdcenter(String systemId);

        /**
         * 上传图片返回的结果
         */
        void loadUploadFileResult(BaseRespose baseRespose);

        /**
         * 上传保存信息
         * @param baseRespose
         */
        void loadTiresUploadDataResult(BaseRespose baseRespose);

        /**
         * Receives a failure code and message; the fragment sends two specific codes to the login
         * screen and shows the message for any other code.
         */
        void loginError(String code, String msg);
    }

    /**
     * presenter接口
     */
    abstract class TiresPhotoPresenter extends BasePresenter<TiresPhotoModel,TiresPhotoView>{
        public abstract void requestSystemIdcenter();
        /**
         * In the fragment, appId is the system ID from the first step, code is a fixed string, and
         * photoData holds the compressed paths of the selected images.
         */
        public abstract void requestCarHygienePhotoUploadFile(String appId, String code, List<String> photoData);

        /**
         * The fragment fills these by position: certifynum gets the user name, driverlic the
         * upload system ID, telephone the user's open ID, and vno the plate text.
         */
        public abstract void requestTiresPhotoUploadSave(String certifynum, String driverlic, String telephone, String vno);
    }

    /**
     * model接口
     */
    interface TiresPhotoModel extends IBaseModel{
        void requestGetSystemIdcenter(TiresPhotoModelImpl.LoadPhotoSystemIdsResultListener listener);

        void requestCarPhotoUploadFile(String appId, String code,
                                                  List<String> photoData, TiresPhotoModelImpl.LoaPhotoFileUploadResultListener listener);

        void requestTiresPhotoUploadSave(String certifynum, String driverlic, String telephone, String vno, TiresPhotoModelImpl.LoadTiresUploadPhotoResultListener listener);

    }
}
