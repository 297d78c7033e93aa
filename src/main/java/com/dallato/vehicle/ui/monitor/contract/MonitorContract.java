/*
 * Groups the three roles of the vehicle monitor screen under one interface: a view that receives
 * vehicle lists and status callbacks, a model that issues requests and reports through listener
 * types declared in MonitorModelImpl and SearchModelImpl, and an abstract presenter tied to both
 * through BasePresenter's type parameters. The presenter's methods leave out the userId or
 * vmsId-first argument lists of the matching model calls and add an isRefresh flag to the two
 * location loads.
 */
package com.dallato.vehicle.ui.monitor.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.monitor.model.MonitorModelImpl;
import com.dallato.vehicle.ui.search.model.SearchModelImpl;

import java.util.List;

public interface MonitorContract {

    interface MonitorView extends IBaseView {

        void callBackVMSCarsList(List<PlatNumInfo> devicesinfoVosList);

        void devicesInfoListCallBack(List<DevicesInfo> devicesInfos);

        void isRequestFinish(boolean isFinish);

        void loginError(String code, String message);
    }


    interface MonitorModel extends IBaseModel {


        /**
         * The two VMS plate lookups report through SearchModelImpl's listener, while the three
         * location loads report through MonitorModelImpl's LoadDeviceListResultListener.
         */
        void requestCarsListFromVMS(String userId, String vmsId, SearchModelImpl.SearchVMSCarsModelLisenter searchVMSCarsModelLisenter);

        void loadMonitorCarsListWithCarsLoctions(String userId, String[] params, String[] plateNumberId, MonitorModelImpl.LoadDeviceListResultListener monitorModelLisenter);

        void loadMonitorCarsLocationListByVmsId(String userId, List<String> vmsId, MonitorModelImpl.LoadDeviceListResultListener loadDeviceListResultListener);

        void loadMonitorCarsListWithCarsLoctionsForVmsAndKyCar(String vmsId, String[] params, String[] plateNumberId, MonitorModelImpl.LoadDeviceListResultListener loadDeviceListResultListener);

        void loadMonitorPlateVmsIdBySearchApi(String userId, String vmsId, SearchModelImpl.SearchVMSCarsModelLisenter searchVMSCarsModelLisenter);

    }


    /**
     * Concrete presenters extend this class; the type arguments fix which model and view
     * BasePresenter holds for them.
     */
    abstract class MonitorPresenter extends BasePresenter<MonitorContract.MonitorModel, MonitorContract.MonitorView> {

        public abstract void loadUserCarsListForVMS(String vmsId);

        public abstract void requestCarsListFromVMS(String vmsId, String plateNumber);

        public abstract void loadMonitorCarsListWithCarsLoctions(String[] params, String[] plateNumberId, boolean isRefresh);

        public abstract void loadMonitorCarsLocationListByVmsId(List<String> vmsId, boolean isRefresh);
    }

}
