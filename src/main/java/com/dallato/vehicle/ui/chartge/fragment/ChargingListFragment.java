/*
 * Shows a paged list of charging sites for the host activity's area and position, with
 * pull-to-refresh and load-more, and opens site details, map navigation or plate scanning from it.
 * The fragment reads area code, coordinates, voltage filter and sort type from its
 * ChargingListActivity host on every request, so it only works inside that activity. Refresh
 * resets page to 1 and load-more adds 1, and both then call requestData. The answer arrives
 * through the view contract's callbacks, where isMyRefresh decides between replacing and appending
 * rows and page is compared with the total page count.
 */
package com.dallato.vehicle.ui.chartge.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.chartge.activity.ChargingListActivity;
import com.dallato.vehicle.ui.chartge.activity.ScanerPlateActivity;
import com.dallato.vehicle.ui.chartge.activity.ViewElectricSiteDetailsActivity;
import com.dallato.vehicle.ui.chartge.adapter.ChargingListAdapter;
import com.dallato.vehicle.ui.chartge.bean.ChargingSiteBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingListContract;
import com.dallato.vehicle.ui.chartge.model.ChargingListModelImpl;
import com.dallato.vehicle.ui.chartge.popupwindow.SelectMapPopupWindow;
import com.dallato.vehicle.ui.chartge.presenter.ChargingListPresenter;
import com.dallato.vehicle.ui.chartge.user.UserData;
import com.dallato.vehicle.ui.chartge.utils.MapUtil;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ChargingListFragment extends BaseMvpFragment<ChargingListPresenter, ChargingListModelImpl> implements
        ChargingListContract.ChargingListView, ChargingListAdapter.OnNavigationClickListener, SelectMapPopupWindow.OnMapItemClickListener {
    @BindView(R.id.lv_charging)
    ListView lv_charging;
    @BindView(R.id.error_layout)
    EmptyLayout error_layout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout)
    ConstraintLayout layout;

    /**
     * One-based number of the page last asked for: refresh sets it to 1, load-more adds 1, and a
     * failed load-more takes it back.
     */
    private int page = 1;
    /**
     * Rows asked for per page; the end of the list is judged from the total page count returned in
     * showListData, not from this size.
     */
    private int pageSize = 4;
    /**
     * Row picked by the last navigation click, read later by onMapItemClick when the user chooses
     * a map app.
     */
    private int position;
    private SelectMapPopupWindow mapPopupWindow;
    private ChargingListAdapter adapter;
    /**
     * The adapter gets this same list, so rows are changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<ChargingSiteBean.RowsBean> mDatas = new ArrayList<>();
    /**
     * True only between a pull-to-refresh and its result; it tells showListData to replace rather
     * than append, and tells loginError not to roll page back.
     */
    private boolean isMyRefresh = false;//刷新标识

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_charging_list;
    }

    @Override
    @NonNull
    protected ChargingListPresenter BaseMvpPresenter() {
        return new ChargingListPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new ChargingListAdapter(mDatas, getActivity());
        lv_charging.setAdapter(adapter);
        // Registering the fragment as listener routes row clicks to onNavigationClick.
        adapter.setListener(this);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Tapping the status layout retries through requestAutoRefresh, which again needs an area
        // code.
        error_layout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAutoRefresh();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isMyRefresh = true;
                // Refresh always restarts from the first page.
                ChargingListFragment.this.page = 1;
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isMyRefresh = false;
                // The next page number is taken before its result is known; loginError undoes this
                // step when the request fails.
                ChargingListFragment.this.page += 1;
                requestData();
            }
        });

        // Only an empty list triggers the first load, so rows this instance already holds are not
        // fetched again here.
        if (mDatas.size() == 0) {
            requestAutoRefresh();
        }
    }

    /**
     * Without an area code no request is made and the status layout gets type 5. With one,
     * autoRefresh puts the layout into its refresh state, which runs the onRefresh listener and so
     * resets page to 1. The null check covers calls made after unbind has cleared refreshLayout.
     */
    public void requestAutoRefresh() {
        if (!StringUtils.isEmpty(((ChargingListActivity) getActivity()).areaCode)) {
            if (refreshLayout != null) refreshLayout.autoRefresh();
        } else {
            error_layout.setErrorType(5);
        }
    }

    /**
     * Sends the current page with every filter read fresh from the host; nothing is sent while
     * mPresenter is null.
     */
    public void requestData() {
        if (mPresenter != null)
            mPresenter.requestGetChargingList(page, pageSize, ((ChargingListActivity) getActivity()).areaCode,
                    ((ChargingListActivity) getActivity()).longitude, ((ChargingListActivity) getActivity()).latitude,
                    ((ChargingListActivity) getActivity()).voltageFilter, ((ChargingListActivity) getActivity()).sortType);
    }

    @OnClick(R.id.rl_scan_code)
    void onClick(View view) {
        if (view.getId() == R.id.rl_scan_code) {
            // UserData.areaCode is overwritten before the check, so it is also set when the area
            // code is empty and only the toast is shown.
            UserData.areaCode = ((ChargingListActivity) getActivity()).areaCode;
            if (StringUtils.isEmpty(((ChargingListActivity) getActivity()).areaCode)) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.chare_pile_location_no), Toast.LENGTH_SHORT).show();
            } else
                ScanerPlateActivity.show(getActivity());
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view with a non-empty area code reloads from page 1; being hidden does
        // nothing.
        if (!hidden && ((ChargingListActivity) getActivity()).areaCode != null
                && ((ChargingListActivity) getActivity()).areaCode.length() > 0) {
            requestAutoRefresh();
        }
    }

    @Override
    public void showListData(List<ChargingSiteBean.RowsBean> mlist, int toatlPage) {
        boolean isComplete = true;
        // An empty page counts as incomplete and stops load-more even when the total says more
        // pages exist.
        if (mlist == null || mlist.size() == 0) {
            isComplete = false;
        }
        if (isMyRefresh) {
            mDatas.clear();
            mDatas.addAll(mlist);
            isMyRefresh = false;
            adapter.notifyDataSetChanged();
        } else {
            mDatas.addAll(mlist);
            adapter.notifyDataSetChanged();
        }

        // Example: with toatlPage 3, the reply for page 3 keeps load-more on because 3 is not
        // greater than 3; only an empty reply or the reply for page 4 ends it.
        if (!isComplete || page > toatlPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        // The status layout follows the whole list, not this page: type 4 while any row is held,
        // type 5 when none are.
        if (mDatas.size() > 0) {
            error_layout.setErrorType(4);
        } else {
            error_layout.setErrorType(5);
        }

    }

    @Override
    public void loginError(String errorCode, String message) {
        // These four codes show the token-timeout toast, close every activity and open login. Any
        // other code only shows its message, and a failed load-more steps the page back so it is
        // asked for again.
        if ("100201".equals(errorCode) || "100202".equals(errorCode) || "10403".equals(errorCode) || "10404".equals(errorCode)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            AppManager.getAppManager().finishAllActivity();
            LoginActivity.show(getActivity());
        } else {
            AppContext.showToast(message);
            error_layout.setErrorType(5);
            // For example, a failed load-more of page 3 leaves page at 2, so the next load-more
            // asks for page 3 again.
            if (!isMyRefresh && page > 1) {
                page -= 1;
            }
        }
    }

    @Override
    public void showLoading() {
        error_layout.setErrorType(4);
    }

    @Override
    public void stopLoading() {
        // Both calls are made, so the same callback ends whichever indicator is running, refresh
        // or load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showErrorTip(String msg) {
        // Shows the message and sets the status layout to type 5, leaving rows already in mDatas
        // in place.
        AppContext.showToast(msg);
        error_layout.setErrorType(5);
    }

    @Override
    public void onNavigationClick(int position, int clickWhat) {
        this.position = position;
        switch (clickWhat) {
            case 1:
                //电站详情
                Intent intent = new Intent(getActivity(), ViewElectricSiteDetailsActivity.class);
                // The whole row bean goes into the intent under "bean", with "chargingTag" 2 as a
                // second extra.
                intent.putExtra("bean", mDatas.get(position));
                intent.putExtra("chargingTag", 2);
                startActivity(intent);
                break;
            case 2:
                //导航
                if (mapPopupWindow == null) {
                    mapPopupWindow = new SelectMapPopupWindow(getActivity());
                    mapPopupWindow.setListener(this);
                    mapPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                } else {
                    mapPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onMapItemClick(int item) {
        // Items 1, 2 and 3 each open a map app with the stored row's own coordinates as the start,
        // labelled with the local string, and the station's coordinates and name as the end.
        switch (item) {
            case 0:

                break;
            case 1:
                //腾讯地图
                MapUtil.openTencentMap(getActivity(), mDatas.get(this.position).getMyLat(), mDatas.get(this.position).getMyLng(),
                        getString(R.string.chare_pile_my_local),
                        mDatas.get(this.position).getStationLat(), mDatas.get(this.position).getStationLng(),
                        mDatas.get(this.position).getStationName());
                break;
            case 2:
                //高德地图
                MapUtil.openGaoDeNavi(getActivity(), mDatas.get(this.position).getMyLat(), mDatas.get(this.position).getMyLng(),
                        getString(R.string.chare_pile_my_local), mDatas.get(this.position).getStationLat(), mDatas.get(this.position).getStationLng(),
                        mDatas.get(this.position).getStationName());
                break;
            case 3:
                //百度地图
                MapUtil.openBaiDuNavi(getActivity(), mDatas.get(this.position).getMyLat(), mDatas.get(this.position).getMyLng(),
                        getString(R.string.chare_pile_my_local), mDatas.get(this.position).getStationLat(), mDatas.get(this.position).getStationLng(),
                        mDatas.get(this.position).getStationName());
                break;
        }

        // The popup is closed after any item, including one that opens no map.
        if (mapPopupWindow != null && mapPopupWindow.isShowing()) {
            mapPopupWindow.dismiss();
        }
    }
}
