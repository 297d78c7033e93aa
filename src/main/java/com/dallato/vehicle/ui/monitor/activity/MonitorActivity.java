/*
 * Hosts the vehicle monitoring screen. A radio group swaps a cached list fragment and a cached map
 * fragment into one container. Two text fields show the chosen plate or site, and a 30-second
 * Handler loop reloads device locations while the screen is visible. Search results come back
 * through onActivityResult and are written into AppContext's shared deviceIds and siteIds. They
 * then drive loadDeviceLocationListByVmsId, whose presenter replies reach devicesInfoListCallBack
 * and are passed to whichever fragments exist. Errors go through loginError, which either sends
 * the user to login or clears the data and re-arms the first-load request.
 */
package com.dallato.vehicle.ui.monitor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.ui.monitor.contract.MonitorContract;
import com.dallato.vehicle.ui.monitor.fragment.BaiduMonitorFragment;
import com.dallato.vehicle.ui.monitor.fragment.GaodeMonitorFragment;
import com.dallato.vehicle.ui.monitor.fragment.GoogleMonitorFragment;
import com.dallato.vehicle.ui.monitor.fragment.ListMonitorFragment;
import com.dallato.vehicle.ui.monitor.interf.IMonitorListener;
import com.dallato.vehicle.ui.monitor.model.MonitorModelImpl;
import com.dallato.vehicle.ui.monitor.presenter.MonitorPresenterImpl;
import com.dallato.vehicle.ui.search.activity.SearchActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 车辆监控
 */
