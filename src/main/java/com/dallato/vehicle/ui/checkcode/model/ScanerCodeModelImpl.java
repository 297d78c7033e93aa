/*
 * Sends each scanned or typed value (plate number, QR code, card, depot or branch code, employee
 * key, barcode) to the open API as one asynchronous request and hands the outcome to a
 * caller-supplied listener. Each of the twelve request methods follows the same steps: read the
 * stored API token, build a header for a named API method, put the value into a parameter map,
 * turn the map into a request body, and enqueue a call on Api.getDefault(1). On success the
 * listener gets response.body() as is. On transport failure it gets loginError with the fixed code
 * "404" and a localized service-failure text. Nine methods call onStart first; the last-swipe,
 * repair-status and last-oil-data lookups do not. The class holds no fields, so requests never
 * share state.
 */
package com.dallato.vehicle.ui.checkcode.model;

import android.util.Log;

import com.google.gson.Gson;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.chartge.bean.ChargingPileBean;
import com.dallato.vehicle.ui.checkcode.contract.ScanerCodeContract;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.WLInfoScanerBarResult;
import com.dallato.vehicle.ui.vmanager.carswipe.bean.SwipeInfo;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerLastInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilProviderInfo;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilTicketImproveModelImpl;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairCarInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stateless implementation of the scan model contract, so one instance can issue several requests
 * at once without them affecting each other.
 */
public class ScanerCodeModelImpl implements ScanerCodeContract.ScanerCodeModel {

    public ScanerCodeModelImpl() {
    }

    /**
     * Returns a fresh instance on every call; nothing is cached or shared.
     */
    public static ScanerCodeModelImpl newInstance() {
        return new ScanerCodeModelImpl();
    }

