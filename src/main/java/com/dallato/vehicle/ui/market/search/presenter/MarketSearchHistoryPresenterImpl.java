/*
 * Presenter for three search boxes: customers by keyword, drivers by name, and ID cards by key.
 * Each request first requires the model and view to be set and a network connection. An empty
 * search term then skips the network and returns locally stored search history to the view. A
 * non-empty term goes to the model through a listener that manages the loading indicator and
 * routes code "0" to the view and other outcomes to loginError. Customer results are filtered to
 * those with an address. A driver name is saved to history only when its query found at least one
 * driver.
 */
package com.dallato.vehicle.ui.market.search.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.main.model.MarketDispatchModelImpl;
import com.dallato.vehicle.ui.market.search.contract.MarketHistoryContract;
import com.dallato.vehicle.ui.market.search.model.MarketSearchHistoryModelImpl;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;
import com.dallato.vehicle.ui.vmanager.icard.bean.KyICardJsonInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketSearchHistoryPresenterImpl extends MarketHistoryContract.MarketHistoryPresenter {

    public static MarketSearchHistoryPresenterImpl newInstance() {
        return new MarketSearchHistoryPresenterImpl();
    }

    /**
     * keyWords must be non-null, since length() is called on it. The network check precedes the
     * empty-keyword branch, so offline users get the network error even when only local history
     * would be shown.
     */
    @Override
    public void requestSearchHistoryByKeyWords(String keyWords) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }

            if(keyWords.length() == 0){
                if(mIView!=null){
                    mIView.stopLoading();
                }

                // Empty keyword: the stored customer search history is shown in reverse of its
                // stored order, and no request is made.
                List<String> historySearchList = getLocalSearchKey();
                if(mIView!=null){
                    mIView.callBackHistoryList(historySearchList);
                }
                return;
            }

            mIModel.requestGetCustomerListByCustomName(keyWords, new MarketSearchHistoryModelImpl.OrderUserCarQueryCustomerInfoListListener() {
                @Override
                public void loadQueryCustomerInfoListResult(BaseRespose<List<CustomerInfo>> respose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                List<CustomerInfo> customerList = respose.data;
                                // The view only ever receives customers that have a non-empty
                                // address; the unfiltered list is discarded.
                                List<CustomerInfo> customerList_new = fillterCustomerInfo(customerList);
                                if (mIView != null) {
                                    mIView.callBackSearchListData(customerList_new);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Builds a new list of the customers whose address is non-null and non-empty, keeping their
     * order. Null or empty input yields an empty list, never null. Example: customers A with
     * address "x", B with null, and C with "" give [A]. Elements themselves must be non-null.
     */
    public List<CustomerInfo> fillterCustomerInfo(List<CustomerInfo> customerList) {
        List<CustomerInfo> rst = new ArrayList<>();
        if (customerList != null && customerList.size() != 0) {
            for (CustomerInfo info : customerList) {
                String address = info.getCustomerAddress();
                if (address != null && address.length() > 0) {
                    rst.add(info);
                }
            }
        }

        return rst;
    }


    /**
     * mBillNo is passed to the model unchanged. personName must be non-null. An empty name shows
     * stored driver history instead of querying.
     */
    @Override
    public void requestQueryDriverInfo(String mBillNo, String personName) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }

            if(personName.length() == 0){
                if(mIView!=null){
                    mIView.stopLoading();
                }

                // Unlike customer history, driver history is shown in stored order without
                // reversal.
                List<String> historySearchList = getLocalDriverSearchKey();
                if(mIView!=null){
                    mIView.calBackDispatchDriverKeyInfo(historySearchList);
                }
                return;
            }

            mIModel.requestQueryDriverInfo(mBillNo, personName, new MarketDispatchModelImpl.LoadDispatchDriverInfotListener() {
                @Override
                public void loadDispatchDriverInfoList(BaseRespose<List<DispatchDriverInfo>> respose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                List<DispatchDriverInfo> dispatchDriverInfos = respose.data;
                                // Only a name that found drivers is saved to history. A null data
                                // list throws here and is reported by the catch as a parse error.
                                // Saving happens before the view callback, so it is kept even if
                                // the view then throws.
                                if(dispatchDriverInfos.size()>0){
                                    KyeSharedPreference.getInstance().setSearchDriverKeyList(personName);
                                }
                                if (mIView != null) {
                                    mIView.callBackDispatchDriverInfo(dispatchDriverInfos);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Same pattern for ID card lookups. An empty key shows the stored ID card search history, and
     * results come back as the rows of a KyICardJsonInfo.
     */
    @Override
    public void requestQueryIdCardInfoByKey(String key) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
                return;
            }

            if(key.length() == 0){
                if(mIView!=null){
                    mIView.stopLoading();
                }

                List<String> idCardSearchKeyList = getLocalIDCardSearchKey();
                if(mIView!=null){
                    mIView.callBackSearchHistoryIDCardListBySearchKey(idCardSearchKeyList);
                }
                return;
            }

            mIModel.requestQueryIdCardInfoByKey(key, new MarketSearchHistoryModelImpl.LoadKyICardListListener() {
                @Override
                public void loadKyICardList(BaseRespose<KyICardJsonInfo> respose) {
                    if (mIView != null) {
                        mIView.stopLoading();
                    }
                    try {
                        if (respose != null) {
                            if ("0".equals(respose.code)) {
                                // A null data object makes getRows throw; the catch turns this
                                // into the parse error message.
                                List<ICardInfo> iCardInfoList = respose.data.getRows();
                                if (mIView != null) {
                                    mIView.callBackSearchIDCardListSearchKey(iCardInfoList);
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError(respose.code, respose.msg);
                                }
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIView != null) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }

                @Override
                public void onStart() {
                    if (mIView != null) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    if (mIView != null) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }


    /**
     * Reads stored driver search terms. If the preference read throws, the empty list created
     * above is returned instead.
     */
    public List<String> getLocalDriverSearchKey() {
        List<String> dispatchList = new ArrayList<>();
        try {
            dispatchList = KyeSharedPreference.getInstance().getSearchDriverKeyList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dispatchList;
    }

    /**
     * Reads stored keyword history and reverses it in place before returning it. For example, a
     * stored [a, b, c] is returned as [c, b, a]. If the read throws, the empty fallback list is
     * reversed and returned.
     */
    public List<String> getLocalSearchKey() {
        List<String> dispatchList = new ArrayList<>();
        try {
            dispatchList = KyeSharedPreference.getInstance().getSearchKeyList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Collections.reverse(dispatchList);
        return dispatchList;
    }

    /**
     * Reads stored ID card search keys in stored order, with the same empty-list fallback when the
     * read throws.
     */
    public List<String> getLocalIDCardSearchKey() {
        List<String> dispatchList = new ArrayList<>();
        try {
            dispatchList = KyeSharedPreference.getInstance().getSearchIDCardKeyList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dispatchList;
    }


    /**
     * Supplies a new MarketSearchHistoryModelImpl on each call.
     */
    @Override
    public MarketHistoryContract.MarketHistoryModel getModel() {
        return MarketSearchHistoryModelImpl.newInstance();
    }

    /**
     * Lifecycle hook left empty; no setup is needed on start.
     */
    @Override
    public void onStart() {
    }

}
