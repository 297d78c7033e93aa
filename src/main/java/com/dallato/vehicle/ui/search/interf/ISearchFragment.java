package com.dallato.vehicle.ui.search.interf;

import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;

import java.util.List;

/**
 * One contract serves every search list screen. It carries callbacks for cars, sites and oil
 * stations, plus history and empty-state hooks, so each screen implements all of them.
 */
public interface ISearchFragment {

    /**
     * 设置缓存类型
     * @param cacheType
     */
    void setSearchTypeForCache(int cacheType);

    /**
     * 清空数据
     */
    void clearData();

    /**
     * 没有数据
     */
    void showEmptyFinish();

    /**
     * 加载中
     */
    void showEmptyLoading();

    /**
     * 错误
     *
     * @param code
     */
    void showEmptyError(String code);

    /**
     * 历史数据返回
     * @param historyList
     */
    void callBackHistoryList(List<String> historyList);

    /**
     * 车辆数据返回
     * @param carsList
     */
    void carsListCallBack(List<PlatNumInfo> carsList);


    /**
     * 返回组织列表
     * @param siteList
     */
    void siteListCallBack(List<SiteInfo> siteList);

    /**
     * 返回搜索油站列表
     * @param oilCodeList
     */
    void oilCodeListCallBack(List<OilCodeInfo> oilCodeList);
}
