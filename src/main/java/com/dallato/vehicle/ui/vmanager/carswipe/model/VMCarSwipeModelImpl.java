/*
 * Sends a vehicle's return and departure swipe records to the open API and reports each outcome
 * through a listener. Each method first calls the listener's onStart synchronously. It then builds
 * a header from a fixed method name, turns a field map into a request body, adds the stored API
 * token and enqueues the call with Retrofit. A completed HTTP exchange passes its body, which may
 * be null, to loadSwipeResultInfo. A transport failure goes to loginError with code "404" and the
 * service-failure text. The class holds no state, so one instance can serve any number of calls.
 */
package com.dallato.vehicle.ui.vmanager.carswipe.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.carswipe.contract.VMCarSwipeContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * VMCarSwipeProModelImpl extends this model, so any change to these two uploads also changes the
 * Pro screen's uploads.
 */
public class VMCarSwipeModelImpl implements VMCarSwipeContract.VMCarSwipeModel {

    /**
     * Returns a new object on every call; no instance is shared or cached.
     */
    public static VMCarSwipeModelImpl newInstance() {
        return new VMCarSwipeModelImpl();
    }


    /**
     * 回车记录刷卡接口
     *
     * @param plateNumber
     * @param returnDriverId
     * @param returnDriver
     * @param returnKm
     * @param manageCode
     * @param remark
     * @param loadSwipResultInfoListener
     */
    @Override
    public void requestUploadSwipeCarDataForBack(String plateNumber,
                                                 String returnDriverId,
                                                 String returnDriver,
                                                 String returnKm,
                                                 String manageCode,
                                                 String remark,
                                                 LoadSwipResultInfoListener loadSwipResultInfoListener) {
        // Runs on the caller's thread before the request is built, so the presenter can show
        // loading before any network callback can arrive.
        loadSwipResultInfoListener.onStart();
        //创建head
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.vehicledispatch.uploadUpdateByApp");
        // Values go in as given, nulls included; nothing is checked or trimmed here, and the keys
        // are the field names sent to the endpoint.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("plateNumber", plateNumber);//车牌号
        mapParam.put("returnDriverId", returnDriverId);//驾驶员id
        mapParam.put("returnDriver", returnDriver);//操作人名
        mapParam.put("returnKm", returnKm);//回车公里数
        mapParam.put("manageCode", manageCode);//工号
        mapParam.put("remark", remark);//备注
        // The token is read at send time, so a token saved after login is used by the next call
        // without a new model.
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(mapParam);
        // Method and appkey come from the header built above, and the token is passed separately
        // from the body.
        Api.getDefault(1).openApiUploadDriverSwipeCarByPlateForBack(headerJson
                .getMethod(), headerJson.getAppkey(), apiToken, requestBody)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        // Called for every HTTP response, error statuses included, for which
                        // Retrofit's body() is null; the presenter reports a null as a no-data
                        // error.
                        loadSwipResultInfoListener.loadSwipeResultInfo(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        // Every transport failure, whether no connection, a timeout or a
                        // conversion error, is reported with the same code "404" and localized
                        // text, so the cause is not passed on.
                        loadSwipResultInfoListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * 出车记录刷卡接口
     *
     * @param plateNumber
     * @param uploaderId
     * @param uploader
     * @param recordType
     * @param startKm
     * @param startDriver
     * @param remark
     * @param startDriverId
     * @param loadSwipResultInfoListener
     */

    @Override
    public void requestUploadSwipeCarDataForGo(String plateNumber,
                                               String uploaderId,
                                               String uploader,
                                               String recordType,
                                               String startKm,
                                               String startDriver,
                                               String remark,
                                               String startDriverId,
                                               LoadSwipResultInfoListener loadSwipResultInfoListener) {
        // Same order as the return upload: onStart first, then header, fields, token and enqueue,
        // with its own method name and eight fields instead of six.
        loadSwipResultInfoListener.onStart();
        //创建head
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.vehicleDispatch.uploadSaveByApp");
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("plateNumber", plateNumber);//车牌
        mapParam.put("uploaderId", uploaderId);//上传人员id
        mapParam.put("uploader", uploader);//上传人员名
        mapParam.put("recordType", recordType);//记录类型
        mapParam.put("startKm",startKm);//起始公里数
        mapParam.put("startDriver",startDriver);//操作人名
        mapParam.put("remark",remark);//备注
        mapParam.put("startDriverId", startDriverId);
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(mapParam);
        Api.getDefault(1).openApiUploadDriverSwipeCarByPlateForGo(headerJson.getMethod(), headerJson.getAppkey(), apiToken, requestBody)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        // As in the return upload, a non-2xx status arrives here with a null body.
                        loadSwipResultInfoListener.loadSwipeResultInfo(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        loadSwipResultInfoListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * 成功回调监听
     */
    public interface LoadSwipResultInfoListener extends OnLoadFaileListener {
        /**
         * Receives the parsed body or null; onStart and loginError, which the models call on this
         * listener, come from OnLoadFaileListener.
         */
        void loadSwipeResultInfo(BaseRespose respose);
    }
}
