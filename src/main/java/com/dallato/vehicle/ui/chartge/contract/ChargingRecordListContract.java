/*
 * Defines the charging-record history: the presenter takes only a page index and size, the model
 * fetches that page with a listener, and the view receives the page's rows with a total count.
 */
package com.dallato.vehicle.ui.chartge.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.chartge.bean.ChargingRecordListBean;
import com.dallato.vehicle.ui.chartge.model.ChargingRecordListModelImpl;

import java.util.List;

/**
 * @describe 充电记录
 */
public interface ChargingRecordListContract {

    interface ChargingRecordListView extends IBaseView {

        void showChargingRecord(List<ChargingRecordListBean.RowsBean> rowsBeans, int total);

        void loginError(String code,String errorMsg);

    }

    interface ChargingRecordListModel extends IBaseModel {
        /**
         * Takes no filters, unlike the site list; paging is the only input.
         */
        void getChargingRecord(int pageIndex, int pageSize, ChargingRecordListModelImpl.OnChargingRecordListListener listener);

    }

    abstract class ChargingRecordListPresenter extends BasePresenter<ChargingRecordListModel, ChargingRecordListView> {

        public abstract void requestChargingRecordList(int pageIndex, int pageSize);
    }
}
