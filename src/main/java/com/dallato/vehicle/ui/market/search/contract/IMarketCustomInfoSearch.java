/*
 * Callbacks through which a search screen receives results and page-state changes: lists of
 * customer, driver and ID card matches, each paired with a list of history strings, plus calls to
 * clear the data and to show loading, finished, or an error code.
 */
package com.dallato.vehicle.ui.market.search.contract;

import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;

import java.util.List;

/**
 *
 * 功能描述： 搜索结果及页面状态回调
 */

public interface IMarketCustomInfoSearch {

    void loadSearchResultDataBySearchKey(List<CustomerInfo> customerInfos);

    void loadHistoryResultDataBySearchKey(List<String> historyInfos);

    void loadSearchDriverResultDataBySearchKey(List<DispatchDriverInfo> customerInfos);

    void loadSearchHistoryDriverResultDataBySearchKey(List<String> customerInfos);

    void loadSearchIDCardListSearchKey(List<ICardInfo> customerInfos);

    void loadSearchHistoryIDCardListBySearchKey(List<String> customerInfos);

    void clearData();

    void showEmptyLoading();

    void showEmptyFinish();

    void showEmptyError(String code);

}
