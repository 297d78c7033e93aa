package com.dallato.vehicle.openapi;

import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.ReadOrderBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingCityBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingMapBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingPileBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingRecordListBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingResultBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingSiteBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingStatusBean;
import com.dallato.vehicle.ui.chartge.bean.CurrentOrderBean;
import com.dallato.vehicle.ui.chartge.bean.OrderDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.StartChargingBean;
import com.dallato.vehicle.ui.chartge.bean.StatusInfoBean;
import com.dallato.vehicle.ui.chartge.bean.StopChargingBean;
import com.dallato.vehicle.ui.chartge.bean.StopResultBean;
import com.dallato.vehicle.ui.didi.bean.EmployeeWordTimeInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartOutInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.WLInfoScanerBarResult;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomParseLatLngInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomRoutesInfoJson;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.LocationOrSiteInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchTaskInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchVehicleInfo;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.bean.DriveOutReportInfo;
import com.dallato.vehicle.ui.market.main.bean.MarketLastplaceInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.main.bean.ScheduleResultInfo;
import com.dallato.vehicle.ui.market.record.bean.DriveOutInfo;
import com.dallato.vehicle.ui.market.record.bean.DriveOutMounthInfo;
import com.dallato.vehicle.ui.market.search.bean.DriverNoFinishTaskInfo;
import com.dallato.vehicle.ui.user.login.bean.LoginResultToken;
import com.dallato.vehicle.ui.user.login.bean.LoginUserToken;
import com.dallato.vehicle.ui.vmanager.accident.bean.AccidentInfoJson;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneJson;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.carswipe.bean.SwipeInfo;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;
import com.dallato.vehicle.ui.vmanager.icard.bean.KyICardJsonInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.KyOilInfoJson;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerLastInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilProviderInfo;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairCarInfo;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairQueryInfoJson;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoInfoJson;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.YearCheckInfoJson;
import com.dallato.vehicle.ui.vmanager.vmad.bean.AdvertInfoJson;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 开放接口
 */
@SuppressWarnings("rawtypes")
public interface KyOpenApi {

    /**
     * 获取验证码
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiGetMobileCode(@Header("method") String method, @Header("appkey") String appkey,
                                           @Body RequestBody jsonObjReqBody);

    /**
     * 登录
     */
    @POST("/router/rest/")
    Call<BaseRespose<LoginResultToken>> openApiGetTokenByPhoneAndCode(@Header("method") String method,
                                                                      @Header("appkey") String appkey, @Body RequestBody jsonObjReqBody);

    /**
     * 账号登录
     */

    @POST("/router/rest/")
    Call<BaseRespose<LoginResultToken>> openApiGetTokenByUNameAndPasswd(@Header("method") String method, @Header("appkey") String appkey, @Body RequestBody jsonObjReqBody);

    /**
     * 登录获取短信验证码
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiLoginGetMessageCodeInfoByKey(@Header("method") String method, @Header("appkey") String appkey,
                                                          @Body RequestBody jsonObjReqBody);

    /**
     * 用户名或手机号登录获取token
     */
    @POST("/router/rest/")
    Call<BaseRespose<LoginResultToken>> openApiLoginByTokenForUserNameAndPhoneInfoByKey(@Header("method") String method,
                                                                                        @Header("appkey") String appkey, @Body RequestBody jsonObjReqBody);


    /**
     * 获取token对应的用户信息
     */
    @POST("/router/rest/")
    Call<BaseRespose<LoginUserToken>> openApiGetUserInfoByToken(@Header("method") String method,
                                                                @Header("appkey") String appkey, @Header("token") String token, @Body RequestBody jsonObjReqBody);

