/*
 * Declares the model, view and presenter roles for the accident search screen. The presenter's
 * request takes paging, an accident code, a user and a company filter, and hands them to the model
 * together with a listener. Results reach the view either as one AccidentInfoJson or as an error
 * code and message.
 */
package com.dallato.vehicle.ui.vmanager.accident.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.accident.bean.AccidentInfoJson;
import com.dallato.vehicle.ui.vmanager.accident.model.AccidentModelImpl;

/**
 * 事故契约类（MM）.
 */
public interface AccidentContract {
    /**
     * Model.
     */
    interface AccidentModel extends IBaseModel {
        /**
         * Takes the same filters as the presenter method, plus the listener that receives the
         * outcome.
         */
        void requestSearchAccident(int pageNum, int pageSize, String accidentCode, long userId, String companyCode, AccidentModelImpl.LoadAccidentListListener listener);
    }

    /**
     * View.
     */
    interface AccidentView extends IBaseView {
        void loadSearchAccident(AccidentInfoJson vmInfoJson);
        void loginError(String code, String msg);
    }

    /**
     * Presenter.
     */
    abstract class AccidentPresenter extends BasePresenter<AccidentModel, AccidentView> {
        /**
         * Carries no listener: the presenter supplies its own when it forwards the call to the
         * model.
         */
        public abstract void requestSearchAccident(int pageNum, int pageSize, String accidentCode, long userId, String companyCode);
    }
}
