/*
 * Declares the three roles for a screen that requests weather and the current order: the model
 * does the network work, the presenter calls it and checks the replies, and the view shows them.
 * Model results come back through the listener interfaces in WeatherModelImpl, which the presenter
 * implements before it forwards to the view.
 */
package com.dallato.vehicle.ui.weather.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.WeatherInfo;
import com.dallato.vehicle.ui.chartge.bean.CurrentOrderBean;
import com.dallato.vehicle.ui.weather.model.WeatherModelImpl;

public interface WeatherContract {
    interface WeatherModel extends IBaseModel {
        //请求最新定位天气信息
        void reqeustWeatherInfo(double lat, double lng, String city, WeatherModelImpl.WeatherOnloadListener loadListener);

        //获取当前订单信息
        void getCurrentOrderInfo(WeatherModelImpl.LoadCurrentOrderListener loadListener);
    }

    interface WeatherView extends IBaseView {
        //返回天气信息
        void callBackWeather(WeatherInfo weatherInfo);

        /**
         * Receives every failure the presenter reports, such as no network, a service error, a
         * non-zero response code or a parse error, as a code tag plus a readable message.
         */
        void loginError(String tag, String error);

        void showCurrentOrder(BaseRespose<CurrentOrderBean> baseRespose);

    }

    /**
     * Fixes the BasePresenter type parameters so that subclasses work with a WeatherModel and a
     * WeatherView.
     */
    abstract class WeatherPresenter extends BasePresenter<WeatherModel, WeatherView> {

        protected abstract void loadWeatherInfo(double lat, double lng, String city);

        public abstract void requestCurrentOrderInfo();
    }
}
