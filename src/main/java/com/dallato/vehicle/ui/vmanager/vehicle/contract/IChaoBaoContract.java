/*
 * Groups the model, view and presenter roles for a paged ChaoBao query. The presenter's method
 * takes the page, the row count and four filters, and the model's method takes the same six values
 * plus a ChaoBaoModelImpl listener. The view receives one page as a list of ChaoBaoInfo along with
 * an int total, or an error code and message.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.model.ChaoBaoModelImpl;

import java.util.List;

/**
 * 车辆—超保查询model view presenter 接口
 */
public interface IChaoBaoContract {
    //车辆—超保查询model接口
    interface ChaoBaoListModel extends IBaseModel {
        /**
         * The page and rows values and the four filters are passed in this fixed order, and the
         * listener comes last.
         */
        void apiGetChaoBaoList(int page, int rows, String plateNumber, long maintainTime, String maintainType, String maintainCode, final ChaoBaoModelImpl.LoadChaoBaoListResultListener listener);

    }

    //车辆—超保查询model的view接口
    interface ChaoBaoListView extends IBaseView {
        /**
         * The first parameter, though it is named listener, is the list of rows for one page. The
         * total is passed separately, so it can be larger than that list's size when paging.
         */
        void chaoBaoListCallBackResult(List<ChaoBaoInfo> listener, int total);

        //请求失败
        void loginError(String errorCode, String errorMsg);


    }

    //车辆—超保查询presenter
    abstract class ChaoBaoPresenter extends BasePresenter<ChaoBaoListModel, ChaoBaoListView> {
        /**
         * Has the model's parameter list without the listener, and the presenter supplies the
         * listener itself when it calls the model.
         */
        public abstract void apiGetChaoBaoList(int page, int rows, String plateNumber, long maintainTime, String maintainType, String maintainCode);

    }
}
