/*
 * Sends two open-API requests with Retrofit and reports the outcome through the listener
 * interfaces declared at the end. Each method gets header info for a method name, builds a map
 * body, reads the stored API token and enqueues the call on client 1, so it returns at once.
 * Replies forward the response body. Transport failures send code "404" with a fixed
 * service-failure string. The class holds no state, so newInstance simply creates a fresh object.
 */
package com.dallato.vehicle.ui.didi.model;

import android.util.Log;

import com.google.gson.Gson;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.didi.bean.EmployeeWordTimeInfo;
import com.dallato.vehicle.ui.didi.contract.DiDiContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiDiModelImpl implements DiDiContract.DiDiModel {

    public static DiDiModelImpl newInstance() {
        return new DiDiModelImpl();
    }

    /**
     * 上传滴滴接单接口
     */

    @Override
    public void uploadDiDiData(String didiInstall, String km, DiDiUploadDataListener listener) {
        // The method string selects the remote operation. Its method and app key values travel as
        // separate call arguments next to the token and body.
        RequestHeaderInfo jsonBean = KyOpenApiConfig.getHeaderJson("vms.parttime.save");
        Map<String, Object> map = new HashMap<>();
        map.put("didiInstall", didiInstall);
        // A null or empty km leaves partTimeDetail out of the map. For km "12", the map gains a
        // nested partTimeDetail map holding km "12".
        if (km != null && km.length() > 0) {
            Map mapKm = new HashMap();
            mapKm.put("km", km);
            map.put("partTimeDetail", mapKm);
        }
        // The token is read at call time, so each request uses whatever token is stored at that
        // moment.
        String tocken_id = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);
        Api.getDefault(1).openApiUploadDiDiData(
                jsonBean.getMethod(),
                jsonBean.getAppkey(),
                tocken_id, body)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        // Gson serializes the body only for the log line; a null body logs as
                        // "null".
                        Log.i("TAG", "======uploadDiDiData========" + new Gson().toJson(response.body()));
                        // Retrofit calls onResponse for any HTTP reply, not only success, so the
                        // body is forwarded here without a status check.
                        listener.uploadDiDiDataResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        // Every network or conversion error maps to code "404" and the localized
                        // service-failure text; the Throwable itself is not passed on.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * 请求员工拉车数据接口
     */

    @Override
    public void requestEmployeeWorkTime(String start, String end, String employeeId, LoadEmployeeWorkDataListener listener) {
        RequestHeaderInfo jsonBean = KyOpenApiConfig.getHeaderJson("hr.remoteAttendanceManage.list");
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", start);
        map.put("endTime", end);
        map.put("sysKey", "app");
        // employeeIds is sent as a one-element array: an id "E1" becomes ["E1"].
        map.put("employeeIds", new String[]{employeeId});
        String tocken_id = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);
        Api.getDefault(1).openApiEmployeeWorkTimeData(jsonBean.getMethod(),
                jsonBean.getAppkey(),
                tocken_id, body)
                .enqueue(new Callback<BaseRespose<List<EmployeeWordTimeInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<List<EmployeeWordTimeInfo>>> call, Response<BaseRespose<List<EmployeeWordTimeInfo>>> response) {
                        listener.loadEmployeeWordData(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<List<EmployeeWordTimeInfo>>> call, Throwable t) {
                        // Uses the same fixed "404" code and message as the upload failure, so the
                        // listener cannot tell the two failure causes apart.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * 上传滴滴数据接口
     */
    public interface DiDiUploadDataListener extends OnLoadFaileListener {
        //加载数据的接口
        void uploadDiDiDataResult(BaseRespose baseRespose);
    }

    /**
     * 请求员工拉车数据
     */
    public interface LoadEmployeeWorkDataListener extends OnLoadFaileListener {
        //加载数据的接口
        void loadEmployeeWordData(BaseRespose<List<EmployeeWordTimeInfo>> baseRespose);
    }
}