    /**
     * 删除token
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiGetDeleteToken(@Header("method") String method, @Header("appkey") String appkey,
                                            @Body RequestBody jsonObjReqBody);

    /**
     * 获取系统身份中心信息
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiGetSystemIdcenter(@Header("method") String method,
                                                       @Header("appkey") String appkey, @Header("token") String token, @Body RequestBody jsonObjReqBody);

    /**
     * 查询司机信息
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<EmployeeInfo>>> openApiGetEmployeeInfoByNum(@Header("method") String method,
                                                                      @Header("appkey") String appkey, @Header("token") String token, @Body RequestBody jsonObjReqBody);

    /**
     * 查询车辆信息
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<Map<String, Object>>>> openApiGetPlateInfoInfoByNum(@Header("method") String method,
                                                                               @Header("appkey") String appkey, @Header("token") String token, @Body RequestBody jsonObjReqBody);


//	***********************************车辆管理*******************************************

    /**
     * 车辆列表查询
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<PlatNumInfo>>> openApiSearchVehicleListInfoByKey(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 车辆年检列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<YearCheckInfoJson>> openApiGetYearCheckListInfoByPlateOrTime(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 车辆超限/超重信息
     */
    @POST("/router/rest/")
    Call<BaseRespose<ChaoBaoInfoJson>> openApiSearchChaoBaoListInfoByKey(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);


//	******************************* 车辆维修管理 *******************************************

