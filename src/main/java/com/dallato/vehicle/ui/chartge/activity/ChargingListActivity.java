/*
 * Shows charging points either on a map or in a list, by switching between two fragments kept in
 * one container, with two drop-down popups that set a voltage filter and a sort type in public
 * fields. At start it posts a location check to a main-thread Handler. A location fix goes into
 * LocationThread, which asks the presenter for the area of that city code. The presenter's answer
 * comes back through callBackAreaCityByCityCode, which stores the area code and reloads whichever
 * fragment is showing. A city picked in the city screen, or a popup choice, also reloads the
 * current fragment.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpActivity;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.chartge.bean.ChargingCityBean;
import com.dallato.vehicle.ui.chartge.contract.AreaChartContract;
import com.dallato.vehicle.ui.chartge.fragment.ChargingListFragment;
import com.dallato.vehicle.ui.chartge.fragment.ChargingMapFragment;
import com.dallato.vehicle.ui.chartge.model.AreaChartModelImpl;
import com.dallato.vehicle.ui.chartge.popupwindow.SortListPopupWindow;
import com.dallato.vehicle.ui.chartge.popupwindow.TypeListPopupWindow;
import com.dallato.vehicle.ui.chartge.presenter.AreaChartPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.utils.BDLocationUtils;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.utils.StringUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 充电桩列表
 */
public class ChargingListActivity extends BaseMvpActivity<AreaChartPresenterImpl, AreaChartModelImpl> implements TypeListPopupWindow.OnTypePopupItemClickListener, SortListPopupWindow.OnSortPopupItemClickListener, EasyPermissions.PermissionCallbacks, AreaChartContract.AreaChartCityView, EasyPermissions.RationaleCallbacks {


    /**
     * hasLocPermission is true only when both fine and coarse location are granted, and the same
     * pair is requested together.
     */
    private static final String[] LOCATION_PERM = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Request code passed to EasyPermissions when asking for location; it comes back in
     * onPermissionsGranted or onPermissionsDenied.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 60666;
    /**
     * Request code of the app-settings dialog; on return, onActivityResult locates only if the
     * permission is now held.
     */
    private static final int RC_LOCATION_CONTACTS_PER = 16061;
    /**
     * Handled in onActivityResult the same way as RC_LOCATION_CONTACTS_PER.
     */
    private static final int RC_LOCATION_SETTING = 60112;

    /**
     * 0 means the map fragment is showing and 1 the list fragment; it indexes fragments and picks
     * the right-hand icon and title.
     */
    private int rightPosition = 0;

    /**
     * Filled lazily by showFragment: slot 0 holds the map fragment and slot 1 the list fragment,
     * and a slot stays null until that view is first shown.
     */
    private Fragment[] fragments = new Fragment[2];

    private FragmentManager manager = getSupportFragmentManager();

    /**
     * City name from the last location fix, passed to the city picker as "cityName".
     */
    private String tempAreaName;
    /**
     * Area code handed to the map fragment's requestData; set either from the city picker result
     * or by SELECT_CITY_COMPLETED.
     */
    public String areaCode;
    /**
     * Area name chosen in the city picker, sent back to it as "areaName" the next time it opens.
     */
    private String areaName;

    /**
     * Starts with no extras; the screen finds its city through location.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, ChargingListActivity.class));
    }

    /**
     * Label of the type drop-down; when the popup opens, its text decides which row is checked.
     */
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Label of the sort drop-down; when the popup opens, its text decides which row is checked.
     */
    @BindView(R.id.tv_sort)
    TextView tv_sort;

    @BindView(R.id.tv_area_name)
    TextView tv_area_name;

    /**
     * Shows the list icon while the map is visible and the map icon while the list is visible.
     */
    @BindView(R.id.right_icon)
    ImageView right_icon;

    private TypeListPopupWindow typeListPopupWindow;
    private SortListPopupWindow sortListPopupWindow;
    /**
     * Both popups drop down below this view.
     */
    @BindView(R.id.rl_popup_layout)
    LinearLayout rl_popup_layout;

    /**
     * Hides every fragment already created, so that only the one shown next is visible; null slots
     * are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the popups here means none stays open over a stopped window; each dismiss also
        // resets its label through its dismiss listener.
        dismissAllPopupWindow();
    }

    /**
     * Dismisses only a popup that exists and is showing.
     */
    private void dismissAllPopupWindow() {
        if (typeListPopupWindow != null && typeListPopupWindow.isShowing()) {
            typeListPopupWindow.dismiss();
        }
        if (sortListPopupWindow != null && sortListPopupWindow.isShowing()) {
            sortListPopupWindow.dismiss();
        }
    }


