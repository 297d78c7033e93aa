/*
 * Presenter for the parts outbound screen, sitting between the view and AutoPartOrderOutModelImpl.
 * Each request returns silently when model or view is missing and reports a network error when
 * offline; otherwise it calls the model with a listener that drives the view. That listener shows
 * loading on start and stops it on every result. It forwards data when the response code is "0"
 * and turns any other code, a null body or a parse exception into loginError on the view. View
 * access is null-checked again inside callbacks because they arrive asynchronously, after the
 * request was made.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartOutInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.contract.AutoPartOrderInfoContract;
import com.dallato.vehicle.ui.kycarstorage.orderout.model.AutoPartOrderOutModelImpl;

import java.util.List;
import java.util.Map;

public class AutoPartOrderOutPresenterImpl extends AutoPartOrderInfoContract.AutoPartOrderInfoPresenter {
	
	/**
	 * Builds a fresh presenter on each call; nothing is shared between instances here.
	 */
	public static AutoPartOrderOutPresenterImpl newInstance() {
		return new AutoPartOrderOutPresenterImpl();
	}
	
	/**
	 * No start-up work is needed; every request is made on demand.
	 */
	@Override
	public void onStart() {}
	
	@Override
	public void requestQueryStrogeOrderOutByNumber(String applyNumber, int page, int pageSize) {
		// Nothing happens, not even an error, when the inherited model or view is not set.
		if (null == mIModel || null == mIView) return;
		// Offline case: the view gets code "404" with the network-error text and the model is
		// never called, so no loading indicator appears.
		if (!TDevice.hasInternet()) {
			if (null != mIView) {
				mIView.loginError("404",
						BaseApplication.context().getString(R.string.tip_network_error));
			}
			return;
		}
		mIModel.requestQueryStrogeOrderOutByNumber(applyNumber ,page ,pageSize, new AutoPartOrderOutModelImpl.LoadStrogeOrderOutInfoListener() {
			@Override
			public void loginError(String code, String msg) {
				// Transport failures stop loading before showing the error, matching the result
				// path below.
				if (null != mIView) {
					mIView.stopLoading();
					mIView.loginError(code, msg);
				}
			}
			
			@Override
			public void onStart() {
				// The model calls this before building the request, so the loading indicator
				// appears first.
				if (null != mIView) {
					mIView.showLoading();
				}
			}
			
			@Override
			public void loadQueryStrogeOrderInfoList(BaseRespose<List<AutoPartOutInfo>> baseRespose) {
				// Loading stops before the response is inspected, so every outcome below ends with
				// the indicator hidden.
				if (null != mIView) {
					mIView.stopLoading();
				}
				try {
					if (null != baseRespose) {
						// Only code "0" counts as success. For example, a body with code "1" and a
						// msg goes to loginError with that code and msg, and its data is ignored.
						if ("0".equals(baseRespose.code)) {
							List<AutoPartOutInfo> bean = baseRespose.data;
							if (null != mIView) {
								mIView.loadQueryStrogeOrderInfoList(bean);
							}
						} else {
							if (null != mIView) {
								mIView.loginError(baseRespose.code, baseRespose.msg);
							}
						}
					} else {
						// A null body, as for a non-2xx HTTP reply, is shown as a no-data error
						// under code "000000".
						if (null != mIView) {
							mIView.loginError("000000",
									BaseApplication.context().getString(R.string.error_view_no_data));
						}
					}
				} catch (Exception e) {
					// Any exception while reading the response or updating the view becomes a
					// parse-error message instead of escaping the callback.
					e.printStackTrace();
					if (null != mIView) {
						mIView.loginError("000000",
								BaseApplication.context().getString(R.string.tips_parse_data_error));
					}
				}
			}
		});
	}

	@Override
	public void requestCommitStoreOrderOutInfo(int page, int pageSize, String applyId, String scanerId, String scanerBadge, String scanerName, String scanerDept, List<Map<String, Object>> updateList, int fetchStyle, String fetchNumber, String applyNumber, String employeeArea) {
		// Same guards as the query: with no model or view there is no request, and with no network
		// there is an immediate error.
		if (null == mIModel || null == mIView) return;
		if (!TDevice.hasInternet()) {
			if (null != mIView) {
				mIView.loginError("404",
						BaseApplication.context().getString(R.string.tip_network_error));
			}
			return;
		}
		// All values are forwarded unchanged; the model decides which of them go into the request
		// body.
		mIModel.requestCommitStoreOrderOutInfo(page, pageSize, applyId, scanerId, scanerBadge, scanerName, scanerDept, updateList, fetchStyle , fetchNumber , applyNumber , employeeArea, new AutoPartOrderOutModelImpl.LoadStrogeOrderOutInfoResultListener() {
			@Override
			public void loginError(String code, String msg) {
				if (null != mIView) {
					mIView.stopLoading();
					mIView.loginError(code, msg);
				}
			}
			
			@Override
			public void onStart() {
				if (null != mIView) {
					mIView.showLoading();
				}
			}
			
			@Override
			public void loadQueryStrogeOrderInfoResultList(BaseRespose respose) {
				if (null != mIView) {
					mIView.stopLoading();
				}
				try {
					if (null != respose) {
						// On success the whole response object, not just its data, is handed to
						// the view.
						if ("0".equals(respose.code)) {
							if (null != mIView) {
								mIView.callBackLoadStoreOrderResult(respose);
							}
						} else {
							if (null != mIView) {
								mIView.loginError(respose.code, respose.msg);
							}
						}
					} else {
						if (null != mIView) {
							mIView.loginError("000000",
									BaseApplication.context().getString(R.string.error_view_no_data));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (null != mIView) {
						mIView.loginError("000000",
								BaseApplication.context().getString(R.string.tips_parse_data_error));
					}
				}
			}
		});
	}
	
	/**
	 * Creates a new model on each call; this method does not cache the instance.
	 */
	@Override
	public AutoPartOrderInfoContract.AutoPartOrderInfoModel getModel() {
		return AutoPartOrderOutModelImpl.newInstance();
	}
	
	
}
