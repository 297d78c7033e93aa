/*
 * Declares the presenter, view and model for searching oil records by two integer filters, a time
 * window and a plate number; results reach the view as a single KyOilInfoJson.
 */
package com.dallato.vehicle.ui.vmanager.oil.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.oil.bean.KyOilInfoJson;
import com.dallato.vehicle.ui.vmanager.oil.model.KyOilModelImpl;

public interface KyOilContract {
    //presenter
    public abstract class KyOilPresenter extends BasePresenter<KyOilModel,KyOilView>{
        /**
         * The start time is a String while the end time is a long, so callers supply the two
         * bounds in different forms.
         */
        public abstract void requestSearchKyOil(int filter, int typeFilter, String startTime, long endTime, String plateNumber);
    }

    //view
    public interface KyOilView extends IBaseView {
        void loadSearchKyOil(KyOilInfoJson baseResposes);
        void loginError(String code, String message);
    }

    //model
    public interface KyOilModel extends IBaseModel{
        void requestSearchKyOil(int filter, int typeFilter, String startTime, long endTime, String plateNumber, KyOilModelImpl.LoadKyOilListListener loadOilDepotListListener);
    }
}
