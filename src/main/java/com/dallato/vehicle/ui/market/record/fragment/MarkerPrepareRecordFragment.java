/*
 * Shows one month of booking records in a pull-to-refresh list that puts records not yet
 * dispatched ahead of dispatched ones. A header gives the month, the number of rows and how many
 * are not yet dispatched. A reload posts a DataThread task to dataHandler, which asks the
 * presenter for the undispatched records; callBackNoDispatchInfo stores them and then asks for the
 * dispatched records. callBackDispatchInfo merges both lists and posts the result task that
 * refills mData. The two requests must run in this order, because the merge reads the undispatched
 * list saved by the first step. Tapping a row opens MarketRecordDetailActivity, and a returned
 * result code of 9999 with data triggers a reload.
 */
package com.dallato.vehicle.ui.market.record.fragment;

import android.content.Intent;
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
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.market.main.bean.DispatchOrNoDispatchInfo;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.record.activity.MarketRecordDetailActivity;
import com.dallato.vehicle.ui.market.record.adapter.BookRecordListAdapter;
import com.dallato.vehicle.ui.market.record.contract.TaxiRecordContract;
import com.dallato.vehicle.ui.market.record.interf.IMarkerRecordListInterf;
import com.dallato.vehicle.ui.market.record.model.TaxiRecordModelImpl;
import com.dallato.vehicle.ui.market.record.presenter.TaxiRecordPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view through TaxiRecordView and receives month changes through
 * IMarkerRecordListInterf.
 */
public class MarkerPrepareRecordFragment extends BaseMvpFragment<TaxiRecordPresenterImpl, TaxiRecordModelImpl> implements  IMarkerRecordListInterf ,TaxiRecordContract.TaxiRecordView{

    @BindView(R.id.tv_top_tips)
    TextView mTvTopTips;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    /**
     * Every load path here sets this to true; the result task and onHideLoading use it to choose
     * between replacing and appending rows and between the two finish animations.
     */
    boolean isRefresh = false;
    private BookRecordListAdapter bookRecordListAdapter = null;
    /**
     * Holds the merged rows the adapter shows; each result task refills it.
     */
    private List<DispatchOrNoDispatchInfo> mData = new ArrayList<>();//记录集合
    private List<DispathInfo> dispathInfoList = new ArrayList<>(); //派车记录
    /**
     * These lists are kept between the two chained requests: callBackNoDispatchInfo fills
     * noDispatchInfosList, and callBackDispatchInfo reads it when merging.
     */
    private List<NoDispatchInfo> noDispatchInfosList = new ArrayList<>(); //未派车记录
    /**
     * Load steps and result steps are posted here and run one after another, in order, on the
     * looper of the thread that created the fragment.
     */
    private Handler dataHandler = new Handler();
    private long currentSelectTime = 0;// 当前界面时间显示---表示显示本月的时间
    /**
     * Sizes of the last dispatched and undispatched lists; both are reset to 0 when a result
     * leaves mData empty.
     */
    private int dispathCount;//派车的数量
    private int noDispathCount;//待派车的数量

    /**
     * The title stored under "title" is read back when a row is clicked and passed on to the
     * detail screen.
     */
    public static MarkerPrepareRecordFragment newInstance(String ti) {
        MarkerPrepareRecordFragment mSubMyBiddingFragment = new MarkerPrepareRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", ti);
        mSubMyBiddingFragment.setArguments(bundle);
        return mSubMyBiddingFragment;
    }

