/*
 * Looks up the charging-area record for a city and area code and hands the first match to the
 * view. requestChargingCityList first checks that a model and a view are attached and that the
 * device is online, then passes the codes to the model together with a listener. The listener's
 * onStart shows loading, and both its success and error callbacks stop loading before reporting.
 * Response codes are routed either to the view's data callback or to its loginError callback.
 */
package com.dallato.vehicle.ui.chartge.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.bean.ChargingCityBean;
import com.dallato.vehicle.ui.chartge.contract.AreaChartContract;
import com.dallato.vehicle.ui.chartge.model.AreaChartModelImpl;

import java.util.List;

public class AreaChartPresenterImpl extends AreaChartContract.AreaChartCityPresenter {
    /**
     * Static factory; each call builds a separate presenter.
     */
    public static AreaChartPresenterImpl newInstance() {
        return new AreaChartPresenterImpl();
    }

    /**
     * @Description 获取Model
     */
    @Override
    public AreaChartContract.AreaChartCityModel getModel() {
        return AreaChartModelImpl.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void requestChargingCityList(String cityCode, String areaCode) {
        // Without an attached model or view there is nowhere to send the request or the result, so
        // the call returns silently.
        if (null == mIModel || null == mIView) {
            return;
        }
        // When offline, no request is made and loading was never shown, so only the error is
        // reported, with code "404" and the network-error text.
        if (!TDevice.hasInternet()) {
            if (null != mIView) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestAreaChartCodeByCityCode(cityCode, areaCode, new AreaChartModelImpl.OnRequestChargingCityListener() {
            @Override
            public void requestChargingListSuccess(BaseRespose<List<ChargingCityBean>> respose) {
                // Loading is stopped before any branching, so the indicator clears whichever
                // outcome follows.
                if (null != mIView) {
                    mIView.stopLoading();
                }
                try {
                    if (null != respose) {
                        // Only code "0" takes the success path. The view gets the first list
                        // element, or null when the list is null or empty, so
                        // callBackAreaCityByCityCode must accept null.
                        if ("0".equals(respose.code)) {
                            List<ChargingCityBean> chargingCityBeans = respose.data;
                            ChargingCityBean chargingCityBean=null;
                            if (null!=chargingCityBeans&&chargingCityBeans.size()>0){
                                chargingCityBean=chargingCityBeans.get(0);
                            }
                            if (null != mIView) {
                                mIView.callBackAreaCityByCityCode(chargingCityBean);
                            }
                        } else if ("10403".equals(respose.code)) {
                            if (null != mIView) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        } else if ("10404".equals(respose.code)) {
                            if (null != mIView) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                            }
                        } else {
                            if (null != mIView) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        if (null != mIView) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != mIView) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void onStart() {
                if (null != mIView) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String errorCode, String errorMassage) {
                if (null != mIView) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorMassage);
                }
            }
        });
    }
}
