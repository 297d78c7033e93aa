/*
 * Ties together the view, model and presenter of a paged card list query, keyed by page number,
 * page size and card code.
 */
package com.dallato.vehicle.ui.vmanager.icard.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.icard.bean.KyICardJsonInfo;
import com.dallato.vehicle.ui.vmanager.icard.model.KyCardListModelImpl;

public interface KyCardListContract {

    interface KyCardListView extends IBaseView{

        /**
         * Receives the error code and message of a failed request.
         */
        void loginError(String Error, String msg);

        void loadKyICardInfo(KyICardJsonInfo kyICardJson);
    }

    interface KyCardListModel extends IBaseModel{

        /**
         * Gives back its result later through the listener type nested in KyCardListModelImpl, not
         * as a return value.
         */
        void requestQueryCardList(final int pageNo, final int pageSize,final String cardCode, KyCardListModelImpl.LoadKyICardListListener callback);
    }

    abstract class KyCardListPresenter extends BasePresenter<KyCardListModel,KyCardListView>{

        public abstract void requestICardList(final int pageNo, final int pageSize,final String cardCode);
    }
}
