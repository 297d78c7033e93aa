/*
 * Shows a paged list of repair records filtered by a chosen year-month and a plate number. The
 * user can pick the month, search for or scan a plate, clear the plate, or open a record's detail.
 * User actions and refresh-layout callbacks post DataThread runnables to dataHandler: codes 0 and
 * 1 ask the presenter for page 1 or the next page. The presenter answers through
 * loadSearchRepairQuery or loginError, which post code 2 to merge rows into mData and update the
 * list and empty layout. The shared isRefresh flag decides whether incoming rows replace or extend
 * mData, and each code 2 merge clears it.
 */
package com.dallato.vehicle.ui.vmanager.repair.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.search.activity.SearchActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.repair.activity.RepairQueryDetailActivity;
import com.dallato.vehicle.ui.vmanager.repair.adapter.RepairQueryAdapter;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairQueryInfo;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairQueryInfoJson;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairQueryContract;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairQueryModelImpl;
import com.dallato.vehicle.ui.vmanager.repair.presenter.RepairQueryPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修查询Fragment
 */

public class RepairQueryFragment extends BaseMvpFragment<RepairQueryPresenterImpl, RepairQueryModelImpl> implements RepairQueryContract.RepairQueryView {

    /**
     * Filled in by RepairQueryFragment_ViewBinding, which also routes clicks on the first three of
     * these views, and on ib_scaner, to onAccidentClick.
     */
    @BindView(R.id.tv_select_time)
    TextView  mTvSelectTime;
    /**
     * Declared as a TextView although its id is et_plate; its text is the plate filter read for
     * every request, and a scan may store a vehicle identifier in its tag.
     */
    @BindView(R.id.et_plate)
    TextView  mTvPlateNo;
    @BindView(R.id.iv_search_plate_del)
    ImageButton mIbPlateDel;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView       mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout        mEmptyLayout;

    /**
     * Re-read from mTvPlateNo just before each request, so it matches the last query sent rather
     * than live input.
     */
    protected String plateNo;
    /**
     * Set in initData from TimeUtil.getDateLongMills(), replaced by the picker's value, and sent
     * as the month filter with each request.
     */
    protected long   selectLongTime;  // 选择时间的毫秒值
    public RepairQueryFragment() {
        // Required empty public constructor
    }

    /**
     * The 1-based page last requested; loadRefreshData resets it to 1 and loadMoreData increments
     * it.
     */
    private int     page   = 1;
    /**
     * When true, the next code 2 result replaces mData instead of appending to it, and
     * onHideLoading ends the refresh animation instead of the load-more one.
     */
    boolean isRefresh = false;
    /**
     * Holds getPageTotal() from the last response and caps page in loadMoreData.
     */
    protected int totalCount = 0;
    private RepairQueryAdapter      repairQueryAdapter = null;
    /**
     * Passed to the adapter in initView and changed in place by DataThread code 2, each change
     * followed by notifyDataSetChanged.
     */
    private List<RepairQueryInfo>   mData              = new ArrayList<>();
    /** The handler. */
    private Handler dataHandler = new Handler();
    public static RepairQueryFragment newInstance() {
        return new RepairQueryFragment();
    }

    @Override
    @NonNull
    protected RepairQueryPresenterImpl BaseMvpPresenter() {
        return RepairQueryPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_repair_query;
    }

