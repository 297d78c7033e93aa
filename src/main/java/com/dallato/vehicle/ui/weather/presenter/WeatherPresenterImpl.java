/*
 * Checks that it is attached and that the device is online, asks the model for the current order,
 * and turns the outcome into view calls. The view gets showLoading on start and stopLoading when a
 * result or error arrives. It then gets showCurrentOrder on code "0", or loginError with a code
 * and message. mIModel and mIView come from BasePresenter. The view is checked again inside the
 * callbacks because the reply is asynchronous.
 */
package com.dallato.vehicle.ui.weather.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.bean.CurrentOrderBean;
import com.dallato.vehicle.ui.weather.contract.WeatherContract;
import com.dallato.vehicle.ui.weather.model.WeatherModelImpl;

public class WeatherPresenterImpl extends WeatherContract.WeatherPresenter {
    public static WeatherPresenterImpl newInstance() {
        return new WeatherPresenterImpl();
    }

    @Override
    protected void loadWeatherInfo(double lat, double lng, String city) {

    }

    @Override
    public void requestCurrentOrderInfo() {
        // Returns silently if it is not attached, so the view gets no callback at all.
        if (mIModel == null || mIView == null)
            return;
        //没有网络
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                // Reports the offline case without calling the model, so showLoading never runs
                // and no stopLoading is needed.
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.getCurrentOrderInfo(new WeatherModelImpl.LoadCurrentOrderListener() {
            @Override
            public void loadCurrentOrder(BaseRespose<CurrentOrderBean> baseRespose) {
                // Stops loading before the body is checked, so the indicator clears on every
                // outcome below.
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (baseRespose != null) {
                        // Only code "0" counts as success: a response with code "1001" goes to
                        // loginError("1001", msg) unchanged.
                        if ("0".equals(baseRespose.code)) {
                            if (mIView != null) {
                                mIView.showCurrentOrder(baseRespose);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(baseRespose.code, baseRespose.msg);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            // A null body, such as from a non-success HTTP status, is reported as
                            // "000000" with the no-data message.
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null) {
                        // Any exception thrown here, including one from the view's own handling,
                        // is reported as a parse error.
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String tag, String error) {
                if (mIView != null) {
                    mIView.stopLoading();
                    // Forwards the model's tag and message unchanged, after clearing the loading
                    // state that onStart set.
                    mIView.loginError(tag, error);
                }
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public WeatherContract.WeatherModel getModel() {
        // Builds a new WeatherModelImpl on each call, so nothing on the model is shared between
        // calls.
        return WeatherModelImpl.newInstance();
    }
}
