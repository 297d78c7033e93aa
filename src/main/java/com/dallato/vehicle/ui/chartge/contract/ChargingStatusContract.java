/*
 * Defines starting a charge and checking its outcome. requestStartCharging sends the connector,
 * equipment and coupon ids, and the start response wraps a StartChargingBean whose StartChargeSeq
 * is the kind of value requestStartChargeResult takes, so a result check follows a start.
 */
package com.dallato.vehicle.ui.chartge.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.bean.ChargingResultBean;
import com.dallato.vehicle.ui.chartge.bean.StartChargingBean;
import com.dallato.vehicle.ui.chartge.model.ChargingStatusModelImp;

/**
 * @describe 充电桩状态
 */
public interface ChargingStatusContract
{

    interface ChargingStatusView extends IBaseView
    {
        /**
         * Both success callbacks get the BaseRespose wrapper rather than the bare bean, and
         * failures go to loginError with a code and a message.
         */
        void onStartChargingSuccess(BaseRespose<StartChargingBean> rowsBeans);

        void onStartChargeResultSuccess(BaseRespose<ChargingResultBean> rowsBeans);

        void loginError(String code, String errorMsg);

    }

    interface ChargingStatusModel extends IBaseModel
    {
        void onStartCharging(String connectorId, String equipmentId, String couponId, ChargingStatusModelImp.OnStartChargingListener listener);

        void onStartChargeResult(String startChargeSeq, ChargingStatusModelImp.OnChargeResultListener listener);

    }

    abstract class ChargingStatusPresenter extends BasePresenter<ChargingStatusModel, ChargingStatusView>
    {

        public abstract void requestStartCharging(String connectorId, String equipmentId, String couponId);

        public abstract void requestStartChargeResult(String startChargeSeq);

    }
}
