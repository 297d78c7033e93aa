/*
 * Hosts the market screen's three tabbed child pages and routes data to whichever page is
 * selected. `initData` builds the titles and fragments in matching order and wires them to the tab
 * layout and pager. The two load methods start presenter requests, and the presenter callbacks
 * forward results to the selected fragment. Location goes through a chain of handler posts: the
 * GPS check, then a permission or network check, then a location query whose result is posted back
 * as a `PositionInfo`. The handler, the tab selection and `listFragment` are shared by every step
 * in this path.
 */
package com.dallato.vehicle.ui.market.main.viewpager;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.armvideo.adapter.BasePagerAdapter;
import com.dallato.vehicle.ui.market.main.bean.DispatchTaskInfo;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketBookContract;
import com.dallato.vehicle.ui.market.main.fragment.MarkerDispatchCarFragment;
import com.dallato.vehicle.ui.market.main.fragment.MarkerDriveOutCarFragment;
import com.dallato.vehicle.ui.market.main.fragment.MarkerPrepareCarFragment;
import com.dallato.vehicle.ui.market.main.interf.IMarkerMainFragmentInterf;
import com.dallato.vehicle.ui.market.main.interf.IMarkerViewPagerInterf;
import com.dallato.vehicle.ui.market.main.model.MarketBookModelImpl;
import com.dallato.vehicle.ui.market.main.presenter.MarketBookPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.utils.BDLocationUtils;
import com.dallato.vehicle.widget.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MarketViewPagerFragment extends BaseMvpFragment<MarketBookPresenterImpl, MarketBookModelImpl> implements IMarkerViewPagerInterf, MarketBookContract.MarketBookView, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, IMarkerMainFragmentInterf {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tabLayout)
    EnhanceTabLayout mTabLayout;

    /**
     * Created in `initData` from `listFragment` and `listTitles`, so `initTabs` must fill both
     * lists first.
     */
    private BasePagerAdapter adapter = null;

    /**
     * Returned by `isFinish` and written by `setFinish` and `isRequestFinish`, so child pages and
     * presenter callbacks share this one flag.
     */
    boolean isMonitorFinish = false;

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    public static MarketViewPagerFragment newInstance() {
        return new MarketViewPagerFragment();
    }

    /**
     * Index i holds the page for tab i; every forwarding method looks fragments up by the selected
     * tab position.
     */
    List<Fragment> listFragment = null;
    List<String> listTitles = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_viewpager;
    }



    @Override
    protected void initData() {
        super.initData();

        // Moves the inner tab layout's indicator as the pager is swiped, keeping the tab and page
        // positions in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout.getTabLayout()));

        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mEmptyLayout.setErrorType(4);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Must run before the adapter is built, because the adapter receives these lists.
        initTabs();
        adapter = new BasePagerAdapter(getChildFragmentManager(), listFragment, listTitles);

        mViewPager.setAdapter(adapter);
        // A limit of 3 covers all three pages, so none is destroyed while off screen and forwarded
        // callbacks reach a live fragment.
        mViewPager.setOffscreenPageLimit(3);

        adapter.notifyDataSetChanged();
    }

    private void  initTabs(){
        listTitles = new ArrayList<>();
        listFragment = new ArrayList<>();

        String[] tabs = BaseApplication.context().getResources().getStringArray(R.array.market_viewpager_tabs);
        int tabCount = tabs.length;

        // Tab labels come from the string array, while pages are added in a fixed order below, so
        // the array order must match prepare, drive-out, dispatch.
        for (int i = 0; i < tabCount; i++) {
            String tab = tabs[i];
            mTabLayout.addTab(tab);

        }
        listTitles.addAll(Arrays.asList(tabs));

        // The first two pages get this fragment as their callback; the dispatch page is created
        // without one.
        listFragment.add(MarkerPrepareCarFragment.newInstance(this));
        listFragment.add(MarkerDriveOutCarFragment.newInstance(this));
        listFragment.add(MarkerDispatchCarFragment.newInstance());
    }

    @Override
    public String[] MarkerTabsIndex(){
        // Returns the selected position as a decimal string in slot 0 and its title in slot 1, for
        // example {"1", second title}.
        String[] tabs = new String[2];

        int index = mTabLayout.getSelectedTabPosition();
        String label = listTitles.get(index);

        tabs[0] = index + "";
        tabs[1] = label;

        return tabs;
    }

    @Override
    public boolean isFinish() {
        return isMonitorFinish;
    }

    @Override
    public void setFinish(boolean isFinish) {
        isMonitorFinish = isFinish;
    }

    @Override
    public void onRefreshData() {
        // Starts both requests; each result comes back through its own callback and goes to
        // whatever tab is selected when it arrives.
        loadDispatchData();//请求预约数据
        loadDriverOutQueryTask();//请求出车数据
    }

    @Override
    @NonNull
    protected MarketBookPresenterImpl BaseMvpPresenter() {
        return MarketBookPresenterImpl.newInstance();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void callBackMarketBookData(List<DispathInfo> items) {

        // Assumes a tab is selected and its position is within the three pages; otherwise `get`
        // throws.
        int index = mTabLayout.getSelectedTabPosition();
        Fragment fragment = listFragment.get(index);
        if (fragment != null && fragment instanceof BaseMvpFragment){
            ((BaseMvpFragment) fragment).onRefreshMarketData(items);
        }
    }

    @Override
    public void loginError(String code,String msg,int step) {
        // Either of these two codes sends the user to login and closes every open activity; any
        // other code is passed on as an empty result.
        if ("100201".equals(code)
                ||  "100202".equals(code)) {
            //令牌过期, 重新登录
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            // The step values match the ones passed by `loadDriverOutQueryTask` (1) and
            // `loadDispatchData` (0), so the null goes to the callback of the request that failed.
            if (step == 1) {
                callBackMarketDriverOutTaskList(null);
            } else {
                callBackMarketBookData(null);//单独处理接口报错，不占用无数据加载布局
            }
        }
    }

    @Override
    public void callBackMarketDriverOutTaskList(DispatchTaskInfo info){
        // Same routing as `callBackMarketBookData`, so the result reaches only the page selected
        // at delivery time.
        int index = mTabLayout.getSelectedTabPosition();
        Fragment fragment = listFragment.get(index);
        if (fragment != null && fragment instanceof BaseMvpFragment){
            ((BaseMvpFragment) fragment).onRefreshMarketDispatchTaskData(info);
        }
    }

    @Override
    public void isRequestFinish(boolean isFinish, int step) {
        if (isFinish) {
            isMonitorFinish = false;
        } else {
            isMonitorFinish = true;
        }
    }

    public void loadDispatchData() {
        try {
            if (mPresenter != null) {
                // The window runs from seven days before now to seven days after, both at the
                // current time of day, formatted with the same pattern.
                String starttime = TimeUtil.getStringByOffset(new Date(), TimeUtil.dateFormatYMDHMS, Calendar.DATE, -7);

                String endTime = TimeUtil.getStringByOffset(new Date(), TimeUtil.dateFormatYMDHMS, Calendar.DATE, +7);
                // Sends the request only when both formatted times are non-empty; a failure
                // anywhere, including in formatting, is caught and printed.
                if (endTime.length() > 0 && starttime.length() > 0) {
                    mPresenter.requestDispatchListByStartTimeAndEndTime(starttime, endTime,0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*出车*/
    public void  loadDriverOutQueryTask(){
        try {

            if (mPresenter != null ){
                // The argument 1 is the step value that `loginError` checks to tell this request
                // apart from the dispatch-list request (0).
                mPresenter.requestDispatchQueryTaskList(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built at construction with no looper argument, so posted runnables run on the looper of the
     * thread that created this fragment.
     */
    private Handler uiHandler = new Handler();

    @Override
    public void onReflusMyLocation() {

        if (uiHandler != null) {
            // Defers the permission and network check to a later turn of the handler's message
            // loop instead of running it inside the caller.
            uiHandler.post(new BaseDataThread(0));
        }
    }

    @Override
    public void onReflushDispatchBook() {
        loadDispatchData();//请求预约数据
        loadDriverOutQueryTask();//请求出车数据
    }

    /**
     * Runs on `uiHandler`, despite the name. `what` 0 starts the location check, 1 hands
     * `positionInfo` (possibly null) to the selected page, and any other value does nothing.
     */
    public class BaseDataThread implements Runnable {
        private int what = 0;
        private PositionInfo positionInfo;

        public BaseDataThread(int what) {
            this.what = what;
        }

        public BaseDataThread(int what, PositionInfo positionInfo) {
            this.what = what;
            this.positionInfo = positionInfo;

        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    checkGpsLocation();
                    break;
                case 1://定位数据回写后续请求
                    try {
                        // The location result is delivered to whichever tab is selected when this
                        // runs, not the one selected when the request began.
                        int index = mTabLayout.getSelectedTabPosition();
                        Fragment fragment = listFragment.get(index);
                        if (fragment != null && fragment instanceof BaseMvpFragment){
                            ((BaseMvpFragment) fragment).onRefreshMyPosition(positionInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static final String[] LOCATION_PERM = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private void checkGpsLocation() {
        // Runtime location permission applies from API 23; below that, only network availability
        // is checked before locating.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (hasLocPermission()) {
                if (!TDevice.hasInternet()) {
                    AppContext.showToast(R.string.tip_network_error);
                } else {
                    getLocation();
                }
            } else {
                // The grant or denial returns through `onRequestPermissionsResult`, which
                // EasyPermissions turns into `onPermissionsGranted` or `onPermissionsDenied`.
                checkLocPermission();
            }
        } else {
            if (!TDevice.hasInternet()) {
                AppContext.showToast(R.string.tip_network_error);
            } else {
                getLocation();
            }
        }
    }

    private void checkLocPermission() {
        // 60666 is the request code EasyPermissions hands back in the grant and denial callbacks.
        EasyPermissions.requestPermissions(this, BaseApplication.context().getString(R.string.need_rationale_location_contacts),
                60666, LOCATION_PERM);
    }

    public void getLocation() {
        BDLocationUtils.locate(getActivity(), new BDLocationUtils.OnLocateCompletedListener() {
            @Override
            public void onLocateCompleted(double latitude, double longitude, BDLocation bdLocation) {
                // Latitude and longitude both exactly 0 count as no fix; any other pair with a
                // non-null `BDLocation` becomes a position.
                if (latitude != 0 || longitude != 0) {
                    if (bdLocation != null) {
                        PositionInfo myPosition = new PositionInfo();
                        myPosition.setLat(latitude);
                        myPosition.setLng(longitude);

                        myPosition.setCityName(bdLocation.getCity());
                        myPosition.setCityCode(bdLocation.getCityCode());
                        myPosition.setAddress(bdLocation.getAddrStr());
                        myPosition.setBuildName(bdLocation.getBuildingName());
                        myPosition.setRadius(bdLocation.getRadius());

                        // The callback posts to `uiHandler` so the selected page is updated on
                        // that handler's thread.
                        uiHandler.post(new BaseDataThread(1, myPosition));
                    } else {
                        AppContext.showToast(R.string.tips_have_no_location);
                        // A null position is still delivered, so the page learns the attempt ended
                        // even without a fix.
                        uiHandler.post(new BaseDataThread(1, null));
                    }
                } else {
                    AppContext.showToast(R.string.tips_have_no_location);
                    uiHandler.post(new BaseDataThread(1, null));
                }
            }
        });
    }

    private boolean hasLocPermission() {
        // With no context the check reports missing permission, so `checkGpsLocation` will ask for
        // it.
        if (mContext != null) {
            return EasyPermissions.hasPermissions(mContext, LOCATION_PERM);
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back into this fragment's grant and
        // denial methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);

        // Permanently denied permissions can only be enabled from the app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_title)
                    .setRationale(BaseApplication.context().getString(R.string.need_rationale_have_no_location))
                    .setPositiveButton(R.string.need_dialog_ok)
                    .setRequestCode(16061)
                    .setOpenInNewTask(true)
                    .build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        // Locates for any granted request code, without the network check that `checkGpsLocation`
        // applies.
        getLocation();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is passed to the currently selected page, whatever its request
        // code.
        int index = mTabLayout.getSelectedTabPosition();
        Fragment fragment = listFragment.get(index);
        if (fragment != null && fragment instanceof BaseMvpFragment){
            ((BaseMvpFragment) fragment).onActivityResult(requestCode,resultCode,data);
        }
    }
}
