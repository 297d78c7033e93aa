/*
 * Declares the MVP contract for loading a repair order's images by id. The presenter's
 * requesImageDetailImageById maps onto the model's requestImageDetailImageById, which takes a
 * RepairQueryDetailModelImpl listener. The view receives a list of VMFileInfo, or an error code
 * and message.
 */
package com.dallato.vehicle.ui.vmanager.repair.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairQueryDetailModelImpl;

import java.util.List;

public interface RepairQueryDetailContract {
    abstract class RepairQueryDetailPresenter extends BasePresenter<RepairQueryDetailModel,RepairQueryDetailView>{

        /**
         * 维修图片列表
         * @param repairId
         */
        public abstract void requesImageDetailImageById(String repairId);

    }

    interface RepairQueryDetailModel extends IBaseModel{
        void requestImageDetailImageById(String repairId,RepairQueryDetailModelImpl.LoadDetailImageListener listener);
    }

    interface RepairQueryDetailView extends IBaseView{
        /**
         * Receives the image list itself rather than a response wrapper.
         */
        void loadImageDetailImage(List<VMFileInfo> imageList);
        void loginError(String code , String msg);
    }
}
