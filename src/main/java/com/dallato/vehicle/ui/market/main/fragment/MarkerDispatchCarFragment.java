/*
 * Lists the orders that have no dispatch yet and sends selected ones for manual or automatic
 * dispatch. Every step is queued on dataHandler as a DataThread runnable, and its what code picks
 * the work. Presenter callbacks queue the next step, so list updates and dispatch stages run one
 * at a time on the handler's looper. requestType tells the loading and error callbacks which
 * request is in flight: -1 for the list load, shown in the pull-to-refresh header, and 0 for a
 * dispatch send, shown in a wait dialog. Manual dispatch ends in the search screen; automatic
 * dispatch polls a task id until it finishes, then opens the driver-selection page.
 */
package com.dallato.vehicle.ui.market.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.market.main.adapter.MarketDispatchAdapter;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchVehicleInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.main.bean.ScheduleResultInfo;
import com.dallato.vehicle.ui.market.main.bean.SendResponseInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketDispatchContract;
import com.dallato.vehicle.ui.market.main.model.MarketDispatchModelImpl;
import com.dallato.vehicle.ui.market.main.presenter.MarketDispatchPresenterImpl;
import com.dallato.vehicle.ui.market.search.activity.MarketSearchActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.RecycleViewDivider;
import com.dallato.vehicle.utils.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MarkerDispatchCarFragment extends BaseMvpFragment<MarketDispatchPresenterImpl, MarketDispatchModelImpl> implements MarketDispatchContract.MarketDispatchView {

    private static final String TAG = "MarkerDispatchCarFragme";

    private String currentTaskId;

    @BindView(R.id.tv_top_tips)
    TextView mTvTopTips;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.cb_multiple)
    CheckBox mCheckBox;


    /**
     * -1 while the order list is loading, 0 from the first dispatch send on; showLoading,
     * stopLoading, showErrorTip and loginError all branch on it. Only loadRefreshData sets it back
     * to -1, so it must be assigned just before the matching presenter call.
     */
    int requestType = -1;

    /**
     * True makes a list result replace mData and makes onHideLoading finish the refresh header;
     * false would append and finish load-more instead. Every load path in this fragment sets it to
     * true and nothing resets it.
     */
    boolean isRefresh = false;

    /**
     * Handed to the adapter in initView and afterwards only changed in place with clear and
     * addAll, each change followed by notifyDataSetChanged.
     */
    private List<NoDispatchInfo> mData = new ArrayList<>();

    private MarketDispatchAdapter marketDispatchAdapter = null;

    /**
     * The no-argument constructor binds it to the looper of the thread that creates the fragment;
     * posted steps run there one at a time, in posting order.
     */
    private Handler dataHandler = new Handler();

    public static MarkerDispatchCarFragment newInstance(){
        MarkerDispatchCarFragment marketDispatchFragment = new MarkerDispatchCarFragment();
        return marketDispatchFragment;
    }

    @NonNull
    @Override
    protected MarketDispatchPresenterImpl BaseMvpPresenter() {
        return MarketDispatchPresenterImpl.newInstance();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // 获取暂无调度单
        refreshData();
    }

    /**
     * Reloads on every resume as well as in lazyLoad, so coming back from another screen brings
     * the list up to date.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 获取暂无调度单
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_dispatchcar;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setHasFixedSize(true);
        //nodata改变
        mEmptyLayout.setNoDataContent(BaseApplication.context().getString(R.string.market_dispath_nodata));
        // Starts in error state 4; refreshData and the list-result step switch it among states 1,
        // 2, 4 and 5.
        mEmptyLayout.setErrorType(4);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, 1));
        mRecyclerView.setLayoutManager(getLayoutManager());
        // mData设置
        marketDispatchAdapter = new MarketDispatchAdapter(mContext, mData);
        mRecyclerView.setAdapter(marketDispatchAdapter);
        // 点击checkbox事件
        marketDispatchAdapter.setOnItemClickListener(new MarketDispatchAdapter.OnItemClickListener() {
            // After any row tap the select-all box is re-synced: it is checked only when the
            // adapter reports every row selected.
            @Override
            public void onItemClick(View view, int postion) {
                // 选择一个之后，去掉全选
                mCheckBox.setChecked(marketDispatchAdapter.isAllSelected());
            }
        });
        // 加载更多设置false
        mRefreshLayout.setEnableLoadMore(false);//禁止加载更多
        mRefreshLayout.setEnableRefresh(true);//允许下拉刷新
        // 下拉加载回调
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more is disabled above and again by the list-result step, so only
            // pull-to-refresh fetches data.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onScanerPlateNoRefreshing();
            }
        });
        // 点击加载
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty or error layout shows state 2 and queues a full, replacing
                // reload.
                mEmptyLayout.setErrorType(2);
                isRefresh = true;
                dataHandler.post(new DataThread(0));// 去请求数据
            }
        });
        // On first creation the list is empty, so autoRefresh animates the header and fires
        // onRefresh, which queues the load.
        if (mData.size() == 0) {
            isRefresh = true;
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 即时调度
     */
    @OnClick({R.id.cb_multiple, R.id.handleDispatch, R.id.autoDispatch})
    public void onDispatchClick(View view) {
        // Each dispatch button first rejects an empty selection with a toast, then queues
        // DataThread(3, type). Type 0 is the manual path and 1 the automatic one, and case 4
        // branches on it when the send result returns.
        switch (view.getId()) {
            case R.id.cb_multiple:
                // The box has already toggled when the click arrives, so its new state is copied
                // to every row.
                marketDispatchAdapter.setAllItemChecked(mCheckBox.isChecked());
                break;
            case R.id.handleDispatch:
                // 手动调度
                List<NoDispatchInfo> sendData = marketDispatchAdapter.getSelectedItem();
                // 选择0
                if (sendData.size() == 0) {
                    // 当前没有选择的
                    AppContext.showToast(R.string.market_have_noselect_order);
                    return;
                }
                // 选择多个
                int counts = getDispatchCountWithOutSame(sendData);
                // Manual dispatch allows at most four distinct users among the selected orders.
                // Example: orders from users A, B, A, C, D, E count 5 and show the notice dialog
                // without sending; A, A, B, C count 3 and go ahead.
                if (counts > 4) {
                    DialogHelper.getMessageDialog(getContext(), BaseApplication.context().getString(R.string.dialog_title),
                            BaseApplication.context().getString(R.string.market_have_fouth_marketer), BaseApplication.context().getString(R.string.market_dialog_know),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                } else {
                    dataHandler.post(new DataThread(3,0));
                }
                break;
            case R.id.autoDispatch:
                // 自动调度
                List<NoDispatchInfo> autoSendData = marketDispatchAdapter.getSelectedItem();
                // Automatic dispatch has no distinct-user limit; with a selection it queues
                // DataThread(3, 1).
                if (autoSendData.size() == 0) {
                    // 当前没有选择的
                    AppContext.showToast(R.string.market_have_noselect_order);
                    return;
                }
                // 调用后台接口,等待返回值，显示等待框
                dataHandler.post(new DataThread(3,1));
                break;
        }
    }

    /**
     * Removes in place every entry whose getUser() equals that of an earlier entry, then returns
     * the size left, which is the number of distinct users. For each i the inner loop walks j down
     * from the end, so a removal never shifts an index still to be visited. Example: users [A, B,
     * A, C, B] lose the second A at i=0 and the second B at i=1, leaving [A, B, C] and returning
     * 3. getUser() is called on every entry but the first, so those must not return null.
     */
    public int getDispatchCountWithOutSame(List<NoDispatchInfo> sendData) {
        for (int i = 0; i < sendData.size() - 1; i++) {
            for (int j = sendData.size() - 1; j > i; j--) {
                NoDispatchInfo current = sendData.get(j);
                NoDispatchInfo before = sendData.get(i);
                if(current.getUser().equals(before.getUser())){
                    sendData.remove(j);
                }
            }
        }
        return sendData.size();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * Pull-to-refresh path: marks the load as a replacing refresh and queues DataThread(0), which
     * calls loadRefreshData.
     */
    public void onScanerPlateNoRefreshing() {
        isRefresh = true;
        dataHandler.post(new DataThread(0));
    }

    /**
     * Resets the layout to state 4 first. With an empty list it then shows state 2 and queues the
     * load directly. With rows already shown it calls autoRefresh(0), so the header animates and
     * onRefresh queues the same load.
     */
    public void refreshData() {
        if (mEmptyLayout.getErrorState() != 4) {
            mEmptyLayout.setErrorType(4);
        }
        if (mData.size() == 0) {
            mEmptyLayout.setErrorType(2);
            onScanerPlateNoRefreshing();
        } else {
            isRefresh = true;
            mRefreshLayout.autoRefresh(0);
        }
    }

    // 去获取数据
    public void loadRefreshData() {
        // Requests orders in a window built by passing 5 and offsets -60 and 60 to
        // TimeUtil.getStringByOffset around the current time. The answer arrives in
        // callBackNoDispatchInfo or loginError, and any exception is only printed.
        try {
            if (mPresenter != null) {
                String startTime = TimeUtil.getStringByOffset(new Date(), TimeUtil.dateFormatYMDHMS, 5, -60);
                String endTime = TimeUtil.getStringByOffset(new Date(), TimeUtil.dateFormatYMDHMS, 5, 60);
                if (startTime.length() > 0 && endTime.length() > 0) {
                    // Set before the call so the loading and error callbacks for this request
                    // drive the refresh header, not the wait dialog.
                    requestType = -1;
                    mPresenter.requestBookNoDispatchByStartTimeAndEndTime(startTime, endTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求错误
     * @param code
     * @param message
     */
    @Override
    public void loginError(String code, String message) {
        hideWaitDialog();
        // These two codes show the token-timeout toast, open the login screen and finish all
        // activities.
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            // For other errors, a dispatch only shows a toast. A list load posts DataThread(2,
            // null, 0), which picks the ScheduleResultInfo constructor and leaves items null, so
            // case 2 treats the result as empty.
            if (requestType >= 0) {
                AppContext.showToast(message);
            } else {
                dataHandler.post(new DataThread(2, null,0));
            }
        }
    }

    /**
     * 暂无调度单
     * @param items
     */
    @Override
    public void callBackNoDispatchInfo(List<NoDispatchInfo> items) {
        if (items != null) {
            // Both branches end in case 2; a null list goes through the three-argument
            // constructor, so items stays null and counts as empty.
            dataHandler.post(new DataThread(2, items));
        } else {
            dataHandler.post(new DataThread(2,null,0));
        }
    }

    @Override
    public void callBackDispatchDriverInfo(List<DispatchDriverInfo> items) {
    }

    /**
     * 匹配车辆资源回调
     * @param dispatchVehicleInfo
     */
    @Override
    public void callBackDispatchDriverForDispatchTaskResult(DispatchVehicleInfo dispatchVehicleInfo) {
        // Final step of automatic dispatch: a non-null result goes to the MARKET_SELECT_DRIVER
        // page as the serializable extra "dispatchVehicle"; a null result does nothing.
        if (dispatchVehicleInfo != null) {
            // 存在返回值
            // 调整到匹配车辆资源界面
            Bundle bundle = new Bundle();
            bundle.putSerializable("dispatchVehicle",dispatchVehicleInfo);
            UIHelper.showSimpleBack(getContext(), SimpleBackPage.MARKET_SELECT_DRIVER,bundle);
        }
    }

    /**
     * 一键调度
     * @param scheduleResultInfo
     */
    @Override
    public void callBackBookScheduleSendTaskResult(ScheduleResultInfo scheduleResultInfo, int type) {
        // Moves the send result onto dataHandler, where case 4 branches on type.
        dataHandler.post(new DataThread(4, scheduleResultInfo,type));
    }

    /**
     * 调度地图任务信息
     * @param code
     * @param data
     * @param taskId
     */
    @Override
    public void callBackDispatchGetMapTaskResultInfo(String code, String data, String taskId) {
        // Handles the status from the map-task poll. Processing and waiting queue DataThread(5)
        // again at once, so the next query follows as soon as this answer is handled. Finished
        // queues DataThread(6) to search for vehicles. Data values other than the four cases do
        // nothing.
        if ("0".equals(code)) {// 成功
            switch (data){
                case "processing":
                    // 处理中 继续请求
                    dataHandler.post(new DataThread(5, taskId));
                    break;
                case "finished":
                    // 已完成
                    dataHandler.post(new DataThread(6, taskId));
                    break;
                case "waiting":
                    dataHandler.post(new DataThread(5, taskId));
                    break;
                // No match: stopLoading hides the wait dialog, because requestType is 0 during
                // dispatch, and then a notice dialog is shown.
                case "failed":
                    // 无匹配
                    stopLoading();
                    DialogHelper.getMessageDialog(getContext(), BaseApplication.context().getString(R.string.dialog_title),
                            BaseApplication.context().getString(R.string.market_have_nocase_fordispath), BaseApplication.context().getString(R.string.market_dialog_know),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                    break;
            }
        } else {
            // A code other than "0" ends polling the same way as the failed status.
            stopLoading();
            DialogHelper.getMessageDialog(getContext(), BaseApplication.context().getString(R.string.dialog_title),
                    BaseApplication.context().getString(R.string.market_have_nocase_fordispath), BaseApplication.context().getString(R.string.market_dialog_know),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * The HashSet drops duplicate ids, so the returned list holds each id once, in no fixed order.
     */
    public List<String> getSelectedNoDispatchIds() {
        Set<String> myids = new HashSet<>();
        List<NoDispatchInfo> items = marketDispatchAdapter.getSelectedItem();
        for (NoDispatchInfo item:items) {
            myids.add(item.getId());
        }
        return new ArrayList<>(myids);
    }

    /**
     * A Runnable posted to dataHandler, not a separate thread. The what code picks the step: 0 and
     * 1 load the list, 2 applies a list result, 3 sends the selection, 4 handles the send result,
     * 5 polls the map task and 6 searches vehicles for a finished task. Constructors set what plus
     * only the fields passed; the rest keep null or 0.
     */
    private class DataThread implements Runnable {
        private int what;
        private List<NoDispatchInfo> items;
        private String taskIdStr;
        private ScheduleResultInfo scheduleResultInfo;
        private int type;

        public DataThread(int what) {
            this.what = what;
        }

        public DataThread(int what, List<NoDispatchInfo> items) {
            this.what = what;
            this.items = items;
        }

        public DataThread(int what, int type) {
            this.what = what;
            this.type = type;
        }

        public DataThread(int what, String taskIdStr) {
            this.what = what;
            this.taskIdStr = taskIdStr;
        }

        public DataThread(int what, ScheduleResultInfo scheduleResultInfo, int type) {
            this.what = what;
            this.scheduleResultInfo = scheduleResultInfo;
            this.type = type;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    // 获取暂无调度单
                    loadRefreshData();
                    break;
                case 1:
                    loadRefreshData();
                    break;
                case 2:
                    // 暂无调度单返回
                    boolean isEmpty = (items == null || items.size() == 0 ? true : false);
                    // 判断是上拉还是下拉
                    if (isRefresh) {
                        // Replacing refresh: the list is cleared even when the result is empty, so
                        // an empty answer empties the screen.
                        mData.clear();
                        if (!isEmpty) {
                            mData.addAll(items);
                        }
                        // isRefresh stays set: each result is the whole list, so the result of
                        // an overlapping reload (first pull, lazyLoad, onResume) replaces it too.
                        marketDispatchAdapter.notifyDataSetChanged();
                    } else {
                        // Append path: new items go after the existing rows.
                        if (!isEmpty) {
                            mData.addAll(items);
                        }
                        marketDispatchAdapter.notifyDataSetChanged();
                    }
                    // Twenty or more items disable load-more; fewer mark load-more as having no
                    // more data. Example: 25 items take the first branch, while 3 items or a null
                    // list take the second.
                    if (!isEmpty && items.size() >= 20) {
                        mRefreshLayout.setEnableLoadMore(false);//禁止加载更多
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();// 没有新数据
                    }
                    // With rows the layout goes to state 4; with none it goes to state 5 when
                    // TDevice reports a connection and to state 1 otherwise.
                    if (mData.size() > 0) {
                        mEmptyLayout.setErrorType(4);
                    } else {
                        if (TDevice.hasInternet()) {// 是否连接网络
                            mEmptyLayout.setErrorType(5);
                        } else {
                            mEmptyLayout.setErrorType(1);
                        }
                    }
                    // 设置tips信息
                    String showTips = String.format(BaseApplication.context().getString(R.string.market_have_nodispatch_tips), mData.size());
                    // The tip string takes the total row count as its format argument, for example
                    // 7 after a refresh that returns 7 orders.
                    mTvTopTips.setText(showTips);
                    Log.d(TAG, "size-->" + mData.size());
                    // Re-syncs select-all with the new rows.
                    mCheckBox.setChecked(marketDispatchAdapter.isAllSelected());
                    break;
                case 3:
                    // 选择对象
                    List<NoDispatchInfo> objects = marketDispatchAdapter.getSelectedItem();
                    // Ids are collected from the selection as it is when this step runs, not at
                    // click time. Unlike getSelectedNoDispatchIds, duplicates are kept.
                    List<String> ids = new ArrayList<>();
                    for (NoDispatchInfo noDispatchIds:objects) {
                        ids.add(noDispatchIds.getId());
                    }
                    // 调度单ID
                    if (mPresenter != null) {
                        // Set before sending so showLoading shows the wait dialog and errors show
                        // a toast.
                        requestType = 0 ;
                        ((MarketDispatchPresenterImpl) mPresenter).requestBookScheduleSendTask(ids,type);
                    }
                    break;
                // Polls only when a task id is present and a presenter exists; otherwise nothing
                // further is queued.
                case 5:
                    // 去调用GetMapTaskResultInfo接口
                    if (taskIdStr != null && taskIdStr.length() > 0 && mPresenter != null) {
                        ((MarketDispatchPresenterImpl) mPresenter).requestGetMapTaskInfoOrder(taskIdStr);
                    }
                    break;
                case 6:
                    // 已完成
                    List<String> nodispatchIds = getSelectedNoDispatchIds();
                    // The vehicle search needs the finished task id and at least one selected
                    // order; the ids are read from the selection as it is now.
                    if (taskIdStr != null && taskIdStr.length() > 0 && nodispatchIds.size() > 0 && mPresenter != null) {
                        ((MarketDispatchPresenterImpl) mPresenter).requestSearchDispatchVehicle(nodispatchIds,taskIdStr);
                    }
                    break;
                case 4:
                    // 返回值
                    if (scheduleResultInfo != null) {
                        List<NoDispatchInfo> selitems = marketDispatchAdapter.getSelectedItem();
                        // For type 0, the wait dialog is hidden and the selected orders open the
                        // search screen with request code 4444, but only when the selection is not
                        // empty.
                        if (type == 0) {
                            // 即时调度，直接进入到搜索车辆列表
                            if (selitems != null && selitems.size() > 0) {
                                hideWaitDialog();
                                MarketSearchActivity.show(getActivity(),4444, (List<NoDispatchInfo>) selitems);
                            }
                        } else {
                            // 自动调用一键调度
                            SendResponseInfo responseInfo = scheduleResultInfo.getSendResponse();
                            // Other types start polling with the returned task id. A missing send
                            // response does nothing, and an empty task id hides the dialog and
                            // shows the no-match notice.
                            if (responseInfo != null) {
                                String taskId = responseInfo.getTaskId();
                                if (taskId != null && taskId.length() > 0) {
                                    // 调用
                                    dataHandler.post(new DataThread(5,taskId));
                                } else {
                                    hideWaitDialog();
                                    DialogHelper.getMessageDialog(getContext(), BaseApplication.context().getString(R.string.dialog_title),
                                            BaseApplication.context().getString(R.string.market_have_nocase_fordispath), BaseApplication.context().getString(R.string.market_dialog_know),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            }).create().show();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The wait dialog appears only for dispatch requests; list loads show progress in the refresh
     * header.
     */
    @Override
    public void showLoading() {
        if (requestType >= 0) {
            showWaitDialog();
        }
    }

    /**
     * Dispatch requests hide the wait dialog; list loads finish the header through onHideLoading.
     */
    @Override
    public void stopLoading() {
        if (requestType >= 0) {
            hideWaitDialog();
        } else {
            onHideLoading();
        }
    }

    /**
     * Same split as stopLoading, but a dispatch error also shows a toast; a list-load error only
     * closes the header.
     */
    @Override
    public void showErrorTip(String msg) {
        if (requestType >= 0 ) {
            hideWaitDialog();
            AppContext.showToast(msg);
        } else {
            onHideLoading();
        }
    }

    /**
     * The work is posted to the layout's message queue rather than run directly, and isRefresh
     * chooses between finishing the refresh and finishing load-more. After unbind clears
     * mRefreshLayout, the null check skips the update.
     */
    public void onHideLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            });
        }
    }

}