    /**
     * 非本地浏览查询加油信息
     *
     * @param icCardCode
     * @param plateNumber
     * @param uploadTicketFlag
     * @param queryListener
     */
    @Override
    public void requestQueryOilInfoByICardOrPlateNumber(String icCardCode, String plateNumber,
                                                        String uploadTicketFlag,
                                                        ExternalOilTicketImproveModelImpl
                                                                .LoadQueryImproveExternalOilResultInfoListener
                                                                queryListener) {
        // Runs synchronously before the request is built or sent, so the listener always sees
        // onStart before either result callback.
        queryListener.onStart();
        // The token is read again on every call, so a token stored after login is used by the next
        // request without recreating this object.
        String token = KyeSharedPreference.getInstance().getApiToken();
        // The header is built from the API method name; its method and appkey go out with the
        // token on the call below, and the server routes by that method string.
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("vms.oiltrip.external.getByPlateNumberOrCardCode");
        // Keys must match the server's field names exactly; all three values are put in as given,
        // without trimming or null checks.
        Map<String, Object> params = new HashMap<>();
        params.put("icCardCode", icCardCode);
        params.put("plateNumber", plateNumber);
        params.put("uploadTicketFlag", uploadTicketFlag);
        RequestBody body = KyOpenApiConfig.createRequestBody(params);
        // All twelve requests here go through Api.getDefault(1); each uses its own typed endpoint
        // that returns BaseRespose wrapping that endpoint's bean.
        Call<BaseRespose<ExternalOilImproveInfo>>
                call = Api.getDefault(1).openApiGetExternalOilInfoByPlateOrIdCardNumber(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(), token, body);

        // enqueue returns at once and the result arrives later through this callback, so callers
        // must not expect data when this method returns.
        call.enqueue(new Callback<BaseRespose<ExternalOilImproveInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<ExternalOilImproveInfo>> call,
                                   Response<BaseRespose<ExternalOilImproveInfo>> response) {
                // Any HTTP response lands here, including error statuses, for which Retrofit's
                // body() is null; the listener must handle null. Example: a 500 reply leads to
                // callBackQueryImproveExternalOilResult(null), and loginError is not called.
                queryListener.callBackQueryImproveExternalOilResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<ExternalOilImproveInfo>> call, Throwable t) {
                // Reached only when no usable response was obtained, such as a network error or a
                // body that could not be converted. The code is always "404", whatever the real
                // cause.
                queryListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }


    /**
     * 获取充电桩信息
     *
     * @param qrCode
     * @param listener
     */
    @Override
    public void getChargingPileDetails(String qrCode, LoadChargingPileListener listener) {
        // Signals start before the QR lookup so the caller can show progress while the request
        // runs.
        listener.onStart();
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("vms.charge.connectorinfo.getConnectorStatus");
        Map<String, Object> params = new HashMap<>();
        // The scanned QR text goes to the server verbatim, without local parsing, so any format
        // checks happen on the server side.
        params.put("qrCode", qrCode);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<ChargingPileBean>> call = Api.getDefault(1).getChargingPile(requestHeaderInfo.getMethod(), requestHeaderInfo.getAppkey()
                , token, body);
        call.enqueue(new Callback<BaseRespose<ChargingPileBean>>() {
            @Override
            public void onResponse(Call<BaseRespose<ChargingPileBean>> call, Response<BaseRespose<ChargingPileBean>> response) {
                // Passes the body unchecked; a null body means an HTTP error status, not "no
                // charging pile found".
                listener.loadChargingPileListenerResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<ChargingPileBean>> call, Throwable t) {
                // Same fixed "404" and service-failure text as every other request here, so the
                // caller cannot tell a timeout from a parse error.
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 获取车辆最后一次刷卡信息
     *
     * @param plateNumber
     * @param listener
     */
    @Override
    public void requestGetLastRecordByPlate(String plateNumber, LoadSwipeInfoResultListener listener) {
        // No onStart call here, so a listener that relies on onStart to show progress will not see
        // it for this lookup.
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("vms.vehicledispatch.getLastVehicleDispatch");
        Map<String, Object> params = new HashMap<>();
        params.put("plateNumber", plateNumber);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(params);

        Call<BaseRespose<SwipeInfo>> call = Api.getDefault(1).openApiGetLastRecordByPlate(requestHeaderInfo.getMethod(), requestHeaderInfo.getAppkey(), token, body);
        call.enqueue(new Callback<BaseRespose<SwipeInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<SwipeInfo>> call, Response<BaseRespose<SwipeInfo>> response) {
                // Logs the body as JSON before handing it on; a null body is logged as "null" and
                // still passed to the listener.
                Log.i("TAG", "===requestGetLastRecordByPlate========" + new Gson().toJson(response.body()));
                listener.loadListSwipeResultInfo(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<SwipeInfo>> call, Throwable t) {
                // Failure reporting is the same as in the other lookups, even though this method
                // never signalled a start.
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 根据车牌号获取车辆信息
     *
     * @param plateNumber
     * @param listener
     */
    @Override
    public void requestGetVehicleInfoByPlate(String plateNumber, LoadVehicleInfoResultListener listener) {
        listener.onStart();
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("vms.vehicle.listByPlateNumber");
        Map<String, Object> params = new HashMap<>();
        // Only this request trims its input and sends it under "outVehicleNumber" rather than
        // "plateNumber". A null plateNumber throws here, after onStart has already fired, and no
        // callback follows. Example: " 12AB " is sent as "12AB".
        params.put("outVehicleNumber", plateNumber.trim());
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(params);
        // The result is a raw list of key/value maps rather than a typed bean, so callers read
        // vehicle fields by string key, and the list can hold several matches.
        Call<BaseRespose<List<Map<String, Object>>>> call = Api.getDefault(1).openApiGetPlateInfoInfoByNum(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(), token, body);
        call.enqueue(new Callback<BaseRespose<List<Map<String, Object>>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<Map<String, Object>>>> call, Response<BaseRespose<List<Map<String, Object>>>> response) {
                Log.i("TAG", "===requestGetVehicleInfoByPlate========" + new Gson().toJson(response.body()));
                // The same body that was just logged is delivered, so the log line shows exactly
                // what the listener received.
                listener.loadListVehicleInfoResultInfo(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<Map<String, Object>>>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 获取车辆的维修状态
     *
     * @param plateNumber
     * @param listener
     */
    @Override
    public void requestGetRepairCarStatusByPlate(String plateNumber, LoadRepairCarStatusResultListener listener) {
        // Like the last-swipe lookup, this method skips onStart; the listener gets only the result
        // or the error.
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("vms.maintenace.getByPlateNumber");
        Map<String, Object> params = new HashMap<>();
        params.put("plateNumber", plateNumber);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(params);
        // Returns a single RepairCarInfo, not a list, for one plate.
        Call<BaseRespose<RepairCarInfo>> call = Api.getDefault(1).openApiGetRepairStatusResult(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(), token, body);
        call.enqueue(new Callback<BaseRespose<RepairCarInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<RepairCarInfo>> call, Response<BaseRespose<RepairCarInfo>> response) {
                listener.loadRepairCarStatusResultInfo(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<RepairCarInfo>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 扫描：获取车辆加油最后一次加油信息
     *
     * @param plateNumber
     * @param listener
     */
    @Override
    public void requestGetOilLastDataByPlate(String plateNumber, LoadOilLastDataResultListener listener) {
        // Also skips onStart, as with the repair-status lookup.
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("vms.oiltrip.getLastByPlateNumber");
        Map<String, Object> params = new HashMap<>();
        params.put("plateNumber", plateNumber);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(params);
        // Yields one OilManagerInfo, whereas requestOilLastDataForUploadOrAdd asks a different API
        // method and gets a list of OilManagerLastInfo.
        Call<BaseRespose<OilManagerInfo>> call = Api.getDefault(1).openApiGetLastOilDataByPlate(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(), token, body);
        call.enqueue(new Callback<BaseRespose<OilManagerInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<OilManagerInfo>> call, Response<BaseRespose<OilManagerInfo>> response) {
                listener.loadOilLastDataResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<OilManagerInfo>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 根据对应的编号查询oilcode
     *
     * @param code
     * @param listener
     */
    @Override
    public void requestFindOilDepotCodeByCode(String code, LoadOilCodeDataResultListener listener) {
        // Starts the branch-code lookup; the result is a list, so one code can match zero, one or
        // more entries.
        listener.onStart();
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("vms.oildepot.branch.list");
        Map<String, Object> params = new HashMap<>();
        // The code is sent under "branchCode" for the branch list method.
        params.put("branchCode", code);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<List<OilCodeInfo>>> call = Api.getDefault(1).openApiGetFindOilCode(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(), token, body);
        call.enqueue(new Callback<BaseRespose<List<OilCodeInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<OilCodeInfo>>> call, Response<BaseRespose<List<OilCodeInfo>>> response) {
                listener.loadOilCodeDataResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<OilCodeInfo>>> call, Throwable t) {
                // Logs the failure's stack frames serialized as JSON before reporting the fixed
                // error.
                Log.i("TAG", "==================" + new Gson().toJson(t.getStackTrace()));
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 根据oildepot code 查询加油站
     *
     * @param code
     * @param listener
     */
    @Override
    public void requestFindOilDepotProviderCodeByCode(String code, LoadOilDepotProviderDataResultListener listener) {
        // Looks up a depot provider by depot code; it is separate from the branch-code lookup
        // above, with its own listener type.
        listener.onStart();
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("vms.oildepot.findOilDepotByICCard");
        Map<String, Object> params = new HashMap<>();
        // The code is sent under "depotCode", with no trimming or validation.
        params.put("depotCode", code);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<OilProviderInfo>>
                call = Api.getDefault(1).openApiGetFindOilProviderCode(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(), token, body);
        call.enqueue(new Callback<BaseRespose<OilProviderInfo>>() {
            @Override
            public void onResponse(Call<BaseRespose<OilProviderInfo>> call, Response<BaseRespose<OilProviderInfo>> response) {
                // One OilProviderInfo per response, passed through without checking.
                listener.loadOilDepotProviderCodeDataResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<OilProviderInfo>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 根据名字或者工号查询员工信息
     *
     * @param param
     * @param listener
     */
    @Override
    public void requestFindEmployeeInfoByCode(String param, LoadEmployeeInfoListener listener) {
        // Starts the employee search; the single input string is sent under one key,
        // "nameOrNumber".
        listener.onStart();
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("hr.remoteEmployee.list");
        Map<String, Object> params = new HashMap<>();
        params.put("nameOrNumber", param);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(params);
        // The result is a list, so a partial name can return several employees, which the caller
        // must choose between.
        Call<BaseRespose<List<EmployeeInfo>>>
                call = Api.getDefault(1).openApiGetEmployeeInfoByNum(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(), token, body);
        call.enqueue(new Callback<BaseRespose<List<EmployeeInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<EmployeeInfo>>> call, Response<BaseRespose<List<EmployeeInfo>>> response) {
                listener.loadEmployeeInfoResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<EmployeeInfo>>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 根据维修单号更新车辆维修进出厂时间
     *
     * @param code
     * @param listener
     */
    @Override
    public void requestRepairUpdateTimeByCode(String code, LoadRepairTimeInOutListener listener) {
        // Unlike the lookups, this request asks the server to update a record by maintenance code;
        // the caller gets only a String payload inside BaseRespose.
        listener.onStart();
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("vms.maintenace.updateByMaintenaceCode");
        Map<String, Object> params = new HashMap<>();
        // Sent under "maintenaceCode", spelled as in the API method name, which must match the
        // server.
        params.put("maintenaceCode", code);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<String>> call = Api.getDefault(1).openApiGetUpdateRepairTimeInOut(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(), token, body);
        call.enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                // A null body here means the update call got an HTTP error status.
                listener.loadRepairTimeInOut(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 根据条码获取物料信息
     *
     * @param barCode
     * @param listener
     */
    @Override
    public void requestStoreDetailByBarCodeForWlInfo(String barCode, LoadStoreWlInfoByBarCodeInfoListener listener) {
        // Starts the barcode lookup for stock-out detail.
        listener.onStart();
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("vms.storage.outStoreDetail.getBarcode");
        Map<String, Object> params = new HashMap<>();
        // The key is lowercase "barcode", while the parameter is named barCode.
        params.put("barcode", barCode);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(params);
        Call<BaseRespose<WLInfoScanerBarResult>> call = Api.getDefault(1).openApiGetAutoPartInfoByBarCode(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(), token, body);
        call.enqueue(new Callback<BaseRespose<WLInfoScanerBarResult>>() {
            @Override
            public void onResponse(Call<BaseRespose<WLInfoScanerBarResult>> call, Response<BaseRespose<WLInfoScanerBarResult>> response) {
                // Logs the whole body as JSON before delivery, including a null body.
                Log.i("TAG", "======1111==========" + new Gson().toJson(response.body()));
                listener.loadStoreWlInfoByBarCodeInfoResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<WLInfoScanerBarResult>> call, Throwable t) {
                // Logs only the throwable's localized message, which may be null, and then reports
                // the fixed error.
                Log.i("TAG", "======22222==========" + t.getLocalizedMessage());
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * 上一次的加油电子单
     *
     * @param plateNumber
     * @param listener
     */
    @Override
    public void requestOilLastDataForUploadOrAdd(String plateNumber, LoadOilLastDataByPlateNoForAddOrUploadListener listener) {
        // Fetches the previous oil record for one plate, for use when adding or uploading a new
        // one.
        listener.onStart();
        RequestHeaderInfo requestHeaderInfo =
                KyOpenApiConfig.getHeaderJson("vms.oiltrip.getOilTripByPlateNumber");
        Map<String, Object> params = new HashMap<>();
        // The server takes an array of plates, so the single plate is wrapped in a one-element
        // array; null is not filtered and would go as an array holding null.
        params.put("plateNumbers", new String[]{plateNumber});
        // queryType is always the integer 1 here; this method gives callers no way to change it.
        params.put("queryType", 1);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(params);
        // The list result may be empty when the plate has no earlier record; the caller decides
        // which entry to use.
        Call<BaseRespose<List<OilManagerLastInfo>>> call = Api.getDefault(1).openApiGetOilManagerDataByPlateNo(requestHeaderInfo.getMethod(),
                requestHeaderInfo.getAppkey(), token, body);
        call.enqueue(new Callback<BaseRespose<List<OilManagerLastInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<OilManagerLastInfo>>> call, Response<BaseRespose<List<OilManagerLastInfo>>> response) {
                listener.loadOilLastDataByPlateForAddOrUploadResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<OilManagerLastInfo>>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }


    /**
     * Like the other nested listeners, it extends OnLoadFaileListener, which supplies onStart and
     * loginError; each nested listener adds one result method typed to its request's BaseRespose
     * payload.
     */
    public interface LoadChargingPileListener extends OnLoadFaileListener {
        void loadChargingPileListenerResult(BaseRespose<ChargingPileBean> resultBean);
    }

    public interface LoadSwipeInfoResultListener extends OnLoadFaileListener {
        void loadListSwipeResultInfo(BaseRespose<SwipeInfo> swipeInfoBaseRespose);
    }

    /**
     * The result is untyped maps, matching the raw response of requestGetVehicleInfoByPlate.
     */
    public interface LoadVehicleInfoResultListener extends OnLoadFaileListener {
        void loadListVehicleInfoResultInfo(BaseRespose<List<Map<String, Object>>> listBaseRespose);
    }

    public interface LoadRepairCarStatusResultListener extends OnLoadFaileListener {
        void loadRepairCarStatusResultInfo(BaseRespose<RepairCarInfo> carInfoBaseRespose);
    }

    public interface LoadOilLastDataResultListener extends OnLoadFaileListener {
        void loadOilLastDataResult(BaseRespose<OilManagerInfo> oilManagerInfoBaseRespose);
    }

    public interface LoadOilCodeDataResultListener extends OnLoadFaileListener {
        void loadOilCodeDataResult(BaseRespose<List<OilCodeInfo>> listBaseRespose);
    }

    public interface LoadOilDepotProviderDataResultListener extends OnLoadFaileListener {
        void loadOilDepotProviderCodeDataResult(BaseRespose<OilProviderInfo> oilProviderInfoBaseRespose);

    }

    public interface LoadEmployeeInfoListener extends OnLoadFaileListener {
        void loadEmployeeInfoResult(BaseRespose<List<EmployeeInfo>> listBaseRespose);

    }

    /**
     * Receives the update outcome as BaseRespose<String>, not a bean.
     */
    public interface LoadRepairTimeInOutListener extends OnLoadFaileListener {
        void loadRepairTimeInOut(BaseRespose<String> stringBaseRespose);
    }

    public interface LoadStoreWlInfoByBarCodeInfoListener extends OnLoadFaileListener {
        void loadStoreWlInfoByBarCodeInfoResult(BaseRespose<WLInfoScanerBarResult> listBaseRespose);
    }

    /**
     * Receives a list because the request sends plates as an array, even though only one plate is
     * ever passed.
     */
    public interface LoadOilLastDataByPlateNoForAddOrUploadListener extends OnLoadFaileListener {
        void loadOilLastDataByPlateForAddOrUploadResult(BaseRespose<List<OilManagerLastInfo>> listBaseRespose);
    }

}
