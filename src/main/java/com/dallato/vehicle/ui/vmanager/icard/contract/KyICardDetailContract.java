/*
 * Ties together the view, model and presenter that fetch the images attached to one card by its id
 * and hand them back as a file list.
 */
package com.dallato.vehicle.ui.vmanager.icard.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.icard.model.KyICardDetailModelImpl;

import java.util.List;

public interface KyICardDetailContract {

    interface KyICardDetailView extends IBaseView{

        void loginError(String errorCode, String msg);

        void loadICardDetailImage(List<VMFileInfo> vmFileInfoList);
    }

    interface KyICardDetailModel extends IBaseModel{

        /**
         * Gives back the file list later through the listener type nested in
         * KyICardDetailModelImpl, not as a return value.
         */
        void requestKyICardDetailImageById(final String id,KyICardDetailModelImpl.LoadKyICardDetailImageListener callback);
    }

    abstract class KyICardDetailPresenter extends BasePresenter<KyICardDetailModel,KyICardDetailView>{

        public abstract void requestICardDetailImageById(final String id);
    }
}
