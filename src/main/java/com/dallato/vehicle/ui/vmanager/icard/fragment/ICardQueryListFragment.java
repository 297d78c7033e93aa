/*
 * Shows a paged, pull-to-refresh list of card records filtered by the text in the plate field, and
 * opens a detail screen when a row is tapped. Refresh, load-more and search actions post
 * DataThread tasks to dataHandler, and those tasks call the presenter's requestICardList with a
 * page size of 20. The presenter's callbacks (loadKyICardInfo, loginError) post a DATA_UPDATE_DATA
 * task that merges the rows into mData and updates the adapter, refresh layout and empty layout.
 * The shared isRefresh flag, set before each request, decides whether the answer replaces the list
 * or is appended to it. Filter text can also arrive from the scanner or search screens through
 * onActivityResult.
 */
package com.dallato.vehicle.ui.vmanager.icard.fragment;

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

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.market.search.activity.MarketSearchActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.icard.activity.ICCardDetailActivity;
import com.dallato.vehicle.ui.vmanager.icard.adapter.KyCardListAdapter;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;
import com.dallato.vehicle.ui.vmanager.icard.bean.KyICardJsonInfo;
import com.dallato.vehicle.ui.vmanager.icard.contract.KyCardListContract;
import com.dallato.vehicle.ui.vmanager.icard.model.KyCardListModelImpl;
import com.dallato.vehicle.ui.vmanager.icard.presenter.KyCardListPresenterlImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ICardQueryListFragment extends BaseMvpFragment<KyCardListPresenterlImpl, KyCardListModelImpl> implements KyCardListContract.KyCardListView {
    /**
     * Its text is the filter that is read again before every refresh and load-more request, and
     * tapping it opens the search screen instead of accepting typed input here.
     */
    @BindView(R.id.et_plate) TextView mTvPlateNo; //车牌号

    @BindView(R.id.iv_search_plate_del) ImageButton mIbPlateDel;//删除车牌号
    @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) EmptyLayout mEmptyLayout;

    /**
     * The last filter text sent to the presenter, copied from mTvPlateNo right before each
     * request.
     */
    protected String plateNo; //车牌号

    /**
     * Page number sent to the presenter, counted from 1: reset to 1 on refresh and incremented
     * before each load-more request.
     */
    private int page = 1;
    /**
     * True while a full reload is pending: the update step then replaces mData instead of
     * appending to it, and onHideLoading ends the refresh animation rather than the load-more one.
     */
    boolean isRefresh = false;
    /**
     * Page total from the last response; loadMoreData stops asking once the next page number
     * exceeds it.
     */
    protected int totalCount = 0; //总数

    protected long selectLongTime;//选择时间

    private KyCardListAdapter mKyCarListAdapter=null;
    /**
     * Backing list shared with the adapter; only the DATA_UPDATE_DATA step changes it, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<ICardInfo> mData=new ArrayList<>();

    @Override
    @NonNull
    protected KyCardListPresenterlImpl BaseMvpPresenter() {
        return KyCardListPresenterlImpl.newInstance();
    }

    /**
     * View初始化
     */
    @Override
    protected void initView() {
        super.initView();

        plateNo = mTvPlateNo.getText().toString();
        mRecyclerView.setHasFixedSize(true);
        // Type 4 is the state the update step sets whenever rows exist, so the empty layout starts
        // out in that state.
        mEmptyLayout.setErrorType(4);

        mRecyclerView.setLayoutManager(getLayoutManager());
        mKyCarListAdapter=new KyCardListAdapter(getActivity(),mData);
        mRecyclerView.setAdapter(mKyCarListAdapter);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                dataHandler.post(new DataThread(DATA_LOAD_MORE));
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                dataHandler.post(new DataThread(DATA_REFRESH_ALL));
            }
        });

        // Tapping the empty layout switches it to type 2 and starts a full reload.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                mEmptyLayout.setErrorType(2);
                refreshData();
            }
        });

        mKyCarListAdapter.setItemAdapterClickListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View view) {
                // Each row carries its ICardInfo as the view tag; a row without a tag is ignored.
                ICardInfo cardInfo =(ICardInfo) view.getTag();
                if(cardInfo != null) {
                    ICCardDetailActivity.show(getActivity(),cardInfo);
                }
            }
        });

        // On first creation the list is empty, so autoRefresh fires onRefresh above, which posts
        // the request for the first page.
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
     * Posted to the refresh layout; which animation ends depends on isRefresh at the moment the
     * runnable runs, not when it was posted.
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
    /**
     * 数据初始化
     */
    @Override
    protected void initData() {
        super.initData();
        // The watcher is attached before the text is cleared so that afterTextChanged hides the
        // delete button at start.
        mTvPlateNo.addTextChangedListener(plateTextWatcher);
        mTvPlateNo.setText("");
        selectLongTime = TimeUtil.getDateLongMills();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_kyicard;
    }

    @OnClick({R.id.et_plate, R.id.iv_search_plate_del, R.id.ib_scaner})
    public void onAccidentClick(View view){
        switch(view.getId()){
            case R.id.et_plate:                                                     //车牌号
                // Request code 1653 is matched in onActivityResult, which reads the chosen
                // ICardInfo back from the result.
                MarketSearchActivity.show(getActivity(), 1653);
                break;
            case R.id.iv_search_plate_del:                                          //删除车牌号
                mTvPlateNo.setText("");
                refreshData();
                break;
                case R.id.ib_scaner://扫码处理
                    // The result is expected under request code 1652 and is read back as the
                    // idcard_number extra in onActivityResult.
                    Intent newIntent = new Intent(getActivity(), ScanerCodeActivity.class);
                    newIntent.putExtra("type", 1652);
                    getActivity().startActivityForResult(newIntent, 1652);
                    break;
            default://缺省处理
                break;
        }
    }

    private TextWatcher plateTextWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The delete button is shown only while the field holds at least one character.
            if(s.length() > 0){
                mIbPlateDel.setVisibility(View.VISIBLE);
            }else{
                mIbPlateDel.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Starts a full reload from page 1 with the current field text; called by the delete button,
     * the empty layout and both activity results.
     */
    public void refreshData(){
        isRefresh = true;
        dataHandler.post(new DataThread(DATA_REFRESH_ALL));
    }

    /**
     * 刷新数据
     */
    public void onRefreshing(){
        isRefresh = true;
        dataHandler.post(new DataThread(DATA_REFRESH_ALL));
    }


    /**
     * A null response posts nothing, while a response without rows is posted as null so the update
     * step treats it as an empty page.
     */
    @Override
    public void loadKyICardInfo(KyICardJsonInfo jsonInfos) {
        if(jsonInfos != null){
            totalCount = jsonInfos.getPageTotal();
            List<ICardInfo> itemDatas = jsonInfos.getRows();
            if(itemDatas != null){
                dataHandler.post(new DataThread(DATA_UPDATE_DATA,itemDatas));
            }else{
                dataHandler.post(new DataThread(DATA_UPDATE_DATA,null));
            }
        }
    }

    @Override
    public void loginError(String errCode, String errMsg) {
        // These two codes send the user to the login screen and finish every activity tracked by
        // AppManager; any other code is handled like an empty page so the indicators and empty
        // layout still update.
        if("100201".equals(errCode) || "100202".equals(errCode)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        }else{
            dataHandler.post(new DataThread(DATA_UPDATE_DATA,null));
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
     * Bound to the looper of the thread that creates the fragment; requests and list updates run
     * on it one at a time, in the order they were posted.
     */
    private Handler dataHandler = new Handler();

    // 刷新数据
    protected static final int DATA_REFRESH_ALL = 0;
    // 加载更多数据
    protected static final int DATA_LOAD_MORE = 1;
    // 更新数据
    protected static final int DATA_UPDATE_DATA = 2;


    /**
     * A Runnable posted to dataHandler: what picks request first page, request next page, or apply
     * a response, and items holds the rows for the last case.
     */
    private class DataThread implements Runnable {
        private int what;
        private List<ICardInfo> items;

        public DataThread(int what){
            this.what = what;
        }
        public DataThread(int what,List<ICardInfo> items){
            this.what = what;
            this.items = items;
        }

        @Override
        public void run() {
            switch (what) {
                case DATA_REFRESH_ALL:
                    loadRefreshData();
                    break;
                case DATA_LOAD_MORE:
                    loadMoreData();
                    break;
                case DATA_UPDATE_DATA:
                    boolean isNoData = (items == null || items.size() == 0);
                    // A refresh replaces everything, even with no rows, so an empty result clears
                    // the previous list; load-more only appends.
                    if(isRefresh){
                        mData.clear();
                        if(!isNoData){
                            mData.addAll(items);
                        }
                        isRefresh = false;
                        mRefreshLayout.finishRefresh(true);
                        mKyCarListAdapter.notifyDataSetChanged();
                    }else{
                        if(!isNoData){
                            mData.addAll(items);
                        }
                        mKyCarListAdapter.notifyDataSetChanged();
                    }

                    // A page shorter than the 20 requested means no further rows: for example 13
                    // rows disable load-more, while exactly 20 keep it enabled.
                    if(isNoData || (items.size() < 20)){
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                    // An empty list shows type 5 when the device reports internet access and type
                    // 1 when it does not.
                    if(mData.size() > 0) {
                        mEmptyLayout.setErrorType(4);
                    }else {
                        if (TDevice.hasInternet())
                            mEmptyLayout.setErrorType(5);
                        else
                            mEmptyLayout.setErrorType(1);
                    }
                    break;
            }
        }
    }

    /**
     * Nothing is requested while mPresenter is null; resetting page to 1 makes later load-more
     * requests count from the first page.
     */
    public void loadRefreshData(){
        if(mPresenter != null) {
            page = 1;
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.requestICardList(page, 20, plateNo);
        }
    }

    public void loadMoreData(){
        if(mPresenter != null){
            // The page advances before the check: with totalCount 3 and page 3 it becomes 4, which
            // exceeds 3, so load-more ends without a request and the counter stays at 4 until the
            // next refresh.
            page = page + 1;
            if(page > totalCount){
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            plateNo = mTvPlateNo.getText().toString();
            mPresenter.requestICardList(page, 20, plateNo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The result code must equal the request code; failures while reading the extra are caught
        // and printed, leaving the filter and list unchanged.
        if(requestCode == 1652 && resultCode == 1652) {
            if(data != null){
                try {
                    String cardNo = data.getStringExtra("idcard_number");
                    if (cardNo != null && cardNo.length() > 0){
                        mTvPlateNo.setText(cardNo);
                        refreshData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1653 && resultCode == 1653) {
            if (data != null) {
                try {
                    // If the extra is not an ICardInfo the cast throws into the catch block; only
                    // a non-empty card code replaces the filter text and reloads.
                    ICardInfo searchCustomerInfo = (ICardInfo) data.getSerializableExtra("customerInfo");
                    if(searchCustomerInfo != null){
                        String cardNo = searchCustomerInfo.getCardCode();
                        if (cardNo != null && cardNo.length() > 0){
                            mTvPlateNo.setText(cardNo);
                            refreshData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
