/*
 * Base fragment that shows search results or search history in one RecyclerView with an
 * EmptyLayout for loading and error states. The host SearchActivity drives it: initData asks the
 * activity for an initial search with an empty key, and the activity answers through the
 * ISearchFragment callbacks. Each callback posts a DataHandler to uiHandler, so list and layout
 * changes happen on the handler's thread; DataHandler then calls setListData to fill the shared
 * mData list that the adapter reads. Item taps go back to the activity, either as new search text
 * or as a result Bundle built by the subclass's getBundle.
 */
package com.dallato.vehicle.ui.search.base;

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
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.ui.search.activity.SearchActivity;
import com.dallato.vehicle.ui.search.adapter.BaseSearchListAdapter;
import com.dallato.vehicle.ui.search.interf.ISearchFragment;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.utils.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：基本搜索fragment
 */
public abstract class BaseSearchFragment extends BaseFragment implements ISearchFragment {

    protected RecyclerView mRecyclerView;

    /**
     * Sits over the list and shows the loading, empty or error state; tapping it starts a refresh.
     */
    protected EmptyLayout mErrorLayout;
    /**
     * Host activity, cast in onAttach; all calls on it are guarded against null.
     */
    private SearchActivity activity;
    private BaseSearchListAdapter baseSearchListAdapter = null;
    /**
     * Backing list shared with the adapter; it is filled in place, so the adapter keeps the same
     * reference.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * the fragment.
     */
    private Handler uiHandler = new Handler();
    /**
     * History category passed to the preference store when the history is cleared.
     */
    private int searchCacheType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than SearchActivity.
        activity = (SearchActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_cars_list;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, 1, 1, Color.parseColor("#F6F6F6")));
        mErrorLayout.setOnLayoutClickListener(
                new OnNoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View v) {
                        // 2: 加载中
                        mErrorLayout.setErrorType(2);
                        // Shows the loading state first, then asks the activity to reload.
                        onRefreshing();
                    }
                });
    }

    /**
     * Subclasses may override this to lay out the results differently; it is applied in initData.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();

        baseSearchListAdapter = new BaseSearchListAdapter(getActivity(), mData);
        mRecyclerView.setAdapter(baseSearchListAdapter);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the start of a drag hides the keyboard, not settling or idle states.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                        //拖动列表时隐藏软键盘
                        TDevice.hideSoftKeyboard(getActivity().getCurrentFocus());
                    }
                }

            }
        });
        // Delete clicks clear the stored history after confirmation; plain item clicks send the
        // tapped item's tag back to the activity.
        baseSearchListAdapter.setItemAdapterClickListener(new ItemAdapterDelClick() {
            @Override
            public void itemDelClick(View data) {
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache();
                        // After the history is removed the list is hidden with the "-2" error
                        // state, the same state shown for empty history.
                        showEmptyError("-2");
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener cancleListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                DialogHelper.getConfirmDialog(getActivity(), BaseApplication.context().getString(R.string.vmanager_idcard_clear_list_hint), okListener, cancleListener).create().show();

            }

            @Override
            public void onItemAdapterClick(View data) {

                Object myDataD = data.getTag();
                // A String tag is a history entry: a non-empty one is put back into the search
                // box, while the empty placeholder inserted at index 0 by setListData does
                // nothing.
                if (myDataD instanceof String) {
                    try {
                        String information = (String) myDataD;

                        if (activity != null && information != null) {
                            if (information.length() > 0) {
                                activity.setSearchText(information);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (activity != null) {
                            // Any other tag is a data item; the subclass turns it into the Bundle
                            // the activity returns as the search result.
                            Bundle bundle = getBundle(myDataD);

                            activity.searchBackResult(bundle);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        setTouchListener(mRoot);

        if (activity != null) {
            // Starts the first load with an empty key once the adapter and listeners are ready.
            activity.searchContentByKey("");
        }
    }

    /**
     * Called for every non-String item tag; it must build the result Bundle for that item type.
     */
    public abstract Bundle getBundle(Object myDataD);

    private void onRefreshing() {
        if (activity != null) {
            activity.refreshData();
        }
    }

    @Override
    public void siteListCallBack(List<SiteInfo> dataS) {
        if (dataS != null) {
            // The number passed to DataHandler picks the list type in setListData; a null list is
            // shown as the "-1" error instead.
            uiHandler.post(new DataHandler<>(5, dataS));  //网络请求成功的Handler（更新UI）
        } else {
            showEmptyError("-1");
        }
    }

    @Override
    public void carsListCallBack(List<PlatNumInfo> dataCars) {
        if (dataCars != null) {
            uiHandler.post(new DataHandler<>(4, dataCars));  //网络请求成功的Handler（更新UI）
        } else {
            showEmptyError("-1");
        }
    }

    @Override
    public void oilCodeListCallBack(List<OilCodeInfo> oilCodeList) {
        if (oilCodeList != null) {
            uiHandler.post(new DataHandler<>(3, oilCodeList));  //网络请求成功的Handler（更新UI）
        } else {
            showEmptyError("-1");
        }
    }

    @Override
    public void callBackHistoryList(List<String> data) {
        if (data != null) {
            uiHandler.post(new DataHandler<>(2, data));  //更新UI
        } else {
            showEmptyError("-1");
        }
    }

    @Override
    public void showEmptyLoading() {
        uiHandler.post(new DataHandler<>(0));  //更新UI
    }

    @Override
    public void showEmptyFinish() {
        uiHandler.post(new DataHandler<>(1));  //更新UI
    }

    @Override
    public void showEmptyError(String code) {
        uiHandler.post(new DataHandler<>(-1, code));  //更新UI
    }

    /**
     * Empties the shared backing list only; the adapter is not notified here.
     */
    @Override
    public void clearData() {
        if (mData.size() > 0) {
            mData.clear();

        }
    }

    public void clearCache() {
        // Clears stored history for the category last set through setSearchTypeForCache.
        KyeSharedPreference.getInstance().clearHistoryByUserId(getSearchCacheType());
    }

    /**
     * Replaces mData with the new list when it is non-empty; an empty or null list posts an error
     * state and leaves mData as it was.
     */
    private void setListData(Object object, int type) {
        boolean empty = true;
        //不同的type设置不同的数据源：2 历史记录，3 油库编码，4 车辆，其他 站点
        if (type == 2) {
            List<String> data = (List<String>) object;
            empty = data == null || data.size() == 0;
            if (empty) {
                // Empty history uses code "-2", while empty data lists below use "-1", so the two
                // cases reach different EmptyLayout states.
                showEmptyError("-2");
                return;
            } else {
                mData.clear();
                // Inserts an empty placeholder into the caller's list at index 0 before copying,
                // so the history grows by one row; for example three saved entries become four
                // rows.
                data.add(0, "");
                mData.addAll(data);
            }
        } else if (type == 3) {
            List<OilCodeInfo> data = (List<OilCodeInfo>) object;
            empty = data == null || data.size() == 0;
            if (empty) {
                showEmptyError("-1");
                return;

            } else {
                mData.clear();
                mData.addAll(data);
            }
        } else if (type == 4) {
            List<PlatNumInfo> data = (List<PlatNumInfo>) object;
            empty = data == null || data.size() == 0;
            if (empty) {
                showEmptyError("-1");
                return;

            } else {
                mData.clear();
                mData.addAll(data);
            }
        } else {
            List<SiteInfo> data = (List<SiteInfo>) object;
            empty = data == null || data.size() == 0;
            if (empty) {
                showEmptyError("-1");
                return;

            } else {
                mData.clear();
                mData.addAll(data);
            }
        }
        // The adapter is null until initData runs, so a callback that arrives earlier updates
        // mData but not the screen.
        if (baseSearchListAdapter != null) {
            if (mData.size() > 0) {
                baseSearchListAdapter.notifyDataSetChanged();
                mErrorLayout.setErrorType(4);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mErrorLayout.setErrorType(3);
            }
        }

    }

    @Override
    public void setSearchTypeForCache(int type) {
        // Must be called before clearCache, otherwise the cache type stays at its default of 0.
        setSearchCacheType(type);
    }

    public int getSearchCacheType() {
        return searchCacheType;
    }

    public void setSearchCacheType(int searchCacheType) {
        this.searchCacheType = searchCacheType;
    }

    /**
     * 描述：在UI线程控制展示数据的任务
     */
    private class DataHandler<T> implements Runnable {
        /**
         * Selects the action in run: -1 error, 0 loading, 1 finished, 2 to 5 a list type.
         */
        private int what;
        private List<T> myData;
        private String code;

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
            // Every branch touches views, so this runs only from uiHandler posts.
            switch (what) {
                case -1:
                    // The code string picks the EmptyLayout state: "404" gives 1, "000000" gives
                    // 5, "-2" gives 4 and anything else gives 3; for example a null site list
                    // arrives as "-1" and falls to 3, with the list hidden in every case.
                    if (code.equals("404")) {
                        mRecyclerView.setVisibility(View.GONE);
                        mErrorLayout.setErrorType(1);
                    } else if (code.equals("000000")) {

                        mRecyclerView.setVisibility(View.GONE);
                        mErrorLayout.setErrorType(5);
                    } else if (code.equals("-2")) {

                        mRecyclerView.setVisibility(View.GONE);
                        mErrorLayout.setErrorType(4);

                    } else {

                        mRecyclerView.setVisibility(View.GONE);
                        mErrorLayout.setErrorType(3);
                    }
                    break;
                case 0:
                    if (mErrorLayout != null) {
                        mRecyclerView.setVisibility(View.GONE);
                        mErrorLayout.setErrorType(2);
                    }
                    break;
                case 1:
                    if (mErrorLayout != null) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mErrorLayout.setErrorType(4);
                    }
                    break;
                case 2:
                    List<String> data = (List<String>) myData;
                    setListData(data, what);
                    break;
                case 3:
                    List<OilCodeInfo> oilCode = (List<OilCodeInfo>) myData;
                    setListData(oilCode, what);
                    break;
                case 4:
                    List<PlatNumInfo> carsData = (List<PlatNumInfo>) myData;
                    setListData(carsData, what);
                    break;
                case 5:
                    List<SiteInfo> siteData = (List<SiteInfo>) myData;
                    setListData(siteData, what);
                    break;
            }

        }
    }
}
