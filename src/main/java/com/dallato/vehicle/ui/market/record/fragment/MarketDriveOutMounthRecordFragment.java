/*
 * Shows the current month's drive-out records in a pull-to-refresh list, with a header line giving
 * their summed kilometres. A pull-down, a tap on the empty layout or an outside call to
 * onRefreshing posts DataThread(0), which asks the presenter for the list. The sorted result, or
 * an empty result after a non-token login error, comes back as DataThread(2). That step replaces
 * mData and updates the adapter, the empty layout, totalMile and the header. The isRefresh flag is
 * shared by these steps: it is set before each load, cleared when data is applied, and read by
 * onHideLoading to decide which indicator to close.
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
import com.dallato.vehicle.ui.market.record.adapter.BookDriveOutImproveCountMounthAdapter;
import com.dallato.vehicle.ui.market.record.bean.DriveOutMounthInfo;
import com.dallato.vehicle.ui.market.record.contract.BookDriveOutMounthRecordContract;
import com.dallato.vehicle.ui.market.record.interf.IMarkerRecordListInterf;
import com.dallato.vehicle.ui.market.record.model.BookDriveOutMounthModelImpl;
import com.dallato.vehicle.ui.market.record.presenter.BookDriveOutMounthPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MarketDriveOutMounthRecordFragment extends BaseMvpFragment<BookDriveOutMounthPresenterImpl, BookDriveOutMounthModelImpl>
        implements IMarkerRecordListInterf,
        BookDriveOutMounthRecordContract.BookDriveOutMounthRecordView {

    @BindView(R.id.tv_top_tips)
    TextView mTvTopTips;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    /**
     * True while a reload is pending. DataThread case 2 replaces mData instead of appending when
     * it is set, and onHideLoading then closes the refresh header rather than the load-more
     * footer.
     */
    boolean isRefresh = false;
    private BookDriveOutImproveCountMounthAdapter mBookDriveOutCountMouthAdapter = null;
    /**
     * Backing list handed to the adapter in initView. It is cleared and refilled in place and
     * never reassigned, so the adapter always sees the same instance.
     */
    private List<DriveOutMounthInfo> mData = new ArrayList();
    public int getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(int totalMile) {
        this.totalMile = totalMile;
    }

    /**
     * Kilometre total shown in the header; it is recomputed from mData each time a result is
     * applied.
     */
    private int totalMile = 0;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment. DataThread is a Runnable run on that looper, not a separate thread.
     */
    private Handler dataHandler = new Handler();

    public MarketDriveOutMounthRecordFragment() {
    }

    /**
     * The string is stored under the "title" argument key; nothing in this class reads it back.
     */
    public static MarketDriveOutMounthRecordFragment newInstance(String jsonObject) {
        MarketDriveOutMounthRecordFragment fragment = new MarketDriveOutMounthRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", jsonObject);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    protected BookDriveOutMounthPresenterImpl BaseMvpPresenter() {
        return BookDriveOutMounthPresenterImpl.newInstance();
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setHasFixedSize(true);
        mEmptyLayout.setErrorType(4);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#F6F6F6")));
        // The adapter holds the mData reference, so the later clear and addAll calls followed by
        // notifyDataSetChanged are enough to update the list.
        mBookDriveOutCountMouthAdapter = new BookDriveOutImproveCountMounthAdapter(getContext(), mData);
        mRecyclerView.setAdapter(mBookDriveOutCountMouthAdapter);

        // Only pull-down refresh is enabled, so onLoadMore below is not reached through the
        // gesture.
        mRefreshLayout.setEnableLoadMore(false);//取消 loadMore
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // The load is posted through dataHandler, so the presenter request runs from a
                // queued message rather than inside this callback.
                dataHandler.post(new DataThread(0));
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 这里不做上啦处理
            }
        });
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                refreshData();
            }
        });

        // Runs only when no records are held yet, as on first creation. autoRefresh shows the
        // header and fires onRefresh above, which starts the load.
        if (mData.size() == 0) {
            isRefresh = true;
            mRefreshLayout.autoRefresh();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_record_recycleview_smart;
    }


    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    public void refreshData() {
        onRefreshing();
    }

    public void onRefreshing() {
        isRefresh = true;
        dataHandler.post(new DataThread(0));
    }

    /**
     * what selects the action: 0 and 1 both request data from the presenter, and 2 applies items
     * to the list. Any other value does nothing.
     */
    public class DataThread implements Runnable {
        private int what;
        private List<DriveOutMounthInfo> items;

        public DataThread(int what) {
            this.what = what;
        }

        public DataThread(int what, List<DriveOutMounthInfo> items) {
            this.what = what;
            this.items = items;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    loadRefreshData();
                    break;
                case 1:
                    loadRefreshData();
                    break;
                case 2:
                    // A null list, as posted by loginError, is handled the same way as an empty
                    // one.
                    boolean hasNoData = items == null || items.size() == 0;
                    // A refresh replaces the held records; otherwise the page is appended. Because
                    // the list is cleared before the empty check, a refresh that returns nothing
                    // leaves the list empty.
                    if (isRefresh) {
                        mData.clear();
                        if (!hasNoData) {
                            mData.addAll(items);
                        }
                        // Cleared here so that later results append, unless another refresh sets
                        // the flag again.
                        isRefresh = false;
                        mBookDriveOutCountMouthAdapter.notifyDataSetChanged();
                    } else {
                        if (!hasNoData) {
                            mData.addAll(items);
                        }
                        mBookDriveOutCountMouthAdapter.notifyDataSetChanged();
                    }
                    // For example, a page of 5 items marks the footer as having no more data,
                    // while a page of 25 only switches load-more off.
                    if (hasNoData || items.size() < 20)//如果这页数据小于20说明，到头了
                        mRefreshLayout.finishLoadMoreWithNoMoreData();// 注意调用该方法之后，如果要再次触发加载事件，需要调用resetNoMoreData。
                    else
                        mRefreshLayout.setEnableLoadMore(false);
                    // The empty layout state depends on whether any records are held and, if none,
                    // on whether TDevice reports a connection.
                    if (mData.size() > 0) {
                        mEmptyLayout.setErrorType(4);
                    } else {
                        if (TDevice.hasInternet()) {
                            mEmptyLayout.setErrorType(5);
                        } else {
                            mEmptyLayout.setErrorType(1);
                        }
                        setTotalMile(0);
                    }
                    // The total is recomputed over all of mData, not just this page, so appended
                    // pages add to it.
                    int total = countJiMileForData(mData);
                    setTotalMile(total);
                    // The header always names the current month from the system clock, not a month
                    // passed to updateRecordListBySelectedMounth.
                    String mounth = TimeUtil.formatDate(System.currentTimeMillis(), TimeUtil.dateFormatYMOfChinese);
                    mTvTopTips.setText(String.format(BaseApplication.context().getString(R.string.market_driveout_record_tips),
                            mounth, getTotalMile() + ""));
                    mTvTopTips.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Parses each record's getExtractKm string as a double, sums them, and truncates once at the
     * end. For example, "12.5", "7.8" and "" give 12.5 + 7.8 + 0 = 20.3, returned as 20. Null or
     * empty strings count as 0, an unparseable string is logged and counts as 0, and a null or
     * empty list returns 0.
     */
    public int countJiMileForData(List<DriveOutMounthInfo> recordInfos) {
        double total = 0;
        if (recordInfos != null && recordInfos.size() > 0) {
            for (Iterator iterator = recordInfos.iterator(); iterator.hasNext(); ) {
                DriveOutMounthInfo info = (DriveOutMounthInfo) iterator.next();
                String distance = info.getExtractKm();
                if (null == distance || distance.length() == 0) {
                    distance = "0";
                }
                double itemDoubleDistance;
                try {
                    itemDoubleDistance = Double.parseDouble(distance);
                } catch (Exception e) {
                    e.printStackTrace();
                    itemDoubleDistance = 0;
                }
                total += itemDoubleDistance;
            }
        }
        return (int) total;
    }

    /**
     * Without a presenter nothing is requested, so no DataThread(2) arrives and isRefresh stays
     * set.
     */
    public void loadRefreshData() {
        if (mPresenter != null) {
            mPresenter.requestDriveOutMounthRecordList();
        }
    }

    @Override
    public void updateRecordListBySelectedMounth(long mounthStartTime) {
        // When a presenter exists, this runs the same full reload as a pull-down; mounthStartTime
        // is not passed on to it.
        if (mPresenter != null) {
            onRefreshing();
        }
    }

    @Override
    public void showLoading() {
    }

    /**
     * 登陆失败
     *
     * @param errorIde
     */
    @Override
    public void loginError(String errorIde, String errorMsg) {
        // These two codes show the timeout toast, open the login screen and then call
        // AppManager.finishAllActivity. Any other code posts a null result, so the list falls
        // through to its empty state.
        if ("100201".equals(errorIde) || "100202".equals(errorIde)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            dataHandler.post(new DataThread(2, null));
        }
    }

    @Override
    public void callBackDriveOutMounthRecordList(List<DriveOutMounthInfo> list) {

        // Sorts the presenter's list in place with the latest start time first. With start times
        // 100 and 200, compare(item100, item200) returns 1, so the 200 item comes first.
        Collections.sort(list, new Comparator<DriveOutMounthInfo>() {
            @Override
            public int compare(DriveOutMounthInfo o1, DriveOutMounthInfo o2) {
                if (o1.getStartTime() < o2.getStartTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        // Applying the result is queued on dataHandler, so it runs after any earlier posted work
        // on that looper.
        dataHandler.post(new DataThread(2, list));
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
     * Posted to the refresh layout so it runs on that view's thread. The branch reads isRefresh
     * when the post runs, not when onHideLoading was called.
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


}
