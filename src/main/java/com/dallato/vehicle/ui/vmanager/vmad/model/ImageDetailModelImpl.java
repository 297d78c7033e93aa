/*
 * Fetches the files attached to one vehicle advert record. It asks the file service for the files
 * whose business code is the fixed advert image code and whose business id is the given id. It
 * then hands the parsed list response to a LoadDetailImageListener. The call is asynchronous, and
 * failures arrive through loginError with code "404".
 */
package com.dallato.vehicle.ui.vmanager.vmad.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.vmad.contract.ImageDetailContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageDetailModelImpl  implements ImageDetailContract.ImageDetailModel {
    public static ImageDetailModelImpl newInstance() {
        return new ImageDetailModelImpl();
    }

    @Override
    public void requestImageDetailImageById(String id, final LoadDetailImageListener listener) {
        // onStart fires before the request is built, so the listener can show loading first.
        listener.onStart();
        RequestHeaderInfo info = KyOpenApiConfig.getHeaderJson("file.getByBizCodeAndBizId");
        Map<String, Object> params = new HashMap<>();
        // The business code is fixed, so only advert image files are looked up; bizId picks the
        // record.
        params.put("bizCode", "vms_vehicle_ad_img_code");
        params.put("bizId",id);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody = KyOpenApiConfig.createRequestBody(params);
        // The endpoint is typed to return VMFileInfo lists, the same file type used by the car
        // hygiene screens.
        Call<BaseRespose<List<VMFileInfo>>> call = Api.getDefault(1).openApiGetHygieneDetailImageById(
                info.getMethod(), info.getAppkey(), token
                , requestBody);
        call.enqueue(new Callback<BaseRespose<List<VMFileInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<VMFileInfo>>> call, Response<BaseRespose<List<VMFileInfo>>> response) {
                // The body is null if the HTTP status is not successful, and it is passed on
                // unchecked.
                listener.loadDetailImage(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<VMFileInfo>>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * The callback for requestImageDetailImageById, which carries the list of file infos.
     */
    public interface LoadDetailImageListener extends OnLoadFaileListener {
        void loadDetailImage(BaseRespose<List<VMFileInfo>> respose);
    }
}
