/*
 * Shows a paged, refreshable list of ChaoBaoInfo records filtered by event code, month and plate
 * number, and opens a detail screen when an item is tapped. Every load request and every result is
 * posted as a DataThread onto dataHandler, whose run switches on a code: 0 reloads page 1, 1 asks
 * for the next page, 2 merges a result page into mDatas, and 3 applies a scanned plate. The
 * presenter answers through chaoBaoListCallBackResult or loginError, which both post code 2.
 * isMyRefresh is shared by the request and result paths and decides whether a result replaces or
 * extends the list.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.fragment;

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
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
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
import com.dallato.vehicle.ui.vmanager.vehicle.activity.ChaoBaoDetailActivity;
import com.dallato.vehicle.ui.vmanager.vehicle.adapter.ChaoBaoListAdapter;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.contract.IChaoBaoContract;
import com.dallato.vehicle.ui.vmanager.vehicle.model.ChaoBaoModelImpl;
import com.dallato.vehicle.ui.vmanager.vehicle.presenter.ChaoBaoPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ChaoBaoSearchFragment extends BaseMvpFragment<ChaoBaoPresenterImpl, ChaoBaoModelImpl> implements IChaoBaoContract.ChaoBaoListView {
    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;
    @BindView(R.id.et_plate)
    TextView mTvPlateNo;
    @BindView(R.id.iv_search_plate_del)
    ImageButton mIbPlateDel;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;//刷新组件
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    /**
     * 数据源
     */
    private List<ChaoBaoInfo> mDatas = new ArrayList<>();
    private ChaoBaoListAdapter mChaoBaoListAdapter = null;
    /**
     * Sent with every request; while it is null or empty, loadData and loadMoreData send nothing.
     */
    private String enventCode;
    /**
     * Holds the total reported by the last callback; loadMoreData bumps page only while page <=
     * totalPage.
     */
    private int totalPage = 0;

    /**
     * Page counter starting at 1; every full reload resets it to 1.
     */
    private int page = 1;
    /**
     * Month filter in milliseconds, first set in initData and later replaced by the picker's
     * value.
     */
    private long selectTime = 0;
    private String plateNo = "";


    public String getEnventCode() {
        return enventCode;
    }

    /**
     * Set when a refresh is requested (pull-down, empty-layout tap, onRefreshing) and cleared in
     * case 2 once that result replaces the list.
     */
    private boolean isMyRefresh = false;
    private String topTitleStr = "";

    public void setEnventCode(String enventCode) {
        this.enventCode = enventCode;
    }

    /**
     * The "cbtitle" and "BUNDLE_KEY_REQUEST_CATALOG" keys are read back in initData, so both
     * places must use the same keys.
     */
    public static ChaoBaoSearchFragment newInstance(String topTitle, String enventCode) {
        ChaoBaoSearchFragment mVManagerChaoBaoSearchFragment = new ChaoBaoSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cbtitle", topTitle);
        bundle.putString("BUNDLE_KEY_REQUEST_CATALOG", enventCode);
        mVManagerChaoBaoSearchFragment.setArguments(bundle);
        return mVManagerChaoBaoSearchFragment;
    }

    @NonNull
    @Override
    protected ChaoBaoPresenterImpl BaseMvpPresenter() {
        return ChaoBaoPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_chaobao_search;
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mRecyclerView.setHasFixedSize(true);//提高显示效率
        mEmptyLayout.setErrorType(4);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mChaoBaoListAdapter = new ChaoBaoListAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mChaoBaoListAdapter);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        // Pull-down posts code 0 with isMyRefresh set, while pull-up posts code 1 without it, so
        // the later result is appended instead of replacing the list.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                dataHandler.post(new DataThread(1));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isMyRefresh = true;
                //刷新
                dataHandler.post(new DataThread(0));
            }
        });

        // Tapping the empty or error view retries as a full reload.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMyRefresh = true;
                onRefreshing();
            }
        });

        //点击超报统计
        mChaoBaoListAdapter.setListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View view) {
                // The adapter must tag each clicked view with its ChaoBaoInfo; a view without a
                // tag does nothing.
                ChaoBaoInfo msgId = (ChaoBaoInfo) view.getTag();
                if (null != msgId) {
                    // Falls back to a string resource title when no "cbtitle" argument was given.
                    if (topTitleStr == null || topTitleStr.length() == 0) {
                        topTitleStr = BaseApplication.context().getString(R.string.vehicle_chaobao_detail_title);
                    }
                    ChaoBaoDetailActivity.show(getContext(), msgId, topTitleStr);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (null != bundle) {
            // If the key is absent or holds null, "10" is used as the event code.
            enventCode = bundle.getString("BUNDLE_KEY_REQUEST_CATALOG", "10");
            topTitleStr = bundle.getString("cbtitle");
            setEnventCode(enventCode);
        }
        // The reload is only posted here, so it runs after initData returns. By then the plate
        // text is "" and selectTime is the current month, and the first request uses those values.
        onRefreshing();
        mTvPlateNo.addTextChangedListener(plateTextWatcher);
        // Setting "" fires the watcher, so the clear button starts out hidden.
        mTvPlateNo.setText("");
        selectTime = TimeUtil.getDateLongMills();
        mTvSelectTime.setText(TimeUtil.formatDate(selectTime, TimeUtil.dateFormatYMOfChinese));
    }

    private TextWatcher plateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Shows the clear button only while there is plate text: typing "A" shows it, and deleting
        // back to empty hides it.
        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            if (length > 0) {
                mIbPlateDel.setVisibility(View.VISIBLE);
            } else {
                mIbPlateDel.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Full reload that reads the plate filter from the text field at call time. The page size of
     * 20 is the same threshold case 2 uses to detect the last page.
     */
    public void loadData() {
        String enventCode = getEnventCode();
        if (null != enventCode && enventCode.length() > 0 && mPresenter != null) {
            page = 1;
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.apiGetChaoBaoList(page, 20, "N", selectTime, enventCode, plateNo);
        }
    }

    /**
     * Trace: with page 1 and totalPage 3, page becomes 2 and page 2 is requested. With page 4 and
     * totalPage 3, page stays 4 and page 4 is requested.
     */
    public void loadMoreData() {
        if (page <= totalPage) {
            page = page + 1;
        }
        String enventCode = getEnventCode();
        if (null != enventCode && enventCode.length() > 0 && mPresenter != null) {
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.apiGetChaoBaoList(page, 20, "N", selectTime, enventCode, plateNo);
        }
    }


    /**
     * 列表的展现方式
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * Marks the next result as a replacement and queues code 0 instead of loading at once.
     */
    public void onRefreshing() {
        isMyRefresh = true;
        dataHandler.post(new DataThread(0));
    }

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * fragment. Each DataThread therefore runs there after the current callback returns.
     */
    private Handler dataHandler = new Handler();

    /**
     * A Runnable run on dataHandler's looper, not a new thread. what selects the action; items
     * carries the payload for code 2 and vehicles the payload for code 3.
     */
    public class DataThread implements Runnable {
        private int what;
        private List<ChaoBaoInfo> items;
        private String[] vehicles;

        public DataThread(int msg) {
            what = msg;
        }

        public DataThread(int msg, String[] vehicleId) {
            what = msg;
            this.vehicles = vehicleId;
        }

        public DataThread(int msg, List<ChaoBaoInfo> data, int total) {
            what = msg;
            this.items = data;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    loadData();
                    break;
                case 1:
                    loadMoreData();
                    break;
                case 2:
                    // True when no rows came back, whether the list is empty or null, as
                    // loginError posts it.
                    boolean isLast = items == null || items.size() == 0;
                    try {
                        // On a refresh, the list is replaced and the flag cleared; otherwise the
                        // page is appended. When items is null, addAll throws and the catch below
                        // shows the error state, leaving isMyRefresh unchanged.
                        if (isMyRefresh) {
                            mDatas.clear();
                            mDatas.addAll(items);
                            isMyRefresh = false;
                            mChaoBaoListAdapter.notifyDataSetChanged();
                        } else {
                            mDatas.addAll(items);
                            mChaoBaoListAdapter.notifyDataSetChanged();
                        }
                        // Fewer than 20 rows means this was the last page. For example, 12 rows
                        // close load-more, while exactly 20 keep it enabled.
                        if (isLast || items.size() < 20) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.setEnableLoadMore(true);
                        }
                        // Chooses the empty-layout state from the merged list size, not from this
                        // page alone, so an empty extra page keeps earlier rows visible.
                        if (mDatas.size() > 0) {
                            mEmptyLayout.setErrorType(4);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setErrorType(5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 数据处理异常
                        mChaoBaoListAdapter.notifyDataSetChanged();
                        mEmptyLayout.setErrorType(3);
                    }
                    break;
                case 3:
                    // Index 0 carries the plate text and index 1 its id; an empty entry leaves the
                    // current value in place.
                    if (null != vehicles) {
                        String plateNo = vehicles[0];
                        if (!TextUtils.isEmpty(plateNo)) {
                            mTvPlateNo.setText(plateNo);
                        }
                        String plateNoId = vehicles[1];
                        if (!TextUtils.isEmpty(plateNoId)) {
                            ChaoBaoSearchFragment.this.plateNoId = plateNoId;
                            mTvPlateNo.setTag(plateNoId);
                        }
                    }
                    // Reloads from page 1 whether or not the scan supplied anything.
                    onRefreshing();
                    break;
            }
        }
    }

    //加载超报统计数据列表
    @Override
    public void chaoBaoListCallBackResult(List<ChaoBaoInfo> resultList, int total) {
        // Stores the reported total for loadMoreData, then hands the list to case 2 on
        // dataHandler's queue.
        totalPage = total;
        dataHandler.post(new DataThread(2, resultList, 0));
    }

    @Override
    public void loginError(String errorCode, String msg) {
        // For these two codes, the user is sent to login and all activities are finished. Any
        // other code shows the message and posts a null result, which case 2 turns into the error
        // state.
        if ("10403".equals(errorCode) || "10404".equals(errorCode)) {
            AppContext.showToast(msg);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(msg);
            dataHandler.post(new DataThread(2, null, 0));
        }
    }

    @Override
    public void showErrorTip(String msg) {
        onHideLoading();
        AppContext.showToast(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void stopLoading() {
        onHideLoading();
    }

    /**
     * Posted to the refresh layout, and at run time isMyRefresh chooses whether the refresh or the
     * load-more indicator is finished.
     */
    public void onHideLoading() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isMyRefresh) {
                    mRefreshLayout.finishRefresh(true);
                } else {
                    mRefreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    @OnClick({R.id.iv_search_plate_del, R.id.et_plate, R.id.tv_select_time, R.id.ib_scaner})
    public void onAccidentClick(View view) {
        // Handles clicks from the four views wired in ChaoBaoSearchFragment_ViewBinding.
        switch (view.getId()) {
            case R.id.tv_select_time://月份
                // The picker opens on the month currently shown, which is parsed back from the
                // label using the same format it was written with.
                String selectTimeStr = mTvSelectTime.getText().toString().trim();
                long currentMillseconds = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMOfChinese, selectTimeStr);
                TimePickerDialog mDialogYearMonth = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH)
                        .setWheelItemTextSize(12)
                        .setCurrentMillseconds(currentMillseconds)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setTitleStringId(getString(R.string.picker_title))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // selectTime changes before the reload is triggered, so the new
                                // request already carries the picked month; the label update and
                                // reload run on the main thread.
                                selectTime = millseconds;
                                final String startTime = TimeUtil.formatDate(millseconds, TimeUtil.dateFormatYMOfChinese);
                                AppOperator.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvSelectTime.setText(startTime);
                                        refreshData();
                                    }
                                });
                            }
                        })
                        .build();
                mDialogYearMonth.show(getActivity().getSupportFragmentManager(), "year_month");
                break;
            case R.id.et_plate://车牌
                // Request code 9999 is matched in onActivityResult to read the chosen plate.
                SearchActivity.show(getActivity(), 9999);
                break;
            case R.id.iv_search_plate_del://清空车牌号
                // Clearing the text also hides the clear button through the watcher, and the
                // reload then runs without a plate filter.
                mTvPlateNo.setText("");
                onRefreshing();
                break;
            case R.id.ib_scaner://二维码
                Intent intent = new Intent(getActivity(), ScanerCodeActivity.class);
                intent.putExtra("type", 1);//搜索进来
                // Started through the host activity with request code 10011, which
                // onActivityResult below checks.
                getActivity().startActivityForResult(intent, 10011);
                break;
        }
    }

    public void refreshData() {
        onRefreshing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 9999. The plate text is set before
        // refreshData because loadData reads the filter from the field.
        if (requestCode == 9999 && resultCode == 9999) {
            try {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    PlatNumInfo vehicle = bundle.getParcelable("platNumber");
                    if (vehicle != null) {
                        mTvPlateNo.setText(vehicle.getPlateNumber());
                        refreshData();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10011 && resultCode == 10011) {
            try {
                if (data != null) {
                    String[] vehicleId = data.getStringArrayExtra("vehicleId");
                    if (null != vehicleId) {
                        dataHandler.post(new DataThread(3, vehicleId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Filled from the scanner result's second entry, which is also stored as the plate field's
     * tag.
     */
    private String plateNoId = "";
}
