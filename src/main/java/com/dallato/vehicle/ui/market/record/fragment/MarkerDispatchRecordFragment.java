/*
 * Shows the dispatched bookings for one selected month in a pull-to-refresh list and reports the
 * row count in a header line. Every reload and every presenter callback is posted to dataHandler
 * as a DataThread. Code 0 asks the presenter for the month held in currentSelectTime, and code 2
 * applies a returned list to mData, the adapter, the empty layout and the header. isRefresh
 * decides whether a result replaces mData or is appended, and which refresh indicator stopLoading
 * finishes. The month changes through updateRecordListBySelectedMounth, which stores the time and
 * then reloads.
 */
package com.dallato.vehicle.ui.market.record.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.record.adapter.BookDispatchRecordListAdapter;
import com.dallato.vehicle.ui.market.record.contract.BookDispatchContract;
import com.dallato.vehicle.ui.market.record.interf.IMarkerRecordListInterf;
import com.dallato.vehicle.ui.market.record.model.BookDispatchRecordModelImpl;
import com.dallato.vehicle.ui.market.record.presenter.BookDispatchRecordPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MarkerDispatchRecordFragment extends BaseMvpFragment<BookDispatchRecordPresenterImpl, BookDispatchRecordModelImpl> implements  IMarkerRecordListInterf,BookDispatchContract.BookDispatchView {

    @BindView(R.id.tv_top_tips)
    TextView mTvTopTips;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    /**
     * Set before every reload and never cleared in this class, so results always take the
     * replacing branch of DataThread.
     */
    boolean isRefresh = false;
    /*****
     * 当前用户选择的时间
     *******/
    private long currentSelectTime = 0;
    private BookDispatchRecordListAdapter mBookDispatchRecordAdapter = null;
    private List<DispathInfo> mData = new ArrayList<>();
    /**
     * A Handler built with no arguments uses the looper of the thread that creates the fragment.
     * Presenter results are posted here rather than applied directly, so list changes run on that
     * thread.
     */
    private Handler dataHandler = new Handler();

    /**
     * The title only goes into the arguments bundle; nothing shown here reads it back.
     */
    public static MarkerDispatchRecordFragment newInstance(String title) {
        MarkerDispatchRecordFragment fragment = new MarkerDispatchRecordFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected BookDispatchRecordPresenterImpl BaseMvpPresenter() {
        return BookDispatchRecordPresenterImpl.newInstance();
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_record_recycleview_smart;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setHasFixedSize(true);
        mEmptyLayout.setErrorType(4);
        //给这个控件添加线性布局
        mRecyclerView.setLayoutManager(getLayoutManager());
        // 添加分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#F6F6F6")));
        mBookDispatchRecordAdapter = new BookDispatchRecordListAdapter(getContext(), mData);
        mRecyclerView.setAdapter(mBookDispatchRecordAdapter);
        // Load-more stays off until a result of at least 20 rows turns it on in DataThread.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Ends loading at once and fetches nothing.
                refreshlayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // Posting defers the presenter call until after the refresh callback has returned.
                dataHandler.post(new DataThread(0));
            }
        });

        //emptyLayout的点击事件，点击后重新请求网络
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                refreshData();
            }
        });
        // Set before the first load, so the initial request is for the current time's month.
        setCurrentSelectTime(System.currentTimeMillis());
        // mData lives on the fragment instance, so a recreated view that still holds rows is not
        // reloaded. On an empty list, autoRefresh shows the header and fires onRefresh, which
        // posts the load.
        if (mData.size() == 0) {
            isRefresh = true;
            mRefreshLayout.autoRefresh();
        }
    }

    /****
     * 刷新数据
     *******/
    public void refreshData() {
        onRefreshing();
    }

    /**
     * Same path as a pull: sets isRefresh and posts DataThread code 0.
     */
    public void onRefreshing() {
        isRefresh = true;
        dataHandler.post(new DataThread(0));
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);

    }

    /**
     * Without a presenter nothing is requested, and the refresh header stays until stopLoading or
     * showErrorTip.
     */
    public void loadRefreshData() {
        if (mPresenter != null) {
            mPresenter.requestBookDispatchByStartTimeAndEndTime(getCurrentSelectTime());
        }
    }

    /*****
     * 通过选择的月份更新记录列表
     *******/
    @Override
    public void updateRecordListBySelectedMounth(long selectedTime) {
        // Without a presenter, the new month is not stored either.
        if (mPresenter != null) {
            setCurrentSelectTime(selectedTime);
            onRefreshing();
        }
    }

    @Override
    public void loginError(String code, String message, int fromeFlag) {
        // Either code shows the tip_api_token_outime toast, opens LoginActivity and finishes every
        // activity that AppManager tracks.
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            // Any other error is applied as a null result, which clears the list when isRefresh is
            // set and shows an empty state.
            dataHandler.post(new DataThread(2, null));
        }
    }

    @Override
    public void callBackDispatchInfo(List<DispathInfo> data) {
        dataHandler.post(new DataThread(2, data));
    }

    @Override
    public void stopLoading() {
        onHideLoading();

    }

    @Override
    public void showErrorTip(String msg) {
        onHideLoading();
        AppContext.showToast(msg);
    }

    /**
     * The indicator is finished inside a post on mRefreshLayout, so this can be called from any
     * thread.
     */
    public void onHideLoading() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(true);
                } else {
                    mRefreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    /**
     * Despite the name, it is a Runnable run on dataHandler, not a separate thread.
     */
    public class DataThread implements Runnable {
        private int what;
        private List<DispathInfo> items;

        public DataThread(int what) {
            this.what = what;
        }

        public DataThread(int i, List<DispathInfo> data) {
            this.what = i;
            this.items = data;
        }

        @Override
        public void run() {
            // Codes 0 and 1 both start a request; 2 applies the result held in items.
            switch (what) {
                case 0:
                    loadRefreshData();
                    break;
                case 1:
                    loadRefreshData();
                    break;
                case 2:
                    // A null list and an empty list are both treated as no data, and size stays 0
                    // for null.
                    int size = 0;
                    boolean isNodata = false;
                    if (items != null) {
                        size = items.size();
                        if (size == 0) {
                            isNodata = true;
                        }
                    } else {
                        isNodata = true;
                    }
                    if (isRefresh) {
                        mData.clear();
                        if (isNodata == false) {
                            mData.addAll(items);
                        }
                        // isRefresh stays set: each result is the whole month, so the result of
                        // an overlapping reload (first pull, onResume) replaces the rows too.
                        mBookDispatchRecordAdapter.notifyDataSetChanged();
                    } else {
                        // Append path, reached only if isRefresh is false when a result arrives.
                        if (isNodata == false) {
                            mData.addAll(items);
                        }
                        mBookDispatchRecordAdapter.notifyDataSetChanged();
                    }
                    // Example: a result of 20 rows enables load-more, while 19 rows, or none,
                    // marks loading as finished with no more data.
                    if (isNodata == false && size >= 20) {
                        mRefreshLayout.setEnableLoadMore(true);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // With rows the layout gets type 4, the type initView sets. With no rows the
                    // type depends on whether TDevice reports an internet connection.
                    if (mData.size() > 0) {
                        mEmptyLayout.setErrorType(4);
                    } else if (TDevice.hasInternet()) {
                        mEmptyLayout.setErrorType(5);
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
                    // The header combines the selected month, formatted with the Chinese
                    // year-month pattern, with the total rows now in mData.
                    String dateText = TimeUtil.formatDate(getCurrentSelectTime(), TimeUtil.dateFormatYMOfChinese);
                    mTvTopTips.setText(String.format(BaseApplication.context().getString(R.string.market_disparch_record_tips), dateText, mData.size()));
                    mTvTopTips.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public long getCurrentSelectTime() {
        return currentSelectTime;
    }

    public void setCurrentSelectTime(long currentSelectTime) {
        this.currentSelectTime = currentSelectTime;
    }
}