    /**
     * The first time, the fragment is created and added to R.id.rl_layout; afterwards it is only
     * shown, so each fragment keeps its state across switches.
     */
    private void showFragment(int index, FragmentTransaction transaction) {
        hideFragments(transaction);
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.rl_layout, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss does not throw if the state has already been saved, where commit
        // would.
        transaction.commitAllowingStateLoss();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new ChargingMapFragment();
            case 1:
                return new ChargingListFragment();
            // Any index other than 0 or 1 gives null.
            default:
                return null;
        }
    }

    /**
     * Created while the activity is constructed, so it posts to that thread's looper; location and
     * loading steps are funnelled through it.
     */
    private Handler uiHandler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.activity_charging_list;
    }

    @Override
    protected void initData() {
        super.initData();
        setSwipeBackEnable(false);
        // Posting rather than calling directly runs the location check after initData returns,
        // once the first fragment transaction has been set up.
        uiHandler.post(new LocationThread(LocationThread.CHECK_LOCATION));


        // rightPosition starts at 0, so the map fragment is shown first.
        showFragment(rightPosition, manager.beginTransaction());
        changeRightIcon(rightPosition);

        typeListPopupWindow = new TypeListPopupWindow(this, 0);
        sortListPopupWindow = new SortListPopupWindow(this, 0);

        //设置 popup 消失的回调
        typeListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置当前popup关闭 回复文字颜色
                setTextViewDrawable(tv_type, 1);
            }
        });

        //设置 popup 消失的回调
        sortListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置当前popup关闭 回复文字颜色
                setTextViewDrawable(tv_sort, 1);
            }
        });
    }

    /**
     * Type 1 is the normal look (dark grey text and a plain arrow) and type 2 the active look
     * (purple text and a purple arrow); any other value leaves the view as it is.
     */
    private void setTextViewDrawable(TextView textView, int type) {

        Drawable drawable = null;
        switch (type) {

            case 1:
                textView.setTextColor(Color.parseColor("#333333"));
                drawable = getResources().getDrawable(R.mipmap.ic_sanjiao_v2);
                break;
            case 2:
                textView.setTextColor(Color.parseColor("#5C44BA"));
                drawable = getResources().getDrawable(R.mipmap.ic_sanjiao_purple_v2);
                break;
            default:
                break;

        }
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's bounds, so the bounds must be set or
            // the arrow gets no size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * One handler for five views; the view id picks the action.
     */
    @OnClick({R.id.ll_back, R.id.ll_right, R.id.rl_city, R.id.rl_type, R.id.rl_sort})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                // Popups anchored to the current view are closed before the fragments swap;
                // rightPosition then flips between 0 and 1.
                dismissAllPopupWindow();
                if (rightPosition == 0) {
                    rightPosition = 1;
                } else {
                    rightPosition = 0;
                }

                showFragment(rightPosition, manager.beginTransaction());
                changeRightIcon(rightPosition);
                break;
            case R.id.rl_city:
                Intent intent = new Intent(this, SelectChargingCityActivity.class);
                intent.putExtra("cityName", tempAreaName);
                intent.putExtra("areaName", areaName);
                // Request code 5 is matched in onActivityResult to take the chosen area.
                startActivityForResult(intent, 5);
                break;
            case R.id.rl_type:
                // Opening one popup first closes the other, so at most one is visible; clicking
                // the same label again toggles its popup.
                if (sortListPopupWindow != null && sortListPopupWindow.isShowing()) {
                    sortListPopupWindow.dismiss();
                    setTextViewDrawable(tv_sort, 1);
                }
                if (typeListPopupWindow.isShowing()) {
                    typeListPopupWindow.dismiss();
                    setTextViewDrawable(tv_type, 1);
                } else {
                    typeListPopupWindow.showAsDropDown(rl_popup_layout);
                    setTextViewDrawable(tv_type, 2);
                }


                // The two voltage strings map to rows 1 and 2 and anything else to row 0, matching
                // the positions used in onTypePopupItemClick.
                if (tv_type.getText().toString().equals(getResources().getString(R.string.chare_pile_500_on))) {
                    typeListPopupWindow.setCheckPosition(1);
                } else if (tv_type.getText().toString().equals(getResources().getString(R.string.chare_pile_500_under))) {
                    typeListPopupWindow.setCheckPosition(2);
                } else {
                    typeListPopupWindow.setCheckPosition(0);
                }

                typeListPopupWindow.setOnPopupItemClickListener(this);
                break;
            case R.id.rl_sort:
                if (typeListPopupWindow != null && typeListPopupWindow.isShowing()) {
                    typeListPopupWindow.dismiss();
                    setTextViewDrawable(tv_type, 1);
                }

                if (sortListPopupWindow.isShowing()) {
                    sortListPopupWindow.dismiss();
                    setTextViewDrawable(tv_sort, 1);
                } else {
                    sortListPopupWindow.showAsDropDown(rl_popup_layout);
                    setTextViewDrawable(tv_sort, 2);
                }

                // The price label maps to row 2, the distance label to row 1 and anything else to
                // row 0, matching the positions in onSortPopupItemClick.
                if (tv_sort.getText().toString().equals(getResources().getString(R.string.chare_pile_price_sort))) {
                    sortListPopupWindow.setCheckPosition(2);
                } else if (tv_sort.getText().toString().equals(getResources().getString(R.string.chare_pile_local_sort))) {
                    sortListPopupWindow.setCheckPosition(1);
                } else {
                    sortListPopupWindow.setCheckPosition(0);
                }

                sortListPopupWindow.setOnPopupItemClickListener(this);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:

                // Empty extras are skipped, so a result without areaCode keeps the previous code
                // but still triggers a reload.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (!StringUtils.isEmpty(data.getStringExtra("areaCode"))) {
                            areaCode = data.getStringExtra("areaCode");
                        }
                        if (!StringUtils.isEmpty(data.getStringExtra("areaName"))) {
                            tv_area_name.setText(data.getStringExtra("areaName"));
                            areaName = data.getStringExtra("areaName");
                        }

                        // The map fragment is given the area and voltage directly; the list
                        // fragment is only told to refresh.
                        if (rightPosition == 0) {
                            ((ChargingMapFragment) fragments[0]).requestData(areaCode, voltageFilter);
                        } else {
                            ((ChargingListFragment) fragments[1]).requestAutoRefresh();
                        }
                    }
                }

                break;
            // Returning from the settings dialog: locate if permission is now held, otherwise do
            // nothing.
            case RC_LOCATION_CONTACTS_PER:
                if (hasLocPermission()) {
                    getLocation();
                }
                break;
            case RC_LOCATION_SETTING:
                if (hasLocPermission()) {
                    getLocation();
                }
                break;
        }
    }


    /**
     * The icon and title point to the view that is not showing, so the button reads as a switch.
     */
    private void changeRightIcon(int position) {
        if (position == 0) {
            right_icon.setImageResource(R.mipmap.ic_list_v2);
            tv_title.setText(getResources().getString(R.string.chare_pile_charging_map));
        } else {
            right_icon.setImageResource(R.mipmap.ic_map_v2);
            tv_title.setText(getResources().getString(R.string.chare_pile_charging_list));
        }
    }


    /**
     * Set from the type popup: position 0 gives "-1", 1 gives "1" and 2 gives "0"; it is passed to
     * the map fragment's requestData.
     */
    public String voltageFilter = "-1";
    /**
     * Set from the sort popup: position 0 gives "-1", 1 gives "0" and 2 gives "1"; an unknown
     * position leaves the value unchanged.
     */
    public String sortType = "-1";

    @Override
    public void onSortPopupItemClick(String item, int position) {
        tv_sort.setText(item);
        setTextViewDrawable(tv_sort, 1);
        switch (position) {
            case 0:
                sortType = "-1";
                break;
            case 1:
                sortType = "0";
                break;
            case 2:
                sortType = "1";
                break;
        }
        // A sort choice reloads only the list; in map mode only the label and field change.
        if (rightPosition != 0) {
            ((ChargingListFragment) fragments[1]).requestAutoRefresh();
        }

    }

    @Override
    public void onTypePopupItemClick(String item, int position) {
        tv_type.setText(item);
        setTextViewDrawable(tv_type, 1);
        switch (position) {
            case 0:
                voltageFilter = "-1";
                break;
            case 1:
                voltageFilter = "1";
                break;
            case 2:
                voltageFilter = "0";
                break;
        }
        // A type choice reloads whichever view is showing.
        if (rightPosition == 0) {
            ((ChargingMapFragment) fragments[0]).requestData(areaCode, voltageFilter);
        } else {
            ((ChargingListFragment) fragments[1]).requestAutoRefresh();
        }
    }


    /**
     * From API 23, location needs a runtime grant, so permission is checked first; below that only
     * the network is checked. With no internet the wait dialog is hidden, a toast is shown and no
     * fix is attempted.
     */
    private void checkGpsLocation() {
        // Build.VERSION_CODES.M
        if (Build.VERSION.SDK_INT >= 23) {
            if (hasLocPermission()) {
                if (!TDevice.hasInternet()) {
                    hideWaitDialog();
                    AppContext.showToast(R.string.tip_network_error);
                } else {
                    getLocation();
                }
            } else {
                checkLocPermission();
            }
        } else {
            if (!TDevice.hasInternet()) {
                hideWaitDialog();
                AppContext.showToast(R.string.tip_network_error);
            } else {
                getLocation();
            }
        }

    }

    /**
     * d地理位置权限判断
     */
    private void checkLocPermission() {
        // The answer reaches onPermissionsGranted or onPermissionsDenied through the forwarding in
        // onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this, BaseApplication.context().getString(R.string.need_rationale_location_contacts), RC_LOCATION_CONTACTS_PERM, LOCATION_PERM);
    }


    /**
     * 调取百度地图定位服务
     */

    public void getLocation() {

        // Each outcome of the callback is posted to uiHandler, so dialog and view changes run on
        // the handler's thread whatever thread the callback arrives on.
        uiHandler.post(new LocationThread(LocationThread.SHOW_LOADING));

        BDLocationUtils.locate(this, new BDLocationUtils.OnLocateCompletedListener() {
            @Override
            public void onLocateCompleted(double lat, double lng, BDLocation location) {
                // Coordinates of exactly (0, 0) are treated as a failed fix; for example lat 0.0
                // and lng 0.0 post SELECT_CITY_ERROR, while lat 0.0 with lng 116.4 goes on.
                if (lat == 0 && lng == 0) {
                    uiHandler.post(new LocationThread(LocationThread.SELECT_CITY_ERROR));
                } else {
                    if (location != null) {
                        // Copies the fix into a PositionInfo that COMPLETED_LOCATION reads and
                        // saves.
                        PositionInfo info = new PositionInfo();
                        info.setLat(lat);
                        info.setLng(lng);
                        info.setCityCode(location.getCityCode());
                        info.setCityName(location.getCity());
                        info.setAddress(location.getAddrStr());
                        info.setBuildName(location.getBuildingName());
                        info.setRadius(location.getRadius());

                        uiHandler.post(new LocationThread(LocationThread.COMPLETED_LOCATION, info));
                    } else {
                        uiHandler.post(new LocationThread(LocationThread.SELECT_CITY_ERROR));
                    }
                }
            }
        });

    }

    /**
     * Set from the latest fix in COMPLETED_LOCATION and from the saved location in
     * SELECT_CITY_COMPLETED.
     */
    public double latitude;
    public double longitude;

    private boolean hasLocPermission() {
        return EasyPermissions.hasPermissions(this, LOCATION_PERM);
    }

    /**
     * Forwarding is what makes EasyPermissions call the granted, denied and rationale callbacks of
     * this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings dialog appears only for a permanent denial; a plain denial does nothing.
        // Its return comes back as RC_LOCATION_CONTACTS_PER.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.dialog_title)
                    .setRationale(BaseApplication.context().getString(R.string.need_rationale_have_no_location))
                    .setPositiveButton(R.string.need_dialog_ok)
                    .setRequestCode(RC_LOCATION_CONTACTS_PER)
                    .setOpenInNewTask(true)
                    .build()
                    .show();
        }
    }

    /**
     * Locating proceeds even when only one of the two permissions was granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 此方法是用提供的权利获取。它不能保证所有的权限将一次被授予
        getLocation();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }


    @NonNull
    @Override
    protected AreaChartPresenterImpl BaseMvpPresenter() {
        return AreaChartPresenterImpl.newInstance();
    }

    @Override
    public void callBackAreaCityByCityCode(ChargingCityBean chargingCityBean) {
        if (chargingCityBean != null) {
            String areaCode = chargingCityBean.getAreaCode();
            if (!StringUtils.isEmpty(areaCode)) {
                uiHandler.post(new LocationThread(LocationThread.SELECT_CITY_COMPLETED, areaCode));
            } else {
                stopLoading();
                AppContext.showToast(R.string.chare_select_empty_tips);
            }
        } else {
            stopLoading();
            AppContext.showToast(R.string.chare_select_empty_tips);
        }

    }

    /**
     * Codes "10403", "10404", "100201" and "100202" close every activity and open the login
     * screen. Any other code only shows the message.
     */
    @Override
    public void loginError(String code, String msg) {
        // Loading is stopped first, whatever the code.
        stopLoading();
        if ("10403".equals(code)) {
            AppContext.showToast(msg);
            AppManager.getAppManager().finishAllActivity();
            LoginActivity.show(this);
        } else if ("10404".equals(code)) {
            AppContext.showToast(msg);
            AppManager.getAppManager().finishAllActivity();
            LoginActivity.show(this);
        } else if ("100201".equals(code)) {
            AppContext.showToast(msg);
            AppManager.getAppManager().finishAllActivity();
            LoginActivity.show(this);
        } else if ("100202".equals(code)) {
            AppContext.showToast(msg);
            AppManager.getAppManager().finishAllActivity();
            LoginActivity.show(this);
        } else {
            AppContext.showToast(msg);
        }
    }

    /**
     * Goes through uiHandler, so the dialog change is queued in order with the location steps.
     */
    @Override
    public void showLoading() {
        uiHandler.post(new LocationThread(LocationThread.SHOW_LOADING));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new LocationThread(LocationThread.HIDE_LOADING));
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    /**
     * A Runnable posted to uiHandler in which what picks the step; each constructor fills only the
     * data that its step reads, such as positionInfo for COMPLETED_LOCATION and aCode for
     * SELECT_CITY_COMPLETED.
     */
    public class LocationThread implements Runnable {

        final static int CHECK_LOCATION = 0;
        final static int COMPLETED_LOCATION = 1;
        final static int SELECT_CITY_COMPLETED = 2;
        final static int SHOW_LOADING = 5;
        final static int HIDE_LOADING = 6;
        final static int SELECT_CITY_ERROR = 7;


        private PositionInfo positionInfo;
        private String aCode;
        private String aCname;

        private int what;


        public LocationThread(int what) {
            this.what = what;
        }

        public LocationThread(int what, PositionInfo info) {
            this.what = what;
            this.positionInfo = info;
        }

        public LocationThread(int what, String aCode) {
            this.what = what;
            this.aCode = aCode;
        }

        public LocationThread(int what, String aCode, String aCname) {
            this.what = what;
            this.aCode = aCode;
            this.aCname = aCname;
        }


        @Override
        public void run() {
            switch (what) {
                case CHECK_LOCATION:
                    checkGpsLocation();
                    break;
                case SHOW_LOADING:
                    showWaitDialog(R.string.loading);
                    break;
                case HIDE_LOADING:
                    hideWaitDialog();
                    break;
                case SELECT_CITY_ERROR:
                    hideWaitDialog();
                    AppContext.showToast(R.string.chare_select_city_error);
                    break;
                case COMPLETED_LOCATION:
                    // The empty defaults apply when positionInfo is null, which then falls into
                    // the no-city-code branch below.
                    String cityCode = "";
                    String cityName = "";

                    if (positionInfo != null) {
                        cityName = positionInfo.getCityName();
                        cityCode = positionInfo.getCityCode();
                        latitude = positionInfo.getLat();
                        longitude = positionInfo.getLng();

                        // Saving the fix lets SELECT_CITY_COMPLETED later read it back and add the
                        // area code.
                        KyeSharedPreference.getInstance().setMyLocationData(positionInfo);
                    }

                    // Without a city code, the label gets the "select city" text and the presenter
                    // is not called.
                    if (cityCode == null || cityCode.length() == 0) {
                        cityName = BaseApplication.context().getString(R.string.chare_select_city);
                        AppContext.showToast(R.string.chare_select_city_error);
                        hideWaitDialog();
                    } else {
                        if (mPresenter != null) {
                            mPresenter.requestChargingCityList(cityCode, cityName);
                        }
                    }

                    // The area label and tempAreaName are updated in both branches.
                    tv_area_name.setText(cityName);
                    tempAreaName = cityName;
                    break;
                case SELECT_CITY_COMPLETED:
                    // areaCode is set first; if no location has been saved, neither fragment is
                    // reloaded.
                    areaCode = aCode;

                    PositionInfo myInfo = KyeSharedPreference.getInstance().getMyLocationData();
                    if (myInfo != null) {
                        myInfo.setAreaCode(aCode);
                        KyeSharedPreference.getInstance().setMyLocationData(myInfo);
                        latitude = myInfo.getLat();
                        longitude = myInfo.getLng();

                        // In map mode the map is reloaded for the area and also moved to the
                        // user's location.
                        if (rightPosition == 0) {
                            ((ChargingMapFragment) fragments[0]).requestData(areaCode, voltageFilter);
                            ((ChargingMapFragment) fragments[0]).mapMobileMyLocation();
                        } else {
                            ((ChargingListFragment) fragments[1]).requestAutoRefresh();
                        }
                    }
                    break;
            }
        }
    }

}
