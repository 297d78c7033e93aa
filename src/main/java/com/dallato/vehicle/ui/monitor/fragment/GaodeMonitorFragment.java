/*
 * Shows vehicles on an AMap map and in a slide-up list, with the hosting MonitorActivity passing
 * device data in through the listener callbacks. Incoming lists are filtered against the selection
 * held in AppContext and posted as UiThread code 3. That code groups devices standing on identical
 * coordinates, and a worker thread builds one marker per group. Code 7 then fits the camera to the
 * markers and either reselects the stored device or fills the bottom list. Marker clicks, list
 * clicks and map clicks all read and write the shared selection flag and the selected device in
 * AppContext, and every UI step runs through uiHandler in the order it was posted.
 */
package com.dallato.vehicle.ui.monitor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.gps.GpsUtils;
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
import com.dallato.vehicle.ui.track.activity.HistoryActivity;
import com.dallato.vehicle.widget.BottomCallphoneDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the activity's monitor listener and as the map's info-window adapter, marker click
 * listener and map click listener, so the device data and the map input all land in this one
 * class.
 */
public class GaodeMonitorFragment extends BaseFragment implements IMonitorListener, AMap.InfoWindowAdapter,
        AMap.OnMarkerClickListener, AMap.OnMapClickListener {

    @BindView(R.id.gaodeMapView)
    MapView mMapView;

    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;

    @BindView(R.id.bottom_show_view)
    RelativeLayout mRlativeLayout;//最小化 状态布局

    @BindView(R.id.iv_map_road)
    ImageView mMapRoadImage;//地图路况

    @BindView(R.id.tv_cars_num)
    TextView mTvCarNum;

    @BindView(R.id.listView)
    ContentListView mRecycleView;//底部0 数据展示

    AMap mAMap;

    /**
     * Marker last passed to onMarkerClick; a map click hides its info window and clears it, and
     * hiddleBottomFlag removes it from the map.
     */
    private Marker selectedMarker;
    private ListMonitorAdapter listMonitorAdapter = null;
    /**
     * Backing list handed to the adapter in initView; it is cleared and refilled in place, so the
     * adapter keeps the same reference.
     */
    private List<DevicesInfo> bottomDeviceList = new ArrayList<DevicesInfo>();
    /**
     * Full device list from the last finished marker rebuild, copied in code 7; onMapClick uses it
     * to bring back the whole list after a selection is dropped.
     */
    private List<DevicesInfo> allDeivceList = new ArrayList<DevicesInfo>();
    /**
     * Bounds of the last marker set; it is only built when at least one marker exists, and code 7
     * moves the camera to it.
     */
    private LatLngBounds mGaodeBounds = null;
    /**
     * The camera is fitted to the markers only while this is true; code 7 clears it, and
     * deviceInfoMultipleCallBack or hiddleBottomFlag set it again.
     */
    boolean isNeedCenter = true;//计算地图中心点
    /**
     * Code 5 opens the bottom sheet only on its first run after this is set, so later refreshes
     * leave the sheet where the user put it.
     */
    boolean isSHowBroad = true;//是否需要底部显示redian,默认需要
    /**
     * Markers currently on the map; moveToSelectedMarker searches it by device id.
     */
    private List<Marker> allMarkerDeivceList = new ArrayList<Marker>();
    /**
     * Raised on each rebuild; a worker's result is kept only if the number it captured still
     * matches when its UI step runs.
     */
    private int markerGeneration = 0;

    /**
     * A single view inflated in code 0 and returned for every marker's info window; render
     * rewrites its text before a window is shown.
     */
    private View mInfoWindowView;//地图弹出气泡

    /**
     * Set in onAttach by casting the host context, so a host that is not a MonitorActivity throws
     * there.
     */
    protected MonitorActivity activity = null;

    public static GaodeMonitorFragment newInstance() {
        GaodeMonitorFragment fragment = new GaodeMonitorFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MonitorActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map view's lifecycle starts here; onResume, onPause, onSaveInstanceState and
        // onDestroy below forward the rest.
        if (activity != null) {
            //初始化地图控制器对象
            mMapView.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        initMapView();
    }

    /**
     * Disables the zoom buttons and compass, keeps the gestures on, and registers this fragment
     * for marker clicks, map clicks and info-window views.
     */
    public void initMapView() {
        if (mMapView != null) {
            mAMap = mMapView.getMap();

            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);

            // 不显示默认的缩放按钮
            UiSettings settings = mAMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setZoomGesturesEnabled(true);
            settings.setScrollGesturesEnabled(true);
            settings.setRotateGesturesEnabled(true);
            settings.setTiltGesturesEnabled(true);
            settings.setCompassEnabled(false);

            // 监听点击Marker事件
            mAMap.setOnMarkerClickListener(this);
            //监听 地图点击事件
            mAMap.setOnMapClickListener(this);

            // 设置在地图上可以使用自定义View来展现Infowindow 不同，但是InfoWindowAdapter提供了一个方法，可以通过自定义View的方式将Marker信息展示在infowindow上
            mAMap.setInfoWindowAdapter(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter shares bottomDeviceList, which codes 1 and 5 refill.
        listMonitorAdapter = new ListMonitorAdapter(getActivity(), bottomDeviceList);
        mRecycleView.setAdapter(listMonitorAdapter);
        // One listener serves three views in a row, told apart by the id of the clicked view: the
        // row itself, the call button and the playback button.
        listMonitorAdapter.setOnAdapterItemClick(new ListMonitorAdapter.OnAdapterItemClickListener() {
            @Override
            public void itemClick(View view, DevicesInfo devicesInfo) {
                switch (view.getId()) {
                    case R.id.item_car_list:
                        if (devicesInfo != null) {
                            // Opens the sheet if it is closed, via the main-thread runner.
                            AppOperator.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mScrollLayout.getCurrentStatus() == ScrollLayout.Status.CLOSED) {
                                        mScrollLayout.setToOpen();
                                    }
                                }
                            });
                            if (activity != null) {
                                double latitude = devicesInfo.getLatitude();
                                double longitude = devicesInfo.getLongitude();
                                // A device is rejected here only when both coordinates are zero; a
                                // device at latitude 0 and longitude 116 passes.
                                if (latitude != 0 || longitude != 0) {
                                    AppContext.getInstance().setDevicesInfo(null);
                                    AppContext.getInstance().setDevicesInfo(devicesInfo);
                                    // Code 2 reads the device just stored in AppContext and moves
                                    // to its marker.
                                    uiHandler.post(new UiThread<DevicesInfo>(2));
                                } else {
                                    AppContext.showToast(R.string.tips_have_no_location);
                                }
                            }
                        }
                        break;
                    case R.id.tv_cars_call:
                        List<DriverInfoJson> driverInfos = null;
                        if (devicesInfo != null) {//拨打电话
                            // Any exception from getDriver leaves driverInfos null, which ends in
                            // the no-phone toast.
                            try {
                                driverInfos = devicesInfo.getDriver();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (driverInfos != null && driverInfos.size() > 0) {
                            // The dialog gets the whole device and is shown only when it has at
                            // least one driver entry.
                            new BottomCallphoneDialog(getContext(), R.style.ActionSheetDialogStyle, devicesInfo)
                                    .show();
                        } else {
                            AppContext.showToast(R.string.tips_have_no_phone);
                        }
                        break;
                    case R.id.tv_cars_play:
                        if (devicesInfo != null && activity != null) {
                            double latitude = devicesInfo.getLatitude();
                            double longitude = devicesInfo.getLongitude();
                            // Playback needs a location; both coordinates zero gives the unbound
                            // toast instead.
                            if (latitude != 0 || longitude != 0) {
                                // The history screen gets the device mobile, the plate number and
                                // the vms id as vehicle id, under the key "platNumInfo".
                                Bundle bundle = new Bundle();
                                PlatNumInfo platNumInfo = new PlatNumInfo();
                                platNumInfo.setDeviceMobile(devicesInfo.getDeviceMobile());
                                platNumInfo.setPlateNumber(devicesInfo.getPlateNumber());
                                platNumInfo.setVehicleId(devicesInfo.getVmsId());
                                bundle.putParcelable("platNumInfo", platNumInfo);
                                HistoryActivity.show(activity, bundle);
                            } else {
                                AppContext.showToast(R.string.error_no_data_unbind);
                            }
                        }
                        break;
                }
            }
        });
        // Code 0 inflates the info-window view and sets up the scroll layout; it is posted after
        // the adapter is in place.
        uiHandler.post(new UiThread<DevicesInfo>(0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monitor_gaode;
    }

    @Override
    protected void initData() {
        super.initData();
        List<DevicesInfo> sourceDeviceList = AppContext.getInstance().getSourceDeviceList();
        if (sourceDeviceList.size() == 0) {
            if (activity != null) {
                activity.loadDeviceLocationListByVmsId(true);
            }
        } else {
            deviceListCallBack(sourceDeviceList);
        }
    }

    @Override
    public void refreshData() {
        deviceListCallBack(AppContext.getInstance().getSourceDeviceList());
    }

    //目前展示的设备
    List<DevicesInfo> temAll = new ArrayList<DevicesInfo>();

    /*
      获取设备列表数据
     */
    @Override
    public void deviceListCallBack(List<DevicesInfo> deviceList) {
        // Keeps only the devices whose vms id matches, ignoring case, an entry in the AppContext
        // selection; an empty selection keeps all of them. Example: devices [A, B, C] with
        // selection [B] gives [B]. A selection that names the same id twice adds that device
        // twice.
        List<DevicesInfo> selectedDeviceList = AppContext.getInstance().selectedDeviceList;
        temAll.clear();
        if (deviceList != null) {
            if (deviceList.size() > 0) {   //先判断是否筛选过
                if (selectedDeviceList.size() > 0) {
                    for (int i = 0; i < deviceList.size(); i++) {
                        DevicesInfo d1 = deviceList.get(i);
                        for (int j = 0; j < selectedDeviceList.size(); j++) {
                            DevicesInfo d2 = selectedDeviceList.get(j);
                            if (d1.getVmsId().equalsIgnoreCase(d2.getVmsId())) {
                                temAll.add(d1);
                            }
                        }
                    }
                } else {
                    temAll.clear();
                    temAll.addAll(deviceList);
                }
            }
            // Devices left after filtering go to code 3 to be drawn; none left clears the
            // selection flag and posts code 4, which toasts and clears the map.
            if (temAll.size() > 0) {
                uiHandler.post(new UiThread<DevicesInfo>(3, temAll));
            } else {//无数据
                AppContext.getInstance().setSelectedMarker(false);//没有选中的marker
                uiHandler.post(new UiThread<DevicesInfo>(4));
            }
        } else {
            // A null list also ends in code 4.
            uiHandler.post(new UiThread<DevicesInfo>(4));
        }
    }


    //页面传递过来的指定设备信息
    @Override
    public void deviceInfoCallBack(DevicesInfo dInfo) {
        // The given device becomes the selection, and code 2 moves to its marker; null is ignored.
        if (dInfo != null) {
            AppContext.getInstance().setDevicesInfo(dInfo);
            uiHandler.post(new UiThread<DevicesInfo>(2));
        }
    }

    /*
      获取设备列表数据
     */
    @Override
    public void deviceInfoMultipleCallBack(List<DevicesInfo> deviceList) {
        // Resets centering and sheet opening so that this list is framed by the camera and opens
        // the sheet; unlike deviceListCallBack, it does not filter against the selection.
        isNeedCenter = true;
        if (deviceList != null && deviceList.size() > 0) {
            isSHowBroad = true;
            uiHandler.post(new UiThread<DevicesInfo>(3, deviceList));
        } else {
            AppContext.getInstance().setSelectedMarker(false);//没有选中的marker
            uiHandler.post(new UiThread<DevicesInfo>(4));
        }
    }


    //隐藏地图上的数据
    @Override
    public void hiddleBottomFlag(boolean flag) {
        // Only false acts: flags and bounds are reset, the selected marker and all map content are
        // removed, the selection in AppContext is cleared, and both bottom views are hidden. True
        // does nothing.
        if (!flag) {//隐藏
            isNeedCenter = true;
            isSHowBroad = true;
            mGaodeBounds = null;

            if (mAMap != null) {
                if (selectedMarker != null) {
                    selectedMarker.remove();
                    selectedMarker = null;
                }
                mAMap.clear();
            }
            AppContext.getInstance().setSelectedMarker(false);//没有选中的marker
            AppContext.getInstance().setDevicesInfo(null);
            mRlativeLayout.setVisibility(View.GONE);
            mScrollLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 递归算法 获取 数据格式
     *
     * @param deviceList   被操作的数组
     * @param selectedList 处理结果返回的数据
     */
    public List<Map<String, Object>> selectDeviceAray(List<DevicesInfo> deviceList, List<Map<String, Object>> selectedList) {
        // Recursion only goes on with a non-empty remainder, so this clear runs only when the
        // first call gets an empty list.
        if (deviceList.size() == 0) {
            if (selectedList != null) {
                selectedList.clear();
            }
            return selectedList;
        }

        Map<String, Object> temMap = null;
        List<DevicesInfo> dList = null;

        DevicesInfo d1 = deviceList.get(0);
        temMap = new HashMap<>();
        dList = new ArrayList<>();
        dList.add(d1);
        List<DevicesInfo> nullTem = new ArrayList<>();
        for (int i = 1; i < deviceList.size(); i++) {
            DevicesInfo d3 = deviceList.get(i);
            double latitude = d3.getLatitude();
            double longitude = d3.getLongitude();
            DevicesInfo devicesInfo1 = dList.get(0);
            double latitude1 = devicesInfo1.getLatitude();
            double longitude1 = devicesInfo1.getLongitude();
            // Exact double equality: positions that differ by any amount form separate groups.
            if (latitude == latitude1 && longitude == longitude1) {
                dList.add(d3);
            } else {
                nullTem.add(d3);
            }
        }
        temMap.put("" + dList.size(), dList);
        selectedList.add(temMap);

        if (nullTem.size() != 0) {
            selectDeviceAray(nullTem, selectedList);
        }
        return selectedList;
    }

    /*
     处理 设备列表信息，集中填充到地图上
     */
    public void dealWithDeviceList(List<DevicesInfo> deviceList) {
        List<Map<String, Object>> selectedDeviceList = new ArrayList<>();
        if (deviceList != null) {
            selectedDeviceList = selectDeviceAray(deviceList, selectedDeviceList);
        }
        // Markers are built only when grouping gave something; otherwise code 4 reports no data.
        if (selectedDeviceList.size() > 0 && deviceList != null && deviceList.size() > 0) {
            addMarkerOnMap(selectedDeviceList, deviceList);
        } else {
            uiHandler.post(new UiThread<DevicesInfo>(4));
        }
    }

    /*
     加载覆盖物
     */
    public void addMarkerOnMap(final List<Map<String, Object>> dlist, final List<DevicesInfo> listDevicesInfo) {
        // Cleared here, before the worker thread starts adding: a posted clear could run after
        // the new markers are on the map and wipe them.
        if (mAMap != null) {
            mAMap.clear();
        }
        // The marker list is emptied here and refilled on the UI thread once the worker has built
        // the new set, so marker lookups see only the new set.
        allMarkerDeivceList.clear();
        // The generation is captured before the worker starts so that its UI step can tell whether
        // a newer rebuild has begun.
        final int generation = ++markerGeneration;
        final List<Marker> builtMarkers = new ArrayList<Marker>();
        final LatLngBounds.Builder tempBounds = new LatLngBounds.Builder();
        // The worker builds the markers and collects their positions; the result is handed back to
        // uiHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Marker m = null;
                    for (Map map : dlist) {
                        Iterator it = map.keySet().iterator();
                        // Each group map holds one key, the group size as text, which parseInt
                        // turns back into a number.
                        int k = 0;
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            k = Integer.parseInt(key);
                            m = null;
                            // A single device gets no list, so toMarkerOptions marks it as type 1;
                            // a group of two or more passes its list and becomes a type 0 cluster.
                            if (k == 1) {
                                List<DevicesInfo> dList = (List<DevicesInfo>) map.get(key);
                                if (dList != null) {
                                    m = toMarkerOptions(dList.get(0), 1, null);

                                }
                            } else {
                                List<DevicesInfo> dList = (List<DevicesInfo>) map.get(key);
                                if (dList != null && dList.size() > 0) {
                                    m = toMarkerOptions(dList.get(0), dList.size(), dList);
                                }
                            }
                            // A null from toMarkerOptions means a zero coordinate: that group gets
                            // no marker and does not widen the bounds.
                            if (m != null) {
                                tempBounds.include(m.getPosition());
                                builtMarkers.add(m);
                            }
                        }
                    }
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A newer rebuild has started, so this set is taken off the map.
                            if (generation != markerGeneration) {
                                for (Marker old : builtMarkers) {
                                    old.remove();
                                }
                                return;
                            }
                            // Bounds are built only when at least one marker came back; an empty
                            // set ends in code 4.
                            allMarkerDeivceList.addAll(builtMarkers);
                            if (allMarkerDeivceList.size() > 0) {
                                mGaodeBounds = tempBounds.build();
                                // Code 7 gets the full device list, including devices that got no
                                // marker.
                                uiHandler.post(new UiThread<DevicesInfo>(7, listDevicesInfo));
                            } else {
                                uiHandler.post(new UiThread<DevicesInfo>(4));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    //生成 marker
    public Marker toMarkerOptions(DevicesInfo devicesInfo, int k, List<DevicesInfo> dList) {
        View markerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.subview_marker_pointer, null);
        TextView textView = (TextView) markerLayout.findViewById(R.id.car_name);
        double latitude = devicesInfo.getLatitude();
        double longitude = devicesInfo.getLongitude();
        // Either coordinate zero returns null. Example: latitude 0 with longitude 116 gets no
        // marker.
        if (latitude == 0 || longitude == 0) {
            return null;
        } else {
            LatLng sourceLatLng = new LatLng(devicesInfo.getLatitude(), devicesInfo.getLongitude());
            LatLng desLatLng = GpsUtils.convert(getContext(), sourceLatLng, CoordinateConverter.CoordType.GPS);
            MarkerOptions option = new MarkerOptions();
            Bundle pinBundle = new Bundle();
            option.position(desLatLng);
            // A cluster shows its count, for example "3", on the many-cars background; a single
            // car shows no text and is rotated to its heading.
            if (k > 1) {
                pinBundle.putInt("type", 0);
                textView.setText("" + k);
                textView.setBackgroundResource(R.mipmap.ic_many_cars);
                // The cast holds because selectDeviceAray always builds the groups as ArrayList.
                pinBundle.putParcelableArrayList("dlist", (ArrayList<? extends Parcelable>) dList);
            } else {
                textView.setText("");
                pinBundle.putParcelable("devicesInfo", devicesInfo);
                textView.setBackgroundResource(R.mipmap.ic_car_0);
                pinBundle.putInt("type", 1);
                option.rotateAngle(devicesInfo.getDirection());
            }
            // Anchors the icon at its centre, so rotation turns it about the device position.
            option.anchor(0.5f, 0.5f);
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(markerLayout);
            option.icon(bdA);
            option.draggable(true);
            Marker marker = (Marker) mAMap.addMarker(option);
            marker.setInfoWindowEnable(true);
            marker.setClickable(true);
            marker.setObject(pinBundle);
            return marker;
        }

    }

    /*
       从后面界面 传递过来 选择的某辆车,移动到当前车
     */
    public void moveToSelectedMarker(DevicesInfo d) {
        // A local variable with the same name as the field; the field is set only through
        // onMarkerClick.
        Marker selectedMarker = null;
        if (allMarkerDeivceList != null && allMarkerDeivceList.size() > 0) {
            for (Marker m : allMarkerDeivceList) {
                Bundle pinBundle = (Bundle) m.getObject();
                if (pinBundle.getInt("type") == 0) {
                    List<DevicesInfo> dList = pinBundle.getParcelableArrayList("dlist");
                    for (DevicesInfo d2 : dList) {
                        if (d2 != null && d2.getVmsId().equals(d.getVmsId())) {
                            selectedMarker = m;
                            // This break leaves only the cluster's own list, so the search goes on
                            // through later markers, and a later match replaces this one.
                            break;
                        }
                    }
                } else {
                    DevicesInfo d2 = pinBundle.getParcelable("devicesInfo");
                    if (d2 != null && d2.getVmsId().equals(d.getVmsId())) {
                        selectedMarker = m;
                        break;
                    }
                }
            }
            if (selectedMarker != null) {
                Log.i("TAG", "============111111============" + d.getPlateNumber());
                // Reuses the click path so the list, the info window and the camera behave as for
                // a real tap.
                onMarkerClick(selectedMarker);// 触发 点击事件
            } else {
                //筛选过 取赛选选中的,否则取全部,更新数据
                Log.i("TAG", "============22222============" + d.getPlateNumber());
                // The device has no marker on the current map. If it can get one, the list is
                // rebuilt with this device's data swapped in, and it is stored as the selection.
                if (canPlaceMarker(d)) {
                    // Once the rebuild finishes, code 7 sees the selection that refreshItemData
                    // stored and posts code 2, which now finds the marker.
                    refreshItemData(d);
                } else {
                    AppContext.getInstance().setSelectedMarker(false);//没有选中的marker
                    AppContext.getInstance().setDevicesInfo(null);
                    AppContext.showToast(R.string.tips_have_no_location);
                }
            }
        }
    }

    /**
     * Uses the same zero rule as toMarkerOptions and checks that the id is in the selection, or in
     * the source list when no selection exists. This ensures a rebuild would give the device a
     * marker.
     */
    private boolean canPlaceMarker(DevicesInfo d) {
        if (d.getLatitude() == 0 || d.getLongitude() == 0) {
            return false;
        }
        List<DevicesInfo> base = AppContext.getInstance().selectedDeviceList;
        if (base.size() == 0) {
            base = AppContext.getInstance().getSourceDeviceList();
        }
        if (base != null) {
            for (DevicesInfo d2 : base) {
                if (d2.getVmsId().equals(d.getVmsId())) {
                    return true;
                }
            }
        }
        return false;
    }

    //更新 item
    public void refreshItemData(DevicesInfo dInfo) {//更新ITEM
        List<DevicesInfo> data = new ArrayList<>();
        DevicesInfo d1 = null;
        if (dInfo != null) {
            List<DevicesInfo> selectedDeviceList = AppContext.getInstance().selectedDeviceList;
            if (selectedDeviceList.size() == 0) {
                selectedDeviceList = AppContext.getInstance().getSourceDeviceList();
            }
            if (selectedDeviceList != null && selectedDeviceList.size() > 0) {
                for (DevicesInfo d2 : selectedDeviceList) {
                    d1 = null;
                    if (d2.getVmsId().equals(dInfo.getVmsId())) {//更新
                        d1 = dInfo;
                    }
                    if (d1 == null) {
                        data.add(d2);
                    } else {
                        data.add(d1);
                    }
                }
            }
        }
        if (data.size() > 0) {
            AppContext.getInstance().setDevicesInfo(dInfo);
            AppContext.getInstance().setSelectedMarker(true);
            uiHandler.post(new UiThread<DevicesInfo>(3, data));
        } else {
            AppContext.getInstance().setSelectedMarker(false);//没有选中的marker
            uiHandler.post(new UiThread<DevicesInfo>(4));
        }
    }


    /*
        地图点击事件,隐藏当前 id 更新 item 为 原装 模式
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Acts only while a device is selected; a click on empty map with no selection changes
        // nothing.
        boolean flag = AppContext.getInstance().isSelectedMarker();
        DevicesInfo dInfo = AppContext.getInstance().getSelectedDevicesInfo();
        if (flag && dInfo != null) {//不刷新当前数据
            AppContext.getInstance().setSelectedMarker(false);
            AppContext.getInstance().setDevicesInfo(null);
            if (mAMap != null && selectedMarker != null) {
                selectedMarker.hideInfoWindow();
                selectedMarker = null;
            }
            // Either restores the full list in the sheet, if a rebuild has filled allDeivceList,
            // or hides both bottom views.
            if (AppContext.getInstance().isNeedShowBottomView()) {
                if (allDeivceList.size() > 0) {//重新刷新所有数据
                    uiHandler.post(new UiThread<DevicesInfo>(5, allDeivceList));
                }
            } else {//隐藏所有数据
                uiHandler.post(new UiThread<DevicesInfo>(6));
            }

        }
    }

    /*
       marker 点击时间
     */
    @Override
    public boolean onMarkerClick(final Marker m) {
        selectedMarker = m;
        Bundle pinBundle = (Bundle) m.getObject();
        if (pinBundle != null) {
            // A missing "type" reads as 0, so such a marker takes the cluster path.
            if (pinBundle.getInt("type", 0) == 0) {
                try {
                    List<DevicesInfo> selectedDeviceList = pinBundle.getParcelableArrayList("dlist");
                    if (selectedDeviceList != null) {
                        uiHandler.post(new UiThread<DevicesInfo>(1, selectedDeviceList));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    final DevicesInfo devicesInfo = pinBundle.getParcelable("devicesInfo");
                    List<DevicesInfo> selectedDeviceList = new ArrayList<>();
                    if (devicesInfo != null) {
                        selectedDeviceList.add(devicesInfo);
                    }


                    if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {//强制隐藏弹出的气泡
                        selectedMarker.hideInfoWindow();
                    }
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            render(devicesInfo, mInfoWindowView);
                            m.showInfoWindow();
                        }
                    });

                    uiHandler.post(new UiThread<DevicesInfo>(1, selectedDeviceList));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(m.getPosition(), 16));
                }
            });
        }
        return true;
    }

    /**
     * 自定义infoContents
     */
    public void render(DevicesInfo devicesInfo, View infoWindow) {
        TextView tv = (TextView) infoWindow.findViewById(R.id.tv_pop_time);
        String speedInfo = devicesInfo.getSpeed() + "km/h";

        String pwm = "" + devicesInfo.getAccStatus();
        String acc = "ACC 关";
        if ("1".equals(pwm)) {
            acc = "ACC 开";
        }

        int status = devicesInfo.getOnLine();//0是离线


        String stringContent = "静止" + " / " + acc;

        if (status == 0) {//离线
            stringContent = "离线";
        } else {
            int safeStatus = devicesInfo.getVehicleStatus();
            if (safeStatus == 1) {//行驶中
                stringContent = "行驶中" + " / " + speedInfo;
            } else if (safeStatus == 0) {
                stringContent = "离线";
            }
        }
        String contentInfo = "";
        if (status == 0) {
            contentInfo = String.format(BaseApplication.context().getString(R.string.cars_status_acc4), devicesInfo.getPlateNumber(), stringContent);
        } else {
            contentInfo = String.format(BaseApplication.context().getString(R.string.cars_status_acc4), devicesInfo.getPlateNumber(), stringContent);
        }
        tv.setText(contentInfo);
    }


    @Override
    public View getInfoContents(Marker arg0) {
        return mInfoWindowView;
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        return mInfoWindowView;
    }

    // 底部列表滑动监听
    @SuppressLint("InflateParams")
    final private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        public void onScrollProgressChanged(float currentProgress) {
            if (currentProgress >= 0) {
                // Progress maps to alpha 255 minus 255 times the progress, clamped to 0 to 255.
                // Example: progress 0.4 gives 102, so alpha is 153. Negative progress leaves the
                // alpha unchanged.
                float precent = 255 * currentProgress;
                if (precent > 255) {
                    precent = 255;
                } else if (precent < 0) {
                    precent = 0;
                }
                mScrollLayout.getBackground().setAlpha(255 - (int) precent);
            }
            if (mRlativeLayout.getVisibility() == View.VISIBLE) {
                mRlativeLayout.setVisibility(View.GONE);
            } else {
                mScrollLayout.setVisibility(View.VISIBLE);
            }

        }

        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // Reaching the exit position hides the sheet and shows the minimised bar; any other
            // end state keeps the sheet visible.
            if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
                mRlativeLayout.setVisibility(View.VISIBLE);
                mScrollLayout.setVisibility(View.GONE);
            } else {
                mScrollLayout.setVisibility(View.VISIBLE);
            }

        }

        public void onChildScroll(int top) {

        }
    };

    //更新UI数据
    private Handler uiHandler = new Handler();

    /**
     * A UI step picked by the code in what. 0 sets up the views, 1 fills the list and selects its
     * first device, and 2 moves to the stored selection. 3 rebuilds the markers, 4 reports no
     * data, 5 shows a full list, 6 hides the bottom views, and 7 frames the markers and restores
     * the selection or the list.
     */
    public class UiThread<T> implements Runnable {
        private int what;
        private List<T> mlist;
        private List<DevicesInfo> dlist;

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

        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            switch (what) {
                case 0://初始化mRecycleView,底部隐藏
                    mInfoWindowView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.subview_popu_monitor_marker, null);
                    // 自定义气泡布局
                    mScrollLayout.setMinOffset(0);
                    // The sheet opens up to 326dp, and its exit position sits at 140dp.
                    mScrollLayout.setMaxOffset((int) (TDevice.dipToPx(getResources(), 326f)));
                    mScrollLayout.setExitOffset(ScreenUtil.dip2px(getActivity(), 70 * 2));
                    mScrollLayout.setIsSupportExit(true);
                    mScrollLayout.setAllowHorizontalScroll(true);
                    mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);//滑动监听
                    // Starts in the exit state, fully transparent and hidden, until data arrives.
                    mScrollLayout.setToExit();
                    mScrollLayout.getBackground().setAlpha(0);
                    mScrollLayout.setVisibility(View.GONE);
                    mRlativeLayout.setVisibility(View.GONE);
                    break;
                case 1:// 数据更新
                    if (mlist != null && mlist.size() > 0) {
                        mTvCarNum.setText(String.format(getString(R.string.site_num_count_title), "" + mlist.size()));
                        bottomDeviceList.clear();
                        bottomDeviceList.addAll((List<DevicesInfo>) mlist);
                        listMonitorAdapter.notifyData(bottomDeviceList);
                        AppContext.getInstance().setSelectedMarker(true);//已经选中marker
                        // The first device becomes the selection; for a cluster that is the first
                        // device of the group.
                        AppContext.getInstance().setDevicesInfo((DevicesInfo) mlist.get(0));
                        mRlativeLayout.setVisibility(View.GONE);
                        mScrollLayout.setVisibility(View.VISIBLE);
                        mScrollLayout.setToOpen();
                    }
                    break;
                case 2://移动选中的车到地图中心
                    DevicesInfo devicesInfo = AppContext.getInstance().getSelectedDevicesInfo();
                    moveToSelectedMarker(devicesInfo);
                    break;
                case 3://底部显示数据+头部显示数据
                    List<DevicesInfo> deviceList = (List<DevicesInfo>) mlist;
                    dealWithDeviceList(deviceList);
                    break;
                case 4:
                    // Clears every marker, so an empty result leaves no stale pins behind.
                    AppContext.showToast(R.string.error_view_no_data);
                    if (mAMap != null) {
                        mAMap.clear();
                    }
                    mRlativeLayout.setVisibility(View.GONE);
                    mScrollLayout.setVisibility(View.GONE);
                    break;
                case 5:
                    List<DevicesInfo> d5 = (List<DevicesInfo>) mlist;
                    mRlativeLayout.setVisibility(View.GONE);
                    mScrollLayout.setVisibility(View.VISIBLE);
                    // The sheet is opened only on the first run after the flag is set, as
                    // explained on its field.
                    if (isSHowBroad) {
                        isSHowBroad = false;
                        mScrollLayout.setToOpen();
                    }
                    showBottomAdapterList(d5);
                    break;
                case 6:
                    mRlativeLayout.setVisibility(View.GONE);
                    mScrollLayout.setVisibility(View.GONE);
                    break;
                case 7:
                    final List<DevicesInfo> tempList7 = (List<DevicesInfo>) mlist;
                    // The camera and list work is posted once more, so it runs after anything
                    // already queued on uiHandler.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAMap != null) {
                                if (isNeedCenter) {
                                    // Fits the stored bounds into the map view size with 100 px
                                    // padding, only while centering is still needed.
                                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mGaodeBounds,
                                            mMapView.getWidth(), mMapView.getHeight(), 100));
                                    isNeedCenter = false;
                                }
                                allDeivceList.clear();
                                allDeivceList.addAll(tempList7);
                                // A selection still stored after a rebuild, for example one set by
                                // refreshItemData, is moved to again through code 2. Otherwise the
                                // full list is shown, if the bottom view is wanted.
                                if (AppContext.getInstance().isSelectedMarker() && AppContext.getInstance().getSelectedDevicesInfo() != null) {// 移除点击弹出的view
                                    uiHandler.post(new UiThread<DevicesInfo>(2));
                                } else {
                                    if (AppContext.getInstance().isNeedShowBottomView() && tempList7.size() > 0) {//重新刷新所有数据
                                        uiHandler.post(new UiThread<DevicesInfo>(5, tempList7));
                                    }
                                }
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * The pull handle and the minimised bar both toggle the sheet between exit and open; the road
     * button toggles traffic and swaps its icon.
     */
    @OnClick({R.id.sub_rl_pull_list, R.id.bottom_show_view, R.id.iv_map_road})
    public void mapClickListener(View view) {
        switch (view.getId()) {
            case R.id.sub_rl_pull_list://拉起 底部布局
            case R.id.bottom_show_view://最小化布局
                if (ScrollLayout.Status.EXIT == mScrollLayout.getCurrentStatus()) {
                    mScrollLayout.setToOpen();
                } else {
                    // Makes the background transparent before the exit animation, so the fade
                    // starts from the state the exit position uses.
                    mScrollLayout.getBackground().setAlpha(0);
                    mScrollLayout.scrollToExit();
                }
                break;
            case R.id.iv_map_road:
                if (traceRoadFlag()) {
                    mMapRoadImage.setImageResource(R.mipmap.ic_road_normal);
                } else {
                    mMapRoadImage.setImageResource(R.mipmap.ic_road);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips the map's traffic layer and returns the new state; without a map it returns false and
     * changes nothing.
     */
    public boolean traceRoadFlag() {//路况情况
        boolean flag;
        if (mAMap != null) {
            flag = !mAMap.isTrafficEnabled();
            mAMap.setTrafficEnabled(flag);
        } else {
            flag = false;
        }
        return flag;
    }


    /**
     * 刷新车辆在线状态信息
     */
    public void showBottomAdapterList(List<DevicesInfo> deviceList) {
        if (deviceList != null && deviceList.size() > 0) {
            bottomDeviceList.clear();
            bottomDeviceList.addAll(deviceList);
            listMonitorAdapter.notifyData(bottomDeviceList);
            mTvCarNum.setText(String.format(getString(R.string.site_num_count_title), "" + bottomDeviceList.size()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the map view; it is skipped when view binding has not set the map
        // view.
        if (mMapView != null) {
            //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view's own state goes into the same bundle that onActivityCreated later passes
        // to its onCreate.
        if (mMapView != null) {
            //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view as the fragment is destroyed.
        if (mMapView != null) {
            //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
            mMapView.onDestroy();
        }
    }

}
