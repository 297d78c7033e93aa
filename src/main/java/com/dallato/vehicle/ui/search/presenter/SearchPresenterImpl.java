/*
 * Routes a search keyword to one of four remote lookups chosen by an integer search type, or, for
 * an empty keyword, hands the view the stored history for that type. searchContentByKeyWords is
 * the entry point: it stops when the model or view is missing, reports a network error when
 * offline, and otherwise dispatches through dealWithSearchBizBySearchType. Each lookup passes the
 * model an anonymous listener. Its onStart shows loading, and its result callback stops loading,
 * then forwards data on code "0" or reports the server's code and message. The inherited mIModel
 * and mIView fields are checked for null before each use.
 */
package com.dallato.vehicle.ui.search.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.search.contract.SearchContract;
import com.dallato.vehicle.ui.search.model.SearchModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenterImpl extends SearchContract.SearchPresenter {

    public SearchPresenterImpl() {

    }

    /**
     * 初始化当前Presenter所对应的Model
     *
     * @return 当前Presenter所对应的Model
     * @see SearchModelImpl
     */
    @Override
    public SearchContract.SearchModel getModel() {
        // Each call returns whatever SearchModelImpl.newInstance produces; the presenter adds no
        // state of its own to the model.
        return SearchModelImpl.newInstance();
    }

    @Override
    public void onStart() {

    }

    public static SearchPresenterImpl newInstance() {
        return new SearchPresenterImpl();
    }


    /**
     * <功能描述> 根据关键字对内容进行查询，关键字为空时返回历史记录
     *
     * @param keyWords 搜索的关键字
     * @param searchType 搜索类型
     */
    @Override
    public void searchContentByKeyWords(String keyWords, int searchType) {
        // Both collaborators must be set, otherwise the search does nothing and no loading state
        // is touched.
        if (this.mIModel == null || this.mIView == null) {
            return;
        }

        // The connectivity check runs before the empty-keyword branch, so even reading local
        // history is refused offline and reported as code "404" with the network error text.
        if (!TDevice.hasInternet()) {
            if (this.mIView != null){
                this.mIView.loginError("404" ,BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }

        // An empty keyword sends no request: loading is stopped first and the view receives the
        // history list for this search type instead of results.
        if (keyWords.length() == 0){
            if (this.mIView != null){
                this.mIView.stopLoading();
            }
            List<String> keyWordList = getSearchListBySearchType(searchType);//曾经搜索的关键字列表

            if (this.mIView != null){
                ((SearchContract.SearchView) this.mIView).callBackHistoryList(keyWordList);
            }
            return;
        }

        dealWithSearchBizBySearchType(keyWords,searchType);
    }

    /**
     * <功能描述> 根据查询类型获取用户对应的历史记录列表
     *
     * @param searchType
     * @return
     */
    private List<String> getSearchListBySearchType(int searchType) {
        // The search type is the only argument handed to the shared-preference store's history
        // lookup.
        return KyeSharedPreference.getInstance().getHistoryByUserId(searchType);
    }

    private void dealWithSearchBizBySearchType(String keyWords,int searchType) {
        // Types 1000 and 1001 share one user-scoped car search, 8888 looks up oil codes, 9999
        // loads the VMS car list without a user id, and 10002 filters the user's sites locally.
        // Any other type does nothing, so the view gets neither loading nor result callbacks.
        switch (searchType){
            case 1000://查询我的车辆
            case 1001:

                searchCarsListForVmsKyCar(keyWords);
                break;
            case 8888://根据石油所的口岸服务编号获取口岸名称

                requestFindOilDepotCodeByCode(keyWords);
                break;

            case 9999://查询VMS车辆列表

                loadUserCarsListForVMS(keyWords);
                break;

            // The site request sends only the user id; the keyword filters the sites by name.
            case 10002://查询我的网点
                searchSiteList(keyWords);
                break;
        }
    }

    /**
     * <功能描述> 根据车牌号 搜索出来对应的车辆信息列表
     *
     * @param keyWords
     */
    private void searchCarsListForVmsKyCar(String keyWords) {
        // Requires a logged-in user with a non-empty id; otherwise the view gets code "10403" with
        // the token-timeout message and no request is made.
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId().length() == 0){
            if(this.mIView != null){
                this.mIView.loginError("10403" , BaseApplication.context().getString(R.string.tip_api_token_outime));
            }
            return;
        }

        String driverId = userInfo.getId();//用户id

        // The driver id and the raw keyword both go to the model, so the keyword filtering for
        // this type is left to the model, unlike the site search.
        this.mIModel.requestUserCarsListForVMSAndKyCar(driverId, keyWords, new SearchModelImpl.SearchVMSCarsModelLisenter() {
            @Override
            public void loadCarsVMSListResult(BaseRespose<List<PlatNumInfo>> respose) {
                // Loading is stopped before the response is inspected, so the spinner ends on
                // every outcome, including the exception path below.
                if (mIView != null){
                    mIView.stopLoading();
                }

                try {
                    if (respose != null){
                        // Only code "0" counts as success. Any other code first clears the list
                        // with a null callback and then shows the server's own code and message.
                        if ("0".equals(respose.code)){
                            List<PlatNumInfo> carsList = respose.data;
                            if (mIView != null){
                                mIView.carsListCallBack(carsList);
                            }

                        }else{
                            if (mIView != null){
                                mIView.carsListCallBack(null);
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    }else{
                        // A null response is treated as a parse failure with code "000000". The
                        // catch below maps any exception from the response fields or view
                        // callbacks to the same error.
                        if (mIView != null){
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (mIView != null){
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }

            }

            @Override
            public void onStart() {
                if (mIView != null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String errCode, String errMessage) {
                if (mIView != null){
                    mIView.stopLoading();
                    mIView.loginError("404" ,BaseApplication.context().getString(R.string.tip_network_error));
                }
            }
        });
    }

    /**
     * <功能描述> 我的网点的搜索与获取
     *
     * @param keyWords
     */
    private void searchSiteList(String keyWords) {
        // Same login guard as the car search: without a user id the view gets the "10403"
        // token-timeout error and nothing is requested.
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId().length() == 0){
            if(this.mIView != null){
                this.mIView.loginError("10403" , BaseApplication.context().getString(R.string.tip_api_token_outime));
            }
            return;
        }

        String driverId = userInfo.getId();//用户id

        this.mIModel.loadUserSiteList(driverId, new SearchModelImpl.SearchSiteModelLisenter() {
            @Override
            public void loadSiteListResult(BaseRespose<List<SiteInfo>> respose) {
                if (mIView != null){
                    mIView.stopLoading();
                }

                try {
                    if (respose != null){
                        // Unlike the car searches, success here needs both code "0" and
                        // respose.success().
                        if (("0".equals(respose.code)) && respose.success()){
                            List<SiteInfo> carsList = new ArrayList<>();
                            // Filtering is a case-sensitive substring match on the department
                            // name. For example, keyword "东" keeps a site named "广东一部" and drops
                            // "广州". An empty keyword never reaches this point, because the entry
                            // point returns history for it.
                            for (SiteInfo siteInfo : respose.data) {
                                if (siteInfo.getDeptName().contains(keyWords)) carsList.add(siteInfo);
                            }
                            if (mIView != null){
                                mIView.siteListCallBack(carsList);
                            }

                        }else{
                            if (mIView != null){
                                // A failed response clears the site list with null before the
                                // error is shown, matching the car searches.
                                mIView.siteListCallBack(null);
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    }else{
                        if (mIView != null){
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (mIView != null){
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }

                }
            }

            @Override
            public void onStart() {
                if (mIView != null){
                    mIView.showLoading();
                }
            }

            // Like the car search, a transport failure is always shown as the generic "404"
            // network error.
            @Override
            public void loginError(String errCode, String errMessage) {
                if (mIView != null){
                    mIView.stopLoading();
                    mIView.loginError("404" ,BaseApplication.context().getString(R.string.tip_network_error));
                }
            }
        });
    }

    /**
     * <功能描述> 根据服务站的唯一编号获取当前的口岸信息
     *
     * @param keyWords
     */
    private void requestFindOilDepotCodeByCode(String keyWords) {

        // Guarded here because this lookup needs only the model and view, not a logged-in user.
        if (this.mIModel == null || this.mIView == null){
            return;
        }

        // The keyword itself is sent as the service-station code, with no user id attached.
        this.mIModel.requestFindOilDepotCodeByCode(keyWords, new SearchModelImpl.LoadOilCodeDataResultListener() {
            @Override
            public void loadOilCodeDataResult(BaseRespose<List<OilCodeInfo>> respose) {
                if (mIView != null){
                    mIView.stopLoading();
                }

                try{
                    if (respose != null){
                        if ("0".equals(respose.code)){
                            List<OilCodeInfo> dataList = respose.data;
                            if (mIView != null){
                                mIView.oilCodeListCallBack(dataList);
                            }
                        }else{
                            // A non-zero code here reports the error without first sending a null
                            // list, unlike the car and site searches.
                            if (mIView != null){
                                mIView.loginError(respose.code , respose.msg);
                            }
                        }

                    }else{
                        if (mIView != null){
                            // A missing response or an exception is reported with the no-data text
                            // rather than the parse-error text, still under code "000000".
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (mIView != null){
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                }
            }

            @Override
            public void onStart() {
                if (mIView != null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String errCode, String errMessage) {
                if (mIView != null){
                    mIView.stopLoading();
                    // Here, and in the VMS list below, the model's own error code and message pass
                    // through unchanged instead of the generic network error.
                    mIView.loginError(errCode, errMessage);
                }
            }
        });
    }

    /**
     * Public, unlike the other lookups, so it can be called directly as well as through type 9999.
     * It needs no logged-in user and sends only the keyword.
     */
    public void loadUserCarsListForVMS(String keyWords) {
        if (this.mIModel == null || this.mIView == null){
            return;
        }

        this.mIModel.loadUserCarsListForVMS(keyWords, new SearchModelImpl.SearchVMSCarsModelLisenter() {
            @Override
            public void loadCarsVMSListResult(BaseRespose<List<PlatNumInfo>> respose) {
                if (mIView != null){
                    mIView.stopLoading();
                }

                try {
                    if (respose != null){
                        // Result handling mirrors the user car search: code "0" forwards the list,
                        // and any other code sends null and then the server error.
                        if ("0".equals(respose.code)){
                            List<PlatNumInfo> carsList = respose.data;
                            if (mIView != null){
                                mIView.carsListCallBack(carsList);
                            }

                        }else{
                            if (mIView != null){
                                mIView.carsListCallBack(null);
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    }else{
                        if (mIView != null){
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (mIView != null){
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void onStart() {
                if (mIView != null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String errCode, String errMessage) {
                if (mIView != null){
                    mIView.stopLoading();
                    mIView.loginError(errCode , errMessage);
                }
            }
        });


    }
}
