/*
 * Groups the MVP interfaces for uploading part-time data and loading attendance records. The
 * presenter is typed over the model and view interfaces. The model methods take the listener types
 * declared in DiDiModelImpl, and the view gets methods for results and for errors.
 */
package com.dallato.vehicle.ui.didi.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.didi.bean.EmployeeWordTimeInfo;
import com.dallato.vehicle.ui.didi.model.DiDiModelImpl;

import java.util.List;

public interface DiDiContract {

    interface DiDiView extends IBaseView {

        void loginError(String code,String errorMes);

         /**
          * The view receives the response together with the didiNo string, pairing each result
          * with the value that was uploaded.
          */
         void uploadDiDiData(BaseRespose response, String didiNo);
        void callBackEmployeeWorkTime(List<EmployeeWordTimeInfo> beans);
    }

    interface DiDiModel extends IBaseModel{

        void uploadDiDiData(String didiNo,String km,DiDiModelImpl.DiDiUploadDataListener listener);

        /**
         * Dates and the employee id are plain strings; the implementation wraps the single id in
         * an array for the request.
         */
        void requestEmployeeWorkTime(String start, String end, String employeeId, DiDiModelImpl.LoadEmployeeWorkDataListener listener);//请求员工拉车数据
    }
    /**
     * Subclasses implement the same two operations as the model, minus the listener argument.
     */
    abstract class DiDiPresenter extends BasePresenter<DiDiModel, DiDiView> {
        public abstract void uploadDiDiData(String didiNo,String km);
        public abstract void requestEmployeeWorkTime(String start, String end, String employeeId);
    }
}
