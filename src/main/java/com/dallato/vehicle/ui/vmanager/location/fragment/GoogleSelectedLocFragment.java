/*
 * Shows the place picked for VMSelectedLocationActivity on a Google map held in a child
 * SupportMapFragment, and reports each pick through updateMoveLocationBottomView. Nothing touches
 * the map until onMapReady, which sets it up and posts case 0. That case restores a position
 * passed through loadLastSelectedPosition, or else runs the service, permission and network checks
 * that lead to one BDLocationUtils location result. Each step runs as a LocationThread posted to
 * uiHandler. When the camera comes to rest after a move that was not a search result, the marker
 * follows the centre, which is converted with MapUtil and reverse-geocoded.
 */
package com.dallato.vehicle.ui.vmanager.location.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.ui.chartge.utils.MapUtil;
import com.dallato.vehicle.ui.monitor.interf.OnMapAndViewReadyListener;
import com.dallato.vehicle.ui.vmanager.location.activity.VMSelectedLocationActivity;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.interf.ISelectedLocation;
import com.dallato.vehicle.ui.vmanager.location.utils.BDLocationUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 谷歌地图动态展示界面
 * <p>
 * The place comes from the same location and reverse geocoding services as on the Baidu map, in
 * BD-09, and the PositionInfo handed to the activity stays in BD-09; only the Google map and its
 * marker are in GCJ-02, as the app draws on it.
 */

