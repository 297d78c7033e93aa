/*
 * Declares the MVP contract for updating a repair order's time by its code and for uploading
 * repair photos. Each of the presenter's two requests maps onto a model call that reports through
 * a RepairCarPhotoModelImpl listener. Outcomes reach the view as a string response, as an upload
 * response, or as an error code with a message.
 */
package com.dallato.vehicle.ui.vmanager.repair.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairCarPhotoModelImpl;

import java.util.List;

public interface RepairCarPhotoContract {

    abstract class RepairCarPhotoPresenter extends BasePresenter<RepairCarPhotoModel, RepairCarPhotoView> {
        /**
         * 通过code更新维修单时间
         * @param code
         * @param openId
         * @param name
         * @param canBack 是否可销单
         */
        public abstract void requestRepairUpdateTimeByCode(String code, String openId, String name, boolean canBack);

        public abstract void requestCarHygienePhotoUploadFile(String sampleSystemId, String fileType, List<String> files);

    }

    public interface RepairCarPhotoModel extends IBaseModel {

        /**
         * canBack is passed through unchanged from the presenter method of the same name.
         */
        void requestRepairUpdateTimeByCode(String code, String openId, String name, boolean canBack, RepairCarPhotoModelImpl.LoadRepairTimeInOutListener listener);

        void requestCarHygienePhotoUploadFile(String sampleSystemId, String fileType, List<String> files, RepairCarPhotoModelImpl.LoaRepairPhotoFileUploadResultListener listener);
    }

    public interface RepairCarPhotoView extends IBaseView {

        void canBackRepairTimeInOutResult(BaseRespose<String> reuslt);

        void loadUploadFileResult(BaseRespose resuslt);

        void loginError(String code , String msg);
    }
}
