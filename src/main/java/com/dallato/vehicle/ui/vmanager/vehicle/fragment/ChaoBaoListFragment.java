/*
 * Shows a paged, pull-to-refresh list of ChaoBaoInfo records for one request type code and opens
 * the detail screen when an item is tapped. Refresh, load-more and empty-layout taps each post a
 * DataThread to dataHandler, which asks the presenter for a page of 20. Results arrive through
 * chaoBaoListCallBackResult or loginError, which post a LOAD_COMPLETE DataThread; that step merges
 * the items into mDatas, notifies the adapter and sets the empty-layout state. The isMyRefresh
 * flag decides whether results replace or extend the list, and which animation onHideLoading
 * stops. No request is sent until a type code has been set, either by initData or by
 * onRefreshCode.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.vehicle.activity.ChaoBaoDetailActivity;
import com.dallato.vehicle.ui.vmanager.vehicle.adapter.ChaoBaoListAdapter;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.contract.IChaoBaoContract;
import com.dallato.vehicle.ui.vmanager.vehicle.model.ChaoBaoModelImpl;
import com.dallato.vehicle.ui.vmanager.vehicle.presenter.ChaoBaoPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 超保列表
 */
public class ChaoBaoListFragment extends BaseMvpFragment<ChaoBaoPresenterImpl, ChaoBaoModelImpl> implements IChaoBaoContract.ChaoBaoListView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    /**
     * This is the list handed to the adapter; LOAD_COMPLETE changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ChaoBaoInfo> mDatas = new ArrayList<>();

    private ChaoBaoListAdapter mChaoBaoListAdapter = null;

    /**
     * Refreshed from every successful callback; loadMoreData advances page only while page is not
     * above this value.
     */
    private int totalPage = 0;

    /**
     * Pages are counted from 1, and every refresh resets page to 1.
     */
    private int page = 1;

    /**
     * These filter values are passed unchanged with every request; nothing here changes them from
     * 0 and "".
     */
    private long selectTime = 0;
    private String plateNo = "";

    /**
     * Set before a refresh request and cleared when its result is merged. While it is true, the
     * next result replaces mDatas instead of being appended.
     */
    private boolean isMyRefresh = false;
    /**
     * A Handler without a Looper argument uses the constructing thread's Looper, so all DataThread
     * work runs one item at a time on that thread.
     */
    private Handler dataHandler = new Handler();
    /**
     * Passed to the detail screen as its title when an item is tapped.
     */
    private String chaoBaoTitle = "";
    /**
     * 超保单据类型代码
     */
    private String enventCode = null;

    public String getEnventCode() {
        return enventCode;
    }

    public void setEnventCode(String enventCode) {
        this.enventCode = enventCode;
    }

    /**
     * The two bundle keys must match the strings that initData reads back.
     */
    public static ChaoBaoListFragment newInstance(String requestCatalog, String title) {
        ChaoBaoListFragment fragment = new ChaoBaoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chaoBaoTitle", title);
        bundle.putString("BUNDLE_KEY_REQUEST_CATALOG", requestCatalog);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    protected ChaoBaoPresenterImpl BaseMvpPresenter() {
        return ChaoBaoPresenterImpl.newInstance();
    }


    /**
     * 加载布局
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycleview_smart;
    }


    /**
     * 初始化控件
     *
     * @param view
     */
    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        mRecyclerView.setHasFixedSize(true);
        mEmptyLayout.setErrorType(4);
        mRecyclerView.setLayoutManager(getLayoutManager());
        //初始化recycleview
        mChaoBaoListAdapter = new ChaoBaoListAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mChaoBaoListAdapter);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        // Both gestures only post work to dataHandler; the network call itself is made by the
        // presenter.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                dataHandler.post(new DataThread(DataThread.LOAD_MORE));
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The flag is set before posting, so the coming result replaces the current list.
                isMyRefresh = true;
                dataHandler.post(new DataThread(DataThread.LOAD_DATA));
            }
        });
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.setErrorType(2);
                //加载数据
                isMyRefresh = true;
                dataHandler.post(new DataThread(DataThread.LOAD_DATA));
            }
        });
        mChaoBaoListAdapter.setListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View itemView) {
                // The item view's tag must hold a ChaoBaoInfo: a tag of another type throws
                // ClassCastException, and a null tag is ignored.
                ChaoBaoInfo model = (ChaoBaoInfo) itemView.getTag();
                if (model != null) {
                    ChaoBaoDetailActivity.show(getContext(), model, chaoBaoTitle);
                }
            }
        });
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing catalog argument defaults to "10". With no arguments at all, enventCode
            // stays null and the refresh started below sends nothing.
            String action = bundle.getString("BUNDLE_KEY_REQUEST_CATALOG", "10");
            chaoBaoTitle = bundle.getString("chaoBaoTitle", getString(R.string.vehicle_chaobao_detail_title));
            setEnventCode(action);
        }
        // autoRefresh fires the onRefresh listener, which sets isMyRefresh and posts LOAD_DATA, so
        // the first page is loaded this way.
        onRefreshing();
    }

    /**
     * Runs on dataHandler's thread; no new thread is started. items is used only by LOAD_COMPLETE.
     */
    public class DataThread implements Runnable {
        public final static int LOAD_DATA = 0;
        public final static int LOAD_MORE = 1;
        public final static int LOAD_COMPLETE = 2;

        private int what = 0;
        private List<ChaoBaoInfo> items;

        public DataThread(int what) {
            this.what = what;
        }

        public DataThread(int what, List<ChaoBaoInfo> items) {
            this.what = what;
            this.items = items;
        }

        @Override
        public void run() {
            switch (what) {
                case LOAD_DATA:
                    loadData();
                    break;
                case LOAD_MORE:
                    loadMoreData();
                    break;
                case LOAD_COMPLETE:
                    // true when the result is empty
                    boolean isRefresh = false;
                    if (items == null || items.size() == 0) {
                        isRefresh = true;
                    }
                    try {
                        // On a refresh the old rows are cleared before the new page is added, so
                        // an empty result leaves an empty list.
                        if (isMyRefresh) {
                            mDatas.clear();
                            if (!isRefresh) {
                                mDatas.addAll(items);
                            }
                            isMyRefresh = false;
                            mChaoBaoListAdapter.notifyDataSetChanged();
                        } else {
                            if (!isRefresh) {
                                mDatas.addAll(items);
                            }
                            mChaoBaoListAdapter.notifyDataSetChanged();
                        }
                        // Fewer than 20 items means the last page. For example, 7 items end
                        // load-more, while exactly 20 keep it enabled. The null case never reaches
                        // items.size() because isRefresh short-circuits it.
                        if (isRefresh || (items.size() < 20)) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.setEnableLoadMore(true);
                        }
                        if (mDatas.size() > 0) {
                            mEmptyLayout.setErrorType(4);
                        } else {
                            // With no rows at all, the empty-layout state depends on whether
                            // TDevice reports a network connection.
                            if (TDevice.hasInternet()) {
                                mEmptyLayout.setErrorType(5);
                            } else {
                                mEmptyLayout.setErrorType(1);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during the merge switches the empty layout to an error
                        // state instead of propagating.
                        e.printStackTrace();
                        mEmptyLayout.setErrorType(3);
                    }
                    break;
            }
        }
    }


    /**
     * 加载数据
     */
    public void loadData() {
        String requestCatalog = getEnventCode();
        if (requestCatalog != null && requestCatalog.length() > 0 && mPresenter != null) {
            // A refresh always starts again from the first page.
            page = 1;
            mPresenter.apiGetChaoBaoList(page, 20, "N", selectTime, requestCatalog, plateNo);
        }
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // The page advances only while page <= totalPage: page 1 with totalPage 3 requests page 2.
        // The increment happens even when no type code is set and nothing is requested.
        if (page <= totalPage) {
            page += 1;
        }
        String requestCatalog = getEnventCode();
        if (requestCatalog != null && requestCatalog.length() > 0 && mPresenter != null) {
            mPresenter.apiGetChaoBaoList(page, 20, "N", selectTime, requestCatalog, plateNo);
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void showLoading() {


    }

    /**
     * 刷新加载列表
     */
    public void onRefreshing() {
        // View.post puts autoRefresh on the layout's UI-thread queue instead of running it inside
        // the current call.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * @param requestCatalog
     */
    public void onRefreshCode(String requestCatalog) {
        setEnventCode(requestCatalog);
        onRefreshing();
    }

    /**
     * @param requestCatalog
     */
    public void onRefreshCode(int requestCatalog) {
        // The int code is turned into its decimal string; for example, 20 becomes "20".
        setEnventCode("" + requestCatalog);
        onRefreshing();
    }

    /**
     * @param datas
     * @param totalPage
     */
    @Override
    public void chaoBaoListCallBackResult(List<ChaoBaoInfo> datas, int totalPage) {
        // totalPage is stored at once, while the list merge waits for dataHandler to run
        // LOAD_COMPLETE.
        this.totalPage = totalPage;
        dataHandler.post(new DataThread(DataThread.LOAD_COMPLETE, datas));
    }

    @Override
    public void loginError(String errorCode, String errMessage) {
        // These two codes show the message, open the login screen and finish all activities.
        if ("10403".equals(errorCode) || "10404".equals(errorCode)) {
            AppContext.showToast(errMessage);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            // Any other code is treated as an empty result. During a refresh this clears the list
            // and sets the empty-layout state.
            dataHandler.post(new DataThread(DataThread.LOAD_COMPLETE, null));
        }

    }

    @Override
    public void stopLoading() {
        onHideLoading();
    }

    @Override
    public void showErrorTip(String errMessage) {
        onHideLoading();
        AppContext.showToast(errMessage);
    }

    /**
     * 隐藏动画
     */
    public void onHideLoading() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // isMyRefresh is read when this runnable runs, not when onHideLoading is called,
                // so a LOAD_COMPLETE that runs first and clears the flag changes which animation
                // is stopped.
                if (isMyRefresh) {
                    mRefreshLayout.finishRefresh(true);
                } else {
                    mRefreshLayout.finishLoadMore(true);
                }
            }
        });
    }

}
