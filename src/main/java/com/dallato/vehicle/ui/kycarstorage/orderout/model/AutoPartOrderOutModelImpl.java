/*
 * Sends the two stock-out requests of the parts outbound screen to the open API. One loads the
 * detail lines of an outbound application by its number; the other submits the scanned outbound
 * result. Each call first fires onStart on its listener. It then builds a header from a method
 * name, a JSON body from a parameter map and the stored API token, and enqueues the call
 * asynchronously. Replies reach the listener as the raw response body. Any transport failure is
 * reported through loginError with code "404" and a service-failure text. The two nested listener
 * types carry these results back to the caller.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartOutInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.contract.AutoPartOrderInfoContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutoPartOrderOutModelImpl implements AutoPartOrderInfoContract.AutoPartOrderInfoModel {
	
	/**
	 * Returns a new instance on every call; the class holds no fields, so instances are
	 * interchangeable.
	 */
	public static AutoPartOrderOutModelImpl newInstance() {
		return new AutoPartOrderOutModelImpl();
	}
	
	@Override
	public void requestQueryStrogeOrderOutByNumber(String applyNumber, int page, int pageSize, LoadStrogeOrderOutInfoListener listener) {
		// Start is signalled before the request is built, so the caller shows loading before any
		// network work begins.
		listener.onStart();
		// The method name selects the server operation; method and app key travel as separate call
		// arguments, not inside the body.
		RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.storage.outStoreDetail.list");
		Map<String, Object> paramsMaps = new HashMap<>();
		paramsMaps.put("applyNumber", applyNumber);
		paramsMaps.put("page", page);
		paramsMaps.put("pageSize", pageSize);

		// The token is read at call time, so a token stored after login is used by the next
		// request.
		String apitoken = KyeSharedPreference.getInstance().getApiToken();
		RequestBody body = KyOpenApiConfig.createRequestBody(paramsMaps);
		
		// The try covers only building and enqueuing the call; the callbacks run later, outside
		// it.
		try {
			Api.getDefault(1).openApiGetAutoPartOrderInfoListByOrderNo(headerInfo.getMethod(), headerInfo.getAppkey(), apitoken, body).enqueue(new Callback<BaseRespose<List<AutoPartOutInfo>>>() {
				@Override
				public void onResponse(Call<BaseRespose<List<AutoPartOutInfo>>> call, Response<BaseRespose<List<AutoPartOutInfo>>> response) {
					// Retrofit's body() is null for a non-2xx reply, so the listener must cope
					// with null; the presenter maps it to a no-data error.
					listener.loadQueryStrogeOrderInfoList(response.body());
				}
				
				@Override
				public void onFailure(Call<BaseRespose<List<AutoPartOutInfo>>> call, Throwable throwable) {
					// Every transport failure, whatever its cause, is reported as code "404" with
					// the same localized message.
					listener.loginError("404",
							BaseApplication.context().getString(R.string.tips_service_faile));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void requestCommitStoreOrderOutInfo(int page, int pageSize, String applyId, String scanerId, String scanrBadge, String scanerName, String scanerDeptName,
											   List<Map<String, Object>> updateList,
											   int fetchStyle, String fetchNumber, String applyNumber, String employeeArea, LoadStrogeOrderOutInfoResultListener listener) {
		listener.onStart();
		// Uses a different server method from the query above. The body mixes paging values with
		// the application id, the scanner's identity, the item list and the fetch details.
		RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.storage.outMaterialApply.materialOut");
		Map<String, Object> paramsMaps = new HashMap<>();
		paramsMaps.put("page", page);
		paramsMaps.put("pageSize", pageSize);
		HashMap<String,Object> updateMaps = new HashMap<>();
		paramsMaps.put("id", applyId);
		paramsMaps.put("useManId", scanerId);
		paramsMaps.put("useManNumber", scanrBadge);
		paramsMaps.put("useManName", scanerName);
		paramsMaps.put("useManDept", scanerDeptName);
		paramsMaps.put("applyNumber", applyNumber);
		// The caller's list of item maps is placed under materialRepairToolList, one map per item
		// entry.
		paramsMaps.put("materialRepairToolList", updateList);
		paramsMaps.put("fetchStyle", fetchStyle);
        paramsMaps.put("employeeArea", employeeArea);
		// Express fields are added only for a non-empty fetch number; null or "" leaves all three
		// keys out. Example: fetchNumber "123" adds fetchExpressNumber plus the fixed carrier name
		// and code "kuayue".
		if(fetchNumber != null && fetchNumber.length() > 0){
			paramsMaps.put("fetchExpressNumber", fetchNumber);
			paramsMaps.put("expressCompanyName", "\u8de8\u8d8a\u901f\u8fd0");
			paramsMaps.put("expressCompanyCode", "kuayue");
		}
		String apitoken = KyeSharedPreference.getInstance().getApiToken();
		RequestBody body = KyOpenApiConfig.createRequestBody(paramsMaps);
		
		try {
			Api.getDefault(1).openApiGetAutoPartOrderInfoCommitById(headerInfo.getMethod(), headerInfo.getAppkey(), apitoken, body).enqueue(new Callback<BaseRespose>() {
                @Override
                public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                    // The untyped body is handed on; success is judged later by the presenter from
                    // its code field.
                    listener.loadQueryStrogeOrderInfoResultList(response.body());
                }

                @Override
                public void onFailure(Call<BaseRespose> call, Throwable throwable) {
                    listener.loginError("404",
                            BaseApplication.context().getString(R.string.tips_service_faile));
                }
            });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives the parsed detail list; start and failure arrive through the inherited onStart and
	 * loginError.
	 */
	public interface LoadStrogeOrderOutInfoListener extends OnLoadFaileListener {
		void loadQueryStrogeOrderInfoList(BaseRespose<List<AutoPartOutInfo>> respose);
	}

	/**
	 * Receives the untyped commit response; start and failure come through the inherited methods.
	 */
	public interface LoadStrogeOrderOutInfoResultListener extends OnLoadFaileListener {
		void loadQueryStrogeOrderInfoResultList(BaseRespose respose);
	}
}
