/*
 * Shows ID card search results and cached search-history strings as one list inside
 * MarketSearchActivity, and switches an EmptyLayout between loading, hidden, no-data and error
 * states. The host activity pushes results and state changes through the IMarketCustomInfoSearch
 * callbacks. Each callback posts a DataHandler to uiHandler, whose run method either sets the
 * layout state or passes the list to setListData, which refills the comICardInfos list behind the
 * adapter. Tapping a row either returns the chosen ICardInfo to the activity or puts a history
 * string into the search box. The delete action clears the cached ID card history after a
 * confirmation.
 */
package com.dallato.vehicle.ui.market.search.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.ItemAdapterDelClick;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.search.activity.MarketSearchActivity;
import com.dallato.vehicle.ui.market.search.adapter.MarketCommonSearchAdapter;
import com.dallato.vehicle.ui.market.search.contract.IMarketCustomInfoSearch;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.utils.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MarketComonSearchFragment extends BaseFragment implements IMarketCustomInfoSearch {
    protected RecyclerView mRecyclerView;
    protected EmptyLayout mErrorLayout;
    private MarketCommonSearchAdapter marketCommonSearchAdapter = null;
    /**
     * Backing list handed to the adapter in initData and refilled in place by setListData. Each
     * fill clears it first, so it holds either ICardInfo results or history strings, not a mix.
     */
    private List<Object> comICardInfos = new ArrayList<>();
    private MarketSearchActivity activity = null;
    /**
     * Handler() without arguments binds to the looper of the thread that creates the fragment.
     * Every view change below is posted here, so it runs on that thread in posting order, whatever
     * thread the callback came from.
     */
    private Handler uiHandler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MarketSearchActivity; any other host throws
        // ClassCastException on attach.
        activity = (MarketSearchActivity) context;

    }

    public static MarketComonSearchFragment newInstance() {
        MarketComonSearchFragment fragment = new MarketComonSearchFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_cars_list;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRecyclerView = root.findViewById(R.id.recyclerView);
        mErrorLayout = root.findViewById(R.id.error_layout);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#F6F6F6")));
        mErrorLayout.setOnLayoutClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // 2: 加载中
                mErrorLayout.setErrorType(2);
                // A tap on the empty layout shows loading first, then asks the activity to reload;
                // the results come back through the callbacks below.
                onRefreshing();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        marketCommonSearchAdapter = new MarketCommonSearchAdapter(getActivity(), comICardInfos);
        mRecyclerView.setAdapter(marketCommonSearchAdapter);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only dragging does anything here; idle and settling are no-ops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 拖动recyclerView时隐藏软键盘
                        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                            TDevice.hideSoftKeyboard(getActivity().getCurrentFocus());
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        marketCommonSearchAdapter.setItemAdapterClickListener(new ItemAdapterDelClick() {
            @Override
            public void itemDelClick(View View) {
                // Asks for confirmation before wiping the history; cancel only dismisses the
                // dialog.
                Context context = getActivity();
                DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        KyeSharedPreference.getInstance().clearICardCache();
                        // Code "-1" takes DataHandler's default branch, which hides the list and
                        // sets layout state 3.
                        showEmptyError("-1");
                    }
                };
                DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                DialogHelper.getConfirmDialog(
                        context, BaseApplication.context().getString(R.string.vmanager_idcard_clear_list_hint),
                        positiveListener, negativeListener).create().show();
            }

            @Override
            public void onItemAdapterClick(View View) {
                // The row's tag decides the action: an ICardInfo is a search result, and anything
                // else is read as a history string. A failed cast is caught and only printed.
                Object obj = View.getTag();
                if (obj instanceof ICardInfo) {//关键信息
                    try {
                        MarketSearchActivity activity = (MarketSearchActivity) getActivity();
                        if (activity != null) {
                            ICardInfo iCardInfo = (ICardInfo) obj;
                            String key = iCardInfo.getCardCode();
                            // Only a non-empty card code is added to the cached search keys; the
                            // ICardInfo goes back to the activity under the "customerInfo" key
                            // either way.
                            if (key != null && key.length() > 0) {
                                KyeSharedPreference.getInstance().setSearchIDCardKeyList(key);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("customerInfo", iCardInfo);
                            activity.searchBackResult(bundle);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {//历史信息
                    try {
                        String userMac = (String) obj;
                        if (MarketComonSearchFragment.this.activity != null) {
                            // An empty tag, such as the entry setListData inserts at index 0,
                            // leaves the search text unchanged.
                            if (userMac != null && userMac.length() > 0) {
                                ((MarketSearchActivity) getActivity()).setSearchText(userMac);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        setTouchListener(mRoot);

        // Runs last in initData, after the adapter and listeners exist, and has the activity
        // search with an empty key; the results arrive through the callbacks below.
        if (activity != null) {
            activity.searchContentByKey("");
        }

    }


    protected RecyclerView.LayoutManager getLayoutManager() {

        return new LinearLayoutManager(getActivity());
    }

    /**
     * Asks the host activity to reload; does nothing before onAttach has set the field.
     */
    private void onRefreshing() {
        if (activity != null) {
            ((MarketSearchActivity) getActivity()).refreshData();
        }
    }

    /**
     * Customer and driver results are ignored by this fragment; only the ID card callbacks fill
     * the list.
     */
    @Override
    public void loadSearchResultDataBySearchKey(List<CustomerInfo> customerInfos) {
    }

    @Override
    public void loadHistoryResultDataBySearchKey(List<String> customerInfos) {
    }

    @Override
    public void loadSearchDriverResultDataBySearchKey(List<DispatchDriverInfo> customerInfos) {
    }

    @Override
    public void loadSearchHistoryDriverResultDataBySearchKey(List<String> customerInfos) {
    }

    @Override
    public void loadSearchIDCardListSearchKey(List<ICardInfo> customerInfos) {

        // A null list goes straight to the "-1" error state. A non-null list, even an empty one,
        // is posted as kind 3, and setListData decides whether it is empty.
        if (customerInfos != null) {
            uiHandler.post(new DataHandler<>(3, customerInfos));
        } else {
            showEmptyError("-1");
        }
    }

    @Override
    public void loadSearchHistoryIDCardListBySearchKey(List<String> customerInfos) {
        // History uses kind 2, which setListData reads as strings; an empty history ends in code
        // "-2" there, not "-1".
        if (customerInfos != null) {
            uiHandler.post(new DataHandler<>(2, customerInfos));
        } else {
            showEmptyError("-1");
        }
    }

    @Override
    public void clearData() {
        // Clears the backing list without notifying the adapter; the next setListData call
        // refreshes the view.
        if (comICardInfos.size() > 0) {
            comICardInfos.clear();
        }
    }

    @Override
    public void showEmptyLoading() {
        // Kinds 0 and 1 only toggle visibility: 0 hides the list and sets layout state 2, and 1
        // shows the list and sets state 4.
        uiHandler.post(new DataHandler<>(0));
    }

    @Override
    public void showEmptyFinish() {
        uiHandler.post(new DataHandler<>(1));
    }

    @Override
    public void showEmptyError(String code) {
        uiHandler.post(new DataHandler<>(-1, code));
    }

    /**
     * Any kind other than 2 is cast to an ICardInfo list. Example: history ["a","b"] with kind 2
     * becomes ["", "a", "b"] in comICardInfos, the adapter is notified, the layout gets state 4
     * and the list turns visible. An empty history instead posts code "-2".
     */
    private void setListData(Object myData, int what) {
        if (what != 2) {
            List<ICardInfo> listData = (List<ICardInfo>) myData;
            if (listData == null || listData.size() == 0) {
                showEmptyError("-1");
                return;
            }
            comICardInfos.clear();
            comICardInfos.addAll(listData);
        } else {
            List<String> listData = (List<String>) myData;
            if (listData == null || listData.size() == 0) {
                showEmptyError("-2");
                return;
            }
            comICardInfos.clear();
            // The blank entry goes into the caller's list itself before the copy, so that list
            // also grows by one element.
            listData.add(0, "");
            comICardInfos.addAll(listData);
        }

        // Nothing is redrawn if the adapter has not been created yet, even though comICardInfos is
        // already filled.
        if (marketCommonSearchAdapter != null) {
            if (comICardInfos.size() > 0) {
                marketCommonSearchAdapter.notifyDataSetChanged();
                // 4: 隐藏
                mErrorLayout.setErrorType(4);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // 3: 无数据
                mErrorLayout.setErrorType(3);
            }
        }
    }

    /**
     * Runnable carrying one UI step: what selects the branch, code is read only by kind -1, and
     * myData only by kinds 2 and 3. Each constructor fills just the fields its kind needs.
     */
    private class DataHandler<T> implements Runnable {
        private int what;
        private String code;
        private List<T> myData;

        public DataHandler(int what) {
            this.what = what;
        }

        public DataHandler(int what, String code) {
            this.what = what;
            this.code = code;
        }

        public DataHandler(int what, List<T> myData) {
            this.what = what;
            this.myData = myData;
        }

        @Override
        public void run() {
            switch (what) {
                //异常
                case -1:
                    // Maps error codes to layout states and always hides the list: "404" gives 1,
                    // "000000" gives 5, "-2" gives 4, and any other code, such as "-1", gives 3.
                    // The string switch needs a non-null code, and every call in this class passes
                    // a literal.
                    switch (code) {
                        case "404":
                            mRecyclerView.setVisibility(View.GONE);
                            mErrorLayout.setErrorType(1);
                            break;
                        case "000000":
                            mRecyclerView.setVisibility(View.GONE);
                            mErrorLayout.setErrorType(5);
                            break;
                        case "-2":
                            mRecyclerView.setVisibility(View.GONE);
                            mErrorLayout.setErrorType(4);
                            break;
                        default:
                            mRecyclerView.setVisibility(View.GONE);
                            mErrorLayout.setErrorType(3);
                            break;
                    }
                    break;
                //加载
                case 0:
                    // The null check covers calls that arrive before initWidget has bound the
                    // views.
                    if (mErrorLayout != null) {
                        mRecyclerView.setVisibility(View.GONE);
                        mErrorLayout.setErrorType(2);
                    }
                    break;
                //完成加载
                case 1:
                    if (mErrorLayout != null) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mErrorLayout.setErrorType(4);
                    }
                    break;
                case 2:
                    // Kinds 2 and 3 differ only in element type; setListData uses the kind to
                    // choose how to read the list.
                    List<String> myData2 = (List<String>) this.myData;
                    MarketComonSearchFragment.this.setListData(myData2, what);
                    break;
                case 3:
                    List<ICardInfo> myData3 = (List<ICardInfo>) this.myData;
                    MarketComonSearchFragment.this.setListData(myData3, what);
                    break;

            }
        }
    }


}
