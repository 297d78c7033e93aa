/*
 * Shows driver search results or the driver search history for a dispatch screen, and turns the
 * chosen driver and use time into a request that either creates a new dispatch task or adds the
 * pending bookings to an existing one. The host MarketSearchActivity starts searches, and the
 * presenter calls back into the load and show methods. Each of those posts a DataHandler to
 * uiHandler, so list and empty-layout changes run on that handler's thread in the order they were
 * posted. After driver results are shown, each driver's unfinished tasks are queried; a same-day
 * match marks the driver and records that task's document code in documentCodes.
 * commitDispatchAction later reads that map to choose between update and create. The bookings to
 * dispatch come from the "scheduleList" argument read in initData.
 */
package com.dallato.vehicle.ui.market.search.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.ItemAdapterDelClick;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.search.activity.MarketSearchActivity;
import com.dallato.vehicle.ui.market.search.adapter.MarketSearchDriverAdapter;
import com.dallato.vehicle.ui.market.search.bean.DriverNoFinishTaskInfo;
import com.dallato.vehicle.ui.market.search.contract.IMarketCustomInfoSearch;
import com.dallato.vehicle.ui.market.search.contract.MarketDriverSearchContract;
import com.dallato.vehicle.ui.market.search.model.MarketDriverDispatchModelImpl;
import com.dallato.vehicle.ui.market.search.presenter.MarketDriverDispatchPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.utils.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MarketSearchDriverFragment extends BaseMvpFragment<MarketDriverDispatchPresenterImpl, MarketDriverDispatchModelImpl> implements IMarketCustomInfoSearch, MarketDriverSearchContract.MarketDriverSearchView {

    protected RecyclerView mRecyclerView;
    protected EmptyLayout mErrorLayout;
    private MarketSearchDriverAdapter marketSearchDriverAdapter = null;
    /**
     * Backing list for the adapter. It holds DispatchDriverInfo rows for driver results, or
     * Strings for history with a "" header at index 0, so readers must check the element type.
     */
    private List<Object> mData = new ArrayList<>();//数据集器
    private MarketSearchActivity activity = null;
    private TimePickerDialog mDialogTimeStart;//时间选择器
    /**
     * Millisecond time the picker opens on. It falls back to the current time when the tapped
     * driver has no use time yet.
     */
    private long currentSelectTime = 0l;
    //底部操作按钮
    @BindView(R.id.ll_bottom_btn)
    LinearLayout mLLBottomView;
    //调度派单
    @BindView(R.id.btn_market_commit)
    Button mMarketCommit;
    //需要调度的用车任务
    private List<NoDispatchInfo> scheduleTaxiBookInfos = null;

    /**
     * Built with the looper of the thread that constructs the fragment. Every view change coming
     * from presenter callbacks is routed through it.
     */
    private Handler uiHandler = new Handler();

    //当前同步单号
    private String documentCode;
    //选择了用车时间的司机
    private DispatchDriverInfo selectedDriverInfo;
    //每个司机同一天未完成任务的单号
    private Map<DispatchDriverInfo, String> documentCodes = new HashMap<>();

    public MarketSearchDriverFragment() {

    }

    /**
     * The host must be a MarketSearchActivity; any other context fails the cast here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (MarketSearchActivity) context;
    }

    /**
     * args should carry the "scheduleList" parcelable list that initData reads.
     */
    public static MarketSearchDriverFragment newInstance(Bundle args) {
        MarketSearchDriverFragment fragment = new MarketSearchDriverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_search_driverlist;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        mErrorLayout = (EmptyLayout) root.findViewById(R.id.error_layout);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#F6F6F6")));
        // Tapping the error layout puts it in error type 2, the same state showEmptyLoading sets,
        // and asks the activity to reload.
        mErrorLayout.setOnLayoutClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mErrorLayout.setErrorType(2);
                onRefreshing();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //显示需要调度的用车任务
        try {
            // getParcelableArrayList returns null when the key is missing, which leaves the
            // booking list null.
            Bundle args = getArguments();
            if (args != null) {
                this.scheduleTaxiBookInfos = args.getParcelableArrayList("scheduleList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is built on mData, and later code refills this same list in place and then
        // calls notifyDataSetChanged.
        marketSearchDriverAdapter = new MarketSearchDriverAdapter(this.getContext(), mData);
        mRecyclerView.setAdapter(marketSearchDriverAdapter);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // When a drag starts, the soft keyboard of the focused view is hidden.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                            TDevice.hideSoftKeyboard(getActivity().getCurrentFocus());
                        }
                        break;
                }
            }
        });
        // One listener serves both the clear-history action and row taps.
        marketSearchDriverAdapter.setItemAdapterClickListener(new ItemAdapterDelClick() {
            @Override
            public void itemDelClick(View view) {
                //清除司机历史查询记录
                DialogHelper.getConfirmDialog(getActivity(), BaseApplication.context().getString(R.string.vmanager_idcard_clear_list_hint), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // After the stored driver search keys are cleared, error "-1" is posted.
                        // That shows error type 3 or 4, depending on whether the activity has
                        // search text.
                        KyeSharedPreference.getInstance().clearDriverKeyCache();
                        showEmptyError("-1");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }

            @Override
            public void onItemAdapterClick(View view) {
                // A row's tag decides the action. A DispatchDriverInfo opens the use-time picker;
                // any other tag is cast to String and treated as a history entry.
                Object data = view.getTag();
                if (data instanceof DispatchDriverInfo) {
                    DispatchDriverInfo dispatchDriverInfo = (DispatchDriverInfo) data;
                    currentSelectTime = dispatchDriverInfo.getUserTime();
                    if (currentSelectTime == 0) {
                        currentSelectTime = TimeUtil.getDateLongMills();
                    }
                    mDialogTimeStart = new TimePickerDialog.Builder().setType(Type.ALL).setWheelItemTextSize(12)
                            .setCurrentMillseconds(currentSelectTime)
                            .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                            .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                            .setTitleStringId(getString(R.string.market_record_detail_utime))
                            .setCallBack(new OnDateSetListener() {
                                @Override
                                public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                    // The two branches reduce to diff >= -60000, so any time no
                                    // more than one minute before now is accepted. For example,
                                    // picking 30 s ago gives -30000 and is kept, while 2 minutes
                                    // ago gives -120000 and shows the toast.
                                    long diff = (millseconds - TimeUtil.getDateLongMills());
                                    //时间判断 当前得时间不能选择
                                    if ((diff >= 0) || (diff < 0 && diff >= -1 * 60 * 1000)) {
                                        currentSelectTime = millseconds;
                                        dispatchDriverInfo.setUserTime(millseconds);
                                        // Remembering this driver makes getDispatchDriverInfo, and
                                        // so the commit button, use this row instead of the first
                                        // one.
                                        selectedDriverInfo = dispatchDriverInfo;
                                        marketSearchDriverAdapter.notifyDataSetChanged();
                                    } else {
                                        AppContext.showToast(R.string.market_dispatch_select_user_time_error);
                                        mDialogTimeStart.setShowsDialog(true);
                                    }
                                }
                            }).build();
                    if (activity != null) {
                        // The picker is shown only while attached to the host activity, whose
                        // fragment manager holds it.
                        mDialogTimeStart.show(activity.getSupportFragmentManager(), "month_day_hour_min");
                    }
                } else {
                    try {
                        String plateNumber = (String) data;
                        // The length check skips the empty header string at the top of the history
                        // list.
                        if (activity != null && plateNumber != null && plateNumber.length() > 0) {
                            MarketSearchActivity activity = (MarketSearchActivity) getActivity();
                            if (activity != null) {
                                activity.setSearchText(plateNumber);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        setTouchListener(mRoot);
        if (activity != null) {
            // An empty search key asks the activity for the initial list.
            activity.searchContentByKey("");
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Reruns the search through the host activity, and only while attached.
     */
    private void onRefreshing() {
        //重新加载搜索结果列表
        if (activity != null) {
            ((MarketSearchActivity) getActivity()).refreshData();
        }
    }

    @Override
    public void clearData() {
        if (mData.size() > 0) {
            mData.clear();
        }
    }

    @Override
    public void loadSearchResultDataBySearchKey(List<CustomerInfo> data) {

    }

    @Override
    public void loadSearchDriverResultDataBySearchKey(List<DispatchDriverInfo> data) {
        // A null list shows the empty state; a non-null list goes to DataHandler case 5 on
        // uiHandler.
        if (data != null) {
            uiHandler.post(new DataHandler<DispatchDriverInfo>(5, data));
        } else {
            showEmptyError("-1");
        }
    }

    @Override
    public void loadHistoryResultDataBySearchKey(List<String> data) {

    }

    @Override
    public void loadSearchHistoryIDCardListBySearchKey(List<String> data) {

    }

    @Override
    public void loadSearchHistoryDriverResultDataBySearchKey(List<String> data) {
        if (data != null) {
            //设置历史查询数据展示历史查询列表数据 需要UI变换逻辑
            uiHandler.post(new DataHandler<String>(2, data));
        } else {
            showEmptyError("-1");
        }
    }

    @Override
    public void loadSearchIDCardListSearchKey(List<ICardInfo> data) {

    }

    @Override
    public void showEmptyLoading() {
        // Loading, finish and error states are posted just like data updates, so they run in order
        // with the list changes on the same handler.
        uiHandler.post(new DataHandler(0));
    }

    @Override
    public void showEmptyFinish() {
        uiHandler.post(new DataHandler(1));
    }

    @Override
    public void showEmptyError(String code) {
        // code must be non-null, since DataHandler case -1 calls equals on it.
        uiHandler.post(new DataHandler(-1, code));
    }

    /**
     * Carries one UI update to uiHandler. what picks the branch: 0 loading, 1 finished, -1 error
     * by code, 5 fresh driver results, 2 history strings, 3 driver rows after the unfinished-task
     * check. Each constructor sets at most one of code and the list.
     */
    private class DataHandler<T> implements Runnable {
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
            switch (what) {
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
                case -1:
                    String des = "";
                    // "404" and "000000" each map to their own error type. Any other code,
                    // including "-1", shows type 3 when the activity has search text and type 4
                    // when it is empty.
                    if (code.equals("404")) {
                        mRecyclerView.setVisibility(View.GONE);
                        mErrorLayout.setErrorType(1);
                    } else if (code.equals("000000")) {
                        mRecyclerView.setVisibility(View.GONE);
                        mErrorLayout.setErrorType(5);
                    } else {
                        if (activity != null) {
                            des = activity.getSearchKeyStr();
                        }
                        if (des != null && des.length() > 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            mErrorLayout.setErrorType(3);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            mErrorLayout.setErrorType(4);
                        }
                    }
                    break;
                case 5:
                    List<DispatchDriverInfo> mDatas = (List<DispatchDriverInfo>) myData;
                    // An empty list shows the empty error.
                    setListData(myData, what);
                    for (DispatchDriverInfo dispatchDriverInfo : mDatas) {
                        // Each driver's unfinished tasks are queried for that driver alone. The
                        // callback posts case 3, which shows the list again.
                        queryDriverHaveNoFinishTaskForUpdate(dispatchDriverInfo.getUsePersonName(), Collections.singletonList(dispatchDriverInfo));
                    }
                    break;
                case 2:
                    List<String> mHistoryDatas = (List<String>) myData;
                    //更新底部为不可见---因为历史记录不能够调度
                    mLLBottomView.setVisibility(View.GONE);
                    setListData(mHistoryDatas, what);
                    break;
                case 4:
                    List<DispatchDriverInfo> mScheduleDriverDatas = (List<DispatchDriverInfo>) myData;
                    requestDispatchTaskToUpdateForDriver("", null);
                    break;
                // Receives a copy of mData taken in the callback. The whole list is redrawn with
                // any updated statuses, not only the driver that was queried.
                case 3:
                    List<DispatchDriverInfo> mFilterDriverDatas = (List<DispatchDriverInfo>) myData;
                    //设置UI数据
                    setListData(mFilterDriverDatas, what);
                    break;
            }
        }
    }

    /**
     * code 2 treats data as history strings, and every other code as driver rows. A null or empty
     * list posts the empty error and leaves mData as it was.
     */
    private void setListData(Object data, int code) {
        boolean isNoData = false;
        if (code == 2) {
            List<String> mDatas = (List<String>) data;
            isNoData = mDatas == null || mDatas.size() == 0;
            if (isNoData) {
                showEmptyError("-1");
                return;
            }
            mData.clear();
            //需要在第一个元素中加入空数据头部
            mDatas.add(0, "");
            // For example, history ["A","B"] becomes ["", "A", "B"] in mData, and the passed list
            // itself also gains the header.
            mData.addAll(mDatas);
        } else {
            List<DispatchDriverInfo> mDatas = (List<DispatchDriverInfo>) data;

            isNoData = mDatas == null || mDatas.size() == 0;
            if (isNoData) {
                showEmptyError("-1");
                return;
            }
            mData.clear();
            mData.addAll(mDatas);
            // Only driver rows show the bottom bar, which case 2 hides for history.
            mLLBottomView.setVisibility(View.VISIBLE);
        }
        if (marketSearchDriverAdapter != null) {
            if (mData.size() > 0) {
                marketSearchDriverAdapter.notifyDataSetChanged();
                // Type 4 is the same state showEmptyFinish sets, here paired with a visible list.
                mErrorLayout.setErrorType(4);
                mRecyclerView.setVisibility(View.VISIBLE);
                // The button label follows the status of the picked (or else the first) row,
                // which callBackDispatchDriverNoFinishTaskStatusByDriverName may have just set.
                if ("\u5df2\u8c03".equals(getChangeUiDriverStatus())) {
                    mMarketCommit.setText(R.string.market_dispatch_add_btn);
                } else {
                    mMarketCommit.setText(R.string.market_dispatch_btn);
                }
            } else {
                showEmptyError("-1");
            }
        }
    }

    @OnClick({R.id.btn_market_commit})
    public void commitDispatchAction() {
        // Uses the picked driver or, if there is none, the first row. It then either adds the
        // bookings to that driver's existing task or creates a new one.
        DispatchDriverInfo dispatchDriverInfo = getDispatchDriverInfo();
        if (dispatchDriverInfo != null) {
            //派单
            if (!"\u95f2\u7f6e".equals(getChangeUiDriverStatus()) && documentCodes.get(dispatchDriverInfo) != null) {
                // Reached when the driver's status is not the constant compared above and
                // documentCodes holds a code for that driver, recorded earlier by the
                // unfinished-task callback. After the message dialog, the bookings are sent as an
                // update to that document.
                DialogHelper.getMessageDialog(getContext(), BaseApplication.context().getString(R.string.dialog_title),
                        BaseApplication.context().getString(R.string.market_dispatch_add_tips),
                        BaseApplication.context().getString(R.string.market_dialog_know),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Booking codes come deduplicated from getSelectedNoDispatchIds,
                                // and an empty list skips the request.
                                List<String> selectedUid = getSelectedNoDispatchIds();
                                if (selectedUid.size() > 0) {
                                    //更新任务
                                    requestDispatchTaskToUpdateForDriver(documentCodes.get(dispatchDriverInfo), selectedUid);
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } else {
                //先判断是否选择时间
                if (dispatchDriverInfo.getUserTime() == 0) {
                    // A driver whose time was never picked has use time 0, so nothing is sent.
                    AppContext.showToast(R.string.market_dispatch_commit_haveno_ustime);
                    return;
                }
                //用车时间与所选的司机派单时间是否为同一天
                if (!isDispatchUserTimeInSameDay(dispatchDriverInfo)) {
                    // Rejected unless every booking passes isDispatchUserTimeInSameDay.
                    AppContext.showToast(R.string.market_dispatch_user_time_error);
                    return;
                }
                List<String> uids = new ArrayList<>();
                if (scheduleTaxiBookInfos != null) {
                    for (NoDispatchInfo noDispatchInfo : scheduleTaxiBookInfos) {
                        uids.add(noDispatchInfo.getBookingCode());
                    }
                }
                // With no bookings, nothing is sent and no message is shown.
                if (uids.size() > 0) {
                    //新建任务
                    requestDispathTaskToAddForDriver(dispatchDriverInfo.getUserTime(), dispatchDriverInfo.getPlateNumber(), dispatchDriverInfo.getUsePersonName(), uids);
                }
            }
        }
    }


    //判断选择的用车时间是否为同一天
    public boolean isDispatchUserTimeInSameDay(DispatchDriverInfo driverInfo) {
        //需要同步判断选中的人员的用车时间是否在不能选中的时间内进行判断
        long usetime = driverInfo.getUserTime();
        // Counts the bookings that are no more than a minute in the past and fall on the same day
        // as the driver's use time. The result is true only when every booking counts. For
        // example, three bookings with one of them two minutes past gives 2 of 3, so false. A null
        // or empty booking list also gives false.
        List<Boolean> dateStatus = new ArrayList<>();
        if (scheduleTaxiBookInfos != null) {
            for (NoDispatchInfo noDispatchInfo : scheduleTaxiBookInfos) {
                long start_usetime = noDispatchInfo.getBookingTime();
                long start_diff = (start_usetime - TimeUtil.getDateLongMills());
                //时间判断 当前得时间不能选择
                if ((start_diff >= 0) || (start_diff < 0 && start_diff >= -1 * 60 * 1000)) {
                    //判断选择的用车时间是否为同一天 如果是同一天则提示可以选择
                    if (TimeUtil.isSameData(start_usetime, usetime)) {
                        dateStatus.add(true);
                    }
                }
            }
        }
        return dateStatus.size() > 0 && (dateStatus.size() == scheduleTaxiBookInfos.size());
    }

    //选择了用车时间的司机，未选时为第一个司机
    private DispatchDriverInfo getDispatchDriverInfo() {
        // Falls back to the first row when selectedDriverInfo is null or no longer in mData after
        // a refill. The cast throws if that row is a history string.
        return mData.contains(selectedDriverInfo) ? selectedDriverInfo : (mData.isEmpty() ? null : (DispatchDriverInfo) mData.get(0));
    }

    //获取调度车辆状态
    public String getChangeUiDriverStatus() {
        String status = "";
        try {
            // An empty list gives no driver and ""; for a first entry that is a history String,
            // the exception is caught and "" is returned.
            DispatchDriverInfo driverInfo = getDispatchDriverInfo();
            if (driverInfo != null) {
                status = driverInfo.getActiveStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    //查询调度司机是否存在已为完成的任务 此回调后需要将任务状态赋值并反射到UI
    public void queryDriverHaveNoFinishTaskForUpdate(String usePersonName, List<DispatchDriverInfo> data) {
        // Skipped when there is no presenter or the list is empty. Results arrive in
        // callBackDispatchDriverNoFinishTaskStatusByDriverName.
        if (mPresenter != null && data.size() > 0) {
            ((MarketDriverDispatchPresenterImpl) mPresenter).requestDispatchDriverNoFinishTaskStatusByDriverName(usePersonName, data);
        }
    }


    //更新调度任务
    public void requestDispatchTaskToUpdateForDriver(String documentCode, List<String> bookingCodes) {
        // documentCode names the existing task to extend, and bookingCodes are the bookings to add
        // to it.
        if (mPresenter != null) {
            ((MarketDriverDispatchPresenterImpl) mPresenter).requestUpdateDispatchTaskByApp(documentCode, bookingCodes);
        }
    }

    //新建调度任务 上报时间需要在当前时间之后 因此需要+上1分钟
    public void requestDispathTaskToAddForDriver(long user_time, String plateNumber, String usePersonName, List<String> taxiBookingCodes) {
        // For example, a picked time of 10:00:00 is sent as 10:01:00. This keeps a time accepted
        // up to a minute in the past from landing before now.
        if (mPresenter != null) {
            ((MarketDriverDispatchPresenterImpl) mPresenter).requestDispatchTaskByApp(user_time + 60000l, plateNumber, usePersonName, taxiBookingCodes);
        }
    }

    @Override
    public void callBackDispatchToAddByHandlerResult(BaseRespose respose) {
        // Only a successful response closes the current activity through AppManager. A null or
        // failed response only shows a toast, so the screen stays open for another try.
        if (respose != null) {
            if (respose.isSuccess()) {
                AppContext.showToast(R.string.market_dispatch_add_success);
                //关闭当前Activity
                AppManager.getAppManager().finishActivity();
            } else {
                AppContext.showToast(R.string.market_dispatch_add_faile);
            }
        } else {
            AppContext.showToast(R.string.market_dispatch_add_faile);
            //返回失败 不能关闭当前Activity
        }
    }

    @Override
    public void callBackDispatchToUpdateByHandlerResult(BaseRespose respose) {
        // Handled the same way as the create result, but with the update messages.
        if (respose != null) {
            //提示修改成功
            if (respose.isSuccess()) {
                AppContext.showToast(R.string.market_dispatch_update_success);
                //关闭当前Activity
                AppManager.getAppManager().finishActivity();
            } else {
                AppContext.showToast(R.string.market_dispatch_update_faile);
            }
        } else {
            AppContext.showToast(R.string.market_dispatch_update_faile);
            //返回失败 不能关闭当前Activity
        }
    }

    @Override
    public void callBackDispatchDriverNoFinishTaskStatusByDriverName(List<DriverNoFinishTaskInfo> data, List<DispatchDriverInfo> dispatchLists) {
        //查询结束 开始判断是否能够进行用车时间的改变
        boolean changeUserTimeStatus = false;
        // When no unfinished tasks come back, changeUserTimeStatus stays false, and status and
        // documentCodes are left unchanged for these drivers.
        if (data != null && data.size() > 0) {
            changeUserTimeStatus = changeDispatchUserTimeByHandle(data);
        }
        // When any booking shares a day with the driver's unfinished task, the driver gets the
        // status that makes the commit button add to that task.
        if (changeUserTimeStatus) {
            //同一天存在未完成任务 标记为已调
            for (DispatchDriverInfo dispatchDriverInfo : dispatchLists) {
                dispatchDriverInfo.setActiveStatus("\u5df2\u8c03");
                // getDocumentCode returns the code just recorded by
                // changeDispatchUserTimeByHandle. The driver object is the key that
                // commitDispatchAction later looks up.
                documentCodes.put(dispatchDriverInfo, getDocumentCode());
            }
        }
        //将结果推送给UI
        uiHandler.post(new DataHandler<>(3, new ArrayList<>(mData)));
    }

    public String getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    //未完成任务与用车任务为同一天时 记录该任务单号
    public boolean changeDispatchUserTimeByHandle(List<DriverNoFinishTaskInfo> datas) {
        // Compares every booking's time with every unfinished task's time. On the first task that
        // shares a booking's day, it records that task's code and moves on to the next booking, so
        // the last booking with a match decides documentCode. For example, bookings on day 1 and
        // day 2 with tasks T1 on day 1 and T2 on day 2 leave T2's code.
        boolean canChangeStatus = false;
        if (scheduleTaxiBookInfos != null) {
            for (NoDispatchInfo noDispatchInfo : scheduleTaxiBookInfos) {
                for (DriverNoFinishTaskInfo driverNoFinishTaskInfo : datas) {
                    long sync_usetime = noDispatchInfo.getBookingTime();

                    long last_usetime = driverNoFinishTaskInfo.getUseTime();
                    //同一天就可以指派该工单
                    boolean canChangeUserTime = TimeUtil.isSameData(sync_usetime, last_usetime);
                    if (canChangeUserTime) {
                        canChangeStatus = true;
                        Log.i("TAG", "============" + driverNoFinishTaskInfo.getDocumentCode());
                        setDocumentCode(driverNoFinishTaskInfo.getDocumentCode());
                        break;
                    }

                }
            }
        }
        return canChangeStatus;
    }

    //获取选中同步任务单号集合
    public List<String> getSelectedNoDispatchIds() {
        // A HashSet drops repeated booking codes, so the returned list has no fixed order.
        Set<String> documentCodes = new HashSet<>();
        //获取当前需要调整的用车信息单号
        if (scheduleTaxiBookInfos != null && scheduleTaxiBookInfos.size() > 0) {
            for (NoDispatchInfo noDispatchInfo : scheduleTaxiBookInfos) {
                documentCodes.add(noDispatchInfo.getBookingCode());
            }
        }
        return new ArrayList<>(documentCodes);
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void stopLoading() {
        hideWaitDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // The wait dialog is closed before the toast, so an error does not leave it showing.
        hideWaitDialog();
        AppContext.showToast(msg);
    }

    //重新登陆
    @Override
    public void loginError(String code, String msg) {
        // For the four listed codes, the user is sent to LoginActivity and the activity stack is
        // finished. Other codes only show the message.
        if ("10403".equals(code) || "10404".equals(code) || "100202".equals(code) || "100201".equals(code)) {
            AppContext.showToast(msg);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(msg);
        }
    }

    @NonNull
    @Override
    protected MarketDriverDispatchPresenterImpl BaseMvpPresenter() {
        // Supplies the presenter that the request methods above cast back to its concrete type.
        return MarketDriverDispatchPresenterImpl.newInstance();
    }
}
