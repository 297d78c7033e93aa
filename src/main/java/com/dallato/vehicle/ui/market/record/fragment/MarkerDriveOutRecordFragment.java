/*
 * Shows one month of drive-out records in a pull-to-refresh list, with a header line giving the
 * month and the summed mileage. A reload can come from the pull gesture, a tap on the empty
 * layout, a month change or the first showing of the view. Each one sets isRefresh and posts a
 * DataThread task to dataHandler, which asks the presenter for the records of currentSelectTime.
 * The presenter answers through callBackDriveOutRecordList or loginError, and both post a result
 * task that refills mData, updates the adapter, picks the empty state and rewrites the header.
 * stopLoading and showErrorTip end the refresh animation.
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
import com.dallato.vehicle.ui.market.record.adapter.BookDriveOutRecordListAdapter;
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
import java.util.List;

/**
 * The presenter and model types come from the BaseMvpFragment type arguments; the fragment serves
 * as the presenter's view through BookDriverOutRecordView and receives month changes through
 * IMarkerRecordListInterf.
 */
public class MarkerDriveOutRecordFragment extends BaseMvpFragment<BookDriverOutRecordPresenterImpl, BookDispatchRecordModelImpl> implements  IMarkerRecordListInterf ,BookDriverOutRecordContract.BookDriverOutRecordView{

    @BindView(R.id.tv_top_tips)
    TextView mTvTopTips;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    /**
     * Every load path in this class sets this to true; the result task reads it to choose between
     * replacing and appending rows, and onHideLoading reads it to choose which animation to end.
     */
    boolean isRefresh = false;
    /**
     * Created in initView from mData; each result task calls notifyDataSetChanged on it after
     * changing mData.
     */
    private BookDriveOutRecordListAdapter mBookDriverOutRecordAdapter = null;
    private List<DriveOutInfo> mData = new ArrayList<>();//出车记录集合
    /**
     * Every load step and result step is posted here, so they run one after another, in the order
     * posted, on the looper of the thread that created the fragment.
     */
    private Handler dataHandler = new Handler();
    /**
     * Time in milliseconds whose month is requested and printed in the header; initView sets it to
     * the current time and updateRecordListBySelectedMounth sets it to the chosen time.
     */
    private long currentSelectTime = 0;// 当前界面时间显示---表示显示本月的时间

    /**
     * The title travels in the fragment arguments under the "title" key, so it is restored with
     * the fragment.
     */
    public static MarkerDriveOutRecordFragment newInstance(String ti) {
        MarkerDriveOutRecordFragment mSubMyBiddingFragment = new MarkerDriveOutRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", ti);
        mSubMyBiddingFragment.setArguments(bundle);
        return mSubMyBiddingFragment;
    }

