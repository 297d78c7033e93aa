/*
 * Ties a view, a model and a presenter together for looking up charging data by city code and a
 * where string; the presenter is typed to this model and view, and results come back through the
 * model's listener.
 */
package com.dallato.vehicle.ui.chartge.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.chartge.bean.ChargingCityBean;
import com.dallato.vehicle.ui.chartge.model.AreaChartModelImpl;

/**
 * @describe 查看某城市的充电城市列表
 */
public interface AreaChartContract {

    interface AreaChartCityView extends IBaseView {
        /**
         * Receives one ChargingCityBean, not a list.
         */
        void callBackAreaCityByCityCode(ChargingCityBean result);

        void loginError(String code,String errorMsg);

    }

    interface AreaChartCityModel extends IBaseModel {
        void requestAreaChartCodeByCityCode(String cityCode, String where, AreaChartModelImpl.OnRequestChargingCityListener listener);

    }

    abstract class AreaChartCityPresenter extends BasePresenter<AreaChartCityModel, AreaChartCityView> {

        public abstract void requestChargingCityList(String cityCode, String where);
    }
}
