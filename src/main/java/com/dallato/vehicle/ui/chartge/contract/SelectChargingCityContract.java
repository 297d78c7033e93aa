/*
 * Defines loading the full charging city list: the request takes no arguments, and the view
 * receives a BaseRespose wrapping a list of ChargingCityBean.
 */
package com.dallato.vehicle.ui.chartge.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.bean.ChargingCityBean;
import com.dallato.vehicle.ui.chartge.model.SelectChargingCityModelImpl;

import java.util.List;

/**
 * @describe 充电城市列表
 */
public interface SelectChargingCityContract {

    interface SelectChargingCityView extends IBaseView {
        void showChargingCity(BaseRespose<List<ChargingCityBean>> rowsBeans);

        void loginError(String code,String errorMsg);

    }

    interface SelectChargingCityModel extends IBaseModel {
        /**
         * The parameter is the listener despite the name rowsBeans; the method returns void, so
         * results come back through it.
         */
        void getChargingCity(SelectChargingCityModelImpl.OnRequestChargingCityListener rowsBeans);

    }

    abstract class SelectChargingCityPresenter extends BasePresenter<SelectChargingCityModel, SelectChargingCityView> {

        public abstract void requestChargingCityList();
    }
}
