/*
 * Shows a paged list of oil card records filtered by a chosen year-month and a plate or branch
 * text, and opens a detail screen when a row is tapped. Refresh, load-more, retry and filter
 * changes post DataThread tasks to one Handler. Those tasks call the presenter with the page
 * number, a page size of 20, the selected time and the text field's content. Results come back
 * through loadSearchKyOil or loginError and are posted again as a type-2 task, which merges them
 * into mData. The shared isRefresh flag decides whether a result replaces or extends the list, and
 * which finish call the refresh layout gets.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.search.activity.SearchActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.oil.activity.KyOilDetailActivity;
import com.dallato.vehicle.ui.vmanager.oil.adapter.KyOilListAdapter;
import com.dallato.vehicle.ui.vmanager.oil.bean.KyOilInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.KyOilInfoJson;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.KyOilContract;
import com.dallato.vehicle.ui.vmanager.oil.model.KyOilModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.presenter.KyOilPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 油卡列表
 */
public class KyOilFragment extends BaseMvpFragment<KyOilPresenterImpl, KyOilModelImpl> implements KyOilContract.KyOilView {

    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;
    @BindView(R.id.et_plate)
    TextView mTvPlateNo;
    @BindView(R.id.iv_search_plate_del)
    ImageButton mIbPlateDel;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    /**
     * Page total taken from the last response; loadMoreData stops once the next page number would
     * pass it.
     */
    protected int totalCount = 0;
    /**
     * One-based number of the page last requested; a refresh resets it to 1.
     */
    private int page = 1;

    // 记录选择的时间
    protected long selectLongTime;
    // 车牌号
    protected String plateNo;
    /**
     * Set before each request: true makes the next result replace mData, false makes it append,
     * and onHideLoading reads it to choose between finishing a refresh or a load-more.
     */
    boolean isRefresh = false;//是否刷新
    private KyOilListAdapter mAccidentListAdapter = null;
    /**
     * The list handed to the adapter; result handling edits this list in place and then notifies
     * the adapter.
     */
    private List<KyOilInfo> mData = new ArrayList<>();
    /**
     * Every task is posted here, so requests and list updates run one at a time on this handler's
     * looper.
     */
    private Handler dataHandler = new Handler();

    @Override
    @NonNull
    protected KyOilPresenterImpl BaseMvpPresenter() {
        return KyOilPresenterImpl.newInstance();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_kyoil;
    }

    /**
     * Runs one of three actions by code: 0 requests page 1, 1 requests the next page, 2 merges a
     * result into the list.
     */
    private class DataThread implements Runnable {
        private int what;
        private List<KyOilInfo> items;

        public DataThread(int i) {
            this.what = i;
        }


        /*操作类型：0 刷新，1 加载更多，2 显示返回的数据*/
        public DataThread(int i, List<KyOilInfo> items) {
            this.what = i;
            this.items = items;
        }


