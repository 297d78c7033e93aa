/*
 * Loads one car-hygiene record and its images from the open API. requestHygieneDetailInfo fetches
 * the record by id and document code. requestHygieneDetailImageById fetches the files stored under
 * the fixed clean-image business code for a given business id. Both call onStart first, send their
 * request asynchronously through Retrofit, and give their listener the response body or a "404"
 * error with the service-failure text.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.contract.CarHygieneDetailContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VMCarHygieneDetailModelImpl implements CarHygieneDetailContract.CarHygieneDetailModel {

    /**
     * Returns a new instance on every call; the class holds no state.
     */
    public static VMCarHygieneDetailModelImpl newInstnace(){
        return new VMCarHygieneDetailModelImpl();
    }

    @Override
    public void requestHygieneDetailInfo(String Id, String documentCode, final LoadHygieneDetailInfoListener listener) {
        listener.onStart();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.vehicle.clean.get");
        Map<String, Object> mapRequest = new HashMap<>();
        // Both keys are always put, even when the value is null; how a null is written out is up
        // to createRequestBody.
        mapRequest.put("id", Id);
        mapRequest.put("documentCode", documentCode);

        String apiToken = KyeSharedPreference.getInstance().getApiToken();

        RequestBody params = KyOpenApiConfig.createRequestBody(mapRequest);

        Api.getDefault(1)
                .openApiGetHygieneDetailInfoById(headerInfo.getMethod(), headerInfo.getAppkey(), apiToken, params)
                .enqueue(new Callback<BaseRespose<VMCarHygieneInfo>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<VMCarHygieneInfo>> call, Response<BaseRespose<VMCarHygieneInfo>> response) {
                        // The body is passed on unchanged and is null when Retrofit gets a
                        // non-successful HTTP status.
                        listener.loadHygieneDetailInfo(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<VMCarHygieneInfo>> call, Throwable t) {
                        // Transport failures lose their cause: the listener always gets "404" and
                        // the localized service-failure message.
                        listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    @Override
    public void requestHygieneDetailImageById(String bizId, final LoadHygieneDetailImageListener listener) {
        listener.onStart();

        String method = "file.getByBizCodeAndBizId";
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson(method);
        Map<String, Object> mapRequest = new HashMap<>();
        // The business code is fixed, so callers choose only which record's files to fetch,
        // through bizId.
        mapRequest.put("bizCode", "vms_vehicle_clean_img_code");
        mapRequest.put("bizId", bizId);

        String apiToken = KyeSharedPreference.getInstance().getApiToken();

        RequestBody params = KyOpenApiConfig.createRequestBody(mapRequest);

        Api.getDefault(1)
                .openApiGetHygieneDetailImageById(headerInfo.getMethod(), headerInfo.getAppkey(), apiToken, params)
                .enqueue(new Callback<BaseRespose<List<VMFileInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<List<VMFileInfo>>> call, Response<BaseRespose<List<VMFileInfo>>> response) {
                        // The payload is a list of VMFileInfo and is forwarded without any checks,
                        // even when the body is null.
                        listener.loadHygieneDetailImage(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<List<VMFileInfo>>> call, Throwable t) {
                        listener.loginError("404",BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Listener for the record request; onStart and loginError come from OnLoadFaileListener.
     */
    public interface LoadHygieneDetailInfoListener extends OnLoadFaileListener {
        void loadHygieneDetailInfo(BaseRespose<VMCarHygieneInfo> carHygieneInfo);
    }

    /**
     * Listener for the image list request, with the same failure path as the record listener.
     */
    public interface LoadHygieneDetailImageListener extends OnLoadFaileListener {
        void loadHygieneDetailImage(BaseRespose<List<VMFileInfo>> baseRespose);
    }
}