public class MonitorActivity extends BaseMvpActivity<MonitorPresenterImpl, MonitorModelImpl>
            implements MonitorContract.MonitorView {
    //标签列表视图切换
    @BindView(R.id.rg_map_or_cars)      RadioGroup mRadioGroup;
    //显示查询车牌号码
    @BindView(R.id.et_plate)            TextView mEtPlateNum;
    //显示机构，站点信息
    @BindView(R.id.tv_select_site)      TextView mTvSiteName;

    /**
     * Delete icon next to the search fields; textWatcher sets its visibility, and its click clears
     * both searches.
     */
    @BindView(R.id.iv_search_plate_del) ImageView mImagePlateDel;

    /**
     * Fallback id pool: callBackVMSCarsList adds every non-empty vmsId from the full list, and the
     * set drops duplicates. loadDeviceLocationListByVmsId uses it only when no plate or site is
     * selected. This class only ever adds to it.
     */
    public  Set<String>   sourceDeviceIds       = new HashSet<>();

    /**
     * Starts the screen with a plain intent; no extras are read, so the search state comes from
     * AppContext and the stored preferences.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MonitorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_monitor;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //禁止左滑返回上层页面
        setSwipeBackEnable(false);

        // Starts with the bottom bubble hidden and no marker selected; both flags live on the
        // app-wide AppContext rather than on this activity.
        AppContext.getInstance().setNeedShowBottomView(false);
        AppContext.getInstance().setSelectedMarker(false);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Listeners are attached before the first fragment is shown; the first tab shown is
        // whichever radio button the layout leaves checked.
        initViewEtPlateNum();
        initChangeMapOrList();
        initShowFragment(mRadioGroup.getCheckedRadioButtonId());
    }

    public void initViewEtPlateNum() {
        mEtPlateNum.addTextChangedListener(textWatcher);
        mTvSiteName.addTextChangedListener(textWatcher);
    }

    /**
     * Shared by both text fields, so the icon follows whichever field changed last. Clearing the
     * site and then setting a plate, as upDateSearchView does, leaves the icon visible; clearing
     * both hides it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                mImagePlateDel.setVisibility(View.VISIBLE);
            } else {
                mImagePlateDel.setVisibility(View.GONE);
            }
        }
    };

    public void initChangeMapOrList() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Called on every check change, including the check() calls in
                // updateMultipleDeviceInfoOnMap and updateDeviceInfoOnMap.
                initShowFragment(group.getCheckedRadioButtonId());
            }
        });
    }


    /**
     * Created the first time the list tab is selected and reused afterwards, so the same instance
     * is shown on every switch back.
     */
    private ListMonitorFragment listMonitorFragment         = null;

    /**
     * The current map fragment, held through its listener interface; it stays null until the map
     * tab is first shown.
     */
    private IMonitorListener iMonitorListener               = null;


    /**
     * Switches the content container to the fragment for the checked tab, creating each fragment
     * only once.
     */
    public void initShowFragment(int checkId) {
            switch (checkId) {
                case R.id.rb_tab_list:

                    if (listMonitorFragment == null) {

                        listMonitorFragment = ListMonitorFragment.newInstance();
                    }

                    addFragment(R.id.fl_content, listMonitorFragment);

                    break;
                // The stored map type is read only while no map fragment exists: 1 picks
                // BaiduMonitorFragment, 0 GaodeMonitorFragment and 2 GoogleMonitorFragment. A
                // later change to that preference does not replace a fragment already created.
                case R.id.rb_tab_map:

                    //地图模式分

                    switch (KyeSharedPreference.getInstance().getMapTypeKey()) {
                        case 1:

                            if (iMonitorListener == null) {

                                iMonitorListener = BaiduMonitorFragment.newInstance();
                            }

                            break;

                        case 0:

                            if (iMonitorListener == null) {

                                iMonitorListener = GaodeMonitorFragment.newInstance();
                            }

                            break;

                        case 2:

                            if (iMonitorListener == null) {

                                iMonitorListener = GoogleMonitorFragment.newInstance();
                            }

                            break;
                    }

                    // The cast is needed because only the listener interface is stored; each map
                    // fragment created above is a Fragment.
                    addFragment(R.id.fl_content, (Fragment) iMonitorListener);

                    break;
            }
    }

    @NonNull
    @Override
    protected MonitorPresenterImpl BaseMvpPresenter() {
        return MonitorPresenterImpl.newInstance();
    }

    /**
     * 设备信息列表数据回调，分发给地图和列表
     *
     * @param deviceInfos 设备信息列表数据
     */
    @Override
    public void devicesInfoListCallBack(List<DevicesInfo> deviceInfos) {
        try {
            // The previous device list in AppContext is cleared before the new one is stored. A
            // null list, as sent by loginError, leaves it cleared and is passed on to both
            // fragments.
            AppContext.getInstance().clearSourceData();
            AppContext.getInstance().setSourceDeviceList(deviceInfos);
            // Each fragment only receives data if it has been created; exceptions are caught and
            // logged so they do not propagate out of the presenter's callback.
            if (iMonitorListener != null) {

                iMonitorListener.deviceListCallBack(deviceInfos);
            }
            if (listMonitorFragment != null) {

                listMonitorFragment.deviceListCallBack(deviceInfos);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一错误信息提示，可以在这个接口里面拿到code，然后进行处理
     *
     * @param code
     * @param error
     */
    @Override
    public void loginError(String code, String error) {

        stopLoading();

        // These four codes send the user to the login screen and close every activity held by
        // AppManager; any other code keeps the screen open.
        if ("10403".equals(code)
                || "10404".equals(code)
                || "100201".equals(code)
                || "100202".equals(code)) {
            AppContext.showToast(error);
            LoginActivity.show(this);
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(error);
            // Re-arms the first-load step so the next poll tick requests the full vehicle list
            // again, for example after callBackVMSCarsList reports an empty list with code -1.
            isFirstLoad = true;
            //更新接口反馈数据
            this.devicesInfoListCallBack(null);
        }
    }
    /**
     * 根据请求结果设置定时刷新是否结束
     */
    @Override
    public void isRequestFinish(boolean isStop) {
        // true keeps the poll running; false sets isMonitorFinish, so the next tick removes itself
        // instead of re-posting.
        if (isStop) {
            isMonitorFinish = false;
        }else {
            isMonitorFinish = true;
        }
    }

    /**
     * 搜索界面返回的数据回调处理逻辑---整车号列表返回整车号码清单
     *
     * @param list
     */
    @Override
    public void callBackVMSCarsList(List<PlatNumInfo> list) {

        // A null or empty list is routed through loginError with code -1. That shows the no-data
        // message, resets isFirstLoad and pushes a null list to the fragments.
        if (list != null && list.size() > 0) {
            for (PlatNumInfo platNumInfo : list) {
                String vmsId = platNumInfo.getVmsId();
                if (vmsId != null && vmsId.length() > 0) {
                    sourceDeviceIds.add(vmsId);
                }
            }
            //加载初始刷新数据
            loadDeviceLocationListByVmsId(true);
        } else {
            loginError("-1", BaseApplication.context().getString(R.string.error_view_no_data));
        }
    }

    /**
     * 全局性质的---进度条
     */
    @Override
    public void showLoading() {

        showWaitDialog();
    }

    /**
     * 停止全局性质的进度条
     */
    @Override
    public void stopLoading() {

        hideWaitDialog();
    }

    /**
     * 统一提示提示信息
     *
     * @param tip
     */
    @Override
    public void showErrorTip(String tip) {

        AppContext.showToast(tip);
    }

    /**
     * Each listed view id is wired to this method by the view binder; the two search fields open
     * SearchActivity with request codes that onActivityResult checks.
     */
    @OnClick({
            R.id.iv_search_plate_del,
            R.id.tv_select_site,
            R.id.et_plate,
            R.id.left_back})
    public void onMonitorClick(View view) {

        switch (view.getId()) {
            // Resets both search fields, their tags and the stored site info, then reloads with a
            // loading dialog.
            case R.id.iv_search_plate_del://清除搜索关键字
                mTvSiteName.setHint(R.string.monitor_search_site_title);
                mTvSiteName.setTag(null);
                mTvSiteName.setText("");

                mEtPlateNum.setHint(R.string.monitor_search_plate_hint);
                mEtPlateNum.setTag(null);
                mEtPlateNum.setText("");

                //清除地图已经显示的图标气泡等信息
                AppContext.getInstance().clearCache();
                AppContext.getInstance().setNeedShowBottomView(true);
                KyeSharedPreference.getInstance().clearCurrentSiteInfo();
                //重设整个界面信息,重新加载界面数据信息
                this.loadDeviceLocationListByVmsId(true);
                toHiddleFragmentView();

                break;
            case R.id.tv_select_site://站点搜索
                toHiddleFragmentView();
                // 10002 is matched in onActivityResult, which reads a SiteInfo result.
                SearchActivity.show(this, 10002);
                break;
            case R.id.et_plate://车牌搜索
                toHiddleFragmentView();
                // 1000 is matched in onActivityResult, which reads a PlatNumInfo result.
                SearchActivity.show(this, 1000);
                break;
            case R.id.left_back://返回
                    // Resets the AppContext state this screen uses before finishing through
                    // AppManager, since that state is app-wide and not tied to this activity.
                    AppContext.getInstance().clearCache();
                    AppContext.getInstance().setSelectedMarker(false);
                    AppContext.getInstance().setDevicesInfo(null);
                    AppContext.getInstance().setNeedShowBottomView(false);
                    KyeSharedPreference.getInstance().clearCurrentSiteInfo();
                    AppManager.getAppManager().finishActivity();

                break;
        }
    }

    /**
     * 跳转到搜索界面隐藏底部气泡视图效果处理逻辑
     */
    public void toHiddleFragmentView() {

        modifyMapShowBottom();

    }


    /**
     * 地图模式下---隐藏底部气泡视图处理
     */
    public void modifyMapShowBottom() {

        // Only the map fragment has the bottom bubble, so nothing happens if the map tab has never
        // been shown.
        if (iMonitorListener != null) {

            iMonitorListener.hiddleBottomFlag(false);
        }
    }

    /**
     * 提供一个统一的数据入口.
     * 这里同时做车辆列表模式下的刷新，加载等动作
     */
    public void loadDeviceLocationListByVmsId(boolean showLoading) {

        // Ids picked in a search win, then a picked site (its vehicles by department). Only when
        // there are none does it fall back to every id collected in sourceDeviceIds. When all
        // are empty no request is sent, and a poll tick does nothing.
        String[] deviceIds = AppContext.getInstance().getDeviceIds();
        // Copies the selected device ids into a list so the fallback below can append to it.
        List<String> deviceIdList = new ArrayList<>();
        if (deviceIds != null && deviceIds.length > 0) {

            for (int i = 0; i < deviceIds.length; i++) {
                deviceIdList.add(deviceIds[i]);
            }
        }

        String[] siteIds = AppContext.getInstance().getSiteIds();
        // An empty device-id array is sent because this branch runs only when no device id is
        // selected.
        if (mPresenter != null && deviceIdList.size() == 0 && siteIds.length > 0) {
            mPresenter.loadMonitorCarsListWithCarsLoctions(siteIds, new String[0], showLoading);
            return;
        }

        if (deviceIdList.size() == 0) {
            List<String> deviceIdAllList = new ArrayList<>(sourceDeviceIds);
            if (deviceIdAllList.size() > 0) {
                deviceIdList.addAll(deviceIdAllList);
            }
        }

        // showLoading is true for user-driven loads and false for poll ticks, so the timer
        // refreshes without a dialog.
        if (mPresenter != null && deviceIdList.size() > 0) {

            mPresenter.loadMonitorCarsLocationListByVmsId(deviceIdList, showLoading);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Plate search: the chosen vehicle's vmsId replaces any previous device id.
        // upDateSearchView then clears siteIds, so loadDeviceLocationListByVmsId takes the device
        // branch.
        if (requestCode == 1000) {
            if (data != null) {
                try {
                    // A result without extras throws here; the catch only logs it, so the current
                    // selection stays as it was.
                    PlatNumInfo platNumInfo = data.getExtras().getParcelable("platNumber");
                    if (platNumInfo != null) {
                        String vmsId = platNumInfo.getVmsId();
                        if (vmsId != null && vmsId.length() > 0) {
                            //清空原有的数据-重新让它获取车牌号对应的车辆信息-主要是在点击一次站点后，再点击车牌的时候!
                            AppContext.getInstance().deviceIds.clear();
                            AppContext.getInstance().deviceIds.add(platNumInfo.getVmsId());
                            //更新UI
                            this.upDateSearchView(1000, null, platNumInfo);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }else if (requestCode == 10002) {
            try {
                // Site search: the site's node id replaces previous site ids, and upDateSearchView
                // clears deviceIds so the site branch is used.
                SiteInfo siteInfo = data.getExtras().getParcelable("SiteInfo");
                if (siteInfo != null) {
                    //清空原有的数据-重新让它获取当前站点ID对应的车辆信息
                    AppContext.getInstance().siteIds.clear();
                    AppContext.getInstance().siteIds.add(siteInfo.getNodeId());

                    //更新UI
                    this.upDateSearchView(10002, siteInfo, null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }else if (requestCode == 1003) {
            //车辆列表页面多选车辆绘制在地图上
            try {
                // Multi-selection from the vehicle list; an empty list changes nothing, and a
                // missing list throws and is logged.
                List<DevicesInfo> selectedlist = data.getExtras().getParcelableArrayList("selected_list");
                if (selectedlist.size() > 0){
                    this.updateMultipleDeviceInfoOnMap(selectedlist);

                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }


    /**
     * Keeps plate and site selection mutually exclusive. The side not chosen gets its hint, tag
     * and text reset and its AppContext id list cleared. The chosen field's text is set last, so
     * textWatcher leaves the delete icon visible.
     */
    public void upDateSearchView(int requestCode,SiteInfo siteInfo,PlatNumInfo platNumInfo){

        if (requestCode == 1000) {
            mTvSiteName.setHint(R.string.monitor_search_site_title);
            mTvSiteName.setTag(null);
            mTvSiteName.setText("");

            mEtPlateNum.setTag(platNumInfo);
            mEtPlateNum.setText(platNumInfo.getPlateNumber());

            AppContext.getInstance().siteIds.clear();

        } else if (requestCode == 10002) {

            mEtPlateNum.setHint(R.string.monitor_search_plate_hint);
            mEtPlateNum.setTag(null);
            mEtPlateNum.setText("");

            mTvSiteName.setTag(siteInfo);
            mTvSiteName.setText(siteInfo.getDeptName());

            AppContext.getInstance().deviceIds.clear();


        }

        //无论搜索到的数据是站点还是车牌号，都通知UI处理的地方，选中了地图气泡的UI效果出现
        AppContext.getInstance().setNeedShowBottomView(true);

        //搜索设备的位置信息
        this.loadDeviceLocationListByVmsId(true);
    }

    /**
     * 列表返回多个车辆信息到地图上绘制
     * @param deviceInfos
     */
    public void updateMultipleDeviceInfoOnMap(List<DevicesInfo> deviceInfos){

        AppContext.getInstance().setNeedShowBottomView(true);

        // check() fires the radio group listener right away, which shows the map tab and creates
        // the map fragment if needed, so iMonitorListener is set before it is used below.
        mRadioGroup.check(R.id.rb_tab_map);
        if (R.id.rb_tab_map == mRadioGroup.getCheckedRadioButtonId()) {
            //替换已选择的车辆列表信息
            AppContext.getInstance().selectedDeviceList.clear();
            // The stored selection is replaced, not appended, so it holds only the latest
            // multi-select.
            AppContext.getInstance().selectedDeviceList.addAll(deviceInfos);
            toHiddleFragmentView();
            iMonitorListener.deviceInfoMultipleCallBack(deviceInfos);
        }
    }

    /**
     * 列表返回数据到地图上绘制
     *
     * @param info
     */
    public void updateDeviceInfoOnMap(DevicesInfo info) {

        // Same tab switch as in updateMultipleDeviceInfoOnMap, but one vehicle is passed and
        // AppContext's selected list is left unchanged.
        mRadioGroup.check(R.id.rb_tab_map);
        if (R.id.rb_tab_map == mRadioGroup.getCheckedRadioButtonId()) {

            iMonitorListener.deviceInfoCallBack(info);
        }
    }

    /**
     * 默认加载一次全量数据VMSID
     */
    private  void loadSearchVmsIdBySearchApi(){

        if (mPresenter != null){

            // An empty keyword requests the user's whole vehicle list; the reply arrives in
            // callBackVMSCarsList, which fills sourceDeviceIds.
            mPresenter.loadUserCarsListForVMS("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the poll here as well as in onStop, so no queued tick outlives the activity.
        stopRefreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();

         // Polling restarts on every return to the foreground, and the first tick runs as soon as
         // the main thread is free.
         startRefreshData();

    }

    public void startRefreshData(){

        isMonitorFinish = false;
        // Removing pending ticks before posting keeps a single poll chain, even if one is still
        // queued when onResume runs.
        monitorHandler.removeCallbacks(monitorRunable);
        monitorHandler.post(monitorRunable);
    }

    public void stopRefreshData(){

        //停止定时器
        isMonitorFinish = true;
        monitorHandler.removeCallbacks(monitorRunable);
    }


    @Override
    protected void onStop() {
        super.onStop();

        stopRefreshData();
    }

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so ticks
     * run on that thread's looper and can touch views.
     */
    private Handler monitorHandler = new Handler();

    /**
     * Read by each tick: false lets it re-post itself, true makes it stop. startRefreshData,
     * stopRefreshData and isRequestFinish all write it.
     */
    boolean isMonitorFinish = false;

    /**
     * Poll interval in milliseconds: 30 * 1000 = 30000, so ticks are 30 seconds apart.
     */
    private long monitorTime          = 30 * 1000;

    /**
     * True until the first tick requests the full vehicle list; loginError sets it back so the
     * list is fetched again.
     */
    boolean isFirstLoad = true;

    /**
     * Each tick reloads locations without a dialog and re-posts itself after monitorTime. The loop
     * ends only when isMonitorFinish is true or the pending callbacks are removed.
     */
    private Runnable monitorRunable = new Runnable() {
        @Override
        public void run() {
            //判断定时器是否还要继续执行
            if (!isMonitorFinish) {
                //首次执行时加载整个机构下的VMSID集合
                if (isFirstLoad){
                    isFirstLoad = false;
                    loadSearchVmsIdBySearchApi();
                }
                //执行网络请求，加载数据
                loadDeviceLocationListByVmsId(false);
                //设置间隔执行时间
                monitorHandler.postDelayed(monitorRunable, monitorTime);
            }else {
                //删除指定任务---一定要删除消息列队
                monitorHandler.removeCallbacks(monitorRunable);
            }
        }
    };
}
