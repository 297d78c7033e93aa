/*
 * MVP contract for one hygiene record's detail screen, with two independent requests: record info
 * by vehicle id and PDA code, and the record's images by id. Each model call reports through its
 * own VMCarHygieneDetailModelImpl listener type, and the presenter exposes the same two calls
 * without listeners. The view gets the info object, the image list, or an error code with its
 * message.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.model.VMCarHygieneDetailModelImpl;

import java.util.List;

public interface CarHygieneDetailContract {

    interface CarHygieneDetailModel extends IBaseModel{
        void requestHygieneDetailImageById(String id,
                                           VMCarHygieneDetailModelImpl.LoadHygieneDetailImageListener listener);

        void requestHygieneDetailInfo(String vehicleId, String pdaCode,
                                      VMCarHygieneDetailModelImpl.LoadHygieneDetailInfoListener listener);
    }

    interface CarHygieneDetailView extends IBaseView{
        void loadHygieneDetailInfo(VMCarHygieneInfo hygieneInfo);
        void loadHygieneDetailImage(List<VMFileInfo> vmFileInfoList);
        void loginError(String resultCode, String resultMsg);
    }

    abstract class CarHygieneDetailPresenter extends BasePresenter<CarHygieneDetailModel, CarHygieneDetailView>{
        public abstract void requestHygieneDetailImageById(String id);
        /**
         * On the presenter this request carries the view callback's name, loadHygieneDetailInfo,
         * while the model side calls it requestHygieneDetailInfo.
         */
        public abstract void loadHygieneDetailInfo(String vehicleId, String pdaCode);
    }
}