    @NonNull
    @Override
    protected BookDriverOutRecordPresenterImpl BaseMvpPresenter() {
        return BookDriverOutRecordPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_record_recycleview_smart;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setHasFixedSize(true);
        mEmptyLayout.setErrorType(4);//隐藏错误页面
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#F6F6F6")));
        mBookDriverOutRecordAdapter = new BookDriveOutRecordListAdapter(getContext(),mData);
        mRecyclerView.setAdapter(mBookDriverOutRecordAdapter);
        // 设置是否可以下拉，
        mRefreshLayout.setEnableLoadMore(false);// 关闭上啦加载
        mRefreshLayout.setEnableRefresh(true);// 开启下啦刷新
        // Only onRefresh does work; the request is posted rather than made inside the gesture
        // callback.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                dataHandler.post(new DataThread(DataThread.TASK_REFRESH));
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 不需要
            }
        });

        // A tap on the empty or error layout retries the same month.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                refreshData();
            }
        });

        // The time has to be set before autoRefresh, because the refresh it starts reads
        // currentSelectTime to build the request.
        setCurrentSelectTime(System.currentTimeMillis());
        // Loading starts only when the instance holds no rows; autoRefresh shows the refresh
        // header and runs the onRefresh listener above.
        if(mData.size() == 0){
            isRefresh = true;
            mRefreshLayout.autoRefresh();
        }
    }



    /**
     * 刷新数据
     */
    public void refreshData() {
        onRefreshing();
    }

    /**
     * Shared entry point for reloads; refreshData and updateRecordListBySelectedMounth both end
     * here.
     */
    public void onRefreshing() {
        isRefresh = true;
        dataHandler.post(new DataThread(DataThread.TASK_REFRESH));
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }



    /**
     * 计算当前时间的全部里程
     */
    public int countJiMileForData(){
        // Kilometres are summed as doubles and truncated only at the end, so fractions add up
        // across rows: "12.6" and "3.5" give 16.1, which is returned as 16.
        double countKm = 0;
        for(DriveOutInfo info :mData){
            String extractKm = info.getExtractKm();
            // A null or empty value counts as zero kilometres.
            if(extractKm == null || extractKm.length()==0){
                extractKm = "0";
            }
            double countCurrentKm = 0;
            // A value that fails to parse is printed and counted as zero, so one bad row does not
            // stop the total.
            try {
                countCurrentKm = Double.parseDouble(extractKm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            countKm = countKm+countCurrentKm;
        }
        return (int)countKm;
    }




    // 加载请求
    public void loadRefreshData() {
        // With no presenter, nothing is requested.
        if (mPresenter != null) {
            mPresenter.requestMarketDriverOutRecordListByStartTimeAndEndTime(getCurrentSelectTime());
        }
    }



    @Override
    public void updateRecordListBySelectedMounth(long selectTime) {
        // Without a presenter the selection is ignored and the stored time keeps its old value.
        if (mPresenter != null) {
            setCurrentSelectTime(selectTime);
            onRefreshing();
        }
    }

    public long getCurrentSelectTime() {
        return currentSelectTime;
    }

    public void setCurrentSelectTime(long currentSelectTime) {
        this.currentSelectTime = currentSelectTime;
    }


    /**
     * A Runnable, not a thread: instances are posted to dataHandler, and what selects the step.
     * TASK_REFRESH and TASK_LOADMORE both start the request, while TASK_REFRESH_RESULT carries
     * items and applies them to the screen.
     */
    public class DataThread implements Runnable {
        private int what;
        private List<DriveOutInfo> items;
        public static final int TASK_REFRESH = 0;
        public static final int TASK_LOADMORE = 1;
        public static final int TASK_REFRESH_RESULT = 2;

        public DataThread(int what) {
            this.what = what;
        }

        public DataThread(int what, List<DriveOutInfo> items) {
            this.what = what;
            this.items = items;
        }

        @Override
        public void run() {
            switch (this.what) {
                case TASK_REFRESH_RESULT:
                    // A null list, as posted by loginError, is treated the same as an empty one.
                    boolean isEmpty = (null == items || items.size() == 0);
                    if (isRefresh) {
                        mData.clear();
                        if (!isEmpty) mData.addAll(items);
                        // isRefresh stays set: each result is the whole month, so the result of
                        // an overlapping reload (first pull, onResume) replaces the rows too.
                        mBookDriverOutRecordAdapter.notifyDataSetChanged();
                    } else {
                        if (!isEmpty) mData.addAll(items);
                        mBookDriverOutRecordAdapter.notifyDataSetChanged();
                    }
                    // 少于20条时认为没有更多数据
                    if ((isEmpty || items.size() < 20)) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();// 结束上拉加载，并标记没有更多数据
                    }else{
                        mRefreshLayout.setEnableLoadMore(false);// 整月数据一次返回，不开启上拉加载
                    }
                    // With no rows, the empty state shown depends on whether the device has a
                    // network connection.
                    if (mData.size() > 0) {
                        mEmptyLayout.setErrorType(4);//隐藏错误页面
                    } else {
                        // 没有数据的时候展示空数据界面
                        if (TDevice.hasInternet()) {// 检查网络
                            mEmptyLayout.setErrorType(5);//空数据界面
                        } else {
                            mEmptyLayout.setErrorType(1);//无网络界面
                        }
                    }
                    // The header is rebuilt after every result, even an empty one, which shows 0
                    // km.
                    String currentDateStr = TimeUtil.formatDate(getCurrentSelectTime(), TimeUtil.dateFormatYMOfChinese);
                    // 统计里程
                    int countJiKm = countJiMileForData();

                    // The string resource takes the month text and the kilometre count, both as
                    // strings.
                    mTvTopTips.setText(String.format(BaseApplication.context().getString(R.string.market_driveout_record_tips),currentDateStr,countJiKm+""));
                    mTvTopTips.setVisibility(View.VISIBLE);
                    break;
                case TASK_REFRESH:
                    loadRefreshData();
                    break;
                case TASK_LOADMORE:
                    loadRefreshData();
                    break;
            }
        }
    }

    /**
     * Either of the two listed codes shows a toast, opens LoginActivity and finishes every
     * activity; any other code posts an empty result.
     */
    @Override
    public void loginError(String code, String msg) {
        if ("100201".equals(code) ||
                "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            //退出登录
            AppManager.getAppManager().finishAllActivity();
        } else {
            // A null item list is posted, so the result task clears mData while isRefresh is set
            // and shows the empty state.
            dataHandler.post(new DataThread(DataThread.TASK_REFRESH_RESULT, null));
        }
    }

    @Override
    public void callBackDriveOutRecordList(List<DriveOutInfo> driveOutInfos) {
        // The result is posted rather than applied at once, so mData and the adapter change only
        // inside dataHandler's tasks.
        dataHandler.post(new DataThread(DataThread.TASK_REFRESH_RESULT, driveOutInfos));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {
        onHideLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        // The animation is ended before the message is shown, so a failed request also stops the
        // pull header.
        onHideLoading();
        AppContext.showToast(msg);
    }

    /**
     * 停止刷新动画
     */
    public void onHideLoading() {
        // Posted to the refresh layout so the finish runs on its thread after pending work;
        // isRefresh decides which of the two animations is ended.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh)
                    mRefreshLayout.finishRefresh(true);// 结束刷新并更新成功
                else
                    mRefreshLayout.finishLoadMore(true);//结束上拉加载并更新成功
            }
        });
    }
}
