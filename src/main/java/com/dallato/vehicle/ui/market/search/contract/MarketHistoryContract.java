/*
 * MVP contract for the search-history screen. The model runs driver, ID card and customer lookups
 * and answers through listener types of the dispatch and search-history model implementations. The
 * view receives each result either as bean lists or as plain history strings. The presenter is
 * typed on this model and view through BasePresenter and exposes driver lookup, ID card lookup and
 * keyword history search.
 */
package com.dallato.vehicle.ui.market.search.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.main.model.MarketDispatchModelImpl;
import com.dallato.vehicle.ui.market.search.model.MarketSearchHistoryModelImpl;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;

import java.util.List;

public interface MarketHistoryContract {
    interface MarketHistoryModel extends IBaseModel {
        /**
         * 根据司机获取司机订单调度信息
         *
         * @param name
         */
        void requestQueryDriverInfo(String name, String interval, MarketDispatchModelImpl.LoadDispatchDriverInfotListener loadDispatchDriverInfotListener);

        /**
         * 根据 name cardNo userPhone机构信息缓存信息
         *
         * @param name
         */
        void requestQueryIdCardInfoByKey(String name, MarketSearchHistoryModelImpl.LoadKyICardListListener loadKyICardListListener);

        /**
         * 联系人模糊查询用户登记历史
         */
        void requestGetCustomerListByCustomName(String name, MarketSearchHistoryModelImpl.OrderUserCarQueryCustomerInfoListListener loadKyICardListListener);
    }

    interface MarketHistoryView extends IBaseView {
        /**
         * 调度任务
         *
         * @param list
         */
        void callBackDispatchDriverInfo(List<DispatchDriverInfo> list);

        /**
         * Delivers driver results as plain strings, while callBackDispatchDriverInfo carries full
         * DispatchDriverInfo beans.
         */
        void calBackDispatchDriverKeyInfo(List<String> list);
        /**
         * 返回 历史列表
         *
         * @param list
         */
        void callBackHistoryList(List<String> list);

        /**
         * 证件信息反馈
         * @param iCardInfos
         */
        void callBackSearchIDCardListSearchKey(List<ICardInfo> iCardInfos);
        /**
         * Same split for ID cards: full ICardInfo results go to callBackSearchIDCardListSearchKey,
         * and history strings come here.
         */
        void callBackSearchHistoryIDCardListBySearchKey(List<String> customerInfos);
        /**
         * 客户姓名反馈
         * @param iCardInfos
         */
        void callBackSearchListData(List<CustomerInfo> iCardInfos);

        /**
         * Receives an error code and message, separately from the result callbacks.
         */
        void loginError(String errCode, String msg);
    }

    /**
     * Presenter methods take keys only, whereas the model's methods also need a listener argument
     * to report their results.
     */
    abstract class MarketHistoryPresenter extends BasePresenter<MarketHistoryModel, MarketHistoryView> {

        /**
         * 模糊查询 司机历史信息
         *
         * @param key
         */
        public abstract void requestQueryDriverInfo(String driverId, String key);

        /**
         * 查询证件信息
         * @param key
         */
        public abstract void requestQueryIdCardInfoByKey(String key);

        /**
         * 加载历史搜索
         *
         * @param searchKey
         */
        public abstract void requestSearchHistoryByKeyWords(final String searchKey);


    }

}
