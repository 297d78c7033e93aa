/*
 * Shows a set of vehicle devices as markers on a Google map, with a slide-up list of vehicles at
 * the bottom. Device lists arrive through initData, refreshData or the IMonitorListener callbacks
 * and are filtered against the global selection. They then pass through a chain of UiThread
 * runnables posted on uiHandler: devices at identical coordinates are grouped, each group becomes
 * a MarkerOptions with a rendered bitmap icon, and the map is cleared and redrawn. Marker clicks
 * fill the bottom list and show an info window for single devices, while map clicks drop the
 * selection. The selected device and a selected-marker flag live in the AppContext singleton, and
 * drawing only happens once onMapReady has set mGoogleMap.
 */
package com.dallato.vehicle.ui.monitor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.gps.GpsUtils;
import com.dallato.kylibrary.widget.MapWrapperLayout;
import com.dallato.kylibrary.widget.scrollayout.ScreenUtil;
import com.dallato.kylibrary.widget.scrollayout.ScrollLayout;
import com.dallato.kylibrary.widget.scrollayout.content.ContentListView;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.DriverInfoJson;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.monitor.activity.MonitorActivity;
import com.dallato.vehicle.ui.monitor.adapter.ListMonitorAdapter;
import com.dallato.vehicle.ui.monitor.interf.IMonitorListener;
import com.dallato.vehicle.ui.monitor.interf.OnMapAndViewReadyListener;
import com.dallato.vehicle.ui.track.activity.HistoryActivity;
import com.dallato.vehicle.widget.BottomCallphoneDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The fragment is its own map-ready callback, marker and map click listener and info window
 * adapter. It also receives device data from the host activity through IMonitorListener.
 */