        @Override
        public void run() {
            switch (what) {
                case 1:
                    loadMoreData();
                    break;
                case 0:
                    loadRefreshData();
                    break;
                case 2:
                    // A null list and an empty list are handled the same way, so callers can post
                    // null for a failed or empty response.
                    boolean isEmpty = false;
                    if (items == null || items.size() == 0) {
                        isEmpty = true;
                    }
                    // On a refresh the old rows are cleared even when the result is empty, so a
                    // filter with no matches shows an empty list rather than stale rows. The flag
                    // is then reset so later pages append.
                    if (isRefresh) {
                        mData.clear();
                        if (!isEmpty) {
                            mData.addAll(items);
                        }
                        isRefresh = false;
                        mAccidentListAdapter.notifyDataSetChanged();
                    } else {
                        if (!isEmpty) {
                            mData.addAll(items);
                        }
                        mAccidentListAdapter.notifyDataSetChanged();
                    }
                    // A page shorter than the requested 20 rows is taken as the last one; for
                    // example 13 rows stops load-more, while exactly 20 keeps it enabled.
                    if (isEmpty || items.size() < 20) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    } else {
                        //继续开启加载更多
                        mRefreshLayout.setEnableLoadMore(true);
                    }

                    // Empty layout type 4 is used whenever rows exist; an empty list picks type 5
                    // or 1 depending on TDevice.hasInternet().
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
            }
        }
    }


    @Override
    protected void initView() {
        super.initView();


        // Captures the field's text at setup; each request reads the text again before it is sent.
        plateNo = mTvPlateNo.getText().toString();
        mRecyclerView.setHasFixedSize(true);
        mEmptyLayout.setErrorType(4);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mAccidentListAdapter = new KyOilListAdapter(getActivity(), mData);
        mRecyclerView.setAdapter(mAccidentListAdapter);

        mRefreshLayout.setEnableLoadMore(true);//开启加载更多
        mRefreshLayout.setEnableRefresh(true);//开启刷新
        // Both gestures only set the mode flag and post a task, so the request itself runs from
        // the handler rather than inside the listener callback.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                dataHandler.post(new DataThread(1));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                dataHandler.post(new DataThread(0));
            }
        });

        // Tapping the empty layout sets type 2 and reloads page 1 with the current filters.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                mEmptyLayout.setErrorType(2);
                refreshData();
            }
        });

        mAccidentListAdapter.setItemAdapterClickListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View view) {
                // The adapter is expected to tag each clicked view with its KyOilInfo row;
                // untagged views are ignored.
                KyOilInfo mInfo = (KyOilInfo) view.getTag();
                if (mInfo != null) {
                    KyOilDetailActivity.show(getActivity(), mInfo);
                }
            }
        });

        // With no rows loaded yet, starts a refresh through the refresh layout so the first page
        // is requested through the onRefresh listener above.
        if (mData.size() == 0) {
            isRefresh = true;
            mRefreshLayout.autoRefresh();
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void showLoading() {

    }

    /**
     * Posted to the refresh layout so it runs on its UI queue; it stops whichever indicator
     * matches the current mode.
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

        // The watcher is added before the text is cleared so that clearing it also hides the
        // delete button.
        mTvPlateNo.addTextChangedListener(plateTextWatcher);
        mTvPlateNo.setText("");
        // The filter starts at the value from TimeUtil.getDateLongMills and is shown in the
        // Chinese year-month format that the picker later parses back.
        selectLongTime = TimeUtil.getDateLongMills();
        mTvSelectTime.setText(TimeUtil.formatDate(selectLongTime, TimeUtil.dateFormatYMOfChinese));
    }

    private TextWatcher plateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                mIbPlateDel.setVisibility(View.VISIBLE);
            } else {
                mIbPlateDel.setVisibility(View.GONE);
            }
        }
    };

    @OnClick({R.id.tv_select_time, R.id.iv_search_plate_del, R.id.et_plate, R.id.ib_scaner})
    public void onAccidentClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_time:
                // Parses the shown label back to milliseconds so the picker opens on the month
                // currently in use.
                String timeString = mTvSelectTime.getText().toString().trim();
                long timeLong = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMOfChinese, timeString);
                TimePickerDialog mDialog = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH)
                        .setWheelItemTextSize(12)
                        .setCurrentMillseconds(timeLong)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setTitleStringId(getString(R.string.picker_title))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // The new time is stored before the refresh so the request sent by
                                // refreshData uses it.
                                selectLongTime = millseconds;
                                final String startTime = TimeUtil.formatDate(millseconds, TimeUtil.dateFormatYMOfChinese);
                                // The label change and the reload are posted to the main thread
                                // because they touch views.
                                AppOperator.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvSelectTime.setText(startTime);
                                        refreshData();
                                    }
                                });
                            }
                        }).build();
                mDialog.show(getActivity().getSupportFragmentManager(), "year_month");
                break;
            case R.id.iv_search_plate_del:
                // Clearing the text also triggers the watcher, which hides this button, and the
                // reload then runs with an empty plate filter.
                mTvPlateNo.setText("");
                refreshData();
                break;
            case R.id.et_plate:
                // Request code 8888 is matched in onActivityResult, where the chosen branch name
                // fills the text field.
                SearchActivity.show(getActivity(), 8888);
                break;
            case R.id.ib_scaner:
                Intent intent2Scaner = new Intent(getActivity(), ScanerCodeActivity.class);
                // The scanner is started from the activity with request code 1008;
                // onActivityResult here expects both the request and result codes to be 1008.
                intent2Scaner.putExtra("type", 5);
                getActivity().startActivityForResult(intent2Scaner, 1008);
                break;
        }
    }

    /**
     * Public entry for a reload of page 1 with the current time and text filters; onRefreshing
     * does the same.
     */
    public void refreshData() {
        isRefresh = true;
        dataHandler.post(new DataThread(0));
    }

    public void onRefreshing() {
        isRefresh = true;
        dataHandler.post(new DataThread(0));
    }

    /**
     * A null response posts nothing, so the list and empty layout keep their state. A null row
     * list is posted as null and treated as empty.
     */
    @Override
    public void loadSearchKyOil(KyOilInfoJson info) {
        if (info != null) {
            totalCount = info.getPageTotal();
            List<KyOilInfo> items = info.getRows();
            if (items != null) {
                dataHandler.post(new DataThread(2, items));
            } else {
                dataHandler.post(new DataThread(2, null));
            }
        }
    }

    @Override
    public void loginError(String code, String showMsg) {
        // For the two token codes the user is sent to login and every activity is finished; any
        // other code is shown as an empty result so the list state and empty layout still update.
        if ("100201".equals(code) || "100202".equals(code)) { //Token失效
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            dataHandler.post(new DataThread(2, null));
        }
    }

    @Override
    public void stopLoading() {
        onHideLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        // Stops the refresh or load-more indicator before showing the message, so the indicator
        // does not keep spinning after a failure.
        onHideLoading();
        AppContext.showToast(msg);
    }

    public void loadRefreshData() {
        if (null != mPresenter) {
            // Resets paging and reads the text field again so the request matches what is on
            // screen; 20 is the page size the result check compares against.
            page = 1;
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.requestSearchKyOil(page, 20, "N", selectLongTime, plateNo);
        }
    }

    public void loadMoreData() {
        if (null != mPresenter) {
            // The page is advanced before the check, so with totalCount 3 a request for page 3
            // goes out, and the next call reaches 4 and stops. A later refresh sets page back to
            // 1.
            page++;
            if (page > totalCount) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                return;
            }
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.requestSearchKyOil(page, 20, "N", selectLongTime, plateNo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch name from the returned OilCodeInfo replaces the filter text and reloads page
        // 1. The catch covers an intent without extras or with an extra of another type.
        if (requestCode == 8888 && data != null) {
            try {
                OilCodeInfo joinLabelInfo = (OilCodeInfo) data.getExtras().getSerializable("oilCodeInfo");
                if (joinLabelInfo != null) {
                    mTvPlateNo.setText(joinLabelInfo.getBranchName());
                    refreshData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //扫描二维码
        if (requestCode == 1008 && resultCode == 1008) {
            // Same handling as the search result, but the extra is read straight from the intent
            // and only when the scanner returned result code 1008.
            if (data != null) {
                try {
                    OilCodeInfo info = (OilCodeInfo) data.getSerializableExtra("oilCodeInfo");
                    if (info != null) {
                        mTvPlateNo.setText(info.getBranchName());
                        refreshData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
