/*
 * Defines two lookups for the scan flow: checking a vehicle against an equipment id, which reports
 * an int status, and fetching vehicle info by plate number, which reports a String array.
 */
package com.dallato.vehicle.ui.chartge.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.chartge.model.ScanPlateCodeModelImpl;

/**
 * @describe 扫描车牌号
 */
public interface ScanPlateCodeContract
{

    interface ScanPlateCodeView extends IBaseView
    {
        void callBackVehicleIdByPlate(String[] car);

        void checkVehicleSuccess(int status);

        void loginError(String code, String errorMsg);

    }

    interface ScanPlateCodeModel extends IBaseModel
    {
        /**
         * The model's getCheckVehicle backs the presenter's requestCheckVehicle; the names differ,
         * so a search by one name misses the other.
         */
        void getCheckVehicle(String equipmentId, ScanPlateCodeModelImpl.OnRequestCheckVehicleListener listener);

        void requestGetVehicleInfoByPlate(String carNo, ScanPlateCodeModelImpl.LoadVehicleInfoResultListener listener);

    }

    abstract class ScanPlateCodePresenter extends BasePresenter<ScanPlateCodeModel, ScanPlateCodeView>
    {

        public abstract void requestCheckVehicle(String equipmentId);

        public abstract void requestGetVehicleInfoByPlate(String carNo);

    }
}