    /**
     * 查询报修列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<RepairQueryInfoJson>> openApiGetRepairListInfoByPlateOrTime(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 报修状态
     */
    @POST("/router/rest/")
    Call<BaseRespose<RepairCarInfo>> openApiGetRepairStatusResult(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 根据报修单号获取维修照片
     */
    @POST("/router/rest/")
    Call<BaseRespose<RepairCarInfo>> openApiGetRepairPhotoResultByRepairCode(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * (点击完成维修 时间段 )
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiGetUpdateRepairTimeInOut(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * (提交报修)区别点在于单修还是日常保养
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiGetUploadRepairCarData(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

//	*********************** 车辆加油管理 **********************

    /**
     * 获取加油站信息
     */
    @POST("/router/rest/")
    Call<BaseRespose<OilProviderInfo>> openApiGetFindOilProviderCode(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获取加油站油品信息
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<OilCodeInfo>>> openApiGetFindOilCode(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获取加油代码
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiGetOilProviderUploadDataResult(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 提交加油站加油凭证
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiGetOilProviderUploadTicket(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * (提交加油信息)
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiGetOilDataIdUploadResult(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获取当前司机最后一次加油额车辆的吨公里
     */
    @POST("/router/rest/")
    Call<BaseRespose<OilManagerInfo>> openApiGetLastOilDataByPlate(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获取外协数据
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<OilManagerLastInfo>>> openApiGetOilManagerDataByPlateNo(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获取加油列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<KyOilInfoJson>> openApiGetKyOilListInfoByPlateOrTime(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 提交外部车加油数据fuelDataId 成功的回调
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiGetExternalOilUploadTicket(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 提交外部车加油数据
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiGetExternalOilUploadResult(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 查询单个外部车加油数据
     */
    @POST("/router/rest/")
    Call<BaseRespose<ExternalOilImproveInfo>> openApiGetExternalOilInfoByPlateOrIdCardNumber(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 提交加油数据 我的加油 回调errorCode到这里
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiGetOilDataUploadResult(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 提交加油信息到这里
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiGetOilDataUploadTicket(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);


//	******************************* 车辆胎压管理 ********************************************

    /**
     * 提交胎压(errorCode)
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiGetTiresUploadResult(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);
	
	
//	******************************** 车辆卫生管理 *********************************************

    /**
     * 卫生清洁详情
     */
    @POST("/router/rest/")
    Call<BaseRespose<VMCarHygieneInfo>> openApiGetHygieneDetailInfoById(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 卫生清洁详情图片
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<VMFileInfo>>> openApiGetHygieneDetailImageById(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获取卫生列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<VMCarHygieneJson>> openApiGetHygieneListInfoByPlateOrTime(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 提交车辆卫生美化
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiGetUploadVehicleCleanData(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);
	

//	*********************************** 文件上传 *******************************************

    /**
     * 通用文件上传
     */
    @Multipart
    @POST("/router/upload/")
    Call<BaseRespose> openApiGetCommonUploadFileData(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Query("num") int num,
            @Query("bizCode") String bizCode,
            @Query("bizId") String bizId,
            @Part List<MultipartBody.Part> parts);
	
//	********************************** 车辆事故管理 ************************************************

    /**
     * 广告列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<AdvertInfoJson>> openApiGetAdvertListInfoByPlateOrTime(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 事故列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<AccidentInfoJson>> openApiGetAccidentListInfoByPlateOrTime(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 提交事故
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiGetAccidentUploadSaveResult(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);
	
//	****************************************滴滴对接接口***********************************************

    /**
     * 车辆检测 （刷卡上报）
     */
    @POST("/router/rest/")
    Call<BaseRespose<Integer>> getCheckVehicle(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 司机当前运单
     */
    @POST("/router/rest/")
    Call<BaseRespose<CurrentOrderBean>> getCurrentOrderInfo(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 员工工作时间数据
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<EmployeeWordTimeInfo>>> openApiEmployeeWorkTimeData(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);


    /**
     * 查询电桩状态
     */
    @POST("/router/rest/")
    Call<BaseRespose<StatusInfoBean>> queryStatusInfo(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 读取电桩订单状态
     */
    @POST("/router/rest/")
    Call<BaseRespose<ReadOrderBean>> readChargingOrder(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 下达开始充电命令
     */
    @POST("/router/rest/")
    Call<BaseRespose<StartChargingBean>> requestStartCharging(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 读取充电结果
     */
    @POST("/router/rest/")
    Call<BaseRespose<ChargingResultBean>> requestChargeResult(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 下达停止充电命令
     */
    @POST("/router/rest/")
    Call<BaseRespose<StopChargingBean>> requestStopCharging(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);


    /**
     * 查询停止充电结果
     */
    @POST("/router/rest/")
    Call<BaseRespose<StopResultBean>> requestStopChargingQuery(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 读取充电桩运单
     */
    @POST("/router/rest/")
    Call<BaseRespose<OrderDetailsBean>> getChargingOrderBean(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获取充电桩地图
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<ChargingMapBean>>> getChargingMap(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获取充电桩列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<ChargingPileBean>> getChargingPile(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 电桩站点详情
     */
    @POST("/router/rest/")
    Call<BaseRespose<ChargingDetailsBean>> getChargingSiteDetails(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 电桩站点列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<ChargingSiteBean>> getChargingSiteList(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 充电订单列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<ChargingRecordListBean>> getChargingRecordList(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获取充电城市列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<ChargingCityBean>>> getChargingCityList(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 查询充电桩状态
     */
    @POST("/router/rest/")
    Call<BaseRespose<ChargingStatusBean>> getChargingStatusInfo(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

//	***********************************************************
//	************************* 调度 ****************************
//	***********************************************************

    /**
     * 添加调度
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiHandleAddDispatchByApp(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 调度出发
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiDispatchStartApp(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 调度返厂
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiDispatchEndApp(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 上传滴滴数据
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiUploadDiDiData(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 查询调度车辆列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<DispatchVehicleInfo>> openApiHQueryDispatchVehicleByApp(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 查询司机调度任务
     */
    @POST("/router/rest/")
    Call<BaseRespose<Map<String, Object>>> openApiHQueryDriverDispatchTaskByApp(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 提交调度司机车辆
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiCommitDispatchDriverVehicleByApp(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获得司机未完成的调度任务
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<DriverNoFinishTaskInfo>>> openApiQueryDriverHaveNoFinishDispatchTaskByApp(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 根据司机来获取调度车辆列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<DispatchDriverInfo>>> openApiGetDispatchDriverInfoResult(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 添加调度：根据车牌号 获取车辆当前站点
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<MarketLastplaceInfo>>> openApiGetLastVehiclePlaceByPlateNumber(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 修改调度
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiHandleUpdateDispatchByApp(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 提交运单
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiUploadBookOrderResult(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 调度记录
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<DispathInfo>>> openApiGetBookDispatchList(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获取调度任务列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<DispatchTaskInfo>> openApiGetBookDispatchTaskList(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 获取调度待调度司机列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<NoDispatchInfo>>> openApiGetBookNoDispatchList(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 出车列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<DriveOutInfo>>> openApiGetBookDriveOutRecordList(
            @Header("method") String method,
            @Header("appkey") String appkey,
            @Header("token") String token,
            @Body RequestBody jsonObjReqBody);

    /**
     * 删除运单
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiDeleteBookOrderResult(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 签到
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiSignBookOrderResult(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 取消运单
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiCancleBookOrderResult(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 更新运单
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiUpdateBookOrderResult(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 运单评价
     */
    @POST("/router/rest/")
    Call<BaseRespose<String>> openApiDiscussOrderScopeResult(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    //----------------------------- 调度车辆管理 ------------------------------------------

    /**
     * 获取站点列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<LocationOrSiteInfo>>> openApiQueryDistrictNodeListResult(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 上传电池数据
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiUploadBatterySaveData(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 司机刷卡出车
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiUploadDriverSwipeCarByPlateForGo(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 司机刷卡回车
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiUploadDriverSwipeCarByPlateForBack(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 出车签到 最终上传任务
     */
    @POST("/router/rest/")
    Call<BaseRespose<ScheduleResultInfo>> openApiGetScheduleSendTaskInfoResult(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );
	
//	------------------------------ 调度车辆出车统计列表 -----------------------------------------

    /**
     * 出车统计 -按司机/排班区域统计
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<DriveOutMounthInfo>>> openApiGetBookDriveOutMounthRecordList(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 根据mounth获取对应月的列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<DriveOutReportInfo>> openApiGetBookDriveOutDispatchReportList(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

//	***************************** 市场部对外接口	*****************************************

    /**
     * 获取公里区间空间地址
     */
    @POST("/router/rest/")
    Call<BaseRespose<CustomRoutesInfoJson>> openApiQueryCunstomDistanceAndTimeByFromAndTo(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr);


    /**
     * 无经纬度时解析客户地址
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<CustomParseLatLngInfo>>> openApiQueryCunstomListInfoWhenNoLatLngResult(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr);

    /**
     * 查询客户列表
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<CustomerInfo>>> openApiQueryCunstomListResult(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr);

    /**
     * 查询客户列表（返回原始字符串）
     */
    @POST("/router/rest/")
    Call<String> openApiQueryCunstomListResult2(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr);
	
	
//	******************************* 自助取件 ********************************************

    /**
     * 扫码获取信息
     */
    @POST("/router/rest/")
    Call<BaseRespose<WLInfoScanerBarResult>> openApiGetAutoPartInfoByBarCode(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 查询详情 生成日期 和 出库/销售
     */
    @POST("/router/rest/")
    Call<BaseRespose<AutoPartSaleInfo>> openApiGetAutoPartOrderInfoByOrderNo(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 查询详情 生成日期 和 出库/销售 最后确认
     */
    @POST("/router/rest/")
    Call<BaseRespose> openApiGetAutoPartOrderInfoCommitById(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

    /**
     * 查询详情 获取出库dialog
     */
    @POST("/router/rest/")
    Call<BaseRespose<List<AutoPartOutInfo>>> openApiGetAutoPartOrderInfoListByOrderNo(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

//	***************************** 车辆备用金流水管理 *****************************************

    /**
     * 油卡流水
     */
    @POST("/router/rest/")
    Call<BaseRespose<KyICardJsonInfo>> openApiGetKyICCardListInfoByICardNumber(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );
	
//  ***************************** 出车预警 ********************************************

    /**
     * 刷卡记录
     */
    @POST("/router/rest/")
    Call<BaseRespose<SwipeInfo>> openApiGetLastRecordByPlate(
            @Header("method") String methodStr,
            @Header("appkey") String appKeyStr,
            @Header("token") String token,
            @Body RequestBody jsonObjStr
    );

}
