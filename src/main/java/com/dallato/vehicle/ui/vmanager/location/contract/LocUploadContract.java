/*
 * Groups the view, model and presenter types for saving location data, uploading picture files and
 * fetching a system id. The presenter, typed on the model and view, declares three request methods
 * that mirror the model's three. The model reports back through listener types declared in
 * LocUploadModelImpl, and the view receives outcomes through its load methods or loginError.
 */
package com.dallato.vehicle.ui.vmanager.location.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.location.model.LocUploadModelImpl;

import java.util.List;

public interface LocUploadContract {

    public interface LocUploadView extends IBaseView {

        /**
         * The data-save response carries a String body, while the file-upload response below is
         * untyped.
         */
        void loadLocationUploadDavaResult(BaseRespose<String> resp);
        void loadLocationUploadFileResult(BaseRespose resp);
        void loadSystemIdcenter(String wtSysId);
        void loginError(String code, String msg);
    }

    public interface LocUploadModel extends IBaseModel {

        void requestUploadLocationDataSave(String plateNo, String clZt, String clWz, int clWlzd, double clWd, double clJd, String clCs, String wtBh, LocUploadModelImpl.LoadUploadPhotoResultListener listener);
        void requestUploadLocationPictureFile(String plateNo, String sysId, List<String> fileList,
                                              LocUploadModelImpl.LoaPhotoFileUploadResultListener listener);
        void requestGetSystemIdcenter(LocUploadModelImpl.LoadPhotoSystemIdsResultListener listener);

    }

    public abstract class LocUploadPresenter extends BasePresenter<LocUploadModel, LocUploadView> {

        public abstract void requestLocUploadSave(String plateNo, String clZt, String clWz, int clWlzd,
                                                  double clWd, double clJd, String clCs, String wtBh);
        public abstract void requestLocUploadFile(String plateNo, String sysId, List<String> fileList);
        public abstract void requestSystemIdcenter();
    }
}
