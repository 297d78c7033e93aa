/*
 * Defines the map screen: one request lists stations around a coordinate pair, and the other loads
 * one site's details by id. Both model calls report through the same OnRequestChargingMapListener
 * type, and each has its own view callback.
 */
package com.dallato.vehicle.ui.chartge.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.chartge.bean.ChargingDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingMapBean;
import com.dallato.vehicle.ui.chartge.model.ChargingMapModelImpl;

import java.util.List;

public interface ChargingMapContract {

    interface ChargingMapView extends IBaseView {
        void showChargingListForMap(List<ChargingMapBean> rowsBeans);

        void showSiteDetails(ChargingDetailsBean rowsBeans);

        void loginError(String code,String errorMsg);

    }

    interface ChargingMapModel extends IBaseModel {
        /**
         * Coordinates are Strings here, while the list contract passes them as doubles.
         */
        void requestChargingMap(String longitude, String latitude,
                                ChargingMapModelImpl.OnRequestChargingMapListener listener);

        /**
         * Uses the same listener type as requestChargingMap, so one listener class can serve both
         * calls.
         */
        void requestSiteDetails(String siteId,
                                ChargingMapModelImpl.OnRequestChargingMapListener listener);

    }

    abstract class ChargingMapPresenter extends BasePresenter<ChargingMapModel, ChargingMapView> {

        public abstract void requestChargingForMap(String longitude, String latitude);

        public abstract void requestSiteDetailsForMap(String siteId);
    }
}
