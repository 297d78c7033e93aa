/*
 * Sends three dispatch-task requests for the taxi market screens and passes each result to a
 * listener interface declared here. Every method follows the same order: call listener.onStart,
 * build the header for the open-API method name, put the parameters in a map, read the API token
 * to use as the sign, turn the map into a request body, and enqueue the Retrofit call from
 * Api.getDefault(1). Any response is handed over as its body, and every transport failure becomes
 * loginError with code "404" and a service-failure text from resources. No state is kept between
 * calls.
 */
package com.dallato.vehicle.ui.market.search.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.search.bean.DriverNoFinishTaskInfo;
import com.dallato.vehicle.ui.market.search.contract.MarketDriverSearchContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("rawtypes")
public class MarketDriverDispatchModelImpl implements MarketDriverSearchContract.MarketDriverSearchModel {

	/**
	 * 新增调度任务结果回调 
	 */
	public interface LoadAddDispatchResultListener extends OnLoadFaileListener {
		void loadAddDispatchResult(BaseRespose result);
    }

	/**
	 * 司机未完成任务列表回调
	 */
	public interface LoadDispatchNoFinishTaskInfoListener extends OnLoadFaileListener {
		void loadDispatchNoFinishTaskInfoList(BaseRespose<List<DriverNoFinishTaskInfo>> result);
	}

	/**
	 * 更新调度任务结果回调 
	 */
	public interface LoadUpdateDispatchResultListener extends OnLoadFaileListener {
		void loadUpdateDispatchResult(BaseRespose result);
	}

    /**
     * Returns a new instance on every call; the class has no fields, so any instance behaves the
     * same.
     */
    public static MarketDriverDispatchModelImpl newInstance(){
    	return new MarketDriverDispatchModelImpl();
    }
	
	@Override
	@SuppressWarnings({"unchecked" })
	public void requestAddDispatchTaskByApp(long useTime, String plateNumber, String driver, List<String> bookingCodes, final LoadAddDispatchResultListener listener) {
		// onStart fires before anything else, so the listener has already been told the request
		// started even if building the header or body fails afterwards.
		listener.onStart();
		RequestHeaderInfo header_info = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.dispatchByApp");
		Map<String,Object> map = new HashMap<>();
		map.put("useTime",useTime);
		map.put("plateNumber",plateNumber);
		map.put("driver",driver);
		map.put("bookingCodes",bookingCodes);
		// The stored API token is passed as the sign argument of the call, alongside the method
		// and appkey taken from the header.
		String sign = KyeSharedPreference.getInstance().getApiToken();
		RequestBody request_body = KyOpenApiConfig.createRequestBody(map);
		Api.getDefault(1)
		.openApiHandleAddDispatchByApp(header_info.getMethod(), header_info.getAppkey(), sign, request_body)
		.enqueue(new Callback<BaseRespose>() {
			@Override
			public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response_download) {
				// Only the body is forwarded and the HTTP status is not checked; for non-2xx
				// replies Retrofit's body() is null, and that null reaches the listener.
				BaseRespose common_info = response_download.body();
				listener.loadAddDispatchResult(common_info);
			}

			@Override
			public void onFailure(Call<BaseRespose> call, Throwable t) {
				// Any transport failure, timeouts included, is reported with the fixed code "404"
				// rather than the real cause.
				listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
			}
		});
	}

	/**
	 * Sends a dispatch code together with the booking codes to attach to it; the reply reaches
	 * loadUpdateDispatchResult through the same body-forwarding path as the add request.
	 */
	@Override
	public void requestUpdateDispatchTaskByApp(String dispatchCode, List<String> bookingCodes, final LoadUpdateDispatchResultListener listener) {
		listener.onStart();
		RequestHeaderInfo header_info = KyOpenApiConfig.getHeaderJson("vms.taxi.booking.addDispatchByApp");
		Map<String,Object> map = new HashMap<>();
		map.put("dispatchCode",dispatchCode);
		map.put("bookingCodes",bookingCodes);
		String sign = KyeSharedPreference.getInstance().getApiToken();
		RequestBody request_body = KyOpenApiConfig.createRequestBody(map);
		Api.getDefault(1)
		.openApiHandleUpdateDispatchByApp(header_info.getMethod(), header_info.getAppkey(), sign, request_body)
		.enqueue(new Callback<BaseRespose>() {
			@Override
			public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response_download) {
				BaseRespose common_info = response_download.body();
				listener.loadUpdateDispatchResult(common_info);
			}

			@Override
			public void onFailure(Call<BaseRespose> call, Throwable t) {
				listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
			}
		});
	}

	/**
	 * 查询司机未完成的任务
	 * @param driver
	 * @param listener
	 */
	@Override
	public void requestDispatchDriverNoFinishTaskStatusByDriverName(String driver, final LoadDispatchNoFinishTaskInfoListener listener) {
		// Asks for one driver's unfinished tasks with only the driver name in the body; the reply
		// is typed as a list of DriverNoFinishTaskInfo inside BaseRespose.
		listener.onStart();
		RequestHeaderInfo header_info = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.outstandingTasksByDriver");
		Map<String,Object> map = new HashMap<>();
		map.put("driver",driver);
		String sign = KyeSharedPreference.getInstance().getApiToken();
		RequestBody request_body = KyOpenApiConfig.createRequestBody(map);
		Api.getDefault(1)
		.openApiQueryDriverHaveNoFinishDispatchTaskByApp(header_info.getMethod(), header_info.getAppkey(), sign, request_body)
		.enqueue(new Callback<BaseRespose<List<DriverNoFinishTaskInfo>>>() {
			@Override
			public void onResponse(Call<BaseRespose<List<DriverNoFinishTaskInfo>>> call, Response<BaseRespose<List<DriverNoFinishTaskInfo>>> response_download) {
				BaseRespose<List<DriverNoFinishTaskInfo>> common_info = response_download.body();
				listener.loadDispatchNoFinishTaskInfoList(common_info);
			}

			@Override
			public void onFailure(Call<BaseRespose<List<DriverNoFinishTaskInfo>>> call, Throwable t) {
				listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
			}
		});
	}
}
