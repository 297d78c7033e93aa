/*
 * Shows a paged, pull-to-refresh list of vehicle adverts filtered by a plate number and a chosen
 * year-month, and opens an advert's detail when a row is tapped. Pulls, load-more, clearing the
 * plate, picking a month, tapping the empty layout and search or scan results all post a
 * DataThread to dataHandler. Codes 0 and 1 ask the presenter for the first or the next page, and
 * its answer returns through loadSearchAdvertList or loginError, which post code 2 to merge the
 * rows into mData. The shared isRefresh flag decides whether a result replaces or extends the list
 * and which spinner onHideLoading stops, so each path sets it before posting its request.
 */
package com.dallato.vehicle.ui.vmanager.vmad.fragment;

import android.content.Intent;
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
import com.dallato.vehicle.ui.vmanager.vmad.activity.AdvertDetailActivity;
import com.dallato.vehicle.ui.vmanager.vmad.adapter.AdvertListAdapter;
import com.dallato.vehicle.ui.vmanager.vmad.bean.AdvertInfo;
import com.dallato.vehicle.ui.vmanager.vmad.bean.AdvertInfoJson;
import com.dallato.vehicle.ui.vmanager.vmad.contract.VehicleAdvertContract;
import com.dallato.vehicle.ui.vmanager.vmad.model.VehicleAdvertModelImpl;
import com.dallato.vehicle.ui.vmanager.vmad.presenter.VehicleAdvertPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆广告
 */
public class VehicleAdvertFragment extends BaseMvpFragment<VehicleAdvertPresenterImpl, VehicleAdvertModelImpl> implements VehicleAdvertContract.VehicleAdvertView {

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
     * One-based page index: loadRefreshData resets it to 1, and loadMoreData increments it before
     * it asks for a page.
     */
    private int page = 1;
    /**
     * True while a first-page request is pending; case 2 clears mData only when it is set, then
     * resets it to false.
     */
    boolean isRefresh = false;
    /**
     * Filled from getPageTotal of the last response and compared with page in loadMoreData, so it
     * acts as a page count: with 3, pages 2 and 3 load and page 4 stops the load-more.
     */
    protected int totalCount = 0;
    /**
     * Re-read from mTvPlateNo just before each request, so the text field is the real source of
     * the filter.
     */
    protected String plateNo;
    /**
     * Month filter in milliseconds, starting at TimeUtil.getDateLongMills() and replaced by the
     * month picker.
     */
    protected long selectLongTime;
    private AdvertListAdapter mAdvertListAdapter = null;
    /**
     * Same list instance the adapter was built with, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<AdvertInfo> mData = new ArrayList<>();
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so posted
     * DataThreads run on it one at a time in post order.
     */
    private Handler dataHandler = new Handler();

    @NonNull
    @Override
    protected VehicleAdvertPresenterImpl BaseMvpPresenter() {
        return VehicleAdvertPresenterImpl.newInstance();
    }