    @NonNull
    @Override
    protected TaxiRecordPresenterImpl BaseMvpPresenter() {
        return TaxiRecordPresenterImpl.newInstance();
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
        bookRecordListAdapter = new BookRecordListAdapter(mData);
        mRecyclerView.setAdapter(bookRecordListAdapter);
        // 设置是否可以下拉，
        mRefreshLayout.setEnableLoadMore(false);// 关闭上啦加载
        mRefreshLayout.setEnableRefresh(true);// 开启下啦刷新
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

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                refreshData();
            }
        });
        // Rows report clicks with the clicked view; its tag, when set, must be a
        // DispatchOrNoDispatchInfo or the cast fails.
        bookRecordListAdapter.setListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View view) {
                Object tag = view.getTag();
                if(tag!=null){
                    DispatchOrNoDispatchInfo dispatchOrNoDispatchInfo = (DispatchOrNoDispatchInfo) tag;

                    // The title falls back to an empty string when the fragment has no arguments.
                    String title = "";

                    Bundle bundle = getArguments();
                    if(bundle!=null){
                         title = bundle.getString("title");
                    }

                    MarketRecordDetailActivity.show(getActivity(),title,dispatchOrNoDispatchInfo);
                }
            }
        });
        // The time has to be set before autoRefresh, because the refresh it starts reads
        // currentSelectTime for the first request.
        setCurrentSelectTime(System.currentTimeMillis());
        // Loading starts only when the instance holds no rows; autoRefresh runs the onRefresh
        // listener above.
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

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }




    // 加载请求
    public void loadRefreshData() {
        // Starts the two-step chain with the undispatched request; the dispatched request follows
        // from callBackNoDispatchInfo or from loginError.
        if (mPresenter != null) {
            // 先执行获取未派车的请求---在执行派车的数据

            mPresenter.requestBookNoDispatchByStartTimeAndEndTime(getCurrentSelectTime());
        }
    }


    public void onRefreshing() {
        isRefresh = true;
        dataHandler.post(new DataThread(DataThread.TASK_REFRESH));
    }

    /**
     * The two listed codes show a toast, open LoginActivity and finish every activity. For any
     * other code, requestType 1 continues the chain with the same dispatched request that
     * callBackNoDispatchInfo makes, and any other type posts a null result that clears the list.
     */
    @Override
    public void loginError(String code, String msg, int requestType) {
        if ("100201".equals(code) ||
                "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            //退出登录
            AppManager.getAppManager().finishAllActivity();
        } else {
            if (requestType == 1) {
                //请求派车的数据
                mPresenter.requestBookDispatchByStartTimeAndEndTime(getCurrentSelectTime());
            } else {
                dataHandler.post(new DataThread(DataThread.TASK_REFRESH_RESULT, null));
            }

        }
    }

    @Override
    public void callBackDispatchInfo(List<DispathInfo> date) {
        // Cleared first so records from an earlier request never stay behind.
        dispathInfoList.clear();//清空已经获取到的数据
        if (null != date && date.size() > 0) {
            dispathInfoList.addAll(date);
        }
        setDispathCount(dispathInfoList.size());

        // A fresh list is built each time, with undispatched records tagged type 1 followed by
        // dispatched ones tagged type 0. With 2 undispatched and 3 dispatched records the result
        // has 5 rows, and the first 2 are type 1.
        List<DispatchOrNoDispatchInfo> dispatchOrNoDispatchInfos = new ArrayList<>();
        for(NoDispatchInfo info :noDispatchInfosList){
            DispatchOrNoDispatchInfo dispatchOrNoDispatchInfo = new DispatchOrNoDispatchInfo();
            dispatchOrNoDispatchInfo.setNoDispatchInfo(info);
            // 1 未派车
            dispatchOrNoDispatchInfo.setType(1);
            dispatchOrNoDispatchInfos.add(dispatchOrNoDispatchInfo);
        }


        for(DispathInfo info :dispathInfoList){
            DispatchOrNoDispatchInfo dispatchOrNoDispatchInfo = new DispatchOrNoDispatchInfo();
            // 0 代表 已经派车的数据
            dispatchOrNoDispatchInfo.setDispathInfo(info);
            dispatchOrNoDispatchInfo.setType(0);
            dispatchOrNoDispatchInfos.add(dispatchOrNoDispatchInfo);
        }

        // Posted so that mData and the adapter change only inside dataHandler's tasks.
        dataHandler.post(new DataThread(DataThread.TASK_REFRESH_RESULT, dispatchOrNoDispatchInfos));

    }

    @Override
    public void callBackNoDispatchInfo(List<NoDispatchInfo> date) {
        // Cleared so that a shorter or empty answer replaces the previous list instead of adding
        // to it.
        noDispatchInfosList.clear();//清空已经获取到的数据
        if (null != date && date.size() > 0) {
            noDispatchInfosList.addAll(date);
        }

        // The count is saved before the dispatched records are requested, because the header built
        // after the merge reads it.
        setNoDispathCount(noDispatchInfosList.size());
        // 继续请求已派车的数据
        mPresenter.requestBookDispatchByStartTimeAndEndTime(getCurrentSelectTime());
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
        // Posted to the refresh layout so the finish runs on its thread; isRefresh decides which
        // of the two animations is ended.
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
     * TASK_REFRESH and TASK_LOADMORE both start the request chain, while TASK_REFRESH_RESULT
     * carries the merged rows.
     */
    public class DataThread implements Runnable {
        private int what;
        private List<DispatchOrNoDispatchInfo> items;
        public static final int TASK_REFRESH = 0;
        public static final int TASK_LOADMORE = 1;
        public static final int TASK_REFRESH_RESULT = 2;

        public DataThread(int what) {
            this.what = what;
        }

        public DataThread(int what, List<DispatchOrNoDispatchInfo> items) {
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
                        bookRecordListAdapter.notifyDataSetChanged();
                    } else {
                        if (!isEmpty) mData.addAll(items);
                        bookRecordListAdapter.notifyDataSetChanged();
                    }
                    // 少于20条时认为没有更多数据
                    if (!isEmpty && items.size() >= 20) {
                        mRefreshLayout.setEnableLoadMore(false);// 关闭上拉加载
                    }else{
                        mRefreshLayout.finishLoadMoreWithNoMoreData();// 结束上拉加载，并标记没有更多数据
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

                        // Both counts are zeroed so the header never reports undispatched records
                        // for an empty list.
                        setDispathCount(0);
                        setNoDispathCount(0);

                    }
                    String currentDateStr = TimeUtil.formatDate(getCurrentSelectTime(), TimeUtil.dateFormatYMOfChinese);

                    // The header receives the month text, the number of all merged rows and the
                    // undispatched count; 2 undispatched plus 3 dispatched records print 5 and 2.
                    String texts = String.format(BaseApplication.context().getString(R.string.market_record_tips), currentDateStr,mData.size(),getNoDispathCount())  ;
                    mTvTopTips.setText(texts);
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

    @Override
    public void showLoading() {

    }

    public int getDispathCount() {
        return dispathCount;
    }

    public void setDispathCount(int dispathCount) {
        this.dispathCount = dispathCount;
    }

    public int getNoDispathCount() {
        return noDispathCount;
    }

    public void setNoDispathCount(int noDispathCount) {
        this.noDispathCount = noDispathCount;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 9999 that arrives with an Intent reloads the list; any other
        // result leaves it as it is.
        if (resultCode == 9999) {
            // 刷新一次数据
            if (data != null) {
                 onRefreshing();
            }
        }
    }


}
