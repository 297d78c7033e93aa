/*
 * Groups the model, view and presenter roles for a paged annual review query, filtered by plate
 * number, audit time and audit status. The model takes a YearCheckModelImpl listener along with
 * the query values. The view receives the whole result as one YearCheckInfoJson object, or an
 * error code and message.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.YearCheckInfoJson;
import com.dallato.vehicle.ui.vmanager.vehicle.model.YearCheckModelImpl;

/**
 * 年审查询model view presenter 接口
 */
public interface YearCheckContract {
    /**
     * Reports its result through the LoadRepairQuerylListListener type given here, whose name does
     * not match the annual review query.
     */
    interface YearCheckModel extends IBaseModel {
        /**
         * 年审查询
         */
        void requestSearchYearCheck(int page, int rows, String plateNumber, long auditTime, String auditStatus, YearCheckModelImpl.LoadRepairQuerylListListener listener);
    }

    /**
     * Unlike the ChaoBao views, this view receives a wrapper object instead of a list and a
     * separate total.
     */
    interface YearCheckView extends IBaseView {
        /**
         * 成功获取年审查询
         */
        void loadSearchYearCheck(YearCheckInfoJson yearCheckInfoJson);

        //请求失败
        void loginError(String errorCode, String errorMsg);
    }

    abstract class YearCheckPresenter extends BasePresenter<YearCheckModel, YearCheckView> {
        /**
         * Spelled requestSearchYearchCheck, unlike the model's requestSearchYearCheck, so
         * subclasses and callers must use this exact name.
         */
        public abstract void requestSearchYearchCheck(int page, int rows, String plateNumber, long auditTime, String auditStatus);

    }

}
