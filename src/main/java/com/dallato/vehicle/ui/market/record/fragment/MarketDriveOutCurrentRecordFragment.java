/*
 * Lists, for a selected month, how many drive-out trips and how many kilometres fall on each date,
 * and shows the month's total in a header line. A refresh from pull-down, the empty layout,
 * initView or a month change sets isRefresh and posts a DataThread to dataHandler, which asks the
 * presenter for the records of currentSelectTime. The reply comes through
 * callBackDriveOutRecordList, which groups the records per date and posts an UPDATE_DATA task that
 * fills mData, notifies the adapter, picks the empty-layout state and writes the header. isRefresh
 * is shared by these steps: it decides whether rows replace or extend mData and which spinner
 * onHideLoading closes.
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
import com.dallato.vehicle.ui.market.record.adapter.BookDriveOutCountMounthAdapter;
import com.dallato.vehicle.ui.market.record.bean.DriveOutCurrentInfo;
import com.dallato.vehicle.ui.market.record.bean.DriveOutInfo;
import com.dallato.vehicle.ui.market.record.contract.BookDriverOutRecordContract;
import com.dallato.vehicle.ui.market.record.interf.IMarkerRecordListInterf;
import com.dallato.vehicle.ui.market.record.model.BookDispatchRecordModelImpl;
import com.dallato.vehicle.ui.market.record.presenter.BookDriverOutRecordPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MarketDriveOutCurrentRecordFragment extends BaseMvpFragment<BookDriverOutRecordPresenterImpl, BookDispatchRecordModelImpl> implements IMarkerRecordListInterf, BookDriverOutRecordContract.BookDriverOutRecordView {

    @BindView(R.id.tv_top_tips)
    TextView mTvTopTips;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    /**
     * Set by every refresh path before the request is posted; UPDATE_DATA then replaces mData
     * instead of appending and clears it, and onHideLoading closes the refresh header rather than
     * the load-more footer while it is set.
     */
    boolean isRefresh = false;

    private BookDriveOutCountMounthAdapter mBookDriveOutCountMouthAdapter = null;
    /**
     * Handed to the adapter in initView and afterwards only changed in place with clear and
     * addAll, never reassigned.
     */
    private List<DriveOutCurrentInfo> mData = new ArrayList<>();

    /**
     * Whole kilometres summed over the last reply, written before grouping, reset to 0 when the
     * list ends up empty, and shown in the header.
     */
    private int totalMile = 0;

    public int getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(int totalMile) {
        this.totalMile = totalMile;
    }

    /**
     * @param title fragment title
     */
    public static MarketDriveOutCurrentRecordFragment newInstance(String title) {
        Bundle args = new Bundle();
        MarketDriveOutCurrentRecordFragment fragment = new MarketDriveOutCurrentRecordFragment();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected BookDriverOutRecordPresenterImpl BaseMvpPresenter() {
        return BookDriverOutRecordPresenterImpl.newInstance();
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setHasFixedSize(true);
        // Type 4 is the same state UPDATE_DATA picks when rows exist, so the empty layout starts
        // in it.
        mEmptyLayout.setErrorType(4);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#F6F6F6")));
        mBookDriveOutCountMouthAdapter = new BookDriveOutCountMounthAdapter(getContext(), mData);
        mRecyclerView.setAdapter(mBookDriveOutCountMouthAdapter);
        // Only pull-down refresh is offered; onLoadMore below does nothing, and UPDATE_DATA keeps
        // load-more off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // The request is posted to dataHandler, so it starts on a later pass of that
                // Looper, after this callback has returned.
                dataHandler.post(new MarketDriveOutCurrentRecordFragment.DataThread(MarketDriveOutCurrentRecordFragment.DataThread.REFRESH_DATA));
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //nothing to do
            }
        });
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                // Reloads the selected month without starting the refresh header, since
                // refreshData does not call autoRefresh.
                refreshData();
            }
        });
        // Every initView call resets the selection to the current time.
        setCurrentSelectTime(System.currentTimeMillis());
        // autoRefresh makes the layout call onRefresh above, which posts the first request; it is
        // skipped when mData already holds rows from an earlier load.
        if (mData.size() == 0) {
            isRefresh = true;
            mRefreshLayout.autoRefresh();
        }
    }

    public void refreshData() {
        onRefreshing();
    }

    /**
     * 刷新数据
     */
    public void onRefreshing() {
        isRefresh = true;
        dataHandler.post(new MarketDriveOutCurrentRecordFragment.DataThread(MarketDriveOutCurrentRecordFragment.DataThread.REFRESH_DATA));
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * Sums getExtractKm over all records as doubles and truncates once at the end: "1.6", "2.7"
     * and "" give 0 + 1.6 + 2.7 = 4.3, returned as 4. Null, empty or unparseable strings count as
     * 0, and a null or empty list gives 0.
     */
    public int countJiMileForData(List<DriveOutInfo> datas) {
        double mile = 0;
        if (datas != null && datas.size() > 0) {
            for (DriveOutInfo info : datas) {
                String mCextractKm = info.getExtractKm();
                if (mCextractKm == null || mCextractKm.length() == 0) {
                    mCextractKm = "0";
                }
                double extractKm = 0;
                try {
                    extractKm = Double.parseDouble(mCextractKm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mile += extractKm;
            }
        }
        return (int) mile;
    }

    public void loadRefreshData() {
        // Does nothing while the presenter is unset; the reply comes back through the contract
        // callbacks below.
        if (mPresenter != null) {
            mPresenter.requestMarketDriverOutRecordListByStartTimeAndEndTime(getCurrentSelectTime());
        }
    }

    @Override
    public void updateRecordListBySelectedMounth(long createTime) {
        // The month is changed only when a presenter exists, so an earlier call leaves
        // currentSelectTime as it was.
        if (mPresenter != null) {
            setCurrentSelectTime(createTime);
            onRefreshing();
        }
    }


    @Override
    public void loginError(String code, String msg) {
        // Two specific codes show a toast, open LoginActivity and finish all activities; any other
        // code posts UPDATE_DATA with no items, which clears the list if a refresh is pending and
        // shows the empty state.
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            dataHandler.post(new MarketDriveOutCurrentRecordFragment.DataThread(MarketDriveOutCurrentRecordFragment.DataThread.UPDATE_DATA));
        }
    }

    @Override
    public void callBackDriveOutRecordList(final List<DriveOutInfo> driveOutInfoList) {
        // Grouping runs in the caller; only the finished rows are posted, and totalMile is already
        // set for this reply when the header is written.
        final List<DriveOutCurrentInfo> datas = getDriveOutCurrentDataList(driveOutInfoList);
        dataHandler.post(new MarketDriveOutCurrentRecordFragment.DataThread(MarketDriveOutCurrentRecordFragment.DataThread.UPDATE_DATA, datas));
    }

    /**
     * Builds one row per date: first sets totalMile, then stamps each record with its start time
     * formatted by dateFormatM_D, then for each distinct date sums extractKm and counts records,
     * and sorts rows newest first. Records "10.5" and "4.7" on date A and "3" on a later date B
     * give B (3 km, 1 trip) then A (15 km, 2 trips), as 15.2 truncates to 15.
     */
    public List<DriveOutCurrentInfo> getDriveOutCurrentDataList(List<DriveOutInfo> driveOutInfoList) {
        setTotalMile(countJiMileForData(driveOutInfoList));
        List<DriveOutInfo> infoList = new ArrayList<>();
        if (driveOutInfoList != null && driveOutInfoList.size() > 0) {
            for (DriveOutInfo info : driveOutInfoList) {
                long startTime = 0L;
                String stime = "";
                try {
                    startTime = info.getStartTime();
                    // Only a positive start time that formats without error overwrites transformD;
                    // otherwise the record keeps the value it already had. Records are the
                    // caller's objects, so they are changed in place.
                    if (startTime != 0L && startTime > 0L) {
                        stime = TimeUtil.getStringByFormat(startTime, TimeUtil.dateFormatM_D);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (stime.length() > 0) {
                    info.setTransformD(stime);
                }
                infoList.add(info);
            }
        }
        List<DriveOutCurrentInfo> datas = new ArrayList<>();
        // Used as a set of distinct dates; the values are ignored and iteration order is
        // arbitrary, so the sort below fixes the row order.
        Map<String, String> dates = new HashMap<>();
        try {
            if (infoList != null && infoList.size() > 0) {
                for (DriveOutInfo info : infoList) {
                    dates.put(info.getTransformD(), "");
                }
                Set<String> keys = dates.keySet();
                for (String time : keys) {
                    DriveOutCurrentInfo data = new DriveOutCurrentInfo();
                    int couttimes = 0;
                    double outmile = 0;
                    // Every record is scanned again for each date.
                    for (DriveOutInfo info : infoList) {
                        if (time.equals(info.getTransformD())) {
                            String mCextractKm = info.getExtractKm();
                            if (mCextractKm == null || mCextractKm.length() == 0) {
                                mCextractKm = "0";
                            }
                            double extractKm = 0;
                            try {
                                extractKm = Double.parseDouble(mCextractKm);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // outmile is summed in double and truncated once per day, like
                            // totalMile.
                            outmile += extractKm;
                            couttimes += 1;//累加出车次数
                            // Ends up as the start time of the last matching record in list order;
                            // rows are ordered by it.
                            data.setSortime(info.getStartTime());
                        }
                    }
                    data.setCdatetime(time);
                    data.setCoutmile((int) outmile);
                    data.setCouttimes(couttimes);
                    datas.add(data);
                }
            }
        } catch (Exception e) {
            // An exception stops the grouping and keeps only the rows added so far; they are still
            // sorted and returned.
            e.printStackTrace();
        }
        // Larger sortime sorts first, so the latest date heads the list.
        Collections.sort(datas, new Comparator<DriveOutCurrentInfo>() {
            @Override
            public int compare(DriveOutCurrentInfo o1, DriveOutCurrentInfo o2) {
                if (o1.getSortime() < o2.getSortime()) {
                    return 1;
                }
                return -1;
            }
        });
        return datas;
    }

    @Override
    public void stopLoading() {
        onHideLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        // The list and header stay as they were, and isRefresh stays set until an UPDATE_DATA
        // runs.
        onHideLoading();
        AppContext.showToast(msg);
    }

    public void onHideLoading() {
        // Posted to the layout's queue so finishing happens on the UI thread whatever thread
        // reports the end of loading; isRefresh is read when the runnable runs, not when it was
        // posted.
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_record_recycleview_smart;
    }

    /**
     * Milliseconds, set from System.currentTimeMillis or a picked month; sent as the only request
     * argument and formatted as year and month for the header.
     */
    private long currentSelectTime = 0;

    public long getCurrentSelectTime() {
        return currentSelectTime;
    }

    public void setCurrentSelectTime(long currentSelectTime) {
        this.currentSelectTime = currentSelectTime;
    }

    @Override
    public void showLoading() {

    }

    /**
     * The no-argument Handler posts to the Looper of the thread that constructs the fragment, so
     * every DataThread runs there in post order.
     */
    private Handler dataHandler = new Handler();

    /**
     * A Runnable, not a thread: run executes on dataHandler's Looper, what selects the action, and
     * items carries the grouped rows for UPDATE_DATA.
     */
    public class DataThread implements Runnable {
        public static final int REFRESH_DATA = 0;
        public static final int LOAD_MORE_DATA = 1;
        public static final int UPDATE_DATA = 2;

        private int what = -1;
        private List<DriveOutCurrentInfo> items;

        public DataThread(int what) {
            this.what = what;
        }

        public DataThread(int what, List<DriveOutCurrentInfo> items) {
            this.what = what;
            this.items = items;
        }

        @Override
        public void run() {
            switch (what) {
                case REFRESH_DATA:
                    loadRefreshData();
                    break;
                case LOAD_MORE_DATA:
                    // Runs the same request as REFRESH_DATA.
                    loadRefreshData();
                    break;
                case UPDATE_DATA:
                    // items is null for the UPDATE_DATA posted by loginError.
                    boolean isNodata = items == null || items.size() == 0;
                    if (isRefresh) {
                        mData.clear();
                        if (!isNodata) {
                            mData.addAll(items);
                        }
                        // Clearing the flag here means a later UPDATE_DATA without a new refresh
                        // appends to mData.
                        isRefresh = false;
                        mBookDriveOutCountMouthAdapter.notifyDataSetChanged();
                    } else {
                        if (!isNodata) {
                            mData.addAll(items);
                        }
                        mBookDriveOutCountMouthAdapter.notifyDataSetChanged();
                    }
                    // Fewer than 20 items ends load-more; 20 or more turns it off, as the whole
                    // month comes in one reply.
                    if (isNodata || items.size() < 20) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                    if (mData.size() > 0) {
                        mEmptyLayout.setErrorType(4);
                    } else {
                        // With no rows the type depends on TDevice.hasInternet, 5 with a
                        // connection and 1 without, and the total is zeroed so the header shows 0.
                        if (TDevice.hasInternet()) {
                            mEmptyLayout.setErrorType(5);
                        } else {
                            mEmptyLayout.setErrorType(1);
                        }
                        setTotalMile(0);
                    }
                    // The header is rewritten after every UPDATE_DATA, including empty ones, from
                    // the selected month as year-month text and totalMile as a string.
                    String selectMounth = TimeUtil.formatDate(getCurrentSelectTime(), TimeUtil.dateFormatYMOfChinese);
                    mTvTopTips.setText(String.format(BaseApplication.context().getString(R.string.market_driveout_record_tips), selectMounth, getTotalMile() + ""));
                    mTvTopTips.setVisibility(View.VISIBLE);

                    break;
            }

        }
    }
}
