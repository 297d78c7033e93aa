/*
 * Fetches the attached files of one accident record by its id and hands the parsed response to a
 * listener. The listener is told to start first. A request keyed by a fixed business code and the
 * given id is then queued asynchronously. The listener later receives either the response body or
 * a fixed error.
 */
package com.dallato.vehicle.ui.vmanager.accident.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.accident.contract.AccidentDetailContract;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccidentDetailModelImpl implements AccidentDetailContract.AccidentDetailModel {
    public static AccidentDetailModelImpl newInstance() {
        return new AccidentDetailModelImpl();
    }



    @Override
    public void requestAccidentDetailImageById(String id, final LoadDetailImageListener listener) {
        // onStart fires synchronously on the caller's thread, before the request is even built.
        listener.onStart();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.getByBizCodeAndBizId");
        Map<String,Object> map=new HashMap<>();
        // The fixed business code plus the accident id together pick which attachments come back.
        map.put("bizCode","vms_vehicle_accident_code");
        map.put("bizId",id);

        String apitoken= KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody=KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1)
                .openApiGetHygieneDetailImageById(headerInfo.getMethod(),headerInfo.getAppkey(),apitoken,requestBody)
                .enqueue(new Callback<BaseRespose<List<VMFileInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<List<VMFileInfo>>> call, Response<BaseRespose<List<VMFileInfo>>> response) {
                        // body() is null for a non-successful HTTP status, so the listener can
                        // receive null here.
                        listener.loadDetailImage(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<List<VMFileInfo>>> call, Throwable t) {
                        // Every transport failure is reported as code "404" with the same
                        // localized message, whatever the cause.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    public interface LoadDetailImageListener extends OnLoadFaileListener {
        void loadDetailImage(BaseRespose<List<VMFileInfo>> callback);
    }
}
