/*
 * Queries the remote employee list by name or work number and hands the result to a listener. The
 * request runs asynchronously through the default API client. The listener first gets onStart,
 * then either the response body or an error code and message, and it decides what the body means.
 */
package com.dallato.vehicle.ui.vmanager.driver.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;
import com.dallato.vehicle.ui.vmanager.driver.contract.EmployeeContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 根据工号查询司机信息
 **/
public class EmployeeModelImpl implements EmployeeContract.EmployeeModel  {
    /**
     * Each call returns a new instance, and no state is kept between requests.
     */
    public static EmployeeModelImpl newInstance(){
        return new EmployeeModelImpl();
    }

    @Override
    public void requestQueryEmployeeByNum(String workNumber, final LoadEmployeeInfoListener listener) {
        // Fired synchronously before the request is queued, so the caller can show progress before
        // any network work starts.
        listener.onStart();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("hr.remoteEmployee.list");
        //参数集合
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("nameOrNumber",workNumber);
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);
        Api.getDefault(1)
                .openApiGetEmployeeInfoByNum(headerInfo.getMethod(),headerInfo.getAppkey(),apiToken,body)
                .enqueue(new Callback<BaseRespose<List<EmployeeInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<List<EmployeeInfo>>> call, Response<BaseRespose<List<EmployeeInfo>>> response) {
                        // The body is passed on as is; Retrofit gives null here for a non-success
                        // HTTP status, so the listener must handle a null response.
                        listener.loadEmployeeInfoResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<List<EmployeeInfo>>> call, Throwable e) {
                        // Every network or conversion failure is reported with the fixed code
                        // "404" and a localized service-failure message, so the listener cannot
                        // tell failure kinds apart.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Adds the success callback to the start and error callbacks that OnLoadFaileListener already
     * declares.
     */
    public interface LoadEmployeeInfoListener extends OnLoadFaileListener {
        void loadEmployeeInfoResult(BaseRespose<List<EmployeeInfo>> respose);
    }
}
