/*
 * Defines the in-progress charging screen with six request pairs: the presenter's request methods
 * match the model's get methods one for one, each model call has its own listener type, and each
 * result has its own view method. Status info is keyed by connector id; reading the order,
 * querying its status and loading order details are keyed by order id; stopping and checking the
 * stop result are keyed by the charge sequence number.
 */
package com.dallato.vehicle.ui.chartge.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.ReadOrderBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingStatusBean;
import com.dallato.vehicle.ui.chartge.bean.OrderDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.StatusInfoBean;
import com.dallato.vehicle.ui.chartge.bean.StopChargingBean;
import com.dallato.vehicle.ui.chartge.bean.StopResultBean;
import com.dallato.vehicle.ui.chartge.model.ElectricPileChargingModelImpl;

/**
 * @describe 充电桩桩充电
 */
public interface ElectricPileChargingContract {

    interface ElectricPileChargingView extends IBaseView {

        /**
         * showStatusInfo, showStopCharging and showStopChargingResult take bare beans, while the
         * other three results arrive wrapped in BaseRespose.
         */
        void showStatusInfo(ChargingStatusBean rowsBeans);

        void showReadChargingOrder(BaseRespose<ReadOrderBean> rowsBeans);

        void showQueryStatusInfo(BaseRespose<StatusInfoBean> rowsBeans);

        void showStopCharging(StopChargingBean rowsBeans);

        void showStopChargingResult(StopResultBean rowsBeans);

        void showOrderDetails(BaseRespose<OrderDetailsBean> rowsBeans);

        void loginError(String code,String errorMsg);

    }

    interface ElectricPileChargingModel extends IBaseModel {
        void getStatusInfo(String connectorId, ElectricPileChargingModelImpl.OnRequestStatusInfoListener listener);
        void getReadChargingOrder(String orderId, ElectricPileChargingModelImpl.OnReadChargingListener listener);
        void getQueryStatusInfo(String orderId, ElectricPileChargingModelImpl.OnQueryStatusInfoListener listener);
        /**
         * The StopChargingBean delivered for this call carries a StartChargeSeq, the same kind of
         * value getStopChargingResult takes.
         */
        void getStopCharging(String startChargeSeq, ElectricPileChargingModelImpl.OnRequestStopChargingListener listener);
        void getStopChargingResult(String startChargeSeq, ElectricPileChargingModelImpl.OnStopResultListener listener);
        void getOrderDetails(String orderId, ElectricPileChargingModelImpl.OnQueryOrderDetailsListener listener);
    }

    abstract class ElectricPileChargingPresenter extends BasePresenter<ElectricPileChargingModel, ElectricPileChargingView> {

        public abstract void requestStatusInfo(String connectorId);

        public abstract void requestReadChargingOrder(String orderId);

        public abstract void requestQueryStatusInfo(String orderId);

        /**
         * Stopping is split from its outcome: this sends the command, and
         * requestStopChargingResult asks for the result with the same sequence number.
         */
        public abstract void requestStopCharging(String startChargeSeq);

        public abstract void requestStopChargingResult(String startChargeSeq);

        public abstract void requestOrderDetails(String orderId);
    }
}
