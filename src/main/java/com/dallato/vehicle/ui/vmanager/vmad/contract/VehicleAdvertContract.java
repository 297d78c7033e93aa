/*
 * Declares the roles for a paged search that takes a page number and size, a search key, a numeric
 * vehicle id and a type string. The model runs the request and reports to a
 * LoadAdvertListListener. The view receives the whole AdvertInfoJson body, or an error code and
 * message through loginError.
 */
package com.dallato.vehicle.ui.vmanager.vmad.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.vmad.bean.AdvertInfoJson;
import com.dallato.vehicle.ui.vmanager.vmad.model.VehicleAdvertModelImpl;

public interface VehicleAdvertContract {

    interface VehicleAdvertModel extends IBaseModel {

        void requestSearchVehicleAdvert(int current, int size, String key,
                                        long vehicleId, String adtype,
                                        VehicleAdvertModelImpl.LoadAdvertListListener listener);

    }

    interface VehicleAdvertView extends IBaseView {

        void loadSearchAdvertList(AdvertInfoJson body);

        void loginError(String code, String msg);
    }

    abstract class VehicleAdvertPresenter extends BasePresenter<VehicleAdvertModel, VehicleAdvertView> {
        public abstract void requestSearchVehicleAdvert(int pageNum, int pageSize, String key,
                                                        long vehicleId, String adtype);

    }
}
