/*
 * Shows a paged, pull-to-refresh list of accident records filtered by month and plate number, and
 * passes each search to the presenter. List work runs through DataThread runnables posted to
 * dataHandler. Code 0 reloads page 1, code 1 asks for the next page, code 2 applies a result to
 * mData and the empty layout, and code 3 applies a scanned plate and then reloads. isRefresh is
 * set before a request and decides whether returned rows replace or extend mData, and whether the
 * spinner ends as a refresh or a load-more. Results come back through loadSearchAccident or
 * loginError. Plate text comes from the search screen or the scanner screen, or is cleared by the
 * delete button.
 */
package com.dallato.vehicle.ui.vmanager.accident.fragment;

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
import com.dallato.vehicle.ui.vmanager.accident.activity.AccidentDetailActivity;
import com.dallato.vehicle.ui.vmanager.accident.adapter.AccidentListAdapter;
import com.dallato.vehicle.ui.vmanager.accident.bean.AccidentInfo;
import com.dallato.vehicle.ui.vmanager.accident.bean.AccidentInfoJson;
import com.dallato.vehicle.ui.vmanager.accident.contract.AccidentContract;
import com.dallato.vehicle.ui.vmanager.accident.model.AccidentModelImpl;
import com.dallato.vehicle.ui.vmanager.accident.presenter.AccidentPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class VehicleAccidentFragment extends BaseMvpFragment<AccidentPresenterImpl, AccidentModelImpl>
        implements AccidentContract.AccidentView {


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
     * Month filter in milliseconds, sent with every request; initData sets it to
     * TimeUtil.getDateLongMills() and the month picker replaces it.
     */
    protected long selectLongTime;
    protected String plateNo;
    /**
     * One-based page index; loadRefreshData resets it to 1 and loadMoreData increments it before
     * checking it.
     */
    private int page = 1;
    /**
     * When true, the next code-2 result replaces mData; code 2 clears it after a replace, and
     * onLoadMore clears it before appending.
     */
    boolean isRefresh = false;
    /**
     * Page count from the last result (getPageTotal); loadMoreData stops once page goes past it.
     */
    protected int totalCount = 0;
    private AccidentListAdapter mAccidentListAdapter = null;
    /**
     * The list handed to the adapter in initView; it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private List<AccidentInfo> mData = new ArrayList();

    @NonNull
    @Override
    protected AccidentPresenterImpl BaseMvpPresenter() {
        return AccidentPresenterImpl.newInstance();
    }

    protected int getLayoutId() {
        return R.layout.fragment_vmanager_accident_vehicle;
    }

    @Override
    protected void initView() {
        super.initView();
        plateNo = mTvPlateNo.getText().toString();

        mRecyclerView.setHasFixedSize(true);
        // This is the same state code 2 sets when mData has rows.
        mEmptyLayout.setErrorType(4);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mAccidentListAdapter = new AccidentListAdapter(getContext(), mData);
        mRecyclerView.setAdapter(mAccidentListAdapter);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A load-more clears isRefresh, so its result is appended.
                isRefresh = false;
                // The request is posted to dataHandler rather than called directly, so it runs on
                // that handler's looper in a later pass.
                dataHandler.post(new DataThread(1));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                dataHandler.post(new DataThread(0));
            }
        });
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error layout retries a full reload from page 1.
                isRefresh = true;
                refreshData();
            }
        });

        mAccidentListAdapter.setItemAdapterClickListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View itemView) {
                // Rows are opened from the AccidentInfo stored as the item view's tag; a view
                // without one opens nothing.
                AccidentInfo data = (AccidentInfo) itemView.getTag();
                if (data != null) {
                    AccidentDetailActivity.show(getActivity(), data);
                }
            }
        });
        // Starts loading only when there are no rows yet; autoRefresh fires onRefresh above, which
        // posts code 0.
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
     * Posted to the refresh layout, so isRefresh is read when the runnable runs, not when
     * onHideLoading is called; true ends the refresh animation, false ends the load-more one.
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
        // The watcher is attached before the text is cleared, so the cleared text immediately
        // hides the delete button.
        mTvPlateNo.addTextChangedListener(plateTextWatcher);
        mTvPlateNo.setText("");
        // The default month filter; the label is formatted with the same pattern that the picker
        // branch parses back.
        selectLongTime = TimeUtil.getDateLongMills();
        mTvSelectTime.setText(TimeUtil.formatDate(selectLongTime, TimeUtil.dateFormatYMOfChinese));

    }

    @OnClick({R.id.ib_scaner, R.id.et_plate, R.id.iv_search_plate_del, R.id.tv_select_time})
    public void onAccidentClick(View v) {
        switch (v.getId()) {
            case R.id.ib_scaner:
                Intent intent = new Intent(getActivity(), ScanerCodeActivity.class);
                // The scanner is started through the host activity with request code 10011;
                // onActivityResult below expects the result code to be 10011 as well.
                intent.putExtra("type", 1);
                getActivity().startActivityForResult(intent, 10011);
                break;
            case R.id.et_plate:
                // Request code 9999; onActivityResult accepts the plate only when the result code
                // is also 9999.
                SearchActivity.show(getActivity(), 9999);
                break;
            case R.id.iv_search_plate_del:
                // Clearing the text hides the delete button through the watcher, and the reload
                // then sends an empty plate.
                mTvPlateNo.setText("");
                refreshData();
                break;
            case R.id.tv_select_time:

                String selectTime = mTvSelectTime.getText().toString().trim();
                // The label is parsed back into milliseconds so the picker opens on the month
                // currently shown.
                long select = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMOfChinese, selectTime);
                TimePickerDialog mTimePickerDialog = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH)
                        .setWheelItemTextSize(12)
                        .setCurrentMillseconds(select)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setTitleStringId(getString(R.string.picker_title))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long selectLongTime) {
                                // The field is qualified because the callback parameter has the
                                // same name.
                                VehicleAccidentFragment.this.selectLongTime = selectLongTime;
                                final String startTime = TimeUtil.formatDate(selectLongTime, TimeUtil.dateFormatYMOfChinese);
                                // Updating the label and reloading are sent to the main thread,
                                // since both touch views.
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
                mTimePickerDialog.show(getActivity().getSupportFragmentManager(), "year_month");

                break;
        }
    }

    public void refreshData() {
        onRefreshing();
    }

    public void onRefreshing() {
        isRefresh = true;
        dataHandler.post(new DataThread(0));
    }

    /**
     * A null value is ignored, so neither the list nor the spinner changes here; totalCount is
     * updated before the rows are posted.
     */
    @Override
    public void loadSearchAccident(AccidentInfoJson value) {
        if (value != null) {
            totalCount = value.getPageTotal();
            List<AccidentInfo> infos = value.getRows();
            if (infos != null) {
                dataHandler.post(new DataThread(2, infos));
            } else {
                dataHandler.post(new DataThread(2, null));
            }
        }
    }

    @Override
    public void loginError(String code, String failMessage) {
        // These two codes trigger the token-expiry path: a toast, the login screen, then
        // finishAllActivity. Any other code posts an empty result, so the list shows as empty or
        // offline.
        if ("100201".equals(code) || "100202".equals(code)) {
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
    public void showErrorTip(String error) {
        onHideLoading();
        AppContext.showToast(error);
    }

    public void loadRefreshData() {
        if (mPresenter != null) {
            page = 1;
            plateNo = mTvPlateNo.getText().toString();
            // 20 is the page size; code 2 treats any result shorter than 20 as the last page.
            mPresenter.requestSearchAccident(page, 20, "N", selectLongTime, plateNo);
        }
    }

    public void loadMoreData() {
        if (mPresenter != null) {
            page++;
            // Example: with totalCount 3 and page 3, page becomes 4, which is greater than 3, so
            // no request is made and page stays at 4 until the next refresh.
            if (page > totalCount) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.requestSearchAccident(page, 20, "N", selectLongTime, plateNo);
        }
    }

    private TextWatcher plateTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The delete button is shown only while the plate text is not empty.
            if (s.length() > 0) {
                mIbPlateDel.setVisibility(View.VISIBLE);
            } else {
                mIbPlateDel.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * fragment.
     */
    private Handler dataHandler = new Handler();

    private class DataThread implements Runnable {
        private int what;
        private String vehicles[];
        private List<AccidentInfo> items;

        public DataThread(int what) {
            this.what = what;
        }

        public DataThread(int what, List<AccidentInfo> items) {
            this.what = what;
            this.items = items;
        }

        /**
         * Used for code 3 to carry the scanner's string array.
         */
        public DataThread(int what, String[] v, int i) {
            this.what = what;
            this.vehicles = v;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    loadRefreshData();
                    break;
                case 1:
                    loadMoreData();
                    break;

                case 2:
                    // A null list and a zero-length list are handled the same way.
                    boolean empty = items == null || items.size() == 0;
                    // Example: a refresh returning 20 rows leaves mData with 20; a load-more then
                    // returning 7 brings it to 27 and, since 7 is under 20, marks no more data.
                    if (isRefresh) {
                        mData.clear();
                        if (!empty)
                            mData.addAll(items);
                        isRefresh = false;
                        mAccidentListAdapter.notifyDataSetChanged();
                    } else {
                        if (!empty)
                            mData.addAll(items);
                        mAccidentListAdapter.notifyDataSetChanged();
                    }
                    // A short or empty page ends paging with the no-more-data state, while a full
                    // page of 20 keeps load-more enabled.
                    if (empty || items.size() < 20) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                    // The layout state depends on whether mData has rows and, if it has none, on
                    // whether the device reports an internet connection.
                    if (mData.size() > 0) {
                        mEmptyLayout.setErrorType(4);
                    } else {
                        if (!TDevice.hasInternet()) {
                            mEmptyLayout.setErrorType(1);
                        } else {
                            mEmptyLayout.setErrorType(5);
                        }
                    }
                    break;
                case 3:
                    if (vehicles != null) {
                        // Index 0 holds the plate and index 1 the vehicle id, so the array needs
                        // at least two entries; blank entries leave the current text or tag
                        // unchanged.
                        String plate = vehicles[0];
                        if (!TextUtils.isEmpty(plate))
                            mTvPlateNo.setText(plate);
                        String vehicleid = vehicles[1];
                        if (!TextUtils.isEmpty(vehicleid))
                            mTvPlateNo.setTag(vehicleid);
                    }
                    // The reload runs even when the array is null.
                    onRefreshing();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999
                && resultCode == 9999) {
            if (data != null) {
                try {
                    // getExtras() returns null when the intent has no extras; the resulting
                    // exception is caught and printed below, and no reload happens.
                    PlatNumInfo info = data.getExtras().getParcelable("platNumber");
                    if (info != null) {
                        mTvPlateNo.setText(info.getPlateNumber());
                        refreshData();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 10011
                && resultCode == 10011) {
            if (data != null) {
                try {
                    String[] value = data
                            .getStringArrayExtra("vehicleId");
                    if (value != null) {
                        // Posted as code 3, so the plate and tag updates and the reload happen on
                        // dataHandler.
                        dataHandler.post(new DataThread(3, value, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