public class GoogleSelectedLocFragment extends BaseFragment implements ISelectedLocation,
        OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveStartedListener, OnGetGeoCoderResultListener {

    /**
     * 当前选中的位置信息.
     */
    private PositionInfo currentPos = null;
    /**
     * 定位精度
     */
    private float mCurrentAccracy;

    /**
     * hasLocPermission is true only when both entries are granted.
     */
    private static final String[] LOCATION_PERM =
            {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The request code of the AppSettingsDialog shown after a permanent denial.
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
     * Null until onAttach casts the host into it; every report to the activity checks it first.
     */
    protected VMSelectedLocationActivity activity = null;

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it, and
     * each LocationThread runs there in posting order.
     */
    private Handler uiHandler = new Handler();
    /**
     * 谷歌地图对象, null until the map is ready.
     */
    private GoogleMap mGoogleMap;
    /**
     * 当前位置标记
     */
    private Marker selectedMarkerCenter = null;
    /**
     * 逆地址分析工具类
     */
    private GeoCoder mSearch = null;
    /**
     * Set while the camera moves to a search result, so that move is not reverse-geocoded; a
     * gesture clears it.
     */
    private boolean isUpdateFlag = false;

    /**
     * Created on the first successful reverse geocode and refilled in place afterwards, so the
     * activity receives the same instance every time.
     */
    private PositionInfo parsePositionInfo = null;

    /**
     * The position that case 0 restores; it is set by loadLastSelectedPosition and by each
     * location result, but not by map moves or search results.
     */
    public PositionInfo getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(PositionInfo currentPos) {
        this.currentPos = currentPos;
    }

    public static GoogleSelectedLocFragment newInstance() {
        return new GoogleSelectedLocFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a VMSelectedLocationActivity throws ClassCastException here.
        this.activity = (VMSelectedLocationActivity) context;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // The map is looked up as a child fragment of this fragment's layout. When it is missing,
        // no OnMapAndViewReadyListener is created and nothing here sets up the map, so mGoogleMap
        // stays null.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap);
        if (mapFragment != null) {
            // This fragment is passed in as the listener whose onMapReady receives the map; the
            // created object itself is not kept.
            new OnMapAndViewReadyListener(mapFragment, this);
        }
        initSearchView();
    }

    /**
     * 谷歌地图初始化, then the passed position is restored or the device located.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        UiSettings uiSettings = mGoogleMap.getUiSettings();
        // The zoom buttons and the my-location button are hidden, so zooming is by gesture only.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setCompassEnabled(true);
        // Idle ends every camera move, and move-started reports the move's reason, which is how
        // gestures are told apart from the animations started here.
        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.setOnCameraMoveStartedListener(this);
        // Posted so that case 0 runs after this setup returns, when mGoogleMap is already set and
        // a restored position can be drawn.
        uiHandler.post(new LocationThread(0));
    }

    private void initSearchView() {
        try {
            mSearch = GeoCoder.newInstance();
            // A failure here is printed and swallowed, and mSearch stays null.
            mSearch.setOnGetGeoCodeResultListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void refreshMyLocation() {
        // Case 2 repeats the service, permission and network check before locating.
        uiHandler.post(new LocationThread(2));
    }

    @Override
    public void loadLastSelectedPosition(PositionInfo position) {
        // Only stored. Case 0, posted from onMapReady, shows it, so this has an effect only when
        // called before the map is ready.
        this.setCurrentPos(position);
    }

    /**
     * Always null, as on the Baidu map; the chosen position reaches the activity through
     * updateMoveLocationBottomView.
     */
    @Override
    public PositionInfo getSelectedPosition() {
        return null;
    }

    @Override
    public void refreshDataForSearch(PositionInfo selectedLoc) {
        if (selectedLoc != null) {
            // Cleared now and set again when the posted case 4 runs; the marker and camera change
            // only in that step.
            isUpdateFlag = false;
            uiHandler.post(new LocationThread(4, selectedLoc));
        }
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only REASON_GESTURE clears the flag. Moves started by the app's own animateCamera, such
        // as the one in case 4, leave it set.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            isUpdateFlag = false;
        }
    }

    @Override
    public void onCameraIdle() {
        // Moves before the marker exists and the move to a search result are not reverse-geocoded.
        if (selectedMarkerCenter != null && !isUpdateFlag) {
            // The target is read once the camera is idle, so it is the final centre of the move,
            // in the map's coordinates.
            uiHandler.post(new LocationThread(3, mGoogleMap.getCameraPosition().target));
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result or any error code clears the bottom view with null instead.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (parsePositionInfo == null) {
                parsePositionInfo = new PositionInfo();
            }
            // The city name is the one from the last location result, or the default before any;
            // the city code is replaced by the result's code, turned into a String by
            // concatenation.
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

    /**
     * A BD-09 position as a point of the Google map (GCJ-02).
     */
    private LatLng toMapLatLng(PositionInfo position) {
        // Baidu's LatLng carries the point through MapUtil, and its two numbers then build the
        // Google LatLng.
        com.baidu.mapapi.model.LatLng gcj = MapUtil.BD09ToGCJ02(
                new com.baidu.mapapi.model.LatLng(position.getLat(), position.getLng()));
        return new LatLng(gcj.latitude, gcj.longitude);
    }

    /**
     * 让地图的中心点移动到相应的点，更新底部显示信息，设置标注位置.
     */
    public void updateSelectedLocationOnMap(PositionInfo selectedLoc) {
        // Before the map is ready only the position is kept; onMapReady shows it.
        if (selectedLoc != null && mGoogleMap != null) {
            // Only the accuracy is kept, for later reverse-geocode results; the converted point is
            // used for the camera and the marker, and selectedLoc is handed on unconverted.
            mCurrentAccracy = selectedLoc.getRadius();
            LatLng ll = toMapLatLng(selectedLoc);
            // Zoom 18 is used for located or restored places; case 4 uses 15.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 18));

            if (activity != null) {
                // The activity gets the passed object itself, with the address and building name
                // it already carries.
                activity.updateMoveLocationBottomView(selectedLoc);
            }

            // The marker is created once; after that it is moved here, in case 3 or in case 4.
            if (selectedMarkerCenter == null) {
                selectedMarkerCenter = mGoogleMap.addMarker(new MarkerOptions().position(ll).zIndex(100)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_position2_v2)));
            } else {
                selectedMarkerCenter.setPosition(ll);
            }
        }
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
                    // Located once: later fixes would move the map off a place picked since.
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

    /**
     * A Runnable posted to uiHandler: 0 map loaded, 1 located, 2 locate again, 3 map moved (position
     * is the new centre), 4 search result.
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
            // Each constructor sets at most one of location and position, matching the field its
            // case reads.
            switch (what) {
                case 0:
                    if (getCurrentPos() != null) {
                        updateSelectedLocationOnMap(getCurrentPos());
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
                    // selectedMarkerCenter is non-null here because onCameraIdle checks it before
                    // posting. The bottom view is cleared until onGetReverseGeoCodeResult fills
                    // it.
                    selectedMarkerCenter.setPosition(position);
                    if (activity != null) {
                        activity.updateMoveLocationBottomView(null);
                    }
                    // The map's centre back in BD-09 for the reverse geocoding.
                    com.baidu.mapapi.model.LatLng bd = MapUtil.GCJ02ToBD09(
                            new com.baidu.mapapi.model.LatLng(position.latitude, position.longitude));
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(bd).newVersion(0));
                    break;
                case 4:
                    // Set before the animation, so that the onCameraIdle at its end skips reverse
                    // geocoding and the search result given to the activity below stays shown.
                    // This case also expects mGoogleMap to be set.
                    isUpdateFlag = true;
                    LatLng llMarker = toMapLatLng(location);
                    if (selectedMarkerCenter == null) {
                        selectedMarkerCenter = mGoogleMap.addMarker(new MarkerOptions().position(llMarker).zIndex(100)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_position2_v2)));
                    } else {
                        selectedMarkerCenter.setPosition(llMarker);
                    }
                    // Zoom 15 is used, wider than the 18 for located or restored places.
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(llMarker, 15));
                    if (activity != null) {
                        activity.updateMoveLocationBottomView(location);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back with CHECK_LOCATION_PERMISSION_REQUEST, the device is located only if both
        // permissions are now granted. Back from the location settings, the whole check runs
        // again, so a service that is still off brings the dialog back.
        if (requestCode == CHECK_LOCATION_PERMISSION_REQUEST) {
            if (hasLocPermission()) {
                myLocation();
            }
        } else if (requestCode == REQUEST_CODE_SETTING) {
            checkGpsLocation();
        }
    }

    /**
     * Location service on, then permissions, then network, then one location request.
     */
    @AfterPermissionGranted(60666)
    public void checkGpsLocation() {
        // The 60666 of the annotation matches checkLocPermission's request, so EasyPermissions
        // calls this method again once that request is fully granted. Without network the wait
        // dialog is hidden and a toast is shown.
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
            try {
                // The confirm button opens the system location settings with REQUEST_CODE_SETTING,
                // which leads back to onActivityResult; the other button only closes the dialog. A
                // failure building the dialog is printed and ignored.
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
     * From API 19 any LOCATION_MODE except off counts as enabled, and a missing setting counts as
     * disabled. Before 19 the allowed-providers list must be non-empty, so "gps,network" counts as
     * enabled and "" does not. Any other exception gives false.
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
        // EasyPermissions shows the rationale string when needed, then asks for both permissions
        // with 60666; the answer arrives in onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this,
                BaseApplication.context().getString(R.string.need_rationale_location_contacts),
                60666, LOCATION_PERM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call the @AfterPermissionGranted checkGpsLocation after
        // a full grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial shows a dialog leading to the app's settings, opened in a new
        // task; an ordinary denial shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(R.string.dialog_title)
                    .setRationale(BaseApplication.context().getString(R.string.need_rationale_have_no_location))
                    .setPositiveButton(R.string.need_dialog_ok)
                    .setOpenInNewTask(true)
                    .build().show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_google_selected_location;
    }
}