public class GoogleMonitorFragment extends BaseFragment
        implements OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener,
        IMonitorListener, OnMapReadyCallback, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.InfoWindowAdapter {

    /**
     * Tapping this image toggles the map's traffic layer in mapClickListener, and its icon
     * reflects the new state.
     */
    @BindView(R.id.iv_map_road)
    ImageView mMapRoadImage;

    @BindView(R.id.listView)
    ContentListView mRecycleView;

    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;

    /**
     * Bar shown only while the scroll layout is in its exit state. Tapping it falls through to the
     * same toggle as sub_rl_pull_list and reopens the list.
     */
    @BindView(R.id.bottom_show_view)
    RelativeLayout mRlativeLayout;

    /**
     * Shows the count of vehicles currently in bottomDeviceList, formatted with
     * site_num_count_title.
     */
    @BindView(R.id.tv_cars_num)
    TextView mTvCarNum;

    /**
     * Found in initWidget and initialised in onMapReady with the map and a 59dp pixel value.
     */
    protected MapWrapperLayout mapWrapperLayout;

    /**
     * Stays null until onMapReady runs. The SHOW_LOAD_MARKER step skips drawing while it is null,
     * and onMapReady redraws any cached list.
     */
    private GoogleMap mGoogleMap;
    /**
     * 底部后的数列表
     */
    private ListMonitorAdapter listMonitorAdapter = null;

    /**
     * Backing list of the bottom adapter. It is cleared and refilled in place, so the adapter
     * keeps the same list instance.
     */
    private List<DevicesInfo> bottomDeviceList = new ArrayList<>();

    /**
     * Device list of the last completed marker drawing. onMapClick uses it to restore the full
     * bottom list after a selection is dropped.
     */
    private List<DevicesInfo> allDeivceList = new ArrayList<>();

    /**
     * Marker whose info window may be open. Its window is hidden before another marker becomes
     * selected, and the info window adapter methods read this marker's tag.
     */
    private Marker selectedMarker;

    /**
     * True while a redraw requested by moveToSelectedMarker is pending, so a second miss gives up.
     */
    private boolean isRefreshingSelected = false;

    /**
     * 地图搜索显示的范围
     */
    private LatLngBounds mGoogleBounds = null;

    /**
     * Causes the camera to fit all marker bounds once. SHOW_LOAD_MARKER clears it after the fit,
     * and deviceInfoMultipleCallBack and hiddleBottomFlag set it again.
     */
    boolean isNeedCenter = true;
    /**
     * Causes the bottom list to be opened automatically only on the first
     * UITHREAD_MARKER_CENTER_ZOOM after a reset. Later runs only refresh the list contents.
     */
    boolean isSHowBroad = true;

    /**
     * marker的自定义InfoWindow
     */
    private View mInfoWindowView;


    /***
     * 所有的Mmarker
     */
    private List<Marker> allMarkerDeivceList = new ArrayList<>();

    /**
     * Set in onAttach by a cast, so attaching to a host that is not a MonitorActivity throws
     * ClassCastException.
     */
    protected MonitorActivity activity = null;

    /**
     * Reused buffer for the filtered device list; deviceListCallBack clears it at the start of
     * every call.
     */
    List<DevicesInfo> temAll = new ArrayList<>();

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment.
     * Every UiThread step runs there, in posting order.
     */
    private Handler uiHandler = new Handler();


    public static GoogleMonitorFragment newInstance() {
        return new GoogleMonitorFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so list item actions can reach the activity for loading data and opening history.
        activity = (MonitorActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monitor_google;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mapWrapperLayout = (MapWrapperLayout) root.findViewById(R.id.google_mapwrap_layout);
        // The map fragment is looked up among the child fragments and handed to
        // OnMapAndViewReadyListener with this fragment as the callback. If it is not found, no map
        // callback is wired and mGoogleMap stays null.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.googleMap);
        if (mapFragment != null) {
            new OnMapAndViewReadyListener(mapFragment, this);
        }
        infoWindow = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.subview_popu_monitor_marker, null);
        infoWindow.setBackgroundColor(Color.TRANSPARENT);
    }

    private ViewGroup infoWindow;

    @Override
    protected void initView() {
        super.initView();

        // The adapter is built over bottomDeviceList, so later notifyData calls pass that same
        // instance.
        listMonitorAdapter = new ListMonitorAdapter(getActivity(), bottomDeviceList);
        mRecycleView.setAdapter(listMonitorAdapter);

        listMonitorAdapter.setOnAdapterItemClick(new ListMonitorAdapter.OnAdapterItemClickListener() {
            @Override
            public void itemClick(View v, DevicesInfo info) {
                // Item clicks are dispatched by the id of the clicked child view: the row itself,
                // the call button or the playback button.
                switch (v.getId()) {
                    case R.id.item_car_list: {

                        if (info != null) {
                            // Opening the list is posted to the main thread and happens only when
                            // the layout is fully closed.
                            AppOperator.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mScrollLayout.getCurrentStatus() == ScrollLayout.Status.CLOSED) {
                                        mScrollLayout.setToOpen();
                                    }
                                }
                            });

                            if (activity != null) {
                                double lat = info.getLatitude();
                                double lon = info.getLongitude();
                                // A device is treated as unlocated only when both coordinates are
                                // exactly 0. Any other value selects it.
                                if (lat == 0 && lon == 0) {
                                    AppContext.showToast(R.string.tips_have_no_location);
                                } else {
                                    // The selected device is replaced in AppContext. Posting
                                    // UiThread with code 2 (UITHREAD_MOVE_TO_SELECTED_MARKER) then
                                    // reads it back and runs moveToSelectedMarker.
                                    AppContext.getInstance().setDevicesInfo(null);
                                    AppContext.getInstance().setDevicesInfo(info);
                                    uiHandler.post(new UiThread<DevicesInfo>(2));
                                }
                            }

                        }
                        break;
                    }
                    case R.id.tv_cars_call: {
                        // Any exception while reading the drivers leaves dlist null, which ends in
                        // the no-phone toast rather than a crash.
                        List<DriverInfoJson> dlist = null;
                        try {
                            if (info != null) {
                                dlist = info.getDriver();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dlist != null && dlist.size() > 0) {
                            // The call dialog opens only when the device has at least one driver;
                            // it receives the whole device.
                            BottomCallphoneDialog dialog = new BottomCallphoneDialog(getContext(), R.style.ActionSheetDialogStyle, info);
                            dialog.show();
                        } else {
                            AppContext.showToast(R.string.tips_have_no_phone);
                        }
                        break;
                    }
                    case R.id.tv_cars_play:
                        if (info != null && activity != null) {
                            double lat = info.getLatitude();
                            double lon = info.getLongitude();
                            // Same both-zero rule as the row click, but with the unbound-device
                            // message.
                            if (lat == 0 && lon == 0) {
                                AppContext.showToast(R.string.error_no_data_unbind);
                            } else {
                                // History is opened with a PlatNumInfo under the key
                                // "platNumInfo", built from the device mobile, plate number and
                                // vmsId.
                                Bundle bundle = new Bundle();
                                PlatNumInfo platNumInfo = new PlatNumInfo();
                                platNumInfo.setDeviceMobile(info.getDeviceMobile());
                                platNumInfo.setPlateNumber(info.getPlateNumber());
                                platNumInfo.setVehicleId(info.getVmsId());
                                bundle.putParcelable("platNumInfo", platNumInfo);
                                HistoryActivity.show(activity, bundle);
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        // Single info window view shared by all markers; render writes each device's status text
        // into it.
        mInfoWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.subview_popu_monitor_marker, null);

        // The list can slide between 0 and 320dp and exits at 140dp. It starts exited, with a
        // transparent background and hidden, and becomes visible only when a device list is shown.
        mScrollLayout.setMinOffset(0);
        mScrollLayout.setMaxOffset((int) (TDevice.dipToPx(getResources(), 320)));
        mScrollLayout.setExitOffset(ScreenUtil.dip2px(getActivity(), 140));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);

        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        mScrollLayout.setToExit();
        mScrollLayout.getBackground().setAlpha(0);
        mScrollLayout.setVisibility(View.GONE);

        mRlativeLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();

        // With no cached devices, the activity is asked to load them. Otherwise the cache is
        // processed at once; if the map is not ready yet, onMapReady repeats this through
        // refreshData.
        List<DevicesInfo> devicesInfoList = AppContext.getInstance().getSourceDeviceList();
        if (devicesInfoList.size() == 0) {
            if (activity != null) {
                activity.loadDeviceLocationListByVmsId(true);
            }
        } else {
            deviceListCallBack(devicesInfoList);
        }
    }

    @Override
    public void refreshData() {
        // Reprocesses the globally cached source list through the same filter and pipeline as a
        // fresh callback.
        List<DevicesInfo> devicesInfoList = AppContext.getInstance().getSourceDeviceList();
        deviceListCallBack(devicesInfoList);
    }

    /**
     * 获取设备的回调
     *
     * @param dlist
     */
    @Override
    public void deviceListCallBack(List<DevicesInfo> dlist) {
        // With a non-empty global selection, only devices whose vmsId equals a selected vmsId
        // (ignoring case) are kept, in dlist order. Example: dlist A,B,C and selection c,a give
        // A,C. A device is added once per matching selection entry.
        List<DevicesInfo> selectlist = AppContext.getInstance().selectedDeviceList;
        temAll.clear();
        if (dlist != null) {
            if (dlist.size() > 0) {
                if (selectlist.size() > 0) {
                    for (int i = 0; i < dlist.size(); i++) {
                        DevicesInfo tx = dlist.get(i);
                        for (int j = 0; j < selectlist.size(); j++) {
                            DevicesInfo kl = selectlist.get(j);
                            if (tx.getVmsId().equalsIgnoreCase(kl.getVmsId())) {
                                temAll.add(tx);
                            }
                        }
                    }
                } else {
                    // With no selection, every device is shown.
                    temAll.clear();
                    temAll.addAll(dlist);
                }
            }

            if (temAll.size() > 0) {

                //交给UI线程进行渲染
                uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_DEAL_WITH_DEVICE, temAll));

            } else {
                // Nothing matched the selection, so the selected-marker flag is dropped and the
                // no-data view shown.
                AppContext.getInstance().setSelectedMarker(false);
                uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_NODATA_FRESH_VIEW));
            }
        } else {

            // A null list shows the no-data view without touching the selected-marker flag.
            uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_NODATA_FRESH_VIEW));
        }
    }

    @Override
    public void deviceInfoCallBack(DevicesInfo deviceInfo) {
        // A null device is ignored. Otherwise it becomes the selected device and the map moves to
        // its marker on the UI handler.
        if (deviceInfo != null) {
            AppContext.getInstance().setDevicesInfo(deviceInfo);
            uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_MOVE_TO_SELECTED_MARKER));
        }
    }

    @Override
    public void deviceInfoMultipleCallBack(List<DevicesInfo> dlist) {
        // Resets isNeedCenter so the next drawing fits the camera again. The list goes to the
        // pipeline without filtering against the selection.
        isNeedCenter = true;
        if (dlist != null && dlist.size() > 0) {

            // Lets the bottom list open automatically again on the next full-list display.
            isSHowBroad = true;

            uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_DEAL_WITH_DEVICE, dlist));
        } else {
            AppContext.getInstance().setSelectedMarker(false);
            uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_NODATA_FRESH_VIEW));
        }
    }


    /**
     * 底部隐藏的标记
     *
     * @param isShow
     */
    @Override
    public void hiddleBottomFlag(boolean isShow) {
        // Passing false resets the view: both flags are set again, the marker list and bounds are
        // forgotten, the map and selection are cleared, and both bottom views hide. Passing true
        // changes nothing.
        if (!isShow) {

            isNeedCenter = true;
            isSHowBroad = true;
            allMarkerDeivceList.clear();
            mGoogleBounds = null;

            if (mGoogleMap != null) {

                if (selectedMarker != null) {
                    selectedMarker.remove();
                    selectedMarker = null;
                }
                mGoogleMap.clear();
            }

            AppContext.getInstance().setSelectedMarker(false);
            AppContext.getInstance().setDevicesInfo(null);

            mRlativeLayout.setVisibility(View.GONE);
            mScrollLayout.setVisibility(View.GONE);

        }
    }

    /**
     * 移动到指定的坐标标记
     *
     * @param deviceInfo
     */
    public void moveToSelectedMarker(DevicesInfo deviceInfo) {
        // Finds the marker that holds the device with the same vmsId, either inside a cluster list
        // or as a single marker, and replays a click on it. If no marker matches, the list is
        // rebuilt once with this device instead; a second miss drops the selection.
        if (allMarkerDeivceList != null && allMarkerDeivceList.size() > 0) {
            // Each marker tag is a Bundle: type 0 carries a cluster under "dlist", and type 1
            // carries one device under "devicesInfo". An empty marker list makes the whole search
            // a no-op.
            Marker selectMarker = null;

            for (int i = 0; i < allMarkerDeivceList.size(); i++) {
                Marker marker = allMarkerDeivceList.get(i);
                Bundle bundle = (Bundle) marker.getTag();
                int type = bundle.getInt("type");
                if (type == 0) {
                    List<DevicesInfo> dlist = bundle.getParcelableArrayList("dlist");
                    for (int j = 0; j < dlist.size(); j++) {
                        DevicesInfo da = dlist.get(j);
                        if (da != null && da.getVmsId().equals(deviceInfo.getVmsId())) {
                            selectMarker = marker;
                            // This break only leaves the inner loop, so scanning continues over
                            // later markers and a later match replaces this one.
                            break;
                        }
                    }
                } else {
                    DevicesInfo dinfo = bundle.getParcelable("devicesInfo");
                    if (dinfo != null && dinfo.getVmsId().equals(deviceInfo.getVmsId())) {
                        selectMarker = marker;
                        break;
                    }
                }
            }
            if (selectMarker != null) {
                // Found: the pending-redraw flag resets and the click is replayed, which selects
                // the marker, fills the bottom list and zooms.
                isRefreshingSelected = false;
                this.onMarkerClick(selectMarker);
            } else if (!isRefreshingSelected) {
                // First miss: refreshItemData redraws with this device and sets the
                // selected-marker flag. SHOW_LOAD_MARKER then posts another move, which comes back
                // here.
                isRefreshingSelected = true;
                //刷新数据
                refreshItemData(deviceInfo);
            } else {
                // Second consecutive miss: the flag resets and the selection is dropped, so the
                // retry cycle ends.
                isRefreshingSelected = false;
                AppContext.getInstance().setSelectedMarker(false);
            }

        }
    }


    /**
     * 刷新列表数据
     *
     * @param deviceInfo
     */
    public void refreshItemData(DevicesInfo deviceInfo) {
        // Uses the selected list, or the source list when nothing is selected, and copies it in
        // order. An entry with the same vmsId as deviceInfo is replaced by deviceInfo, so its
        // fresh position is drawn.
        List<DevicesInfo> dlist = new ArrayList<>();
        if (deviceInfo != null) {
            List<DevicesInfo> slist = AppContext.getInstance().selectedDeviceList;
            if (slist.size() == 0) {
                slist = AppContext.getInstance().getSourceDeviceList();
            }
            if (slist != null && slist.size() > 0) {
                for (int i = 0; i < slist.size(); i++) {
                    DevicesInfo info = slist.get(i);
                    if (info.getVmsId().equals(deviceInfo.getVmsId())) {
                        info = deviceInfo;
                    }
                    // Both branches append the entry, so dlist ends up the same size as slist.
                    if (info == null) {
                        dlist.add(info);
                    } else {
                        dlist.add(info);
                    }
                }
            }
        }

        if (dlist.size() > 0) {
            // Marks the device as selected before drawing, so SHOW_LOAD_MARKER posts a move to its
            // marker.
            AppContext.getInstance().setDevicesInfo(deviceInfo);
            AppContext.getInstance().setSelectedMarker(true);

            uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_DEAL_WITH_DEVICE, dlist));

        } else {
            // An empty base list or a null device shows the no-data view and drops the selection.
            AppContext.getInstance().setSelectedMarker(false);
            uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_NODATA_FRESH_VIEW));
        }
    }

    /**
     * 加载设备的数据
     *
     * @param dArrlist
     */
    public void dealWithDeviceList(List<DevicesInfo> dArrlist) {
        // Groups devices by identical position, then posts the marker-building step with the
        // groups and the original list. No groups leads to the no-data view.
        List<Map<String, Object>> deviceMapList = new ArrayList<>();
        if (dArrlist != null) {
            deviceMapList = selectDeviceAray(dArrlist, deviceMapList);
        }
        if (deviceMapList.size() > 0) {
            uiHandler.post(new UiThread<Map<String, Object>>(UiThread.UITHREAD_ADD_MARKER_ON_MAP, deviceMapList, dArrlist));
        } else {
            uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_NODATA_FRESH_VIEW));
        }

    }


    /**
     * 在地图上添加车的标记
     *
     * @param dlist
     */
    public void addMarkerOnMap(List<Map<String, Object>> dlist, List<DevicesInfo> dArrlist) {
        // Each map from selectDeviceAray has one key, the group size as text, mapped to that
        // group. A size of 1 becomes a single marker; larger groups become one cluster marker.
        List<GMarkerOption> gMarkerOptionList = new ArrayList<>();

        for (Map<String, Object> map : dlist) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                // Parses the key that selectDeviceAray wrote as size + "".
                int keySize = Integer.parseInt(key);
                GMarkerOption googleMarkerOption = null;
                if (keySize == 1) {
                    List<DevicesInfo> onePointList = (List<DevicesInfo>) map.get(key);
                    if (onePointList != null) {
                        googleMarkerOption = toMarkerOptions(onePointList.get(0), 1, null);
                    }
                } else {
                    List<DevicesInfo> onePointList = (List<DevicesInfo>) map.get(key);
                    if (onePointList != null && onePointList.size() > 0) {
                        // A cluster marker is placed at its first device, which shares its
                        // coordinates with every member of the group.
                        googleMarkerOption = toMarkerOptions(onePointList.get(0), onePointList.size(), onePointList);
                    }
                }

                // Groups whose position has a zero coordinate are skipped. If every group is
                // skipped, the no-data view is posted instead.
                if (googleMarkerOption != null) {
                    gMarkerOptionList.add(googleMarkerOption);
                }
            }
        }
        if (gMarkerOptionList.size() > 0) {
            uiHandler.post(new UiThread<GMarkerOption>(UiThread.UITHREAD_SHOW_LOAD_MARKER, gMarkerOptionList, dArrlist));
        } else {
            uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_NODATA_FRESH_VIEW));
        }
    }


    /**
     * Mark的PosionTran
     *
     * @param deviceInfo
     * @param klist
     * @return
     */
    public GMarkerOption toMarkerOptions(DevicesInfo deviceInfo, int carSize, List<DevicesInfo> klist) {
        // Inflates a new marker layout for every call, because each icon is drawn from its own
        // view.
        View carLayout = LayoutInflater.from(getActivity()).inflate(R.layout.subview_marker_pointer, null);
        TextView tvCar = (TextView) carLayout.findViewById(R.id.car_name);
        GMarkerOption googleMarkerOption = new GMarkerOption();
        double latitude = deviceInfo.getLatitude();
        double longitude = deviceInfo.getLongitude();

        // Returns null when either coordinate is exactly 0, so that group gets no marker.
        if (latitude == 0 || longitude == 0) {
            return null;
        } else {
            // Device coordinates are converted by GpsUtils.convert before use as the marker
            // position.
            LatLng latLng = GpsUtils.convert(getContext(), latitude, longitude);
            MarkerOptions options = new MarkerOptions();


            Bundle bundle = new Bundle();
            options.position(latLng);
            // Clusters store type 0, show the count on the multi-car background and keep the group
            // under "dlist". The cast holds because selectDeviceAray builds each group as an
            // ArrayList.
            if (carSize > 1) {
                //只有多个车的时候，才需要List数据
                bundle.putInt("type", 0);

                tvCar.setText("" + carSize);

                tvCar.setBackgroundResource(R.mipmap.ic_many_cars);
                bundle.putParcelableArrayList("dlist", (ArrayList<? extends Parcelable>) klist);
            } else {
                // A single device stores type 1 and the device itself, shows no text, and rotates
                // the icon by the device direction.
                tvCar.setText("");
                bundle.putParcelable("devicesInfo", deviceInfo);
                tvCar.setBackgroundResource(R.mipmap.ic_car_0);
                bundle.putInt("type", 1);

                float angle = deviceInfo.getDirection();
                options.rotation(angle);


            }
            // The icon is anchored at its centre, so rotation turns it in place over the position.
            options.anchor(0.5f, 0.5f);
            options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(carLayout)));
            options.draggable(true);

            // The bundle travels with the options and is set as the marker tag once
            // SHOW_LOAD_MARKER adds the marker.
            googleMarkerOption.setBundle(bundle);
            googleMarkerOption.setMo(options);
            return googleMarkerOption;

        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {
            mGoogleMap = googleMap;
            mapWrapperLayout.init(mGoogleMap, TDevice.getPixelsFromDp(getActivity(), 59));
            UiSettings uiSettings = mGoogleMap.getUiSettings();

            uiSettings.setZoomControlsEnabled(false);////控制是否显示缩放按钮
            uiSettings.setCompassEnabled(false);//控制是否显示指南针的按钮
            uiSettings.setMyLocationButtonEnabled(false);//控制是否显示定位按钮
            uiSettings.setScrollGesturesEnabled(true);///设置是否支持滑动手势
            uiSettings.setZoomGesturesEnabled(true);//控制是否支持缩放手势
            uiSettings.setTiltGesturesEnabled(true);//是否可以使用倾斜手势
            uiSettings.setRotateGesturesEnabled(true);

            // Marker and map clicks drive selection, and the adapter provides the custom info
            // window.
            mGoogleMap.setOnMarkerClickListener(this);
            mGoogleMap.setOnMapClickListener(this);

            //自定义信息弹窗
            mGoogleMap.setInfoWindowAdapter(this);

            // Markers cannot be drawn before the map is ready, so any cached list is drawn now.
            if (AppContext.getInstance().getSourceDeviceList().size() > 0) {
                // Draws a cached list that arrived before the map was ready.
                refreshData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {

        // Acts only while a marker is selected and a device is stored. It clears both, hides the
        // open info window and forgets selectedMarker.
        boolean isSelectedMarker = AppContext.getInstance().isSelectedMarker();
        DevicesInfo selectInfos = AppContext.getInstance().getSelectedDevicesInfo();
        if (isSelectedMarker && selectInfos != null) {

            AppContext.getInstance().setSelectedMarker(false);
            AppContext.getInstance().setDevicesInfo(null);
            if (mGoogleMap != null) {

                if (selectedMarker != null) {
                    selectedMarker.hideInfoWindow();
                    selectedMarker = null;
                }

            }

            //需要显示底部的车辆列表
            if (AppContext.getInstance().isNeedShowBottomView()) {
                if (allDeivceList.size() > 0) {

                    uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_MARKER_CENTER_ZOOM, allDeivceList));
                }
            } else {
                uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_MARKER_NO_BOTTOM_VIEW));
            }

        } else {
            // Nothing is selected, so the click is only logged.
            Log.i("TAG", "=======onMapClick=========null==");
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Also called directly by moveToSelectedMarker to replay a selection. The previous
        // marker's info window closes first.
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
            selectedMarker = null;
        }
        selectedMarker = marker;
        Bundle bundle = (Bundle) selectedMarker.getTag();
        if (bundle != null) {
            // A missing type defaults to 0, the cluster branch.
            int type = bundle.getInt("type", 0);
            if (type == 0) {

                try {
                    List<DevicesInfo> dlist = bundle.getParcelableArrayList("dlist");
                    if (dlist != null) {
                        // Cluster: the bottom list shows every device at that spot. No info window
                        // is opened.
                        uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_SHOW_BOTTOM_CAR_LIST, dlist));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {

                    DevicesInfo deviceInfo = bundle.getParcelable("devicesInfo");
                    List<DevicesInfo> hlist = new ArrayList<>();
                    if (deviceInfo != null) {
                        hlist.add(deviceInfo);
                    }
                    // The shared info view is rendered before showInfoWindow so it carries this
                    // device's text. A null device throws inside render and is caught here.
                    render(deviceInfo, mInfoWindowView);
                    selectedMarker.showInfoWindow();
                    uiHandler.post(new UiThread<DevicesInfo>(UiThread.UITHREAD_SHOW_BOTTOM_CAR_LIST, hlist));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Zooms to level 14 on the marker for both kinds. Returning true consumes the click,
            // so the map's default marker handling does not run.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 14));

        }
        return true;
    }


    /**
     * Runnable that carries a step code and up to two lists; run dispatches on the code. Steps
     * post further steps, so a drawing flows DEAL_WITH_DEVICE(3) to ADD_MARKER_ON_MAP(7) to
     * SHOW_LOAD_MARKER(8), then MOVE_TO_SELECTED_MARKER(2) or MARKER_CENTER_ZOOM(5).
     */
    public class UiThread<T> implements Runnable {

        private static final int UITHREAD_SHOW_BOTTOM_CAR_LIST = 1;
        private static final int UITHREAD_MOVE_TO_SELECTED_MARKER = 2;
        private static final int UITHREAD_DEAL_WITH_DEVICE = 3;
        private static final int UITHREAD_NODATA_FRESH_VIEW = 4;
        private static final int UITHREAD_MARKER_CENTER_ZOOM = 5;
        private static final int UITHREAD_MARKER_NO_BOTTOM_VIEW = 6;
        private static final int UITHREAD_ADD_MARKER_ON_MAP = 7;
        private static final int UITHREAD_SHOW_LOAD_MARKER = 8;

        /**
         * Payload for the step: devices, grouped maps or marker options, cast back in run
         * according to the code.
         */
        private List<T> mlist;

        /**
         * The original device list, carried through steps 7 and 8 so the drawing step can store it
         * in allDeivceList.
         */
        private List<DevicesInfo> dlist;

        private int what;

        public UiThread(int what) {
            this.what = what;
        }

        public UiThread(int what, List<T> mlist) {
            this.what = what;
            this.mlist = mlist;
        }

        public UiThread(int what, List<T> mlist, List<DevicesInfo> dlist) {
            this.what = what;
            this.mlist = mlist;
            this.dlist = dlist;
        }

        @Override
        public void run() {
            switch (what) {

                case UITHREAD_SHOW_BOTTOM_CAR_LIST:
                    // Replaces the bottom list and its count, makes the first device the selected
                    // one, and opens the list while hiding the collapsed bar. An empty list
                    // changes nothing.
                    List<DevicesInfo> deviceList = (List<DevicesInfo>) this.mlist;
                    if (deviceList != null && deviceList.size() > 0) {
                        mTvCarNum.setText(String.format(getString(R.string.site_num_count_title), "" + deviceList.size()));
                        bottomDeviceList.clear();
                        bottomDeviceList.addAll(deviceList);
                        listMonitorAdapter.notifyData(bottomDeviceList);
                        AppContext.getInstance().setSelectedMarker(true);
                        AppContext.getInstance().setDevicesInfo(deviceList.get(0));
                        mRlativeLayout.setVisibility(View.GONE);
                        mScrollLayout.setVisibility(View.VISIBLE);
                        mScrollLayout.setToOpen();
                    }
                    break;
                case UITHREAD_MOVE_TO_SELECTED_MARKER:

                    //根据selecteddeivceInfo
                    DevicesInfo selecetedDInfo = AppContext.getInstance().getSelectedDevicesInfo();
                    moveToSelectedMarker(selecetedDInfo);

                    break;
                case UITHREAD_DEAL_WITH_DEVICE:

                    List<DevicesInfo> dlist = (List<DevicesInfo>) this.mlist;
                    dealWithDeviceList(dlist);

                    break;
                case UITHREAD_NODATA_FRESH_VIEW:

                    // Clears every marker and hides both bottom views after the no-data toast.
                    AppContext.showToast(R.string.error_view_no_data);
                    if (mGoogleMap != null) {
                        mGoogleMap.clear();
                    }

                    mRlativeLayout.setVisibility(View.GONE);
                    mScrollLayout.setVisibility(View.GONE);
                    break;
                case UITHREAD_ADD_MARKER_ON_MAP:

                    List<Map<String, Object>> deviceMapList = (List<Map<String, Object>>) this.mlist;
                    addMarkerOnMap(deviceMapList, this.dlist);
                    break;
                case UITHREAD_SHOW_LOAD_MARKER:
                    // Redraws from scratch: the map is cleared and the marker list rebuilt. Each
                    // marker is tagged with its bundle so clicks and moveToSelectedMarker can find
                    // its devices.
                    if (mGoogleMap == null) {
                        break;
                    }
                    mGoogleMap.clear();
                    List<DevicesInfo> dArrayList = this.dlist;
                    List<GMarkerOption> markerOptionList = (List<GMarkerOption>) this.mlist;
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    allMarkerDeivceList.clear();
                    if (markerOptionList.size() > 0) {
                        for (GMarkerOption googleMarkerOption : markerOptionList) {
                            Bundle bundle = googleMarkerOption.getBundle();

                            MarkerOptions markerOptions = googleMarkerOption.getMo();
                            builder.include(markerOptions.getPosition());

                            Marker marker = mGoogleMap.addMarker(markerOptions);

                            marker.setTag(bundle);

                            allMarkerDeivceList.add(marker);

                        }

                        // The bounds always include at least one point here, because the options
                        // list is non-empty.
                        mGoogleBounds = builder.build();

                        if (mGoogleMap != null) {
                            if (isNeedCenter) {
                                // Fits all markers with 100 pixels of padding, but only once per
                                // reset of isNeedCenter.
                                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mGoogleBounds, 100));
                                isNeedCenter = false;
                            }
                            allDeivceList.clear();
                            allDeivceList.addAll(dArrayList);

                            boolean isSelectedMarker = AppContext.getInstance().isSelectedMarker();
                            DevicesInfo selectInfos = AppContext.getInstance().getSelectedDevicesInfo();

                            // A pending selection is replayed after the redraw. Otherwise the full
                            // list appears in the bottom view if that view is wanted.
                            if (isSelectedMarker && selectInfos != null) {
                                //刷新对应的Mark数据
                                uiHandler.post(new UiThread<DevicesInfo>(UITHREAD_MOVE_TO_SELECTED_MARKER));
                            } else {

                                boolean flag = AppContext.getInstance().isNeedShowBottomView();
                                if (flag && dArrayList.size() > 0) {

                                    uiHandler.post(new UiThread<DevicesInfo>(UITHREAD_MARKER_CENTER_ZOOM, dArrayList));
                                }
                            }
                        }
                    } else {
                        uiHandler.post(new UiThread<DevicesInfo>(UITHREAD_NODATA_FRESH_VIEW));
                    }
                    break;
                case UITHREAD_MARKER_CENTER_ZOOM:
                    // Despite its name, this step does not move the camera. It shows the list,
                    // opens it only on the first run after a reset, and fills it with the given
                    // devices.
                    dArrayList = (List<DevicesInfo>) this.mlist;
                    mRlativeLayout.setVisibility(View.GONE);
                    mScrollLayout.setVisibility(View.VISIBLE);

                    if (isSHowBroad) {
                        isSHowBroad = false;
                        mScrollLayout.setToOpen();
                    }
                    showBottomAdapterList(dArrayList);
                    break;
                case UITHREAD_MARKER_NO_BOTTOM_VIEW:
                    // Hides both bottom views without touching the map.
                    mRlativeLayout.setVisibility(View.GONE);
                    mScrollLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 将marker的视图转化成bitmap
     */
    private Bitmap getViewBitmap(View v) {
        // Measures the view with unspecified specs so it takes its natural size, lays it out at
        // the origin and builds its drawing cache. A bitmap is then created from that cache.
        v.setDrawingCacheEnabled(true);
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
        return bmp;
    }


    /**
     * 递归经纬度相同的Marker的数据
     *
     * @param dlist
     * @param klist
     * @return
     */
    public List<Map<String, Object>> selectDeviceAray(List<DevicesInfo> dlist, List<Map<String, Object>> klist) {

        // Recursively splits devices into groups with exactly equal coordinates. Example: A(1,1),
        // B(2,2), C(1,1) gives [{"2":[A,C]}, {"1":[B]}]. Recursion depth equals the number of
        // distinct positions.
        if (dlist.size() == 0) {

            // Only the outer call can get an empty list, because recursion happens only with
            // remaining devices. In that case the result list is emptied.
            if (klist != null) {
                klist.clear();
            }
            return klist;
        }
        DevicesInfo devicesInfo = dlist.get(0);

        Map<String, Object> stringObjectMap = new HashMap<>();
        List<DevicesInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(devicesInfo);
        List<DevicesInfo> unEqualList = new ArrayList<>();

        for (int i = 1; i < dlist.size(); i++) {

            DevicesInfo indexInfo = dlist.get(i);

            double lat_i = indexInfo.getLatitude();
            double lon_i = indexInfo.getLongitude();

            // Always compares with the group's first device, which is the device taken from
            // dlist.get(0).
            DevicesInfo info = deviceInfoList.get(0);
            double lat_0 = info.getLatitude();
            double lon_0 = info.getLongitude();

            if (lat_i == lat_0 && lon_i == lon_0) {
                deviceInfoList.add(indexInfo);
            } else {
                unEqualList.add(indexInfo);
            }
        }

        // The key is the group size as text; addMarkerOnMap parses it to choose a single or
        // cluster marker.
        stringObjectMap.put(deviceInfoList.size() + "", deviceInfoList);
        klist.add(stringObjectMap);

        if (unEqualList.size() != 0) {
            selectDeviceAray(unEqualList, klist);
        }
        return klist;
    }


    /**
     * 显示底部的list的数据
     */
    public void showBottomAdapterList(List<DevicesInfo> unEqualList) {
        // A null or empty list leaves the previous bottom list and count unchanged.
        if (unEqualList != null && unEqualList.size() > 0) {
            bottomDeviceList.clear();
            bottomDeviceList.addAll(unEqualList);
            listMonitorAdapter.notifyData(bottomDeviceList);
            mTvCarNum.setText(String.format(getString(R.string.site_num_count_title), "" + bottomDeviceList.size()));
        }
    }

    @OnClick({R.id.sub_rl_pull_list, R.id.bottom_show_view, R.id.iv_map_road})
    public void mapClickListener(View v) {
        // bottom_show_view has no break and shares the pull-handle toggle: an exited list opens,
        // and any other state slides to exit with a transparent background.
        switch (v.getId()) {
            case R.id.bottom_show_view:

            case R.id.sub_rl_pull_list: {
                if (ScrollLayout.Status.EXIT == mScrollLayout.getCurrentStatus()) {
                    mScrollLayout.setToOpen();
                } else {
                    mScrollLayout.getBackground().setAlpha(0);
                    mScrollLayout.scrollToExit();
                }
                break;
            }

            case R.id.iv_map_road: {
                // traceRoadFlag returns the new traffic state, which is false when no map exists,
                // and the icon follows it.
                boolean roadFlag = traceRoadFlag();
                if (roadFlag) {
                    mMapRoadImage.setImageResource(R.mipmap.ic_road_normal);
                } else {
                    mMapRoadImage.setImageResource(R.mipmap.ic_road);
                }
                break;
            }
            default:

                break;
        }
    }

    /**
     * 切换路况信息的显示
     */
    public boolean traceRoadFlag() {
        // Flips the map's traffic layer and returns the new value.
        boolean isTraffic = false;
        if (mGoogleMap != null) {
            isTraffic = !mGoogleMap.isTrafficEnabled();
            mGoogleMap.setTrafficEnabled(isTraffic);
        }
        return isTraffic;
    }

    /**
     * 上拉下拉视图切换的回调
     */
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float percent) {
            // Background alpha falls as percent rises: percent 0.4 gives alpha 102, so the
            // background is set to 153. Values above 255 are clamped.
            if (percent >= 0) {
                float alpha = (255 * percent);
                if (alpha > 255) {
                    alpha = 255;
                } else if (alpha < 0) {
                    alpha = 0;
                }
                mScrollLayout.getBackground().setAlpha(255 - (int) alpha);
            }
            // Any scroll movement hides the collapsed bar if it shows, or else makes sure the list
            // is visible.
            if (mRlativeLayout.getVisibility() == View.VISIBLE) {

                mRlativeLayout.setVisibility(View.GONE);
            } else {

                mScrollLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onChildScroll(int top) {
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {

            // Reaching exit swaps the list for the collapsed bar; any other final state keeps the
            // list visible.
            if (currentStatus.equals(ScrollLayout.Status.EXIT)) {

                mRlativeLayout.setVisibility(View.VISIBLE);
                mScrollLayout.setVisibility(View.GONE);

            } else {

                mScrollLayout.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Fills tv_pop_time with the cars_status_acc4 pattern, using the plate number and a status
     * text. onLine 0 uses the offline text. Otherwise vehicleStatus 1 uses the moving text with
     * speed in km/h, 0 uses the offline text, and any other value uses the stationary text with
     * ACC on when accStatus is 1.
     */
    public void render(DevicesInfo deviceInfo, View view) {
        TextView tvPopTime = (TextView) view.findViewById(R.id.tv_pop_time);
        String speedStatus = deviceInfo.getSpeed() + "km/h";
        String accStatus = "";
        int acc = deviceInfo.getAccStatus();
        if (acc == 1) {
            accStatus = "ACC 开";
        } else {
            accStatus = "ACC 关";
        }
        int onLine = deviceInfo.getOnLine();
        String status_string = "静止" + " / " + accStatus;
        if (onLine == 0) {
            status_string = "离线";
            String status = String.format(BaseApplication.context().getString(R.string.cars_status_acc4), deviceInfo.getPlateNumber(), status_string);
            tvPopTime.setText(status);
        } else {

            int vehicleStatus = deviceInfo.getVehicleStatus();
            if (vehicleStatus == 1) {
                status_string = "行驶中" + " / " + speedStatus;
                String status = String.format(BaseApplication.context().getString(R.string.cars_status_acc4), deviceInfo.getPlateNumber(), status_string);
                tvPopTime.setText(status);
            } else if (vehicleStatus == 0) {

                status_string = "离线";
                String status = String.format(BaseApplication.context().getString(R.string.cars_status_acc4), deviceInfo.getPlateNumber(), status_string);
                tvPopTime.setText(status);
            } else {
                String status = String.format(BaseApplication.context().getString(R.string.cars_status_acc4), deviceInfo.getPlateNumber(), status_string);
                tvPopTime.setText(status);
            }
        }
    }

    /**
     * 自定义InfoWindow
     *
     * @param marker
     * @return
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Falls back to the marker being shown when none is selected, but reads its data from
        // selectedMarker's tag. Cluster tags leave the view as last rendered.
        if (selectedMarker == null) {
            selectedMarker = marker;
        }
        Bundle bundle = (Bundle) selectedMarker.getTag();


        if (mInfoWindowView == null) {
            mInfoWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.subview_popu_monitor_marker, null);
        }
        if (bundle != null) {
            int type = bundle.getInt("type", 0);

            if (type != 0) {
                final DevicesInfo devicesInfo = bundle.getParcelable("devicesInfo");
                if (devicesInfo != null) {
                    // The render is posted to the handler, so it runs after this method has
                    // returned the view.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            render(devicesInfo, mInfoWindowView);
                        }
                    });
                } else {
                    Log.i("TAG", "========mInfoWindowView=========");
                }

            }
        }

        return mInfoWindowView;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // Same logic as getInfoContents. Because this returns the non-null shared view, the map
        // uses it as the whole info window.
        if (selectedMarker == null) {
            selectedMarker = marker;
        }
        Bundle bundle = (Bundle) selectedMarker.getTag();


        if (mInfoWindowView == null) {
            mInfoWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.subview_popu_monitor_marker, null);
        }
        if (bundle != null) {
            int type = bundle.getInt("type", 0);

            if (type != 0) {
                final DevicesInfo devicesInfo = bundle.getParcelable("devicesInfo");
                if (devicesInfo != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            render(devicesInfo, mInfoWindowView);
                        }
                    });
                }
            }
        }
        return mInfoWindowView;
    }

    /**
     * Pairs a MarkerOptions with the bundle that becomes the marker's tag once SHOW_LOAD_MARKER
     * adds the marker to the map.
     */
    private class GMarkerOption implements Serializable {
        private MarkerOptions mo;
        private Bundle bundle;

        public MarkerOptions getMo() {
            return mo;
        }

        public void setMo(MarkerOptions mo) {
            this.mo = mo;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }
    }


}
