/*
 * Lists the app's version history in a pull-to-refresh RecyclerView. initView sets up the adapter
 * and the refresh and scroll listeners, and starts a load when the list is empty. onRefreshing
 * marks a refresh and asks MinePresenterImpl for the history, which comes back through
 * updateRecordList or loginError. Both paths feed setListData before onRequestFinish, so
 * isRefreshing is still true while rows are written and the adapter content is replaced rather
 * than appended. Tapping a row opens that version's update notes in the internal browser.
 */
package com.dallato.vehicle.ui.user.mine.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.kylibrary.widget.RecyclerRefreshLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.UrlAddr;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.VersionHistoryJson;
import com.dallato.vehicle.bean.VersionInfoJson;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.user.mine.adapter.UpdateRecordAdapter;
import com.dallato.vehicle.ui.user.mine.contract.MineContract;
import com.dallato.vehicle.ui.user.mine.model.MineModelImpl;
import com.dallato.vehicle.ui.user.mine.presenter.MinePresenterImpl;
import com.dallato.vehicle.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class UpdateRecordFragment extends BaseMvpFragment<MinePresenterImpl, MineModelImpl>
        implements MineContract.MineView, RecyclerRefreshLayout.SuperRefreshLayoutListener {

    protected RecyclerView mRecyclerView;
    protected RecyclerRefreshLayout mRefreshLayout;
    protected EmptyLayout mErrorLayout;
    /**
     * Set to true by onRefreshing and back to false by onComplete; setListData reads it to choose
     * between replacing and appending rows.
     */
    protected boolean isRefreshing;
    private UpdateRecordAdapter mAdapter = null;
    private List<VersionHistoryJson.VersionHistoryInfo> historyInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycleview;
    }

    @Override
    public MinePresenterImpl BaseMvpPresenter() {
        return MinePresenterImpl.newInstance();
    }

    @Override
    protected void onBindViewBefore(View parent) {
        super.onBindViewBefore(parent);
        // Views are looked up directly from the root here, since this class declares no @BindView
        // fields.
        mRecyclerView = (RecyclerView) parent.findViewById(R.id.recyclerView);
        mRefreshLayout = (RecyclerRefreshLayout) parent.findViewById(R.id.refreshLayout);
        mErrorLayout = (EmptyLayout) parent.findViewById(R.id.error_layout);
    }

    @Override
    protected void initView() {
        mAdapter = new UpdateRecordAdapter(getContext(), historyInfos);
        mRecyclerView.setAdapter(mAdapter);
        // Tapping the error layout retries with the same refresh as a pull.
        mErrorLayout.setOnLayoutClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                onRefreshing();
            }
        });
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当用户滚动列表隐藏键盘
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState
                        && getActivity() != null && getActivity().getCurrentFocus() != null) {
                    TDevice.hideSoftKeyboard(getActivity().getCurrentFocus());
                }
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        // An initial load starts only when historyInfos holds no rows.
        if (historyInfos.size() == 0) {
            onRefreshing();
        }
        mAdapter.setItemAdapterClickListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View v) {
                // Rows are identified by the VersionHistoryInfo stored as the view's tag, and an
                // untagged view is ignored. The item's relative URL is made absolute by
                // UrlAddr.getApiUrl before the browser opens with the mine_update_record title.
                Object tag = v.getTag();
                if (tag != null) {
                    VersionHistoryJson.VersionHistoryInfo info = (VersionHistoryJson.VersionHistoryInfo) tag;
                    UIHelper.openInternalBrowser(getContext(), UrlAddr.getUrlAddr().getApiUrl(info.getUpdateContentUrl())
                            , getString(R.string.mine_update_record));
                }
            }
        });
    }

    @Override
    public void onRefreshing() {
        isRefreshing = true;
        requestData();
    }

    public void requestData() {
        // Sets error layout type 2 before the request; setListData later switches it to 3 or 4.
        mErrorLayout.setErrorType(2);
        if (mPresenter != null)
            mPresenter.apiGetVersionHistory();
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onScrollToBottom() {

    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void feedBackCallResult(boolean successFlag, String errorMsg) {

    }

    @Override
    public void versionInfoResult(VersionInfoJson entity) {

    }

    @Override
    public void updateRecordList(VersionHistoryJson entity) {
        // A null entity skips setListData, but onRequestFinish still stops the refresh.
        if (entity != null)
            setListData(entity.getRows());
        onRequestFinish();
    }

    @Override
    public void loginError(String errorCode, String errorMsg) {
        if ("10403".equals(errorCode) || "10404".equals(errorCode)) {
            AppContext.showToast(errorMsg);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity(getActivity());
        } else {
            AppContext.showToast(errorMsg);
            // For other codes null is passed as the list, which setListData treats as having no
            // more data.
            setListData(null);
        }
        // This runs on every error path, including the login redirect, so the refresh indicator
        // always stops.
        onRequestFinish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {
        hideWaitDialog();
    }

    @Override
    public void showErrorTip(String msg) {

    }

    protected void onRequestFinish() {
        onComplete();
    }

    /**
     * This runs after setListData, so isRefreshing is cleared only once the rows are in place.
     */
    protected void onComplete() {
        mRefreshLayout.onComplete();
        isRefreshing = false;
    }

    protected void setListData(List<VersionHistoryJson.VersionHistoryInfo> list) {
        // Null or empty input counts as the end of data and turns load-more off.
        boolean noMore = list == null || list.size() == 0;

        // Example: a refresh returning 3 rows clears the adapter, adds 3, keeps load-more on and
        // shows the list with error type 4. A refresh returning 0 rows leaves the adapter empty,
        // turns load-more off and sets type 3.
        if (isRefreshing) {
            mAdapter.clear();
            mAdapter.addItems(list);
            mRefreshLayout.setCanLoadMore(true);
        } else {
            mAdapter.addItems(list);
        }
        if (noMore) {
            mRefreshLayout.setCanLoadMore(false);
        }
        if (mAdapter.getItems().size() > 0) {
            mErrorLayout.setErrorType(4);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mErrorLayout.setErrorType(3);
        }
    }
}