    @Override
    protected void initView() {
        super.initView();

        // Captures the initial text; initData clears the field afterwards, and every request
        // re-reads it anyway.
        plateNo = mTvPlateNo.getText().toString();
        mRecyclerView.setHasFixedSize(true);
        // Type 4 is the state DataThread code 2 sets whenever mData holds rows, so the list starts
        // in that state.
        mEmptyLayout.setErrorType(4);
        mRecyclerView.setLayoutManager(getLayoutManager());
        repairQueryAdapter = new RepairQueryAdapter(getActivity(), mData);
        mRecyclerView.setAdapter(repairQueryAdapter);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        // Load-more posts code 1. Pull-to-refresh first sets isRefresh so the result replaces the
        // list, then posts code 0.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                dataHandler.post(new DataThread(1));
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                dataHandler.post(new DataThread(0));
            }

        });
        // Tapping the empty or error layout reloads from page 1 through onRefreshing.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                refreshData();
            }
        });
        repairQueryAdapter.setItemAdapterClickListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View view) {
                // The clicked row is taken from the view's tag; a null tag opens nothing.
                RepairQueryInfo item = (RepairQueryInfo) view.getTag();
                if (item != null) {
                    RepairQueryDetailActivity.show(getActivity(), item);
                }
            }
        });
        // An empty list triggers autoRefresh, whose onRefresh callback posts code 0; if mData
        // already holds rows, nothing reloads here.
        if (mData.size() == 0) {
            isRefresh = true;
            mRefreshLayout.autoRefresh();
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * Called by stopLoading and showErrorTip. Posting to mRefreshLayout defers the finish to the
     * view's queue, and isRefresh picks which of the two animations ends.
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

    @Override
    protected void initData() {
        super.initData();
        // The watcher is attached before setText("") so that clearing the field immediately hides
        // the delete button.
        mTvPlateNo.addTextChangedListener(plateTextWatcher);
        mTvPlateNo.setText("");

        selectLongTime = TimeUtil.getDateLongMills(); // 获取默认时间
        mTvSelectTime.setText(TimeUtil.formatDate(selectLongTime, TimeUtil.dateFormatYMOfChinese));
    }

    @OnClick({R.id.tv_select_time, R.id.et_plate, R.id.iv_search_plate_del, R.id.ib_scaner})
    public void onAccidentClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_time: {
                // 弹出时间选择Dialog
                String startTimeStr = mTvSelectTime.getText().toString().trim();
                // Parses the shown label back with the same year-month pattern so the picker opens
                // on the month currently selected.
                long currentTime = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMOfChinese, startTimeStr);
                TimePickerDialog mDialogYearMonth = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH)
                        .setWheelItemTextSize(12)
                        .setCurrentMillseconds(currentTime)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setTitleStringId(getString(R.string.picker_title))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // Stores the raw picker value and formats it with the same pattern
                                // initData uses; the label update and reload run on the main
                                // thread.
                                RepairQueryFragment.this.selectLongTime = millseconds;
                                final String startTime = TimeUtil.formatDate(millseconds, TimeUtil.dateFormatYMOfChinese);
                                AppOperator.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvSelectTime.setText(startTime);
                                        refreshData();
                                    }
                                });
                            }
                        }).build();
                mDialogYearMonth.show(getActivity().getSupportFragmentManager(), "year_month");
            } break;
            case R.id.et_plate: {
                // Opens plate search with request code 9999, which onActivityResult matches.
                SearchActivity.show(getActivity(), 9999);
            } break;
            case R.id.iv_search_plate_del: {
                // Clearing the text hides the delete button through the watcher, then reloads page
                // 1 with the empty plate text.
                mTvPlateNo.setText("");
                refreshData();
            } break;
            case R.id.ib_scaner: {
                // Starts the scanner with extra type 1 and request code 10011, which
                // onActivityResult matches.
                Intent intent = new Intent(getActivity(), ScanerCodeActivity.class);
                intent.putExtra("type", 1);
                getActivity().startActivityForResult(intent, 10011);
            } break;
        }
    }

    public void refreshData() {
        onRefreshing();
    }

    /**
     * To show loading.
     */
    @Override
    public void showLoading() {
    }

    /**
     * Entry point for every reload other than pull-to-refresh: it marks the result as a
     * replacement and queues code 0 rather than calling loadRefreshData directly.
     */
    public void onRefreshing() {
        isRefresh = true;
        dataHandler.post(new DataThread(0));

    }

    @Override
    public void loadSearchRepairQuery(RepairQueryInfoJson dataInfoJson) {
        // A null response posts nothing, so neither the list nor the empty layout changes; a
        // response with null rows still posts code 2 with null, which empties the list during a
        // refresh.
        if (null != dataInfoJson) {
            totalCount = dataInfoJson.getPageTotal();
            List<RepairQueryInfo> dataInfos = dataInfoJson.getRows();
            if (dataInfos != null) {
                dataHandler.post(new DataThread(2, dataInfos));
            } else {
                dataHandler.post(new DataThread(2, null));
            }
        }
    }

    @Override
    public void loginError(String code, String message) {
        // These two codes end in a toast, the login screen and finishAllActivity. Any other code
        // posts code 2 with no rows, which keeps or clears mData according to isRefresh.
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
            return;
        } else {
            dataHandler.post(new DataThread(2, null));
        }
    }

    /**
     * Both stopLoading and showErrorTip end the running animation; showErrorTip also toasts the
     * message.
     */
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
     * A Runnable executed on dataHandler's looper, not a separate thread. The field what selects
     * the step: 0 requests page 1, 1 requests the next page, 2 merges a result, and 3 applies a
     * scanned vehicle and reloads.
     */
    private class DataThread implements Runnable {
        private int                   what;
        private List<RepairQueryInfo> items;
        private String[]              vehicles;

        public DataThread(int what) {
            this.what = what;
        }

        // 扫码传递过来的车辆
        public DataThread(int what, String[] vehicle, int defaultVal) {
            this.what = what;
            this.vehicles = vehicle;
        }

        public DataThread(int what, List<RepairQueryInfo> items) {
            this.what = what;
            this.items = items;
        }

        public void run() {
            switch (what) {
                case 0:
                    loadRefreshData();
                    break;
                case 1:
                    loadMoreData();
                    break;
                case 2:
                    // True for a null or empty page.
                    boolean noHasMore = (items == null || items.size() == 0);
                    // A refresh drops the old rows first and resets isRefresh, so later pages
                    // append.
                    if (isRefresh) {
                        mData.clear();
                        if (!noHasMore) {
                            mData.addAll(items);
                        }
                        isRefresh = false;
                        repairQueryAdapter.notifyDataSetChanged();
                    } else {
                        if (!noHasMore) {
                            mData.addAll(items);
                        }
                        repairQueryAdapter.notifyDataSetChanged();
                    }
                    // A page shorter than 20 rows counts as the last: 7 rows ends load-more, while
                    // exactly 20 keeps it enabled. items.size() is reached only when items is
                    // non-null, because noHasMore short-circuits the null case.
                    if (noHasMore || items.size() < 20) {// 默认每页是20条
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                    // Rows present give type 4; an empty list gives type 5 when
                    // TDevice.hasInternet() is true and type 1 otherwise.
                    if (mData.size() > 0) {
                        mEmptyLayout.setErrorType(4);
                    } else {
                        if (TDevice.hasInternet()) {
                            mEmptyLayout.setErrorType(5);
                        } else {
                            mEmptyLayout.setErrorType(1);
                        }
                    }
                    break;
                case 3:
                    // vehicles[0] fills the plate field and vehicles[1] becomes its tag, so the
                    // array must hold at least two entries.
                    if(vehicles != null){
                        //车牌号
                        String plateNumber =vehicles[0];
                        if (!TextUtils.isEmpty(plateNumber)) {
                            mTvPlateNo.setText(plateNumber);
                        }

                        //车辆标识存入Tag
                        String vehicleTag =vehicles[1];
                        if (!TextUtils.isEmpty(vehicleTag)) {
                            mTvPlateNo.setTag(vehicleTag);
                        }
                    }
                    // Reloads even if both entries are empty; the request reads the plate text,
                    // not the tag.
                    onRefreshing();    //加载新的网络数据
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Does nothing while mPresenter is null. Sends page 1 with size 20, the flag "N", the selected
     * month and the current plate text.
     */
    public void loadRefreshData() {
        if (null != mPresenter) {
            page = 1;
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.requestSearchRepairQuery(page, 20, "N",  selectLongTime, plateNo);
        }
    }

    /**
     * page is advanced before the check: with totalCount 3 and page 3, the call raises page to 4,
     * ends load-more and sends no request.
     */
    public void loadMoreData() {
        if (null != mPresenter) {
            page++;
            if (page > totalCount) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.requestSearchRepairQuery(page, 20, "N",  selectLongTime, plateNo);
        }
    }

    /**
     * Keeps the delete button visible only while the plate field has text.
     */
    private TextWatcher plateTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                mIbPlateDel.setVisibility(View.VISIBLE);
            } else {
                mIbPlateDel.setVisibility(View.GONE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Search answers with request and result code 9999 and a PlatNumInfo under "platNumber";
        // any exception while unpacking it is printed and the reload is skipped.
        if (requestCode == 9999 && resultCode == 9999) {
            if (data != null) {
                try {
                    Bundle bundle = data.getExtras();
                    PlatNumInfo item = bundle.getParcelable("platNumber");
                    if (item != null) {
                        mTvPlateNo.setText(item.getPlateNumber());
                        refreshData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 10011 && resultCode == 10011) {
            // The scan result is a string array under "vehicleId", handed to DataThread code 3 on
            // dataHandler instead of being applied here.
            if (data != null) {
                try {
                    String[] vehicles = data.getStringArrayExtra("vehicleId");
                    if(vehicles != null){
                        dataHandler.post(new DataThread(3, vehicles, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
