/*
 * Declares the MVP contract for warehouse order-out records: a view with result callbacks, an
 * abstract presenter with two requests, and a model with the same two requests. The first request
 * looks up order-out records by order number, one page at a time. The second request submits one
 * order-out record. Each model method matches its presenter counterpart and adds a trailing
 * listener, so model results come back through callbacks rather than return values.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartOutInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.model.AutoPartOrderOutModelImpl;

import java.util.List;
import java.util.Map;

/**
 * 汽配城仓库出库单信息
 **/

public interface AutoPartOrderInfoContract {

    /**
     * The view receives the looked-up records as a list of AutoPartOutInfo, the commit result as a
     * BaseRespose, and errors as a code and message string pair.
     */
    interface AutoPartOrderInfoView extends IBaseView {
        void loadQueryStrogeOrderInfoList(List<AutoPartOutInfo> orderList);
        void callBackLoadStoreOrderResult(BaseRespose bean);
        void loginError(String code, String msg);

    }

    /**
     * The generic parameters tie the presenter to this contract's own model and view interfaces,
     * so implementations must use these types.
     */
    abstract class AutoPartOrderInfoPresenter extends BasePresenter<AutoPartOrderInfoModel, AutoPartOrderInfoView> {
        /**
         * The paging arguments are plain ints, and the contract puts no range on them, so any
         * limits are left to the implementations.
         */
        public abstract void requestQueryStrogeOrderOutByNumber(String orderNumber, int pageIndex, int pageSize);
        /**
         * goodsSign carries the goods as string-keyed maps with Object values, and operateTime is
         * passed as a String rather than a date type.
         */
        public abstract void requestCommitStoreOrderOutInfo(int storeId,
                                                            int consignorId,
                                                            String consignorName,
                                                            String carNumber,
                                                            String driverName,
                                                            String driverPhone,
                                                            String remark,
                                                            List<Map<String,Object>> goodsSign,
                                                            int operatorId,
                                                            String operatorName,
                                                            String operateTime,
                                                            String operateRemark);
    }

    interface AutoPartOrderInfoModel extends IBaseModel {
        /**
         * The listener type is nested in AutoPartOrderOutModelImpl, so this interface depends on
         * that implementing class.
         */
        void requestQueryStrogeOrderOutByNumber(String orderNumber, int pageIndex, int pageSize, AutoPartOrderOutModelImpl.LoadStrogeOrderOutInfoListener listener);
        /**
         * The commit takes a separate result listener type, distinct from the listener used by the
         * lookup.
         */
        void requestCommitStoreOrderOutInfo(int storeId,
                                            int consignorId,
                                            String consignorName,
                                            String carNumber,
                                            String driverName,
                                            String driverPhone,
                                            String remark,
                                            List<Map<String,Object>> goodsSign,
                                            int operatorId,
                                            String operatorName,
                                            String operateTime,
                                            String operateRemark,
                                            AutoPartOrderOutModelImpl.LoadStrogeOrderOutInfoResultListener listener);
    }
}
