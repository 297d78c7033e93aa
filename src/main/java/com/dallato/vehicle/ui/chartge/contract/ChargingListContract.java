/*
 * Defines the paged charging-site list: the presenter takes page index and size, city code,
 * coordinates, a where filter and a query type, the model call takes the same values plus a
 * listener, and the view gets one page of rows.
 */
package com.dallato.vehicle.ui.chartge.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.chartge.bean.ChargingSiteBean;
import com.dallato.vehicle.ui.chartge.model.ChargingListModelImpl;

import java.util.List;

public interface ChargingListContract {

    interface ChargingListView extends IBaseView {
        /**
         * Takes one page's rows together with a separate total count.
         */
        void showListData(List<ChargingSiteBean.RowsBean> rowsBeans, int total);

        void loginError(String code,String errorMsg);

    }

    interface ChargingListModel extends IBaseModel {
        void requestChargingList(int pageIndex, int pageSize, String cityCode, double longitude, double latitude, String where, String queryType,
                                 ChargingListModelImpl.OnRequestChargingListListener listener);

    }

    abstract class ChargingListPresenter extends BasePresenter<ChargingListModel, ChargingListView> {

        public abstract void requestGetChargingList(int pageIndex, int pageSize, String cityCode, double longitude, double latitude, String where, String queryType);
    }
}
