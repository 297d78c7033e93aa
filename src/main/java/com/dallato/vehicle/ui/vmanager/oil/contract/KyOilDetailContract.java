/*
 * Declares the presenter, view and model for loading the images of one record by id; the images
 * reach the view as a list of VMFileInfo, a bean from the car hygiene package.
 */
package com.dallato.vehicle.ui.vmanager.oil.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.oil.model.KyOilDetailModelImpl;

import java.util.List;

public interface KyOilDetailContract {
    //presenter
    public abstract class KyOilDetailPresenter extends BasePresenter<KyOilDetailModel,KyOilDetailView>{
        /**
         * The presenter and model methods have different names and each takes one id string, so
         * they are paired by role, not by name.
         */
        public abstract void requestHygieneDetailImageById(String id);
    }

    //view
    public interface KyOilDetailView extends IBaseView {
        void loadHygieneDetailImage(List<VMFileInfo> vmFileInfos);
        void loginError(String code, String message);
    }

    //model
    public interface KyOilDetailModel extends IBaseModel{
        void requestKyOilDetailImageById(String id, KyOilDetailModelImpl.LoadKyOilDetailImageListener loadKyOilDetailImageListener);
    }
}