    @Override
    public void showLoading() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_advert_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // The watcher is attached before the empty setText, so the delete button is hidden from
        // the start.
        mTvPlateNo.addTextChangedListener(plateTextWatcher);
        mTvPlateNo.setText("");
        selectLongTime = TimeUtil.getDateLongMills();
        // The label keeps the dateFormatYMOfChinese pattern because the month-picker click parses
        // it back with the same pattern.
        mTvSelectTime.setText(TimeUtil.formatDate(selectLongTime, TimeUtil.dateFormatYMOfChinese));
    }

    @Override
    protected void initView() {
        super.initView();
        plateNo = mTvPlateNo.getText().toString();
        mRecyclerView.setHasFixedSize(true);
        // Error type 4 is the value case 2 uses when the list has rows.
        mEmptyLayout.setErrorType(4);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mAdvertListAdapter = new AdvertListAdapter(getContext(), mData);
        mRecyclerView.setAdapter(mAdvertListAdapter);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        // Each callback sets isRefresh before posting, so the reply that follows knows whether to
        // replace or append.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more clears isRefresh, so its results are appended.
                isRefresh = false;
                dataHandler.post(new DataThread(1));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                dataHandler.post(new DataThread(0));
            }
        });
        // A tap on the empty layout is handled as a full refresh, so any rows that come back
        // replace the list.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                mEmptyLayout.setErrorType(2);
                refreshData();
            }
        });
        mAdvertListAdapter.setItemAdapterClickListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View v) {
                // Each row's AdvertInfo is carried as the clicked view's tag; a row without a tag
                // does nothing.
                AdvertInfo obj = (AdvertInfo) v.getTag();
                if (obj != null) {
                    AdvertDetailActivity.show(getActivity(), obj);
                }
            }
        });
        // mData is a field, so it can outlive a rebuilt view; only an empty list triggers
        // autoRefresh, whose onRefresh callback posts code 0.
        if (mData.size() == 0) {
            isRefresh = true;
            mRefreshLayout.autoRefresh();
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * isRefresh is read when the posted runnable runs, not when onHideLoading is called.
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

    private TextWatcher plateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        // The delete button is shown only while the plate field holds text.
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                mIbPlateDel.setVisibility(View.VISIBLE);
            } else {
                mIbPlateDel.setVisibility(View.GONE);
            }
        }
    };

    @OnClick({R.id.iv_search_plate_del, R.id.et_plate, R.id.tv_select_time, R.id.ib_scaner})
    public void onAccidentClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_plate_del:
                // Clears the filter and reloads; loadRefreshData reads the now-empty field again
                // anyway.
                plateNo = "";
                mTvPlateNo.setText("");
                refreshData();
                break;
            case R.id.et_plate:
                // Request code 9999 matches the first branch of onActivityResult, which also needs
                // result code 9999.
                SearchActivity.show(getActivity(), 9999);
                break;
            case R.id.ib_scaner:
                Intent scanerIntent = new Intent(getActivity(), ScanerCodeActivity.class);
                // Request code 10011 and the "type" extra go to the scanner; the result is handled
                // in the 10011 branch of onActivityResult.
                scanerIntent.putExtra("type", 1);
                getActivity().startActivityForResult(scanerIntent, 10011);
                break;
            case R.id.tv_select_time:
                // Parsing the current label makes the picker open on the month already shown.
                String startDateText = mTvSelectTime.getText().toString().trim();
                long startToLongTime = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMOfChinese, startDateText);
                TimePickerDialog mDialogYearMonth = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH)
                        .setWheelItemTextSize(12)
                        .setCurrentMillseconds(startToLongTime)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setTitleStringId(getString(R.string.picker_title))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // The chosen month is stored before refreshData, so the next
                                // request already filters on it.
                                selectLongTime = millseconds;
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
        }
    }

    /**
     * Same as onRefreshing; it is kept as the name that the click, picker and result handlers
     * call.
     */
    public void refreshData() {
        onRefreshing();
    }

    public void onRefreshing() {
        // isRefresh is set before posting, so the reply clears the old rows instead of adding to
        // them.
        isRefresh = true;
        dataHandler.post(new DataThread(0));
    }

    @Override
    public void loadSearchAdvertList(AdvertInfoJson result) {
        // A null result posts nothing, so the list and the empty layout keep their current state.
        if (result != null) {
            totalCount = result.getPageTotal();
            List<AdvertInfo> list = result.getRows();
            // Missing rows still post code 2 with null, which case 2 handles as an empty page.
            if (list != null) {
                dataHandler.post(new DataThread(2, list));
            } else {
                dataHandler.post(new DataThread(2, null));
            }
        }
    }

    @Override
    public void loginError(String code, String msg) {
        // token expired or invalid: go back to login
        if ("100201".equals(code)
                || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();

        } else {
            // Any other error code is merged as an empty page, so the no-more-data and
            // empty-layout states still update.
            dataHandler.post(new DataThread(2, null));
        }
    }

    @Override
    public void stopLoading() {
        onHideLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        // Stops the active spinner first, then shows the message as a toast.
        onHideLoading();
        AppContext.showToast(msg);
    }

    public void loadRefreshData() {
        if (mPresenter != null) {
            // The page size of 20 must match the 20-row threshold in case 2 that keeps load-more
            // enabled.
            this.page = 1;
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.requestSearchVehicleAdvert(page, 20, "N", selectLongTime, plateNo);
        }
    }

    public void loadMoreData() {
        if (mPresenter != null) {
            // The page is raised before the check: with totalCount 3 and page 3 it becomes 4, no
            // request is made, and it stays at 4 until the next refresh resets it.
            page++;
            if (page > totalCount) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.requestSearchVehicleAdvert(page, 20, "N", selectLongTime, plateNo);
        }
    }

    /**
     * A Runnable posted to dataHandler, not a new thread; what picks the action: 0 load the first
     * page, 1 load the next page, 2 merge the rows received, 3 apply a scan result and refresh.
     */
    private class DataThread implements Runnable {
        private int what;
        private List<AdvertInfo> items;
        private String[] vehicles;

        public DataThread(int what) {
            this.what = what;
        }

        public DataThread(int what, List<AdvertInfo> items) {
            this.what = what;
            this.items = items;
        }

        /**
         * Constructor used for code 3, carrying the plate and vehicle id from the scanner.
         */
        public DataThread(int what, String[] vehicles, int types) {
            this.what = what;
            this.vehicles = vehicles;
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
                    int state = 0;
                    // State 1 marks a null or empty page; in that case nothing is added, but a
                    // refresh still clears the list.
                    if (items == null || items.size() == 0) state = 1;
                    if (isRefresh) {
                        mData.clear();
                        if (state == 0) {
                            mData.addAll(items);
                        }
                        isRefresh = false;
                        mAdvertListAdapter.notifyDataSetChanged();
                    } else {
                        if (state == 0) {
                            mData.addAll(items);
                        }
                        mAdvertListAdapter.notifyDataSetChanged();
                    }
                    // A full page keeps load-more on: 20 rows leaves it enabled, while 7 rows or
                    // an empty page marks no more data.
                    if (state == 0 && items.size() >= 20) {
                        mRefreshLayout.setEnableLoadMore(true);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The empty layout is hidden with type 4 when rows exist; otherwise type 5 or
                    // type 1 is chosen by TDevice.hasInternet().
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
                    // vehicles[0] becomes the plate text and vehicles[1] is kept as the field's
                    // tag; an empty entry leaves its old value, and the list refreshes either way.
                    if (vehicles != null) {
                        String plate = vehicles[0];
                        if (!TextUtils.isEmpty(plate)) {
                            mTvPlateNo.setText(plate);
                        }
                        String vehicleId = vehicles[1];
                        if (!TextUtils.isEmpty(vehicleId)) {
                            mTvPlateNo.setTag(vehicleId);
                        }
                    }
                    onRefreshing();
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result counts only when both the request code and the result code are 9999; the
        // plate comes from the "platNumber" parcelable, and any exception is printed and dropped.
        if (requestCode == 9999 && resultCode == 9999) {
            if (data != null) {
                try {
                    PlatNumInfo mPlatNum = data.getExtras().getParcelable("platNumber");
                    if (mPlatNum != null) {
                        mTvPlateNo.setText(mPlatNum.getPlateNumber());
                        refreshData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 10011 && resultCode == 10011) {
            // The scanner's string array under "vehicleId" goes to code 3 through the handler, so
            // it runs after any work already posted.
            if (data != null) {
                try {
                    String[] platVehicleNo = data.getStringArrayExtra("vehicleId");
                    if (platVehicleNo != null) {
                        dataHandler.post(new DataThread(3, platVehicleNo, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
