/*
 * Declares the model, view and presenter roles for loading an accident's pictures by the
 * accident's id. The presenter passes the id to the model together with a listener. The view then
 * receives either a list of VMFileInfo or an error code and message.
 */
package com.dallato.vehicle.ui.vmanager.accident.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.accident.model.AccidentDetailModelImpl;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;

import java.util.List;

/**
 * 事故契约类（MM）.
 */
public interface AccidentDetailContract {
    /**
     * Model.
     */
    interface AccidentDetailModel extends IBaseModel {
        void requestAccidentDetailImageById(String id, AccidentDetailModelImpl.LoadDetailImageListener listener);
    }

    /**
     * View.
     */
    interface AccidentDetailView extends IBaseView {
        void loadAccidentDetailImage(List<VMFileInfo> vmFileInfos);
        void loginError(String code, String msg);
    }

    /**
     * Presenter.
     */
    abstract class AccidentDetailPresenter extends BasePresenter<AccidentDetailModel, AccidentDetailView> {
        /**
         * The fragment calls this once for each detail it shows, after it has filled in the text
         * fields.
         */
        public abstract void requestAccidentDetailImageById(String id);
    }
}
