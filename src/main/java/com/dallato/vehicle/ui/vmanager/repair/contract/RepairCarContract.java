/*
 * Defines the MVP contract for filing a repair order. The view calls the presenter's three
 * abstract requests, and the presenter forwards each one to the model together with a
 * RepairCarModelImpl listener. Results come back through the view callbacks. The repair fragment
 * calls them in a fixed order: fetch a system id, save the record with that id as systemId, then
 * upload photos under the same id. Failures that carry a code and a message reach the view through
 * loginError.
 */
package com.dallato.vehicle.ui.vmanager.repair.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairCarModelImpl;

import java.util.List;

public interface RepairCarContract {

    abstract class RepairCarPresenter extends BasePresenter<RepairCarModel, RepairCarView> {

        /**
         * 获取维修工单的orderId
         */
        public abstract void requestSystemIdcenter();

        /**
         * 保存维修工单
         *
         * @param openId        用户ID
         * @param userName      申请人
         * @param plateNoId     车辆编号id
         * @param plateNo       车牌号
         * @param repairDesc    维修描述
         * @param systemId      SystemId
         * @param remark        备注
         * @param maintenaceOption      维修选项
         */
        public abstract void requestSaveRepairCarRecord(String openId, String userName, String plateNoId, String plateNo, String repairDesc, String systemId, String remark, String maintenaceOption);

        /**
         * 图片上传
         *
         * @param sampleSystemId
         * @param fileType
         * @param files
         */
        public abstract void requestCarHygienePhotoUploadFile(String sampleSystemId, String fileType, List<String> files);

    }

    interface RepairCarModel extends IBaseModel {

        /**
         * The fetched id ends up in the view's loadSystemIdcenter, and the fragment treats a null
         * or empty id there as a failure.
         */
        void requestGetSystemIdcenter(RepairCarModelImpl.LoadSystemIdsResultListener listener);

        void requestSaveRepairCarRecord(String openId, String userName, String plateNoId, String plateNo, String repairDesc, String systemId, String remark, String maintenaceOption, RepairCarModelImpl.LoadRepairCarResultListener listener);

        void requestCarHygienePhotoUploadFile(String sampleSystemId, String fileType, List<String> files, RepairCarModelImpl.LoadCarFileUploadResultListener listener);
    }

    interface RepairCarView extends IBaseView {

        void loadSystemIdcenter(String stsremId);

        void loadRepairCarSaveResult(BaseRespose<String> result);

        /**
         * Takes a raw BaseRespose, and the fragment reads only isSuccess from it.
         */
        void loadUploadFileResult(BaseRespose result);

        void loginError(String code, String msg);
    }
}
