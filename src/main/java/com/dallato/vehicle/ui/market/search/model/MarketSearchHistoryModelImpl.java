/*
 * Issues the search requests behind the market search screens: customers by name, drivers by plate
 * number and driver name, and IC cards by card code. Each method calls listener.onStart, builds
 * the open-API header and a parameter map, signs with the stored API token, and enqueues the
 * Retrofit call from Api.getDefault(1). The response body goes to the listener without any status
 * check, while transport failures become loginError with code "404". The driver query reports
 * through MarketDispatchModelImpl's listener type rather than one declared here.
 */
package com.dallato.vehicle.ui.market.search.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.main.model.MarketDispatchModelImpl;
import com.dallato.vehicle.ui.market.search.contract.MarketHistoryContract;
import com.dallato.vehicle.ui.vmanager.icard.bean.KyICardJsonInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索及历史操作 
 */
@SuppressWarnings("rawtypes")
public class MarketSearchHistoryModelImpl implements MarketHistoryContract.MarketHistoryModel {

	/**
	 * 搜索客户数据模型 
	 */
	public interface OrderUserCarQueryCustomerInfoListListener  extends OnLoadFaileListener {
    	/**
    	 * Receives the raw body, which is null when Retrofit gets a non-2xx reply.
    	 */
    	void loadQueryCustomerInfoListResult(BaseRespose<List<CustomerInfo>> result);
	}

	/**
	 * IC卡列表数据回调
	 */
	public interface LoadKyICardListListener extends OnLoadFaileListener {
		void loadKyICardList(BaseRespose<KyICardJsonInfo> result);
	}

	/**
	 * 初始化该类模型 
	 */
	public static MarketSearchHistoryModelImpl newInstance(){
		// Each call builds a fresh instance; the class keeps no state between requests.
		return new MarketSearchHistoryModelImpl();
	} 

	@SuppressWarnings({ "unchecked"})
	@Override
	public void requestGetCustomerListByCustomName(String customName, final OrderUserCarQueryCustomerInfoListListener listener) {
		listener.onStart();
		RequestHeaderInfo header_info = KyOpenApiConfig.getHeaderJson("vms.taxi.booking.getCustomerList");
		Map<String,Object> map = new HashMap<>();
		map.put("customerName",customName);
		String sign = KyeSharedPreference.getInstance().getApiToken();
		RequestBody request_body = KyOpenApiConfig.createRequestBody(map);
		Api.getDefault(1)
		.openApiQueryCunstomListResult(header_info.getMethod(), header_info.getAppkey(), sign, request_body)
		.enqueue(new Callback<BaseRespose<List<CustomerInfo>>>() {
			@Override
			public void onResponse(Call<BaseRespose<List<CustomerInfo>>> call, Response<BaseRespose<List<CustomerInfo>>> response_download) {
				BaseRespose<List<CustomerInfo>> common_info = response_download.body();
				listener.loadQueryCustomerInfoListResult(common_info);
			}

			@Override
			public void onFailure(Call<BaseRespose<List<CustomerInfo>>> call, Throwable t) {
				listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
			}
		});
	}
	
	private BaseRespose<List<CustomerInfo>> noCustomData() {
		 List<CustomerInfo> customerInfos = new ArrayList<>();
		 BaseRespose<List<CustomerInfo>> baseRespose = new BaseRespose<>();
		 baseRespose.code = "0";
		 baseRespose.data = customerInfos;
		 return baseRespose;
	}

	@SuppressWarnings({ "unchecked"})
	@Override
	public void requestQueryDriverInfo(String carNumber, String driver, final MarketDispatchModelImpl.LoadDispatchDriverInfotListener listener) {
		listener.onStart();
		RequestHeaderInfo header_info = KyOpenApiConfig.getHeaderJson("vms.vehicle.selectDriverInfo");
		Map<String,Object> map = new HashMap<>();
		map.put("plateNumber",carNumber);
		map.put("usePersonName",driver);
		String sign = KyeSharedPreference.getInstance().getApiToken();
		RequestBody request_body = KyOpenApiConfig.createRequestBody(map);
		Api.getDefault(1)
		.openApiGetDispatchDriverInfoResult(header_info.getMethod(), header_info.getAppkey(), sign, request_body)
		.enqueue(new Callback<BaseRespose<List<DispatchDriverInfo>>>() {
			@Override
			public void onResponse(Call<BaseRespose<List<DispatchDriverInfo>>> call, Response<BaseRespose<List<DispatchDriverInfo>>> response_download) {
				BaseRespose<List<DispatchDriverInfo>> common_info = response_download.body();
				listener.loadDispatchDriverInfoList(common_info);
			}

			@Override
			public void onFailure(Call<BaseRespose<List<DispatchDriverInfo>>> call, Throwable t) {
				listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
			}
		});
	}

	/**
	 * Asks only for page 1 with pageSize 20 and nests the key as cardCode inside a vo object,
	 * giving a body shaped like {page:1, pageSize:20, vo:{cardCode:key}}.
	 */
	@Override
	public void requestQueryIdCardInfoByKey(String searchKey, final LoadKyICardListListener listener) {
		listener.onStart();
		RequestHeaderInfo header_info = KyOpenApiConfig.getHeaderJson("vms.icCardExternal.searchForApp");
		Map<String,Object> map = new HashMap<>();
		map.put("page",1);
		map.put("pageSize",20);
		Map<String,Object> map_obj = new HashMap<>();
		map_obj.put("cardCode",searchKey);
		map.put("vo",map_obj);
		String sign = KyeSharedPreference.getInstance().getApiToken();
		RequestBody request_body = KyOpenApiConfig.createRequestBody(map);
		Api.getDefault(1)
		.openApiGetKyICCardListInfoByICardNumber(header_info.getMethod(), header_info.getAppkey(), sign, request_body)
		.enqueue(new Callback<BaseRespose<KyICardJsonInfo>>() {
			@Override
			public void onResponse(Call<BaseRespose<KyICardJsonInfo>> call, Response<BaseRespose<KyICardJsonInfo>> response_download) {
				BaseRespose<KyICardJsonInfo> common_info = response_download.body();
				// The KyICardJsonInfo wrapper is passed whole; any paging fields it carries are
				// left to the listener.
				listener.loadKyICardList(common_info);
			}

			@Override
			public void onFailure(Call<BaseRespose<KyICardJsonInfo>> call, Throwable t) {
				// Uses the same fixed "404" code as the other requests, so callers cannot tell the
				// kinds of transport failure apart.
				listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
			}
		});
	}
}
