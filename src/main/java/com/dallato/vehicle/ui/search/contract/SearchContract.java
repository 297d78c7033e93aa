/*
 * Contract that ties the search screen's view callbacks, its data-loading model and its presenter
 * together. The model loads sites, cars or oil depot codes and reports through listener types
 * declared in SearchModelImpl; the presenter hands results to the view's list callbacks.
 */
package com.dallato.vehicle.ui.search.contract;

import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.kylibrary.base.mvp.IBaseModel;
import com.dallato.kylibrary.base.mvp.IBaseView;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.ui.search.model.SearchModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;

import java.util.List;

/**
 * 描述：顶部搜索框内容填充契约类
 */
public interface SearchContract {
    /**
     * List callbacks receive loaded results; loginError reports a failure for the given user.
     */
    interface SearchView extends IBaseView {
        void carsListCallBack(List<PlatNumInfo> dataCars);

        void siteListCallBack(List<SiteInfo> dataS);

        void oilCodeListCallBack(List<OilCodeInfo> oilCodeList);

        void callBackHistoryList(List<String> data);

        void loginError(String userId, String msg);
    }

    interface SearchModel extends IBaseModel {
        void loadUserSiteList(String userId, SearchModelImpl.SearchSiteModelLisenter listener);

        void loadUserCarsList(String userId, String searchContent, SearchModelImpl.SearchCarsModelLisenter listener);

        /**
         * Two loaders serve VMS car lists, with and without a second key.
         */
        void loadUserCarsListForVMS(String userId, SearchModelImpl.SearchVMSCarsModelLisenter listener);

        void requestFindOilDepotCodeByCode(String code, SearchModelImpl.LoadOilCodeDataResultListener listener);

        void requestUserCarsListForVMSAndKyCar(String userId, String kyKey, SearchModelImpl.SearchVMSCarsModelLisenter lisenter);
    }

    /**
     * Binds the model and view types so one entry point searches by keyword and adapter type.
     */
    abstract class SearchPresenter extends BasePresenter<SearchContract.SearchModel, SearchContract.SearchView> {
        public abstract void searchContentByKeyWords(String searchContent, int adpterType);
    }
}
