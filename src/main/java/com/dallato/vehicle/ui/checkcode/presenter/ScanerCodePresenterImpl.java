/*
 * Runs scan-driven lookups (plate, pile code, barcode) and hands the results to a view. Each
 * request method needs both mIModel and mIView; it checks connectivity, then asks the model for
 * one query and passes an anonymous listener that turns the model's callbacks into view calls. The
 * listener's onStart shows a loading indicator, its result callback hides it and branches on the
 * response code, and its loginError hides it and forwards the model's own error. Only code "0"
 * counts as success; other codes, a null response or an exception raised while handling the result
 * all reach the view's loginError with a code and a message. mIModel and mIView are inherited from
 * the contract's presenter type and are the only state the methods share.
 */
package com.dallato.vehicle.ui.checkcode.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.bean.ChargingPileBean;
import com.dallato.vehicle.ui.checkcode.contract.ScanerCodeContract;
import com.dallato.vehicle.ui.checkcode.model.ScanerCodeModelImpl;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.WLInfoScanerBarResult;
import com.dallato.vehicle.ui.vmanager.carswipe.bean.SwipeInfo;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerLastInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilProviderInfo;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilTicketImproveModelImpl;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairCarInfo;

import java.util.List;
import java.util.Map;

/**
 * 扫码
 */

public class ScanerCodePresenterImpl extends ScanerCodeContract.ScanerCodePresenter{

    /**
     * Static factory: each call builds a new presenter, and nothing is cached here.
     */
    public static ScanerCodePresenterImpl newInstance(){
        return new ScanerCodePresenterImpl();
    }

    @Override
    public ScanerCodeContract.ScanerCodeModel getModel() {
        // Returns the contract model as a ScanerCodeModelImpl from that class's own factory. Every
        // request method below goes through mIModel, and most pass listener types declared on
        // ScanerCodeModelImpl; the external-oil query passes one declared on
        // ExternalOilTicketImproveModelImpl instead.
        return ScanerCodeModelImpl.newInstance();
    }

