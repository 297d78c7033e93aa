/*
 * Shows one category of alarm videos in a pull-to-refresh, load-more list. The list is filtered by
 * an event code, which comes from the arguments or onRefreshCode, and by a plate number held in
 * AppContext. Refresh and load-more gestures, empty-layout taps and presenter results each become
 * a DataThread posted to one Handler. As a result, mDatas, lastTime and isMyRefresh change only in
 * that posting order. A refresh clears lastTime and replaces the rows, while load-more sets
 * lastTime from the last row's risk time and appends. Tapping a row opens the player activity when
 * the record has a video URL.
 */
package com.dallato.vehicle.ui.armvideo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.ArmVideoInfo;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.armvideo.activity.ArmVideoPlayeActivity;
import com.dallato.vehicle.ui.armvideo.adapter.ArmVideoAdapter;
import com.dallato.vehicle.ui.armvideo.contract.ArmVideoContract;
import com.dallato.vehicle.ui.armvideo.model.ArmVideoModelImpl;
import com.dallato.vehicle.ui.armvideo.presenter.ArmVideoPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ArmVideoListFragment extends BaseMvpFragment<ArmVideoPresenterImpl, ArmVideoModelImpl> implements ArmVideoContract.ArmVideoView {

    public String getEnventCode() {
        return enventCode;
    }

    public void setEnventCode(String enventCode) {
        this.enventCode = enventCode;
    }

    /**
     * Event code sent as the first filter of every request. It is replaced from the arguments in
     * lazyLoad and by onRefreshCode.
     */
    private String enventCode;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    private List<ArmVideoInfo> mDatas = new ArrayList<>();
    private ArmVideoAdapter mArmVideoAdapter = null;

    /**
     * Sent with every request. Nothing here moves it from 1, so only lastTime changes between
     * pages.
     */
    private int currentPage = 1;
    /**
     * Paging cursor: empty for a refresh, otherwise the risk time of the last row held when
     * load-more starts.
     */
    private String lastTime = "";
    /**
     * Decides whether the next result replaces or appends, and whether onHideLoading ends the
     * refresh or the load-more animation. Only a type-2 result clears it.
     */
    private boolean isMyRefresh = false;//是否下拉刷新
    /**
     * A Handler created with no looper argument is bound to the looper of the thread that creates
     * the fragment. Every DataThread runs there, one at a time.
     */
    private Handler dataHandler = new Handler();

    /**
     * Stores the event code under the same key that lazyLoad reads back.
     */
    public static ArmVideoListFragment newInstance(String param1) {
        ArmVideoListFragment fragment = new ArmVideoListFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_REQUEST_CATALOG", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_improve_video_list;
    }

    @Override
    @NonNull
    protected ArmVideoPresenterImpl BaseMvpPresenter() {
        return ArmVideoPresenterImpl.newInstance();
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        mRecyclerView.setHasFixedSize(true);
        // State 4 is the one this class uses whenever rows are present. It uses 5 or 1 for an
        // empty list, depending on network, and 2 while a retry loads.
        mEmptyLayout.setErrorType(4);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mArmVideoAdapter = new ArmVideoAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mArmVideoAdapter);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        // The gestures only post work; the request itself is made when DataThread runs.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                dataHandler.post(new DataThread(1));
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Set before posting, so the coming result replaces the list instead of appending
                // to it.
                isMyRefresh = true;
                dataHandler.post(new DataThread(0));
            }
        });

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty layout takes the refresh path and shows state 2 until the
                // result arrives.
                isMyRefresh = true;
                mEmptyLayout.setErrorType(2);
                dataHandler.post(new DataThread(0));
            }
        });

        mArmVideoAdapter.setListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View view) {
                // The record comes from the tag set in ArmVideoAdapter.onBindViewHolder. A row
                // with no tag does nothing.
                ArmVideoInfo entries = (ArmVideoInfo) view.getTag();
                if (null != entries) {

                    // A null or empty video URL shows a toast instead of opening the player.
                    if (entries.getVideoUrl() == null || entries.getVideoUrl().length() == 0) {
                        AppContext.showToast(R.string.arm_empty_error);
                        return;
                    }

                    ArmVideoPlayeActivity.show(getContext(), entries);
                }
            }
        });
    }

    /**
     * Reads the event code before the first refresh. Missing arguments keep the current code, and
     * a missing key yields an empty string.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Bundle bundle = getArguments();
        if (bundle != null) {
            setEnventCode(bundle.getString("BUNDLE_KEY_REQUEST_CATALOG", ""));
        }
        onRefreshing();
    }

    public void onRefreshing() {
        // Returns the empty layout to state 4 before loading starts.
        if (mEmptyLayout.getErrorState() != 4) {
            mEmptyLayout.setErrorType(4);
        }
        // Posted to the layout's queue. autoRefresh fires onRefresh, which sets isMyRefresh and
        // posts DataThread(0).
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Switches to another event code and reloads from the top, with an empty cursor.
     */
    public void onRefreshCode(String requ) {
        setEnventCode(requ);
        onRefreshing();
    }

    @Override
    public void armVideoCallBackResult(List<ArmVideoInfo> entries, int lastPage) {
        dataHandler.post(new DataThread(2, entries));
    }

    @Override
    public void loginError(String code, String message) {
        // these codes mean the account session is no longer valid
        if ("10403".equals(code) || "10404".equals(code)) {
            AppContext.showToast(message);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            // Any other error is applied as an empty result. On refresh this clears the list; on
            // load-more it keeps the rows. Either way, load-more is marked as having no more data.
            dataHandler.post(new DataThread(2, null));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {
        // Both stopLoading and showErrorTip end whichever indicator isMyRefresh points at.
        onHideLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        onHideLoading();
        AppContext.showToast(msg);
    }

    /**
     * isMyRefresh is read when the posted runnable runs, not when this method is called.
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

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * Does nothing if no presenter is attached. The plate filter is read from AppContext on each
     * request, and an empty string is sent when no plate is saved.
     */
    public void loadData() {
        if (null != mPresenter) {

            PlatNumInfo platNumInfo = AppContext.getInstance().getArmVideoSearchByPlate();
            String plate = "";
            if (platNumInfo != null) {
                plate = platNumInfo.getPlateNumber();
            }
            mPresenter.apiGetArmVideoList(getEnventCode(), plate, currentPage, lastTime);
        }
    }

    public class DataThread implements Runnable {

        // 0: refresh, 1: load more, 2: result arrived
        private int what;
        /**
         * Result rows for type 2; null for the two request types.
         */
        private List<ArmVideoInfo> items;

        public DataThread(int what) {
            this.what = what;
        }

        public DataThread(int what, List<ArmVideoInfo> items) {
            this.what = what;
            this.items = items;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    // A refresh starts with no cursor, so the server returns the newest rows.
                    lastTime = "";
                    loadData();
                    break;
                case 1:
                    // The next page is what came before the last row shown (lastTime is the
                    // server's cursor; a refresh clears it again).
                    if (mDatas.size() > 0) {
                        lastTime = String.valueOf(mDatas.get(mDatas.size() - 1).getRiskTime());
                    }
                    loadData();
                    break;
                case 2:
                    // Null, empty or fewer than 20 rows marks the end of data, while a full batch
                    // re-enables load-more. For example, 20 rows keeps load-more on and 7 rows
                    // sets no-more-data.
                    boolean isEmpty = (items == null || items.size() == 0) ? true : false;
                    if (isEmpty || items.size() < 20) {
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                    // Refresh results replace the rows and clear the flag; load-more results are
                    // appended to what is shown.
                    if (isMyRefresh) {
                        mDatas.clear();
                        if (!isEmpty) {
                            mDatas.addAll(items);
                        }
                        isMyRefresh = false;
                        mArmVideoAdapter.notifyDataSetChanged();
                    } else {
                        if (!isEmpty) {
                            mDatas.addAll(items);
                        }
                        mArmVideoAdapter.notifyDataSetChanged();
                    }
                    // After the update, the empty layout shows state 4 if any rows are held.
                    // Otherwise it shows 5 when the device has internet and 1 when it does not.
                    if (mDatas.size() > 0) {
                        mEmptyLayout.setErrorType(4);
                    } else {
                        if (TDevice.hasInternet()) {
                            mEmptyLayout.setErrorType(5);
                        } else {
                            mEmptyLayout.setErrorType(1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
