/*
 * Declares, for the scanning screen, three roles that work around a scanned code or plate number.
 * The model's methods each take the query value plus a listener that receives the answer. The
 * abstract presenter is typed by BasePresenter to that model and to the view, and its methods take
 * only the scanned values. The view has one callback per kind of result bean, plus loginError,
 * which takes a code and a message. The listener types are nested in ScanerCodeModelImpl, and in
 * ExternalOilTicketImproveModelImpl for the outside-fuel query, so changing those classes changes
 * this contract.
 */
package com.dallato.vehicle.ui.checkcode.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.bean.ChargingPileBean;
import com.dallato.vehicle.ui.checkcode.model.ScanerCodeModelImpl;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.WLInfoScanerBarResult;
import com.dallato.vehicle.ui.vmanager.carswipe.bean.SwipeInfo;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerLastInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilProviderInfo;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilTicketImproveModelImpl;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairCarInfo;

/**
 * Presenter and model methods do not line up one to one in name or parameters, so values passed
 * between them have to be matched by meaning, not by position. The presenter's
 * requestSwipeCarInfoByPlate takes a barCode and a plate, while the model's
 * requestGetLastRecordByPlate takes only the plate. requestQueryOilInfoByICardOrPlateNumber takes
 * (barCode, plateNo, typeText) on the presenter but (plateNo, icardNo, typeText) on the model. The
 * model's charging-pile method is named getChargingPileDetails. On the view,
 * callBackVehicleIdByPlate delivers a String array, and canBackRepairTimeInOutResult receives the
 * whole BaseRespose<String>.
 */
public interface ScanerCodeContract {


    /**
     * 介面
     */
    interface ScanerCodeModel extends IBaseModel {

        /**
         * 根据车牌号查询 车辆的工单状态
         */
        void requestGetRepairCarStatusByPlate(String vehicleNo, ScanerCodeModelImpl.LoadRepairCarStatusResultListener loadRepairCarStatusResultListener);

        /**
         * 请求服务器，获取上次抹车记录
         * @param vehicleNo 车牌号
         */
        void requestGetLastRecordByPlate(String vehicleNo, ScanerCodeModelImpl.LoadSwipeInfoResultListener loadSwipeInfoResultListener);
        /**
         * 扫描员工编号二维码请求服务器，根据车牌号查询当前加油是否可以加油
         */
        void requestGetOilLastDataByPlate(String vehicleNo, ScanerCodeModelImpl.LoadOilLastDataResultListener loadOilLastDataResultListener);

        /**
         * 获取员工信息
         */

        void requestFindEmployeeInfoByCode(String employeeCode, ScanerCodeModelImpl.LoadEmployeeInfoListener loadEmployeeInfoListener);

        /**
         * 获取车辆Id
         *
         * @param vehicleNo
         * @param loadVehicleInfoResultListener
         */
        void requestGetVehicleInfoByPlate(String vehicleNo, ScanerCodeModelImpl.LoadVehicleInfoResultListener loadVehicleInfoResultListener);

        /**
         * 根据车牌号查询当前车是否在运输不能加油
         */
        void requestOilLastDataForUploadOrAdd(String vehicleNo, ScanerCodeModelImpl.LoadOilLastDataByPlateNoForAddOrUploadListener loadOilLastDataByPlateNoForAddOrUploadListener);

        /**
         * 获取油车编号信息
         */

        void requestFindOilDepotCodeByCode(String barCode, ScanerCodeModelImpl.LoadOilCodeDataResultListener loadOilCodeDataResultListener);

        /**
         * 获取油供应商信息
         */

        void requestFindOilDepotProviderCodeByCode(String code, ScanerCodeModelImpl.LoadOilDepotProviderDataResultListener loadOilDepotProviderDataResultListener);

        /**
         * 修理厂 UpdateTime
         */

        void requestRepairUpdateTimeByCode(String code, ScanerCodeModelImpl.LoadRepairTimeInOutListener loadRepairTimeInOutListener);
        /**
         * 查询外加油信息 icardnumber
         */
        void requestQueryOilInfoByICardOrPlateNumber(String plateNo, String icardNo, String typeText, ExternalOilTicketImproveModelImpl.LoadQueryImproveExternalOilResultInfoListener queryExternalOilInfoResultListener);



