/*
 * Fetches the list of charging cities and hands the outcome to the view. Requests are skipped
 * unless a model and a view are attached, and an offline device gets a "404" network error without
 * contacting the model. The model's onStart shows loading, and the result and error callbacks hide
 * it before reporting.
 */
package com.dallato.vehicle.ui.chartge.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.bean.ChargingCityBean;
import com.dallato.vehicle.ui.chartge.contract.SelectChargingCityContract;
import com.dallato.vehicle.ui.chartge.model.SelectChargingCityModelImpl;

import java.util.List;

/**
 * Binds the contract presenter to SelectChargingCityModelImpl; the inherited mIModel and mIView
 * are checked before each use.
 */
public class SelectChargingCityPresenter extends SelectChargingCityContract.SelectChargingCityPresenter {
    /**
     * No setup is needed on start.
     */
    @Override
    public void onStart() {

    }

    @Override
    public SelectChargingCityContract.SelectChargingCityModel getModel() {
        // Returns a new model instance on each call.
        return new SelectChargingCityModelImpl();
    }

    /**
     * 城市列表
     */
    @Override
    public void requestChargingCityList() {
        // If either collaborator is missing, the request is dropped without feedback.
        if (mIModel == null || mIView == null) {
            return;
        }

        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        mIModel.getChargingCity(new SelectChargingCityModelImpl.OnRequestChargingCityListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void requestChargingListSuccess(BaseRespose<List<ChargingCityBean>> response) {
                // Loading stops before the response is examined, so it is hidden on every outcome,
                // exceptions included.
                if (mIView != null) {
                    mIView.stopLoading();
                }

                try {
                    if (response != null) {
                        // On code "0", showChargingCity receives the whole response, not just its
                        // data; a null data list reports nothing.
                        if ("0".equals(response.code)) {
                            if (response.data != null) {
                                if (mIView != null) {
                                    mIView.showChargingCity(response);
                                }
                            }
                        } else if ("10403".equals(response.code)) { //  token过期,重新登录
                            // Local strings replace the server message for this code and for
                            // "10404"; all other codes keep it.
                            if (mIView != null) {
                                mIView.loginError(response.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        } else if ("10404".equals(response.code)) { // 该用户在其它设备登录
                            if (mIView != null) {
                                mIView.loginError(response.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(response.code, response.msg);
                            }
                        }
                    } else {
                        // A null response is reported as "000000" with the no-data string.
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions during handling are printed and reported as a parse error under
                    // "000000".
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String code, String msg) {
                // Model-level errors hide loading and forward the code and message as received.
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }
}
