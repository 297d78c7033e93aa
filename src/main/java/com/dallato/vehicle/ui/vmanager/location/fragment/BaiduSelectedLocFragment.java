/*
 * Lets the user pick a place on a Baidu map for the hosting VMSelectedLocationActivity, and
 * reports each pick to it through updateMoveLocationBottomView. Once the map has loaded, a
 * position passed in earlier through loadLastSelectedPosition is shown. Otherwise the location
 * service, the permissions and the network are checked in turn, and the device is located once.
 * Every step is posted to uiHandler as a LocationThread, whose case number picks the action. A
 * finished map move that did not come from a search result moves the marker to the new centre and
 * reverse-geocodes it, and isUpdateFlag tells the two kinds of move apart. The orientation sensor
 * only turns the direction of the my-location icon.
 */
package com.dallato.vehicle.ui.vmanager.location.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.ui.vmanager.location.activity.VMSelectedLocationActivity;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.interf.ISelectedLocation;
import com.dallato.vehicle.ui.vmanager.location.utils.BDLocationUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>
 * 根据经纬度、地址、或者输出要查询的名称
 * 展示选中的位置信息
 */

public class BaiduSelectedLocFragment extends BaseFragment implements ISelectedLocation, BaiduMap.OnMapLoadedCallback,
        SensorEventListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, BaiduMap.OnMapTouchListener {
    /**
     * MapView 是地图主控件
     */
    @BindView(R.id.baiduMapView)
    MapView mMapView;
    /**
     * 当前选中的位置信息.
     */
    private PositionInfo currentPos = null;
    /**
     * 位置信息更新对象.
     */
    private MyLocationData locData;
    /**
     * 感应器对象，和方向信息有关.
     */
    private SensorManager mSensorManager;
    /**
     * SensorEventListener 的回调函数，除了方法以外的属性.
     */
    private Double lastX = 0.0;
    /**
     * SensorEventListener 的回调函数，除了方法以外的属性.
     */
    private int mCurrentDirection = 0;
    /**
     * SensorEventListener 的回调函数，除了方法以外的属性.
     */
    private double mCurrentLat = 0.0;
    /**
     * SensorEventListener 的回调函数，除了方法以外的属性.
     */
    private double mCurrentLon = 0.0;
    /**
     * 定位精度
     */
    private float mCurrentAccracy;

    /**
     * Both permissions are checked and requested as one set; hasLocPermission is true only when
     * every entry is granted.
     */
    private static final String[] LOCATION_PERM =
            {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 请求条件 .
     */
    final int CHECK_LOCATION_PERMISSION_REQUEST = 16061;
    /**
     * 请求条件，用于判断GPS，根据请求打开setting面板 .
     */
    final int REQUEST_CODE_SETTING = 60112;
    /**
     * 当前城市名称.
     */
    private String cityName = "北京";
    /**
     * 当前城市Code
     */
    private String cityCode = "010";

    /**
     * Null until onAttach; every report to the activity checks it first.
     */
    protected VMSelectedLocationActivity activity = null;
    /**
     * 跟新消息.
     */
    private Handler uiHandler = new Handler();
    /**
     * 百度地图对象.
     */
    BaiduMap mBaiduMap;

    /**
     * 当前位置标记
     */
    private Marker selectedMarkerCenter = null;
    /**
     * 逆地址分析工具类
     */
    private GeoCoder mSearch = null;

    /**
     * 判断是否需要手动更新位置
     */
    private boolean isUpdateFlag = false;

    /**
     * The position that case 0 restores when the map loads; it is set by loadLastSelectedPosition
     * and by each location result in case 1, but not by map moves or search results.
     */
    public PositionInfo getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(PositionInfo currentPos) {
        this.currentPos = currentPos;
    }

    public static BaiduSelectedLocFragment newInstance() {
        return new BaiduSelectedLocFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast directly, so attaching this fragment to any other activity
        // throws ClassCastException here.
        this.activity = (VMSelectedLocationActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Baidu MapView is created with the host activity and the saved state once that
        // activity exists.
        if (activity != null) {
            mMapView.onCreate(activity, savedInstanceState);
        }
    }


    /**
     * initMapView also creates mSensorManager, which onResume registers with, so it has to run
     * before the fragment resumes.
     */
    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        initMapView();
        initSearchView();
    }


    /**
     * ***************************感应器刷新、百度地图初始化操作****************************
     **/

    @Override
    public void onResume() {
        // Pairs with unregisterListener in onStop, so headings reach onSensorChanged only between
        // resume and stop.
        super.onResume();
        // 注册方向感应器
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 百度地图MapView初始化.
     * 1. 基础设置.
     * 2. 绑定方向感应器.
     * 3. 添加地图监听行为.
     */
    public void initMapView() {
        // Without a bound MapView nothing here runs, and mBaiduMap and mSensorManager stay null.
        if (mMapView != null) {
            /**地图类型**/
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            /**初始*/
            UiSettings uiSettings = mBaiduMap.getUiSettings();
            // The zoom buttons are hidden, so zooming is by gesture only.
            mMapView.showZoomControls(false);
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setOverlookingGesturesEnabled(true);
            uiSettings.setCompassEnabled(true);
            mBaiduMap.showMapPoi(true);
            // Each finished move reaches onMapStatusChangeFinish; case 4 sets isUpdateFlag so that
            // the move it animates is not reverse-geocoded there.
            mBaiduMap.setOnMapStatusChangeListener(this);

            /** 为系统传感器创建实例 **/
            mSensorManager = (SensorManager) getActivity().getSystemService(
                    Context.SENSOR_SERVICE);

            /* 开启定位图层 */
            mBaiduMap.setMyLocationEnabled(true);
            // NORMAL mode draws the my-location icon without making the map follow it; true shows
            // the direction that onSensorChanged updates, and null keeps the default icon.
            mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null));
            // onMapLoaded posts the first restore or location request, so no position is shown
            // before the map has loaded.
            mBaiduMap.setOnMapLoadedCallback(this);
            mBaiduMap.setOnMapTouchListener(this);
        }
    }

    /**
     * 反馈地址的监听行为初始化.
     */
    private void initSearchView() {
        try {
            // A failure creating the geocoder is only printed, and mSearch stays null.
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * ***************************刷新定位操作****************************
     **/

    @Override
    public void refreshMyLocation() {
        // Switches the my-location layer on with the same settings as initMapView; case 2 then
        // repeats the whole service, permission and network check before locating.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfiguration(
                new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, null));
        uiHandler.post(new LocationThread(2));
    }


    @Override
    public void loadLastSelectedPosition(PositionInfo position) {
        // Only stores the position. Case 0, posted from onMapLoaded, shows it, so this has an
        // effect only when called before the map loads.
        this.setCurrentPos(position);
    }

    @Override
    public PositionInfo getSelectedPosition() {
        // Returns null; each chosen position reaches the activity through
        // updateMoveLocationBottomView instead.
        return null;
    }

    @Override
    public void onMapLoaded() {
        // Posted so that case 0 runs on uiHandler's looper after this callback returns.
        uiHandler.post(new LocationThread(0));
    }

    /**
     * 百度地图监听，状态变化
     *
     * @param mapStatus 地图的当前状态
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    /**
     * 百度地图监听，状态即将发生变化
     *
     * @param mapStatus 地图的当前状态
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    /**
     * 百度地图监听，状态即将发生变化
     *
     * @param mapStatus 地图的当前状态
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    /**
     * 百度地图监听，状态变化之后
     *
     * @param mapStatus 地图的当前状态
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LatLng target = mapStatus.target;
        // Moves made before the first marker exists are ignored. When isUpdateFlag is set, as it
        // is after a search result, the move is only logged and the passed result stays on the
        // bottom view.
        if (selectedMarkerCenter != null) {
            if (!isUpdateFlag) {
                uiHandler.post(new LocationThread(3, target));
            } else {
                //移动地图进行更新不执行其他内容
                Log.i("TAG", "我要去更新位置");

            }
        }
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Created on the first successful reverse geocode and refilled in place for each later one, so
     * the activity receives the same instance every time.
     */
    private PositionInfo parsePositionInfo = null;


    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result or any error code clears the bottom view with null instead.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (parsePositionInfo == null) {
                parsePositionInfo = new PositionInfo();
            }
            // The city name is not taken from the result: it is the one from the last location
            // result, or the default before any. The city code is replaced by the result's code,
            // turned into a String by concatenation.
            parsePositionInfo.setCityName(cityName);
            cityCode = reverseGeoCodeResult.getCityCode() + "";
            parsePositionInfo.setCityCode(cityCode);
            // The radius is the accuracy of the last position shown by
            // updateSelectedLocationOnMap, not of this point.
            parsePositionInfo.setRadius(mCurrentAccracy);
            parsePositionInfo.setLng(reverseGeoCodeResult.getLocation().longitude);
            parsePositionInfo.setLat(reverseGeoCodeResult.getLocation().latitude);
            parsePositionInfo.setAddress(reverseGeoCodeResult.getAddress());
            if (activity != null) {
                activity.updateMoveLocationBottomView(parsePositionInfo);
            }
        } else {
            if (activity != null) {
                activity.updateMoveLocationBottomView(null);
            }
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only a drag clears the flag and a tap leaves it set, so after a search result the
            // next reverse geocode waits for a drag.
            isUpdateFlag = false;
        }
    }

    /**
     * 1. 让地图的中心点移动到相应的点.
     * 2. 更新底部显示信息
     * 3. 设置标注位置.
     *
     * @param selectedLoc 将要移动到的地点
     */
    public void updateSelectedLocationOnMap(PositionInfo selectedLoc) {
        // A null position is ignored. Its coordinates and radius are also stored for
        // onSensorChanged, which redraws the location icon with them.
        if (selectedLoc != null) {
            mCurrentLat = selectedLoc.getLat();
            mCurrentLon = selectedLoc.getLng();
            mCurrentAccracy = selectedLoc.getRadius();
            // The location icon is put on the chosen place, which need not be where the device is,
            // and keeps the current sensor heading.
            locData = new MyLocationData.Builder().accuracy(selectedLoc.getRadius())
                    .direction(mCurrentDirection).latitude(selectedLoc.getLat())
                    .longitude(selectedLoc.getLng()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(selectedLoc.getLat(), selectedLoc.getLng());
            MapStatus.Builder builder = new MapStatus.Builder();
            // Zoom 18 is used for located or restored places; search results in case 4 use 15.
            builder.target(ll).zoom((float) 18.0);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            if (activity != null) {
                // The activity gets the passed object itself, with the address and building name
                // it already carries.
                activity.updateMoveLocationBottomView(selectedLoc);
            }

            // The marker is created only once; later it is moved here, or in case 3 or case 4.
            if (selectedMarkerCenter == null) {
                LatLng llMarker = new LatLng(mCurrentLat, mCurrentLon);
                MarkerOptions markers = new MarkerOptions();
                markers.position(llMarker);
                markers.zIndex(100);
                markers.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_position2_v2));
                selectedMarkerCenter = (Marker) (mBaiduMap.addOverlay(markers));
            } else {
                selectedMarkerCenter.setPosition(ll);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 地图角度切换的监听回调.
     *
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, DATA_X is the heading in degrees. The threshold compares
        // with the previous event, not with the heading last drawn. Example: with lastX at 10.0,
        // an event of 10.6 draws nothing and sets lastX to 10.6. An event of 11.8 then differs by
        // 1.2 and draws direction 11, because the cast drops the fraction.
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            // The position and accuracy come from the last updateSelectedLocationOnMap call;
            // before one has run they are 0, 0 and 0.
            locData = new MyLocationData.Builder().accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }


    /**
     * 定位我的位置.
     */
    public void myLocation() {
        BDLocationUtils.locate(getActivity(), new BDLocationUtils.OnLocateCompletedListener() {
            @Override
            public void onLocateCompleted(double latitude, double longitude, BDLocation bdLocation) {
                // Exactly 0, 0 counts as no location and only shows a toast. Latitude 0 with
                // longitude 10 still passes, because both values must be zero.
                if (latitude == 0 && longitude == 0) {
                    AppContext.showToast(R.string.tips_have_no_location);
                    return;
                }
                // Without a BDLocation nothing is shown and stopLoc is not called.
                if (bdLocation != null) {
                    // One fix is enough: later ones would move a panned or searched place back.
                    BDLocationUtils.stopLoc();
                    PositionInfo posf = new PositionInfo();
                    posf.setLat(latitude);
                    posf.setLng(longitude);
                    // The result's city name and code replace the fields, so later reverse-geocode
                    // results carry this city name.
                    cityName = bdLocation.getCity();
                    cityCode = bdLocation.getCityCode();
                    posf.setCityName(cityName);
                    posf.setCityCode(cityCode);
                    posf.setAddress(bdLocation.getAddrStr());
                    posf.setBuildName(bdLocation.getBuildingName());
                    // Case 1, run on uiHandler, hides the wait dialog and shows this position.
                    uiHandler.post(new LocationThread(1, posf));
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // 取消注册传感器监听
        if (mSensorManager != null) {
            // Null when initMapView found no MapView.
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBaiduMap != null) {
            // The my-location layer is switched off before the MapView is destroyed.
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Description :刷新界面位置，根据搜索结果进行
     *
     * @param selectedLoc 选中的位置信息
     */
    @Override
    public void refreshDataForSearch(PositionInfo selectedLoc) {
        if (selectedLoc != null) {
            // Cleared now and set again when the posted case 4 runs; the marker and the map change
            // only in that step.
            isUpdateFlag = false;
            uiHandler.post(new LocationThread(4, selectedLoc));
        }
    }


    /**
     * Runs on uiHandler's looper, not on a thread of its own. what picks the case: 0 map loaded, 1
     * location result in location, 2 locate again, 3 map moved to position, 4 search result in
     * location. Each constructor sets at most one of location and position.
     */
    public class LocationThread implements Runnable {

        private PositionInfo location;

        private LatLng position;

        private int what;


        public LocationThread(int what) {
            this.what = what;
        }

        public LocationThread(int what, PositionInfo location) {
            this.what = what;
            this.location = location;
        }

        public LocationThread(int what, LatLng position) {
            this.what = what;
            this.position = position;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    PositionInfo selectedLoc = getCurrentPos();
                    if (getCurrentPos() != null) {
                        updateSelectedLocationOnMap(selectedLoc);
                    } else {
                        // There is nothing to restore, so the device is located through the full
                        // check.
                        checkGpsLocation();
                    }
                    break;
                case 1:
                    // The wait dialog ends, and the located place becomes the position that case 0
                    // would restore.
                    hideWaitDialog();
                    setCurrentPos(location);
                    updateSelectedLocationOnMap(getCurrentPos());
                    break;
                case 2:
                    checkGpsLocation();
                    break;
                case 3:
                    // selectedMarkerCenter is non-null here because onMapStatusChangeFinish checks
                    // it before posting. The bottom view is cleared until
                    // onGetReverseGeoCodeResult fills it with the address of the new centre.
                    selectedMarkerCenter.setPosition(position);
                    if (activity != null) {
                        activity.updateMoveLocationBottomView(null);
                    }
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(position).newVersion(0));
                    break;
                case 4:
                    // Set before the animation, so that its onMapStatusChangeFinish skips reverse
                    // geocoding and the search result given to the activity below stays shown. It
                    // stays set until a drag or the next refreshDataForSearch.
                    isUpdateFlag = true;
                    //配置显示参数信息.
                    LatLng llMarker = new LatLng(location.getLat(), location.getLng());
                    Bundle bundle = new Bundle();
                    //添加图层
                    if (selectedMarkerCenter == null) {
                        MarkerOptions markers = new MarkerOptions();
                        markers.position(llMarker);
                        markers.zIndex(100);
                        markers.icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.ic_position2_v2));
                        selectedMarkerCenter = (Marker) (mBaiduMap.addOverlay(markers));
                    } else {
                        selectedMarkerCenter.setPosition(llMarker);
                    }

                    MapStatus mMapStatus = new MapStatus.Builder()
                            .target(llMarker)
                            .zoom(15)
                            .build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.animateMapStatus(mMapStatusUpdate);
                    if (activity != null) {
                        activity.updateMoveLocationBottomView(location);
                    }
                    break;
                case 5:
                    if (activity != null) {
                        activity.updateMoveLocationBottomView(location);
                    }
                    isUpdateFlag = false;
                default:
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back with CHECK_LOCATION_PERMISSION_REQUEST, the device is located only if both
        // permissions are now granted. Back from the location settings with REQUEST_CODE_SETTING,
        // the whole check runs again, so a service that is still off brings the dialog back.
        if (requestCode == CHECK_LOCATION_PERMISSION_REQUEST) {
            //定位权限回调.
            if (hasLocPermission()) {
                myLocation();
            }
        } else if (requestCode == REQUEST_CODE_SETTING) {
            //设置页面回调.
            checkGpsLocation();
        }
    }

    /**
     * 60666 matches the code that checkLocPermission requests with, so EasyPermissions calls this
     * method again once every permission of that request is granted; that is why
     * onPermissionsGranted is empty. The order is location service, then permissions, then
     * network, then myLocation; without network the wait dialog is hidden and a toast is shown.
     */
    @AfterPermissionGranted(60666)
    public void checkGpsLocation() {
        if (isLocationEnabled()) {
            if (hasLocPermission()) {
                if (!TDevice.hasInternet()) {
                    hideWaitDialog();
                    AppContext.showToast(R.string.tip_network_error);
                } else {
                    myLocation();
                }
            } else {
                checkLocPermission();
            }
        } else {
            //设置提示开启APP的个人设置提示.
            try {
                // The confirm button opens the system location settings with REQUEST_CODE_SETTING,
                // which brings the user back through onActivityResult; the other button only
                // closes the dialog. A failure building the dialog is printed and ignored.
                DialogHelper.getConfirmDialog(getActivity(), BaseApplication.context().getString(R.string.near_body_gps_service_error_hint),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, REQUEST_CODE_SETTING);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * From API 19 the LOCATION_MODE setting decides: any mode except off, such as battery saving,
     * counts as enabled, and a missing setting counts as disabled. Before 19 the allowed-providers
     * list must be non-empty, so "gps,network" counts as enabled and "" does not. Any other
     * exception also gives false.
     */
    public boolean isLocationEnabled() {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                int locationMode = 0;
                try {
                    locationMode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);

                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }

                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } else {
                String locationProviders = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                return !TextUtils.isEmpty(locationProviders);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    public boolean hasLocPermission() {
        return EasyPermissions.hasPermissions(mContext, LOCATION_PERM);
    }

    private void checkLocPermission() {
        // EasyPermissions shows the rationale string when needed and then asks for both
        // permissions; the answer comes back through onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this,
                BaseApplication.context().getString(R.string.need_rationale_location_contacts),
                60666, LOCATION_PERM);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_baidu_selected_location;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions run the denial callback and the @AfterPermissionGranted
        // checkGpsLocation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial shows a dialog leading to the app's settings, opened in a new
        // task. An ordinary denial shows nothing, and locating waits for refreshMyLocation.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(R.string.dialog_title)
                    .setRationale(BaseApplication.context().getString(R.string.need_rationale_have_no_location))
                    .setPositiveButton(R.string.need_dialog_ok)
                    .setOpenInNewTask(true)
                    .build().show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }


}
