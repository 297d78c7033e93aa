/*
 * Model for the parts sale screen that issues two open API lookups: employees matching a name or
 * number, and the sale record for an application number. Each lookup starts its listener, builds
 * the header from a method name, and wraps the parameters in a request body with the stored token.
 * It then enqueues the call. Response bodies pass straight to the listener, and any transport
 * failure becomes loginError with code "404" and a service-failure text.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.contract.AutoPartSaleContract;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutoPartSaleModelImpl implements AutoPartSaleContract.AutoPartSaleModel {
	
	public static AutoPartSaleModelImpl newInstance() {
		return new AutoPartSaleModelImpl();
	}
	
	@Override
	public void requestQueryEmployeeByNum(String employeNum , LoadEmployeeInfoListener After ) {
		After.onStart();
		RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("hr.remoteEmployee.list");
		Map<String, Object> paramsMaps = new HashMap<>();
		paramsMaps.put("nameOrNumber", employeNum);
		String apitoken = KyeSharedPreference.getInstance().getApiToken();
		RequestBody body = KyOpenApiConfig.createRequestBody(paramsMaps);
		// Unlike the other request here, this enqueue has no surrounding try, so an exception
		// thrown while building the call reaches the caller.
		Api.getDefault(1).openApiGetEmployeeInfoByNum(headerInfo.getMethod(), headerInfo.getAppkey(), apitoken, body).enqueue(new Callback<BaseRespose<List<EmployeeInfo>>>() {

			@Override
			public void onResponse(Call<BaseRespose<List<EmployeeInfo>>> call, Response<BaseRespose<List<EmployeeInfo>>> response) {
				// A null body from a non-2xx reply is passed on unchanged.
				After.loadEmployeeInfoResult(response.body());
			}

			@Override
			public void onFailure(Call<BaseRespose<List<EmployeeInfo>>> call, Throwable throwable) {
				After.loginError("404",
						BaseApplication.context().getString(R.string.tips_service_faile));
			}
		});
	}
	
	@Override
	public void requestQueryStrogeByNumber(String applyNumber, int page, int pageSize, LoadStrogeOrderInfoListener listener) {
		listener.onStart();
		// Only applyNumber goes into the body, and the reply is one sale record rather than a
		// list.
		RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.storage.outStoreDetail.get");
		Map<String, Object> paramsMaps = new HashMap<>();
		paramsMaps.put("applyNumber", applyNumber);
		String apitoken = KyeSharedPreference.getInstance().getApiToken();
		RequestBody body = KyOpenApiConfig.createRequestBody(paramsMaps);
		
		try {
			// The try covers only building and enqueuing; callback code runs later, outside it.
			Api.getDefault(1).openApiGetAutoPartOrderInfoByOrderNo(headerInfo.getMethod(), headerInfo.getAppkey(), apitoken, body).enqueue(new Callback<BaseRespose<AutoPartSaleInfo>>() {
				@Override
				public void onResponse(Call<BaseRespose<AutoPartSaleInfo>> call, Response<BaseRespose<AutoPartSaleInfo>> response) {
					listener.loadQueryStrogeOrderInfo(response.body());
				}
				
				@Override
				public void onFailure(Call<BaseRespose<AutoPartSaleInfo>> call, Throwable throwable) {
					// All transport failures share code "404" and the service-failure text.
					listener.loginError("404",
							BaseApplication.context().getString(R.string.tips_service_faile));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 模块回调接口
	 */
	public interface LoadEmployeeInfoListener extends OnLoadFaileListener {
		/**
		 * Receives the employee list, which can be null when the reply carried no usable body.
		 */
		void loadEmployeeInfoResult(BaseRespose<List<EmployeeInfo>> baseRespose);
	}
	
	public interface LoadStrogeOrderInfoListener extends OnLoadFaileListener {
		/**
		 * Receives the single sale record for the application number, or null when the body is
		 * missing.
		 */
		void loadQueryStrogeOrderInfo(BaseRespose<AutoPartSaleInfo> baseRespose);
	}
	

}