        /**
         * 充电桩详情
         */
        void getChargingPileDetails(String parkChange, ScanerCodeModelImpl.LoadChargingPileListener loadChargingPileListener);


        /**
         * 存储过来货物信息
         */
        void requestStoreDetailByBarCodeForWlInfo(String code, ScanerCodeModelImpl.LoadStoreWlInfoByBarCodeInfoListener loadStoreWlInfoByBarCodeInfoListener);
    }

    /**
     * 抽象类
     */
    abstract class ScanerCodePresenter extends BasePresenter<ScanerCodeModel, ScanerCodeContract.ScanerCodeView> {

        /**
         * 根据车牌号查询 车辆的工单状态
         * @param vehicleNo 车牌
         */
        public abstract void requestGetRepairCarStatusByPlate(String vehicleNo);

        /**
         * 扫描员工编号二维码请求服务器，根据车牌号查询上次抹车记录.
         * @param barCode 员工编号
         *
         */
        public abstract void requestSwipeCarInfoByPlate(String barCode, String vehicleNo);
        /**
         * 扫描员工编号二维码请求服务器，根据车牌号查询当前加油是否可以加油
         */
        public abstract void requestGetOilLastDataByPlate(String vehicleNo);

        /**
         * 获取员工信息
         */
        public abstract void requestFindEmployeeInfoByCode(String barCode);
        /**
         * 获取车辆Id
         *
         * @param vehicleNo
         */
        public abstract void requestGetVehicleInfoByPlate(String vehicleNo);


        /**
         * 根据车牌号查询当前车是否在运输不能加油
         */
        public abstract void requestOilLastDataForUploadOrAdd(String vehicleNo);

        /**
         * 获取油车编号信息
         */
        public abstract void requestFindOilDepotCodeByCode(String barCode);

        /**
         * 油供应商的二维码
         */
        public abstract void requestFindOilDepotProviderCodeByCode(String barCode);

        /**
         * 修理厂 UpdateTime
         */
        public abstract void requestRepairUpdateTimeByCode(String barCode);


        /**
         * 查询外加油信息 icardnumber
         */

        public abstract void requestQueryOilInfoByICardOrPlateNumber(String barCode, String plateNo, String typeText);


        /**
         * 充电桩详情
         */
        public abstract void requestChargingPileDetails(String parkChange);


        /**
         * 存储过来货物信息
         */
        public abstract void requestStoreDetailByBarCodeForWlInfo(String barCode);
    }

    /**
     * view
     */

    interface ScanerCodeView  extends IBaseView{

        /**
         * 抹车记录回调
         * @param swipeInfo
         */
        void loadListSwipeCarResult(SwipeInfo swipeInfo);

        /**
         * 初始化抹车司机
         * @param driverInfo
         */
        void loadEmployeeListResult(VMDriverInfo driverInfo);
        /**
         * 返回当前车辆是否可以加油
         */
        void callBackOilLastDataResult(OilManagerInfo oilManagerInfo);
        /**
         * 根据车牌号查询 车辆的工单状态
         */
        void callBackRepairCarStatusResult(RepairCarInfo repairCarInfo);


        /**
         * 登录失败
         * @param code
         * @param msg
         */
        void loginError(String code, String msg);


        /**
         * 当前车辆在派车 不能加油 需要弹出对话框
         */
        void callBackOilLastDataManagerResultInfoForAdd(OilManagerLastInfo oilManagerLastInfo);


        /**
         * 返回当前车辆ID
         */
        void callBackVehicleIdByPlate(String[] vehicleId);


        /**
         * 获取油车编码的二维码
         */
        void callBackOilCodeResult(OilCodeInfo oilCodeInfo);

        /**
         * 获取油供应商码
         */
        void callBackOilDeptProviderResult(OilProviderInfo oilProviderInfo);


        /**
         * 根据code查询Repair InOut Time
         */
        void canBackRepairTimeInOutResult(BaseRespose<String> baseRespose);

        /**
         * 查询外车油信息
         */
        void callBackQueryExteralOilInfoByICardOrNumber(ExternalOilImproveInfo info);


        /**
         * 充电桩详情
         */
        void callChargingPileResult(ChargingPileBean chargingPileBean);

        /**
         * 物流检查结果回调
         */
        void callBackStoreWlInfoByCodeResult(WLInfoScanerBarResult info);






    }
}
