/*
 * Extends the repair photo contract with a lookup of an order's photo data by repair code. The
 * time update and the upload reuse the listener types of RepairCarPhotoModelImpl, while the lookup
 * uses a listener from RepairPhotoImproveModelImpl. The view gets one callback per request, with
 * callBackRepairDataForRepairCode receiving a RepairCarInfo, and loginError handles failures that
 * carry a code.
 */
package com.dallato.vehicle.ui.vmanager.repair.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairCarInfo;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairCarPhotoModelImpl;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairPhotoImproveModelImpl;

import java.util.List;

public interface RepairPhotoImproveContract {

    abstract class RepairCarPhotoImprovePresenter extends BasePresenter<RepairCarPhotoImproveModel, RepairCarPhotoImproveView> {
        /**
         * 通过code更新维修单时间
         * @param code
         * @param openId
         * @param name
         * @param canBack 是否可销单
         */
        public abstract void requestRepairUpdateTimeByCode(String code, String openId, String name, boolean canBack);

        public abstract void requestCarHygienePhotoUploadFile(String sampleSystemId, String fileType, List<String> files);

        /**
         * 根据订单号获取图片信息
         * @param repairCode
         */
        public abstract void requestGetRepairCarPhotoInfoByRepairCode(String repairCode);
    }

    public interface RepairCarPhotoImproveModel extends IBaseModel {

        /**
         * Has the same parameters and listener type as the matching method of
         * RepairCarPhotoContract.
         */
        void requestRepairUpdateTimeByCode(String code, String openId, String name, boolean canBack, RepairCarPhotoModelImpl.LoadRepairTimeInOutListener listener);

        void requestCarHygienePhotoUploadFile(String sampleSystemId, String fileType, List<String> files, RepairCarPhotoModelImpl.LoaRepairPhotoFileUploadResultListener listener);

        /**
         * Unlike the other two model methods, it takes only the repair code and a
         * RepairPhotoImproveModelImpl listener, and its result reaches the view as a single
         * RepairCarInfo.
         */
        void requestGetRepairCarPhotoInfoByRepairCode(String repairCode, RepairPhotoImproveModelImpl.LoaRepairPhotoDataResultListener listener);
    }

    public interface RepairCarPhotoImproveView extends IBaseView {

        void canBackRepairTimeInOutResult(BaseRespose<String> reuslt);

        void loadUploadFileResult(BaseRespose resuslt);

        void callBackRepairDataForRepairCode(RepairCarInfo repairCarInfo);

        void loginError(String code , String msg);
    }
}
