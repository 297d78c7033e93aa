/*
 * Defines the model-view-presenter contract for the battery screen. The model runs three
 * asynchronous requests (system id lookup, battery record upload, photo upload) and reports
 * through listener types nested in BatteryModelImpl. The presenter exposes the same three requests
 * without listeners, and the view receives each outcome through a matching callback.
 * loadSystemIdcenter answers the id lookup, loadAccidentPhotoUploadFileResult the photo upload and
 * loadCallBackBatteryResult the record upload, while loginError carries a status code with a
 * message.
 */
package com.dallato.vehicle.ui.vmanager.battery.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.battery.model.BatteryModelImpl;

import java.util.List;

public interface BatteryContract {

    //Model
    interface BatteryModel extends IBaseModel {

        void requestGetSystemIdcenter(BatteryModelImpl.LoadPhotoSystemIdsResultListener resultListener);

        /**
         * The fragment fills operation_time and title_name with the driver id and driver name
         * again, and vymdhsw with the time text shown on screen.
         */
        void requestUploadBatteryData(String systemId, String vehicleId,
                                      String vymdhsw, String driverId, String driverName,
                                      String operation_time, String title_name,BatteryModelImpl.LoadBatteryDataResultListener listener);

        /**
         * photoType is a free string category chosen by the caller; fileUris holds local file
         * paths.
         */
        void requestUploadAccidentFile(String systemId, String photoType,
                                       List<String> fileUris,
                                       BatteryModelImpl.LoadPhotoFileUploadResultListener resultListener);

    }

    //view
    interface BatteryView extends IBaseView {
        void loginError(String code,String msg);

        void loadCallBackBatteryResult(BaseRespose results);

        void loadSystemIdcenter(String systemId);

        void loadAccidentPhotoUploadFileResult(BaseRespose results);

    }

    //presenter
    abstract class BatteryPresenter extends BasePresenter<BatteryContract.BatteryModel, BatteryContract.BatteryView> {

        public abstract void requestSystemIdcenter();

        public abstract void requestUploadBatteryData(String systemId, String vehicleId,
                                                      String vymdhsw, String driverId, String driverName,
                                                      String operation_time, String title_name);

        public abstract void requestUploadImageFile(String systemId, String photoType,
                                                    List<String> fileUris);
    }

}
