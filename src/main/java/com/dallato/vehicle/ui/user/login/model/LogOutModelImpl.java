/*
 * Sends the logout request to the open API. userLogOut calls listener.onStart, then posts the
 * stored access token in a JSON request body under the cas.authorize.deleteToken method. The
 * outcome of the asynchronous Retrofit call is reported through LogOutModelListener.
 */
package com.dallato.vehicle.ui.user.login.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.user.login.contract.LogOutContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogOutModelImpl implements LogOutContract.LogOutModel {
    public static LogOutModelImpl newInstance() {
        return new LogOutModelImpl();
    }

    @Override
    public void userLogOut(final LogOutModelListener listener) {
        listener.onStart();
        RequestHeaderInfo headJson = KyOpenApiConfig.getHeaderJson("cas.authorize.deleteToken");
        Map<String, Object> params =new HashMap<>();
        // The token is read from shared preferences at call time, so it is whatever was last
        // stored there.
        params.put("access_token",KyeSharedPreference.getInstance().getApiToken());
        RequestBody requestBody=KyOpenApiConfig.createRequestBody(params);
        // Every HTTP response, error statuses included, reaches logOutRequestSuccess; for non-2xx
        // statuses Retrofit's response.body() is null. Only transport failures go to loginError,
        // with the fixed code "404" and a resource message.
        Api.getDefault(1).openApiGetDeleteToken(headJson.getMethod(),headJson.getAppkey(),requestBody).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                listener.logOutRequestSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * Adds the success callback to OnLoadFaileListener, which supplies the onStart and loginError
     * used above.
     */
    public interface LogOutModelListener extends OnLoadFaileListener {
        void logOutRequestSuccess(BaseRespose baseRespose);
    }
}
