/*
 * Shows a paged list of vehicle cleaning records, filtered by a chosen month and a plate number,
 * and turns user actions into presenter requests. Pull-to-refresh, load-more, retry, plate
 * clearing, month picking, search results and scan results all end up posting DataThread runnables
 * to one Handler. That Handler loads pages, merges results into mData and applies scanned plates
 * in the order they were posted. The isRefresh flag is set before each request and decides two
 * things: whether the next result replaces or appends to the list, and whether onHideLoading
 * finishes the refresh or the load-more indicator. The page and totalCount fields carry paging
 * state between loadRefreshData and loadMoreData, and responses come back through loadSwipeInfo or
 * loginError.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.fragment;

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
import com.dallato.vehicle.ui.vmanager.carhygiene.activity.HygieneDetailActivity;
import com.dallato.vehicle.ui.vmanager.carhygiene.adapter.CarHygieneListAdapter;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneJson;
import com.dallato.vehicle.ui.vmanager.carhygiene.contract.CarHygieneContract;
import com.dallato.vehicle.ui.vmanager.carhygiene.model.VMCarHygieneModelImpl;
import com.dallato.vehicle.ui.vmanager.carhygiene.presenter.VMCarHygienePresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CarHygieneFragment extends BaseMvpFragment<VMCarHygienePresenterImpl,VMCarHygieneModelImpl> implements CarHygieneContract.VMCarHygieneView {

    /**
     * Page total from the last response; loadMoreData stops requesting once the next page number
     * exceeds it.
     */
    protected int totalCount=0;
    /**
     * 1-based page last requested; every refresh resets it to 1 and every load-more increments it
     * before the request.
     */
    private int page=1;
    /**
     * True while a full reload is pending; DataThread case 2 clears it after replacing the list,
     * and onHideLoading reads it to pick which indicator to finish.
     */
    boolean isRefresh=false;
    private CarHygieneListAdapter mCarHygieneAdapter=null;
    /**车辆清洁记录信息*/
    private List<VMCarHygieneInfo> mData=new ArrayList<>();
    /**
     * Every DataThread is posted here, so loads and list merges run one after another on the
     * thread that created this Handler.
     */
    private Handler dataHandler=new Handler();

    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;
    @BindView(R.id.et_plate)
    TextView mTvPlateNo;
    /**车牌号*/
    protected String plateNo;
    /**选择月份*/
    protected long selectLongTime=0;
    /**清空*/
    @BindView(R.id.iv_search_plate_del)
    ImageButton mIbPlateDel;
    /** 刷新控件*/
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**清洁记录列表*/
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    @NonNull
    @Override
    protected VMCarHygienePresenterImpl BaseMvpPresenter() {
        return VMCarHygienePresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_carhygiene;
    }

    @Override
    protected void initView() {
        super.initView();
        plateNo=mTvPlateNo.getText().toString();
        mRecyclerView.setHasFixedSize(true);
        mEmptyLayout.setErrorType(4);
        mRecyclerView.setLayoutManager(getLayoutManager());

        // The adapter receives mData itself, so the in-place clear and addAll calls in DataThread
        // show up after notifyDataSetChanged.
        mCarHygieneAdapter=new CarHygieneListAdapter(getContext(),mData);
        mRecyclerView.setAdapter(mCarHygieneAdapter);//绑定数据
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more appends, so the flag is cleared before queuing the next-page load.
                isRefresh=false;
                dataHandler.post(new DataThread(1));
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh shares the page-1 reload path used by clearing the plate and by
                // scan results.
                onScanerPlateNoRefreshing();
            }
        });
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries a full reload of page 1.
                mEmptyLayout.setErrorType(2);
                isRefresh=true;
                dataHandler.post(new DataThread(0));
            }
        });
        mCarHygieneAdapter.setItemAdapterClickListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View v) {
                // The adapter carries the clicked record in the view tag; a view without a tag
                // does nothing.
                VMCarHygieneInfo info=(VMCarHygieneInfo)v.getTag();
                if(info!=null){
                    HygieneDetailActivity.show(getActivity(),info);
                }
            }
        });
        // With no rows yet, autoRefresh triggers onRefresh, which queues the first page load.
        if(mData.size()==0){
            isRefresh=true;
            mRefreshLayout.autoRefresh();
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager(){
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // Attaching the watcher before setText("") lets that call hide the delete button at start.
        mTvPlateNo.addTextChangedListener(plateTextWatcher);
        mTvPlateNo.setText("");
        // selectLongTime is sent with every request; the label shows the same value in the
        // year-month format.
        selectLongTime=TimeUtil.getDateLongMills();
        mTvSelectTime.setText(TimeUtil.formatDate(selectLongTime,TimeUtil.dateFormatYMOfChinese));
    }

    @Override
    public void showLoading() {

    }
    @Override
    public void stopLoading() {
        // Finishes whichever indicator isRefresh selects.
        onHideLoading();
    }
    @Override
    public void showErrorTip(String msg) {
        // The indicator is stopped before the message is shown.
        onHideLoading();
        AppContext.showToast(msg);
    }

    @OnClick({R.id.iv_search_plate_del,R.id.ib_scaner,R.id.tv_select_time,R.id.et_plate})
    public void onHygieneClick(View v){
        switch (v.getId()){
            case R.id.iv_search_plate_del:
                // Clearing the plate also reloads page 1, now without a plate filter.
                mTvPlateNo.setText("");
                onScanerPlateNoRefreshing();
                break;
            case R.id.ib_scaner:
                // Started through the activity with request code 10011 and extra type 1;
                // onActivityResult below acts only when both request and result code are 10011.
                Intent intent=new Intent(getActivity(),ScanerCodeActivity.class);
                intent.putExtra("type",1);
                getActivity().startActivityForResult(intent,10011);
                break;
            case R.id.tv_select_time:
                // The picker opens at the month shown in the label, parsed back from its
                // year-month text.
                String time=mTvSelectTime.getText().toString().trim();
                long currTimeLong=TimeUtil.getDatelongMills(TimeUtil.dateFormatYMOfChinese,time);
                //选择时间
                TimePickerDialog mDialogYearMonth=new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH)
                        .setWheelItemTextSize(12)
                        .setCurrentMillseconds(currTimeLong)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setTitleStringId(getString(R.string.picker_title))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // The chosen month is stored for all later requests; the label
                                // update and reload run through AppOperator.runOnMainThread.
                                selectLongTime=millseconds;
                                final String startTime= TimeUtil.formatDate(millseconds,TimeUtil.dateFormatYMOfChinese);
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
                mDialogYearMonth.show(getActivity().getSupportFragmentManager(),"year_month");
                break;
            case R.id.et_plate:
                // Request code 9999 is matched, together with result code 9999, in
                // onActivityResult.
                SearchActivity.show(getActivity(),9999);
                break;
        }
    }

    public void refreshData(){
        // Resets the empty layout to state 4, the state also used when the list has rows, before
        // reloading.
        if(mEmptyLayout.getErrorState()!=4){
            mEmptyLayout.setErrorType(4);
        }
        isRefresh=true;
        // autoRefresh(0) fires onRefresh, which queues the page-1 load.
        mRefreshLayout.autoRefresh(0);
    }

    /**
     * 获取车辆清洁记录信息
     */
    @Override
    public void loadSwipeInfo(VMCarHygieneJson obj) {
        // A null response is ignored: no merge is queued.
        if(obj!=null){
            // The page total is stored first so the next loadMoreData can compare against it.
            totalCount=obj.getPageTotal();
            List<VMCarHygieneInfo> items=obj.getRows();
            if(items!=null){
                dataHandler.post(new DataThread(2,items));
            }else{
                // Missing rows are passed on as an empty result, so a refresh still clears the
                // list and paging ends.
                dataHandler.post(new DataThread(2,null));
            }
        }
    }

    @Override
    public void loginError(String errCode, String errMsg) {
        // Only these two codes send the user to LoginActivity and finish all activities; every
        // other code is handled as an empty result.
        if("100201".equals(errCode)||"100202".equals(errCode)){
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        }else{
            dataHandler.post(new DataThread(2,null));
        }
    }
    public void onHideLoading() {
        // isRefresh is read when this runnable runs on the refresh layout, not when it is posted.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if(isRefresh){
                    mRefreshLayout.finishRefresh();
                }else{
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    public void onScanerPlateNoRefreshing() {
        // Setting the flag before posting makes the coming result replace the list instead of
        // appending to it.
        isRefresh=true;
        dataHandler.post(new DataThread(0));
    }

    /**
     * Handler task whose what field selects the work: 0 loads page 1, 1 loads the next page, 2
     * merges items into mData, and 3 applies scanned vehicle values and then reloads.
     */
    private class DataThread implements Runnable{
        private int what;
        private List<VMCarHygieneInfo> items;
        private String [] vehicles;
        public DataThread(int what){
            this.what=what;
        }
        public DataThread(int what,List<VMCarHygieneInfo> items){
            this.what=what;
            this.items=items;
        }
        public DataThread(int what,String[]vehicles,int len){
            this.what=what;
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
                    // Example: a refresh with 20 rows replaces mData and keeps load-more enabled;
                    // a refresh with 5 rows leaves 5 rows and marks no more data; a null result
                    // clears the list and marks no more data.
                    boolean resultIsEmpty=items==null||items.size()==0;
                    if(isRefresh){
                        mData.clear();
                        if(!resultIsEmpty){
                            mData.addAll(items);
                        }
                        isRefresh=false;
                        mCarHygieneAdapter.notifyDataSetChanged();
                    }else{
                        if(!resultIsEmpty){
                            mData.addAll(items);
                        }
                        mCarHygieneAdapter.notifyDataSetChanged();
                    }
                    //默认20条数据为一页
                    if(!resultIsEmpty&&items.size()>=20){
                        mRefreshLayout.setEnableLoadMore(true);
                    }else{
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The empty layout follows the merged list, so an empty load-more page keeps
                    // earlier rows and state 4.
                    if(mData.size()>0){
                        mEmptyLayout.setErrorType(4);
                    }else{
                        // With no rows, the state chosen depends on TDevice.hasInternet() at this
                        // moment: 5 with a connection, 1 without.
                        if(TDevice.hasInternet()){
                            mEmptyLayout.setErrorType(5);
                        }else{
                            mEmptyLayout.setErrorType(1);
                        }
                    }
                    break;
                case 3:
                    if(vehicles!=null){
                        // Index 0 becomes the plate text and index 1 the plate view's tag; an
                        // empty entry leaves the earlier text or tag unchanged.
                        String plateNo=vehicles[0];//车牌
                        if(!TextUtils.isEmpty(plateNo)){
                            mTvPlateNo.setText(plateNo);
                        }
                        String deviceNo=vehicles[1];
                        if(!TextUtils.isEmpty(deviceNo)){
                            mTvPlateNo.setTag(deviceNo);
                        }
                    }
                    // Page 1 is reloaded even when vehicles is null.
                    onScanerPlateNoRefreshing();
                    break;
            }
        }
    }
    public void loadRefreshData() {
        try {
            if(mPresenter!=null){
                // Every refresh restarts at page 1 with a page size of 20 and the literal "N",
                // reading the plate filter fresh from the view.
                page=1;
                plateNo=mTvPlateNo.getText().toString();
                mPresenter.requestVehicleCleanSearch(page,20,"N",selectLongTime,plateNo);
            }
        } catch (Exception e) {
            // Exceptions from the request are printed and go no further.
            e.printStackTrace();
        }
    }

    public void loadMoreData() {
        try {
            if(mPresenter!=null){
                // Example: with totalCount 3 and page 3, page becomes 4, which is greater than 3,
                // so no request is sent and load-more is marked finished; page stays at 4 until
                // the next refresh resets it.
                page++;
                if(page>totalCount){
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                plateNo=mTvPlateNo.getText().toString();
                mPresenter.requestVehicleCleanSearch(page,20,"N",selectLongTime,plateNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 车牌号码输入内容侦听
     */
    private TextWatcher plateTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // The delete button is visible only while the plate text is non-empty.
            if(s.length()>0){
                mIbPlateDel.setVisibility(View.VISIBLE);
            }else{
                mIbPlateDel.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A search result carries a PlatNumInfo under "platNumber"; its plate number replaces the
        // filter and the list reloads.
        if(requestCode==9999&&resultCode==9999){//车辆搜索车牌号返回
            if(intent!=null){
                try {
                    // If there is no extras bundle, the exception lands in the catch below and the
                    // filter stays unchanged.
                    Bundle b=intent.getExtras();
                    PlatNumInfo item=b.getParcelable("platNumber");
                    if(item!=null){
                        mTvPlateNo.setText(item.getPlateNumber());
                        refreshData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(requestCode==10011&&resultCode==10011){//扫码结果返回
            if(intent!=null){
                try {
                    // The scan result is a string array under "vehicleId"; it goes to DataThread
                    // case 3, which sets the plate and device tag and reloads.
                    String [] vehicles=intent.getStringArrayExtra("vehicleId");
                    if(vehicles!=null)
                        dataHandler.post(new DataThread(3,vehicles,0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
