/*
 * Shows charging records as a paged list with pull-to-refresh and load-more, and opens a record's
 * details on tap. initData wires the adapter to mDatas and sets the refresh callbacks, then
 * triggers an automatic refresh if the list is empty. onRefresh asks the presenter for page 1, and
 * onLoadMore asks for page + 1. Both answers come back through showChargingRecord, where
 * isMyRefresh decides whether the rows replace or extend mDatas and where page advances after a
 * load-more. stopLoading ends both refresh indicators, and mEmptyLayout switches between the data
 * and empty states.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpActivity;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.chartge.adapter.ChargingRecordListAdapter;
import com.dallato.vehicle.ui.chartge.bean.ChargingRecordListBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingRecordListContract;
import com.dallato.vehicle.ui.chartge.model.ChargingRecordListModelImpl;
import com.dallato.vehicle.ui.chartge.presenter.ChargingRecordListPresenter;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电订单列表页面
 */
public class ChargingRecordListActivity extends BaseMvpActivity<ChargingRecordListPresenter, ChargingRecordListModelImpl> implements AdapterView.OnItemClickListener, ChargingRecordListContract.ChargingRecordListView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;          //列表刷新
    @BindView(R.id.lv_charging_record)
    ListView lv_charging_record;               //充电订单列表
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;                  //无数据显示状况
    private ChargingRecordListAdapter adapter;   //充电记录列表适配器
    /**
     * Cleared and appended in place; the adapter was given this list and is told of each change
     * through notifyDataSetChanged.
     */
    private List<ChargingRecordListBean.RowsBean> mDatas = new ArrayList<>();       //充电记录列表数据
    /**
     * Page last loaded; reset to 1 on refresh and advanced when a load-more response arrives.
     */
    private int page = 1; //默认从第一页开始
    private int pageSize = 10;  //分页大小
    /**
     * True when the next response should replace the list (refresh or auto refresh); false when it
     * should be appended (load more).
     */
    private boolean isMyRefresh = false;   //自动刷新

    @OnClick({R.id.left_back})
    void onClick(View vie) {
        switch (vie.getId()) {
            case R.id.left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new ChargingRecordListAdapter(mDatas, this);
        lv_charging_record.setAdapter(adapter);
        lv_charging_record.setOnItemClickListener(this);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Tapping the empty or error layout retries with an automatic refresh.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAutoRefresh();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isMyRefresh = true;
                // Reset before the request so that a later load-more asks for page 2.
                page = 1;
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isMyRefresh = false;
                if (mPresenter != null) {
                    // page itself advances only in showChargingRecord, so this request repeats the
                    // same page + 1 until a response is shown.
                    mPresenter.requestChargingRecordList(page + 1, pageSize);
                }
            }
        });

        // Only an empty list triggers the first load.
        if (mDatas.size() == 0) {
            requestAutoRefresh();
        }

    }

    /**
     * 自动刷新
     */
    private void requestAutoRefresh() {
        if (refreshLayout != null) {
            // Posted to the layout, so the refresh starts after initData has returned; the flag is
            // also set here so the answer replaces the list.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    isMyRefresh = true;
                    refreshLayout.autoRefresh();
                }
            });
        }
    }

    /**
     * 请求充电列表信息
     */
    private void requestData() {
        if (mPresenter != null) {
            // Requests the stored page, which onRefresh has just reset to 1.
            mPresenter.requestChargingRecordList(page, pageSize);
        }
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, ChargingRecordListActivity.class));
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_charging_record_list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, ChargingRecordDetailsActivity.class);
        intent.putExtra("tag", 1);
        // Row index i selects from mDatas; the details screen reads this serializable bean in its
        // tag 1 branch.
        intent.putExtra("bean", mDatas.get(i));
        startActivity(intent);
    }

    @NonNull
    @Override
    protected ChargingRecordListPresenter BaseMvpPresenter() {
        return new ChargingRecordListPresenter();
    }

    @Override
    public void showChargingRecord(List<ChargingRecordListBean.RowsBean> list, int totalPage) {
        // A null or empty page means nothing more is left to load.
        boolean isLoadAll = list == null || list.size() == 0;

        if (isMyRefresh) {
            mDatas.clear();
            if (list != null) {
                mDatas.addAll(list);
            }
            isMyRefresh = false;
            adapter.notifyDataSetChanged();
        } else {
            // A load-more answered page + 1, so page is moved up to match what has been loaded.
            page += 1;
            if (list != null) {
                mDatas.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }

        // Worked example with totalPage 3: after a refresh page is 1, and load-mores bring it to 2
        // and then 3. Since 3 is not greater than 3, load-more stays on. The request for page 4
        // returns no rows, page becomes 4, and no-more-data is shown.
        if (isLoadAll || page > totalPage) {
            //已经加载全部内容时,滑动控件
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            //还有数据时,滑动控件,显示加载
            refreshLayout.setEnableLoadMore(true);
        }

        // Types 4 and 5 are chosen by whether any rows are held overall, not by the latest page.
        if (mDatas.size() > 0) {
            mEmptyLayout.setErrorType(4);
        } else {
            mEmptyLayout.setErrorType(5);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {
        // Called after both request kinds, so both indicators are finished.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();   //停止刷新
    }

    @Override
    public void loginError(String errorCode, String msg) {
        // The same four codes as on the details screen lead to the login screen and
        // finishAllActivity; other errors show the message and switch the empty layout to type 5.
        if ("100201".equals(errorCode) || "100202".equals(errorCode) || "10403".equals(errorCode) || "10404".equals(errorCode)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(this);
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(msg);
            mEmptyLayout.setErrorType(5);
        }

    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }
}