    /**
     * Queries external oil information, passing userId, the plate number and the card value to the
     * model unchanged. On success the view gets the ExternalOilImproveInfo payload; a null
     * response or an exception while handling the result both use the no-data string.
     */
    @Override
    public void requestQueryOilInfoByICardOrPlateNumber(String userId, String fmsPlateNumber, String iCard) {
        // If either collaborator is null, the call does nothing at all: no request is made and no
        // error reaches the view.
        if(mIModel!=null&&mIView!=null){
            // Connectivity is checked before the model is touched. When offline, the view gets
            // code "404" with the network-error string and the method returns, so onStart never
            // fires and no loading indicator is shown on this path.
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // The listener's callbacks read mIView when they fire, not when the request is made,
            // so each one checks it for null again instead of relying on the check above.
            mIModel.requestQueryOilInfoByICardOrPlateNumber(userId, fmsPlateNumber, iCard, new ExternalOilTicketImproveModelImpl.LoadQueryImproveExternalOilResultInfoListener() {
                @Override
                public void callBackQueryImproveExternalOilResult(BaseRespose<ExternalOilImproveInfo> baseRespose) {
                    // Loading is stopped before the response is inspected. Every branch below,
                    // including the error branches, therefore leaves the indicator hidden.
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try {
                        if(baseRespose!=null) {
                            // equals is called on the literal, so a null code falls through to the
                            // error branch instead of throwing.
                            if ("0".equals(baseRespose.code)){
                                ExternalOilImproveInfo improveInfo=baseRespose.data;
                                if(mIView!=null){
                                    // The payload is forwarded as it is, so the view must accept a
                                    // null ExternalOilImproveInfo when the server sends code "0"
                                    // with no data.
                                    mIView.callBackQueryExteralOilInfoByICardOrNumber(improveInfo);
                                }
                            }else{
                                if(mIView!=null){
                                    // Any non-zero code, such as "-1", is passed on together with
                                    // the server's own msg text.
                                    mIView.loginError(baseRespose.code,baseRespose.msg);
                                }
                            }
                        }else{
                            // "000000" is the placeholder code this class uses for failures it
                            // detects itself, such as this null response, as opposed to codes that
                            // come from the server.
                            if(mIView!=null){
                                mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    }catch (Exception e){
                        // The try block also wraps the view callback, so an exception thrown
                        // inside callBackQueryExteralOilInfoByICardOrNumber is caught here too. It
                        // is printed and reported as a no-data error.
                        e.printStackTrace();
                        if(mIView!=null){
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }

                @Override
                public void onStart() {
                    // Runs when the model signals that the request has begun. This is where the
                    // indicator for this query is shown.
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    // Model-side failures skip response parsing: loading is stopped and the
                    // model's code and message go straight to the view.
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);
                    }
                }
            });
        }
    }

    /**
     * Required by the contract's presenter type; starting this presenter does nothing.
     */
    @Override
    public void onStart() {

    }

    /**
     * Fetches the last swipe record for a plate. plateNumber and vehicleType are final because the
     * listener uses both when it fills in or rebuilds the SwipeInfo it returns.
     */
    @Override
    public void requestSwipeCarInfoByPlate(final String plateNumber, final String vehicleType) {
        if(mIModel!=null&&mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // The result of the model's last-record lookup arrives in loadListSwipeResultInfo
            // below.
            mIModel.requestGetLastRecordByPlate(plateNumber, new ScanerCodeModelImpl.LoadSwipeInfoResultListener() {
                @Override
                public void onStart() {
                    // Shows the indicator when the model signals the start;
                    // loadListSwipeResultInfo and loginError both hide it again.
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadListSwipeResultInfo(BaseRespose<SwipeInfo> baseRespose) {
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try{
                        if(baseRespose!=null){
                            if("0".equals(baseRespose.code)){
                                SwipeInfo swipeInfo=baseRespose.data;
                                String code= swipeInfo.getPlateNumber();
                                // The caller's vehicle type is set on the returned record before
                                // the plate check, and set again on the replacement, so it reaches
                                // the view in both cases.
                                swipeInfo.setTempVehicleAttributeType(vehicleType);
                                // A record whose plate number is null or empty is discarded and
                                // replaced by a fresh SwipeInfo. For example, scanning a plate
                                // that comes back with an empty plate number yields plateNumber
                                // set to the scanned plate, returnFlag "20", returnKm 0.0 and the
                                // caller's vehicleType.
                                if(code==null||code.length()==0){
                                    swipeInfo=new SwipeInfo();
                                    swipeInfo.setPlateNumber(plateNumber);
                                    swipeInfo.setReturnFlag("20");
                                    swipeInfo.setReturnKm(0.0);
                                    swipeInfo.setTempVehicleAttributeType(vehicleType);
                                }
                                if(mIView!=null){
                                    // The view receives either the server record, with the vehicle
                                    // type added, or the replacement built above; on code "0" it
                                    // is never called with nothing.
                                    mIView.loadListSwipeCarResult(swipeInfo);
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(baseRespose.code,baseRespose.msg);
                                }
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            // Exceptions here are reported with the parse-error string, while a
                            // null response uses the no-data string.
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);
                    }
                }
            });
        }
    }

    /**
     * Loads charging pile details for a scanned pile code. pileCode is final because the listener
     * writes it back onto the result.
     */
    @Override
    public void requestChargingPileDetails(final String pileCode) {
        if(mIModel!=null&&mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.getChargingPileDetails(pileCode, new ScanerCodeModelImpl.LoadChargingPileListener() {
                @Override
                public void onStart() {
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadChargingPileListenerResult(BaseRespose<ChargingPileBean> baseRespose) {
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try{
                        if(baseRespose!=null){
                            if("0".equals(baseRespose.code)){
                                if(mIView!=null){
                                    ChargingPileBean recordBean=baseRespose.data;
                                    if(recordBean!=null){
                                        // The scanned code is copied onto the returned bean,
                                        // overwriting whatever pileCode the server sent. A null
                                        // bean is passed to the view unchanged, without the code.
                                        recordBean.setPileCode(pileCode);
                                    }
                                    mIView.callChargingPileResult(recordBean);
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(baseRespose.code,baseRespose.msg);
                                }
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            // A null response and a caught exception both end up as "000000" with
                            // the no-data string.
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);
                    }
                }
            });
        }
    }

    @Override
    public void requestGetVehicleInfoByPlate(String plateNumber) {
        //扫一扫功能 根据列牌查询车辆信息
        if(mIModel!=null&&mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            // The result arrives as a list of untyped maps rather than a bean, so the fields are
            // picked out by key in the callback below.
            mIModel.requestGetVehicleInfoByPlate(plateNumber, new ScanerCodeModelImpl.LoadVehicleInfoResultListener() {
                @Override
                public void onStart() {
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadListVehicleInfoResultInfo(BaseRespose<List<Map<String, Object>>> baseRespose) {
                    try{
                        if(baseRespose!=null){
                            if("0".equals(baseRespose.code)){
                                List<Map<String,Object>> response=baseRespose.data;
                                String[] vehicleData=null;
                                Map<String,Object> map=null;
                                // Only the first map in the list is read. If the list is null, map
                                // stays null and the view receives a null array.
                                if(response!=null){
                                    map=response.get(0);
                                }
                                if(map!=null){
                                    // Each value is converted with toString into a fixed order:
                                    // index 0 is the plate number, 1 the id and 2 the vehicle
                                    // attribute. For example, a map with plateNumber "A1", id "7"
                                    // and vehicleAttribute "2" gives {"A1", "7", "2"}.
                                    vehicleData=new String[3];
                                    vehicleData[0]=map.get("plateNumber").toString();
                                    vehicleData[1]=map.get("id").toString();
                                    vehicleData[2]=map.get("vehicleAttribute").toString();
                                }
                                if(mIView!=null){
                                    // On code "0" the view is called even when vehicleData is
                                    // null, so it must handle the no-vehicle case.
                                    mIView.callBackVehicleIdByPlate(vehicleData);
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(baseRespose.code,baseRespose.msg);
                                }
                            }
                        }else{
                            if(mIView!=null){
                                // A null response and a caught exception both use the plate-scan
                                // error string instead of the generic no-data text.
                                mIView.loginError("000000",BaseApplication.context().getString(R.string.app_scaner_plate_error));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.app_scaner_plate_error));
                        }
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);
                    }
                }
            });
        }
    }

    /**
     * Fetches a vehicle's repair status by plate. The view receives the RepairCarInfo payload as
     * it is.
     */
    @Override
    public void requestGetRepairCarStatusByPlate(String plateNumber) {
        if(mIModel!=null&&mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestGetRepairCarStatusByPlate(plateNumber, new ScanerCodeModelImpl.LoadRepairCarStatusResultListener() {
                @Override
                public void onStart() {
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadRepairCarStatusResultInfo(BaseRespose<RepairCarInfo> baseRespose) {
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try{
                        if(baseRespose!=null){
                            if("0".equals(baseRespose.code)){
                                RepairCarInfo recordBean=baseRespose.data;
                                if(mIView!=null){
                                    mIView.callBackRepairCarStatusResult(recordBean);
                                }
                            }else if("-1".equals(baseRespose.code)){
                                if(mIView!=null){
                                    mIView.loginError(baseRespose.code,BaseApplication.context().getString(R.string.tips_service_faile));
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(baseRespose.code,baseRespose.msg);
                                }
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            // Exceptions here use the parse-error string; a null response uses the
                            // no-data string.
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);
                    }
                }
            });
        }
    }

    /**
     * Fetches the latest oil record for a plate. The requested plate is written onto the result
     * before the view sees it.
     */
    @Override
    public void requestGetOilLastDataByPlate(String plateNumber) {
        if(mIModel!=null&&mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestGetOilLastDataByPlate(plateNumber, new ScanerCodeModelImpl.LoadOilLastDataResultListener() {
                @Override
                public void onStart() {
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadOilLastDataResult(BaseRespose<OilManagerInfo> baseRespose) {
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try{
                        if(baseRespose!=null){
                            if("0".equals(baseRespose.code)){
                                OilManagerInfo recordBean=baseRespose.data;
                                // This overwrites any plate the server set, so the view always
                                // shows the plate that was asked for.
                                recordBean.setPlateNo(plateNumber);
                                if(mIView!=null){
                                    mIView.callBackOilLastDataResult(recordBean);
                                }
                            }else if("-1".equals(baseRespose.code)){
                                if(mIView!=null){
                                    mIView.loginError(baseRespose.code,BaseApplication.context().getString(R.string.tips_service_faile));
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(baseRespose.code,baseRespose.msg);
                                }
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);
                    }
                }
            });
        }
    }

    /**
     * Resolves a scanned barcode to an oil depot code. The server returns a list, but only one
     * entry reaches the view.
     */
    @Override
    public void requestFindOilDepotCodeByCode(String barCode) {
        if(mIModel!=null&&mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestFindOilDepotCodeByCode(barCode, new ScanerCodeModelImpl.LoadOilCodeDataResultListener() {
                @Override
                public void onStart() {
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadOilCodeDataResult(BaseRespose<List<OilCodeInfo>> data) {
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try{
                        if(data!=null){
                            if("0".equals(data.code)){
                                List<OilCodeInfo> oilCodeInfoList=data.data;
                                OilCodeInfo oilCodeInfo=null;
                                // Only the first entry is passed on. A null list sends null to
                                // callBackOilCodeResult.
                                if(oilCodeInfoList!=null){
                                    oilCodeInfo=  oilCodeInfoList.get(0);
                                }
                                if(mIView!=null){
                                    mIView.callBackOilCodeResult(oilCodeInfo);
                                }
                            }else if("-1".equals(data.code)){
                                if(mIView!=null){
                                    mIView.loginError(data.code,BaseApplication.context().getString(R.string.tips_service_faile));
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(data.code,data.msg);
                                }
                            }
                        }else{
                            if(mIView!=null){
                                // A null response and a caught exception both use the oil-specific
                                // error string here rather than the no-data text.
                                mIView.loginError("000000",BaseApplication.context().getString(R.string.expore_car_oil_error));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.expore_car_oil_error));
                        }
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);
                    }
                }
            });
        }
    }

    /**
     * Resolves a scanned barcode to an oil depot provider and forwards the OilProviderInfo as it
     * is.
     */
    @Override
    public void requestFindOilDepotProviderCodeByCode(String barCode) {
        if(mIModel!=null&&mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestFindOilDepotProviderCodeByCode(barCode, new ScanerCodeModelImpl.LoadOilDepotProviderDataResultListener() {
                @Override
                public void onStart() {
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadOilDepotProviderCodeDataResult(BaseRespose<OilProviderInfo> data) {
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try{
                        if(data!=null){
                            // On the non-null path, any code other than "0", including "-1", takes
                            // the else branch and is reported with the server's msg.
                            if("0".equals(data.code)){
                                OilProviderInfo oilProviderInfo= data.data;
                                if(mIView!=null){
                                    mIView.callBackOilDeptProviderResult(oilProviderInfo);
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(data.code,data.msg);
                                }
                            }
                        }else{
                            if("-1".equals(data.code)){
                                if(mIView!=null){
                                    mIView.loginError(data.code,BaseApplication.context().getString(R.string.tips_service_faile));
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);
                    }
                }
            });
        }
    }

    /**
     * Resolves a scanned barcode to an employee and hands the view a VMDriverInfo built from it,
     * not the raw EmployeeInfo.
     */
    @Override
    public void requestFindEmployeeInfoByCode(String barCode) {
        if(mIModel!=null&&mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestFindEmployeeInfoByCode(barCode, new ScanerCodeModelImpl.LoadEmployeeInfoListener() {
                @Override
                public void onStart() {
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadEmployeeInfoResult(BaseRespose<List<EmployeeInfo>> data) {
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try{
                        if(data!=null){
                            if("0".equals(data.code)){
                                List<EmployeeInfo> employeeInfoList= data.data;
                                EmployeeInfo employeeInfo=null;
                                VMDriverInfo oilProviderInfo=null;
                                // A null or empty list, or a null first element, leaves the driver
                                // object null, and null is what the view receives.
                                if(employeeInfoList!=null&&employeeInfoList.size()>0){
                                    employeeInfo=employeeInfoList.get(0);
                                    if(employeeInfo!=null){
                                        // The first employee becomes a driver entry with fixed
                                        // flags: checked, not self, enabled, driver type 0. Its id
                                        // and name come from the employee, and the employee number
                                        // fills both vmDesc and employeeNumber.
                                        oilProviderInfo=new VMDriverInfo();
                                        oilProviderInfo.setCheck(true);
                                        oilProviderInfo.setSelf(false);
                                        oilProviderInfo.setEnableFlag(true);
                                        oilProviderInfo.setVmDriverName(employeeInfo.getName());
                                        oilProviderInfo.setVmId(employeeInfo.getId());
                                        oilProviderInfo.setVmDriverType(0);
                                        //员工编号
                                        oilProviderInfo.setVmDesc(employeeInfo.getEmployeeNumber());
                                        oilProviderInfo.setEmployeeNumber(employeeInfo.getEmployeeNumber());
                                    }
                                }
                                if(mIView!=null){
                                    // The view is called on every code-"0" response, found or not,
                                    // so loadEmployeeListResult must accept null.
                                    mIView.loadEmployeeListResult(oilProviderInfo);
                                }
                            }else if("-1".equals(data.code)){
                                if(mIView!=null){
                                    mIView.loginError(data.code,BaseApplication.context().getString(R.string.tips_service_faile));
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(data.code,data.msg);
                                }
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            // Exceptions here use the parse-error string; a null response uses the
                            // no-data string.
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);
                    }
                }
            });
        }
    }

    /**
     * Sends a scanned barcode to the model's repair time update. The server's payload is a plain
     * string.
     */
    @Override
    public void requestRepairUpdateTimeByCode(String barCode) {
        if(mIModel!=null&&mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestRepairUpdateTimeByCode(barCode, new ScanerCodeModelImpl.LoadRepairTimeInOutListener() {
                @Override
                public void onStart() {
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadRepairTimeInOut(BaseRespose<String> data) {
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try{
                        if(data!=null){
                            if("0".equals(data.code)){
                                if(mIView!=null){
                                    // Unlike the other success paths, the whole BaseRespose is
                                    // handed to the view, so the view reads data and msg itself.
                                    mIView.canBackRepairTimeInOutResult(data);
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(data.code,data.msg);
                                }
                            }
                        }else{
                            if("-1".equals(data.code)){
                                if(mIView!=null){
                                    mIView.loginError(data.code,BaseApplication.context().getString(R.string.tips_service_faile));
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);
                    }
                }
            });
        }
    }

    /**
     * Resolves a scanned barcode to store details and forwards the WLInfoScanerBarResult payload
     * as it is.
     */
    @Override
    public void requestStoreDetailByBarCodeForWlInfo(String barCode) {
        if(mIModel!=null&&mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestStoreDetailByBarCodeForWlInfo(barCode, new ScanerCodeModelImpl.LoadStoreWlInfoByBarCodeInfoListener() {
                @Override
                public void onStart() {
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loadStoreWlInfoByBarCodeInfoResult(BaseRespose<WLInfoScanerBarResult> data) {
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try{
                        if(data!=null){
                            if("0".equals(data.code)){
                                WLInfoScanerBarResult wlInfoScanerBarResult=data.data;
                                if(mIView!=null){
                                    mIView.callBackStoreWlInfoByCodeResult(wlInfoScanerBarResult);
                                }
                            }else if("-1".equals(data.code)){
                                if(mIView!=null){
                                    mIView.loginError(data.code,BaseApplication.context().getString(R.string.tips_service_faile));
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(data.code,data.msg);
                                }
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);
                    }
                }
            });
        }
    }

    /**
     * Fetches the latest oil record for a scanned plate, for use when adding or uploading. barCode
     * is final because the listener writes it onto the result as the plate number.
     */
    @Override
    public void requestOilLastDataForUploadOrAdd(final String barCode) {
        if(mIModel!=null&&mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null){
                    mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }
            mIModel.requestOilLastDataForUploadOrAdd(barCode, new ScanerCodeModelImpl.LoadOilLastDataByPlateNoForAddOrUploadListener() {
                // This query shows no loading indicator when it starts; the result and error
                // callbacks still call stopLoading.
                @Override
                public void onStart() {

                }

                @Override
                public void loadOilLastDataByPlateForAddOrUploadResult(BaseRespose<List<OilManagerLastInfo>> data) {
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try{
                        if(data!=null){
                            if("0".equals(data.code)){
                                List<OilManagerLastInfo> oilManagerLastInfoList=data.data;
                                OilManagerLastInfo oilManagerLastInfo=null;
                                // The first record is taken and the scanned barCode is stored on
                                // it as its plate number. A null list sends null to the view.
                                if(oilManagerLastInfoList!=null){
                                    oilManagerLastInfo=oilManagerLastInfoList.get(0);
                                    oilManagerLastInfo.setPlateNumber(barCode);
                                }
                                if(mIView!=null){
                                    mIView.callBackOilLastDataManagerResultInfoForAdd(oilManagerLastInfo);
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(data.code,data.msg);
                                }
                            }
                        }else{
                            if("-1".equals(data.code)){
                                if(mIView!=null){
                                    mIView.loginError(data.code,BaseApplication.context().getString(R.string.tips_service_faile));
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError("000000",BaseApplication.context().getString(R.string.oil_vmanager_oilfenhao_error));
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            // Exceptions here use the oil-specific error string instead of the
                            // no-data text.
                            mIView.loginError("000000",BaseApplication.context().getString(R.string.oil_vmanager_oilfenhao_error));
                        }
                    }
                }

                @Override
                public void loginError(String code, String message) {
                    // As in the other queries, a model-side error stops loading and passes the
                    // model's code and message through unchanged.
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,message);

                    }
                }
            });
        }
    }
}
