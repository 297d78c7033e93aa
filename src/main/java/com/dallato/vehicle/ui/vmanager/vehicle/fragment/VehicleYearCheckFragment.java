/*
 * Shows a paged list of vehicle yearly-check records, filtered by a year-month and an optional
 * plate number, and opens a detail screen when a row is tapped. Refresh, load-more, retry, filter
 * changes and scan results all post a DataThread to dataHandler, which either asks the presenter
 * for a page of 20 or applies the rows the presenter sends back through loadSearchYearCheck. The
 * fields page, totalCount and isRefresh are shared between these steps. isRefresh decides whether
 * incoming rows replace or extend mData, and whether the spinner is closed as a refresh or as a
 * load-more.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.fragment;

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
import com.dallato.vehicle.ui.vmanager.vehicle.activity.YearCheckDetailActivity;
import com.dallato.vehicle.ui.vmanager.vehicle.adapter.YearCheckAdapter;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.YearCheckInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.YearCheckInfoJson;
import com.dallato.vehicle.ui.vmanager.vehicle.contract.YearCheckContract;
import com.dallato.vehicle.ui.vmanager.vehicle.model.YearCheckModelImpl;
import com.dallato.vehicle.ui.vmanager.vehicle.presenter.YearCheckPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class VehicleYearCheckFragment extends BaseMvpFragment<YearCheckPresenterImpl,YearCheckModelImpl> implements YearCheckContract.YearCheckView{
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
     * Plate filter sent with each request; it is re-read from the text view just before every
     * request.
     */
    protected String plateNo;
    /**
     * Selected month in milliseconds. It is set in initData and replaced by the picker callback.
     */
    protected long selectLongTime;
    /**
     * Last page requested. Refresh resets it to 1 and load-more increments it before checking it
     * against totalCount.
     */
    private int page = 1;
    /**
     * True while a reload is pending. Result handling clears mData and resets the flag only when
     * it is true.
     */
    boolean isRefresh = false;
    /**
     * Page count from the last response. loadMoreData stops once page goes past it.
     */
    protected int totalCount = 0;

    private YearCheckAdapter mYearCheckAdpater = null;

    /**
     * Backing list shared with the adapter; it is changed only on the main thread and followed by
     * notifyDataSetChanged.
     */
    private List<YearCheckInfo> mData = new ArrayList<>();

    @NonNull
    @Override
    protected YearCheckPresenterImpl BaseMvpPresenter() {
        return YearCheckPresenterImpl.newInstance();
    }

    @Override
    protected void initView() {
        super.initView();

        // Takes the current text as the initial plate filter.
        plateNo = mTvPlateNo.getText().toString();
        mRecyclerView.setHasFixedSize(true);
        // 4: hide the empty layout
        mEmptyLayout.setErrorType(4);
        mRecyclerView.setLayoutManager(getLayoutManager());
        // The adapter holds this same list instance, so later clear and addAll calls on mData show
        // up after a notify.
        mYearCheckAdpater = new YearCheckAdapter(getActivity(),mData);
        mRecyclerView.setAdapter(mYearCheckAdpater);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout rl) {
                // Code 1 runs loadMoreData; isRefresh stays false, so the new rows are appended.
                dataHandler.post(new DataThread(1));
            }

            @Override
            public void onRefresh(RefreshLayout rl) {
                // The flag is set before posting so the incoming rows replace the list and
                // onHideLoading calls finishRefresh.
                isRefresh = true;
                dataHandler.post(new DataThread(0));
            }
        });

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2: show loading state
                mEmptyLayout.setErrorType(2);
                isRefresh=true;
                dataHandler.post(new DataThread(0));
            }
        });

        mYearCheckAdpater.setItemAdapterClickListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View view) {
                // Rows carry their YearCheckInfo as the view tag; a row without a tag is ignored.
                YearCheckInfo yearCheckInfo = (YearCheckInfo) view.getTag();
                if (yearCheckInfo != null) {
                    YearCheckDetailActivity.show(getActivity(),yearCheckInfo);
                }
            }
        });

        // Only an empty list triggers a first load. autoRefresh fires the onRefresh listener
        // above, which requests page 1.
        if (mData.size()==0){
            isRefresh=true;
            mRefreshLayout.autoRefresh();
        }

    }

    /**
     * Overridable so a subclass can supply a different layout manager; the default is a vertical
     * list.
     */
    protected RecyclerView.LayoutManager getLayoutManager(){
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_year_check;
    }

    @Override
    public void showLoading() {
    }

    /**
     * Closes whichever spinner is active, chosen by isRefresh. It is posted to the layout so it
     * runs on its message queue.
     */
    public void onHideLoading() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh){
                    mRefreshLayout.finishRefresh(true);
                }else{
                    mRefreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The watcher is attached before the text is cleared, so the setText below fires it and
        // hides the delete button.
        mTvPlateNo.addTextChangedListener(plateTextWatcher);
        mTvPlateNo.setText("");
        // Default month filter, shown in year-month form.
        selectLongTime = TimeUtil.getDateLongMills();
        mTvSelectTime.setText(TimeUtil.formatDate(selectLongTime,TimeUtil.dateFormatYMOfChinese));
    }

    @OnClick({R.id.iv_search_plate_del,R.id.et_plate,R.id.tv_select_time,R.id.ib_scaner})
    public void onAccidentClick(View view){
        switch (view.getId()){
            case R.id.tv_select_time:
                // The picker opens on the month that is displayed, parsed back to milliseconds
                // with the same format used to show it.
                String date = mTvSelectTime.getText().toString().trim();
                long currentTime = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMOfChinese, date);
                TimePickerDialog mDialogYearMonth = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH)
                        .setWheelItemTextSize(12)
                        .setCurrentMillseconds(currentTime)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setTitleStringId(getString(R.string.picker_title))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerDialog, final long millseconds) {
                                // Stored before the UI update so the refresh triggered below
                                // queries the new month.
                                selectLongTime =millseconds;
                                final String startTime = TimeUtil.formatDate(millseconds,TimeUtil.dateFormatYMOfChinese);
                                AppOperator.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvSelectTime.setText(startTime);
                                        onRefreshData();
                                    }
                                });
                            }
                        })
                        .build();
                mDialogYearMonth.show(getActivity().getSupportFragmentManager(), "year_month");
                break;
            case R.id.et_plate:
                // Request code 9999 is matched, together with result code 9999, in
                // onActivityResult to read the chosen plate.
                SearchActivity.show(getActivity(),9999);
                break;
            case R.id.iv_search_plate_del:
                // Clearing the text hides the delete button through the watcher; the reload then
                // runs with an empty plate filter.
                mTvPlateNo.setText("");
                onRefreshing();
                break;
            case R.id.ib_scaner:
                Intent intent = new Intent(getActivity(), ScanerCodeActivity.class);
                // Request code 10011 is the one the scan branch of onActivityResult checks,
                // together with result code 10011.
                intent.putExtra("type",1);
                getActivity().startActivityForResult(intent,10011);
                break;
        }
    }

    /**
     * Same as a pull-to-refresh, but without the spinner animation that autoRefresh shows.
     */
    public void onRefreshing(){
        isRefresh = true;
        dataHandler.post(new DataThread(0));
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
            // The delete button is visible only while a plate is entered.
            if (s.length()>0){
                mIbPlateDel.setVisibility(View.VISIBLE);
            }else{
                mIbPlateDel.setVisibility(View.GONE);
            }
        }
    };

    /**
     * A Handler made without a Looper binds to the looper of the thread that creates the fragment;
     * every DataThread runs there in posting order.
     */
    private Handler dataHandler = new Handler();
    /**
     * A Runnable, not a thread. The code in what selects the job: 0 reloads page 1, 1 loads the
     * next page, 2 applies result rows in items (null means none), and 3 applies a scanned vehicle
     * from vehicles.
     */
    private class DataThread implements Runnable{
        private int what;
        private List<YearCheckInfo> items;
        private String[] vehicles;
        public DataThread(int what){
            this.what = what;
        }

        public DataThread(int what,List<YearCheckInfo> items,int tag){
            this.what = what;
            this.items = items;
        }

        public DataThread(int what,String[] vehicles){
            this.what = what;
            this.vehicles=vehicles;
        }
        @Override
        public void run() {
            switch (what){
                case 0:
                    loadRefreshData();
                    break;
                case 1:
                    loadMoreData();
                    break;
                case 2:
                    // Null and empty rows are handled the same way, so the error paths that pass
                    // null reuse this branch.
                    boolean isEmpty = false;
                    if(items == null || items.size() == 0)
                        isEmpty = true;

                    // When refreshing, the old rows are dropped even if the new page is empty, so
                    // an empty result shows the no-data state.
                    if(isRefresh){
                        mData.clear();
                        if(!isEmpty)
                            mData.addAll(items);
                        isRefresh = false;
                        mYearCheckAdpater.notifyDataSetChanged();
                    }else{
                        if(!isEmpty)
                            mData.addAll(items);
                        mYearCheckAdpater.notifyDataSetChanged();
                    }
                    // A full page of 20 keeps load-more on. For example, 20 rows enables it, while
                    // 7 rows or none marks the end of the list.
                    if(!isEmpty && items.size() >= 20)
                        mRefreshLayout.setEnableLoadMore(true);
                    else
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    // Visibility follows the whole list, not the last page, so an empty load-more
                    // page still leaves earlier rows shown.
                    if(mData.size() > 0){
                        mEmptyLayout.setErrorType(4);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }else{
                        // 5: no data state
                        mEmptyLayout.setErrorType(5);
                    }
                    break;
                case 3:
                    // Expects the plate text at index 0 and the vehicle id at index 1. An empty
                    // entry leaves the matching text or tag unchanged.
                    if (vehicles!=null){
                        String vehicleNo = vehicles[0];
                        if (!TextUtils.isEmpty(vehicleNo)){
                            mTvPlateNo.setText(vehicleNo);
                        }
                        String vehicleId = vehicles[1];
                        if (!TextUtils.isEmpty(vehicleId)){
                            mTvPlateNo.setTag(vehicleId);
                        }
                    }
                    // Reloads whether or not the fields changed, through autoRefresh, so the
                    // spinner is shown.
                    onRefreshData();
                    break;
            }
        }
    }

    /**
     * Posting to the layout runs autoRefresh on its message queue, which then fires onRefresh and
     * the page-1 request.
     */
    public void onRefreshData() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.autoRefresh();
            }
        });
    }


    @Override
    public void loadSearchYearCheck(YearCheckInfoJson data) {
        if (data!=null){
            // Read as a page count: loadMoreData compares it to page.
            totalCount = data.getPageTotal();
            List<YearCheckInfo> rows = data.getRows();
            // A null row list is posted as an empty result, so a refresh still clears the list. A
            // null data object posts nothing.
            if (rows!=null){
                dataHandler.post(new DataThread(2,rows,0));
            }else{
                dataHandler.post(new DataThread(2,null));
            }
        }
    }

    @Override
    public void loginError(String code, String message) {
        // token expired or invalid: back to login
        if ("100201".equals(code)
                || "100202".equals(code)){
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        }else{
            // Any other error is posted as an empty result. During a refresh this clears the list
            // and shows the no-data state; during load-more the rows already shown stay.
            dataHandler.post(new DataThread(2,null,0));
        }
    }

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
     * Does nothing while mPresenter is null; otherwise it always restarts at page 1 with 20 rows
     * per page.
     */
    public void loadRefreshData(){
        if (mPresenter!=null){
            page = 1;
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.requestSearchYearchCheck(page,20,"N",selectLongTime,plateNo);
        }
    }


    public void loadMoreData(){
        if (mPresenter!=null){
            // For example, with totalCount 3 and page 3, the next call makes page 4, which is past
            // 3, so the list is marked as ended and no request is sent.
            page=page+1;
            if (page>totalCount){
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.requestSearchYearchCheck(page,20,"N",selectLongTime,plateNo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and result codes must be 9999. A missing extras bundle or a bad parcel
        // throws inside the try and is only printed.
        if (requestCode==9999&&resultCode==9999){
            if (data!=null){
                try {
                    PlatNumInfo platNumInfo = data.getExtras().getParcelable("platNumber");
                    if (platNumInfo!=null){
                        mTvPlateNo.setText(platNumInfo.getPlateNumber());
                        onRefreshData();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if (requestCode==10011&&resultCode==10011){
            if (data!=null){
                try {
                    // The scan result is passed on to DataThread code 3 under the key "vehicleId".
                    String[] vehicles = data.getStringArrayExtra("vehicleId");
                    if (vehicles!=null){
                        dataHandler.post(new DataThread(3,vehicles));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
