/*
 * Shows vehicle positions on a Baidu map inside MonitorActivity, with a slide-up vehicle list
 * below the map. Device lists arrive through the IMonitorListener callbacks or from AppContext's
 * cached source list, are filtered against the selected vehicles, and are posted to uiHandler as
 * UiThread tasks keyed by a type code. SET_BY_LIST groups devices that share exact coordinates
 * into one marker each. SET_MARKER_OPTIONS then either clears and redraws every overlay while
 * fitting the camera, or updates the existing markers matched by vmsId. Selection state (a flag
 * plus one DevicesInfo) lives in AppContext and is shared by marker clicks, list clicks and map
 * clicks. mBaiduLatLngBounds decides between the two drawing paths: while it is null, the next
 * batch is a full redraw.
 */
package com.dallato.vehicle.ui.monitor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.gps.GpsPoint;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @info : 百度地图
 */
public class BaiduMonitorFragment extends BaseFragment implements IMonitorListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    /**
     * ButterKnife fills these views from the layout; they are null until binding, which is why
     * mMapView is null-checked in the lifecycle methods.
     */
    @BindView(R.id.baiduMapView)
    MapView mMapView;
    @BindView(R.id.listView)
    ContentListView mRecycleView;
    @BindView(R.id.bottom_show_view)
    RelativeLayout mRlativeLayout;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.tv_cars_num)
    TextView mTvCarNum;
    @BindView(R.id.iv_map_road)
    ImageView mMapRoadImage;

    /**
     * Assigned only in initMapView, and only when mMapView was bound. Some paths null-check it,
     * others such as hiddleBottomFlag's runnable and moveToSelectedMarker use it directly.
     */
    BaiduMap mBaiduMap;
    /**
     * Holds the most recent single-vehicle popup; onMarkerClick creates it and onMapClick hides it
     * through hideInfoWindow.
     */
    private InfoWindow mBaduInfoWindow;
    private int marderIndex = 0;
    /**
     * When true, the next full redraw fits the camera to all markers and then resets this to
     * false. deviceInfoMultipleCallBack and hiddleBottomFlag set it true again.
     */
    boolean isNeedCenter = true;//是否需要重新设置中心点
    private ListMonitorAdapter listMonitorAdapter = null;
    /**
     * Set when the camera is fitted. While non-null, later batches update the markers already on
     * the map instead of clearing it, and moveToSelectedMarker is allowed to search.
     */
    private LatLngBounds mBaiduLatLngBounds = null;
    // Markers are looked up over the whole map, as a vehicle may drive out of the fitted bounds.
    private static final LatLngBounds ALL_MARKERS_BOUNDS = new LatLngBounds.Builder()
            .include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
    /**
     * Backing list for listMonitorAdapter, which receives this same reference. It is always
     * cleared and refilled in place rather than replaced.
     */
    private List<DevicesInfo> bottomDeviceList = new ArrayList<>();
    /**
     * One-shot retry guard for moveToSelectedMarker: true means a redraw was already requested
     * because the device's marker was not found.
     */
    private boolean isRefreshingForMarker = false;
    /**
     * The full device list last handed to the map. onMapClick reuses it to refill the bottom list
     * after a selection is cleared.
     */
    private List<DevicesInfo> allDeivceList = new ArrayList<>();
    /**
     * Overlays returned by the last full redraw; hiddleBottomFlag empties it.
     */
    List<Overlay> deviceMarkersList = new ArrayList<>();
    /**
     * When true, the next BOTTOM_VIEW_BY_LIST task opens the scroll layout and sets this to false,
     * so later refreshes do not reopen the panel.
     */
    boolean isSHowBroad = true;
    /**
     * Set by the cast in onAttach, so the fragment can only attach to a MonitorActivity; any other
     * host throws ClassCastException.
     */
    protected MonitorActivity activity = null;

    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout
            .OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {
            // The background fades as progress grows, for example 0.4 gives 102 and an alpha of
            // 153. The clamp keeps the alpha within 0..255 when progress exceeds 1.
            if (currentProgress >= 0) {
                float precent = 255 * currentProgress;
                if (precent > 255) {
                    precent = 255;
                } else if (precent < 0) {
                    precent = 0;
                }
                mScrollLayout.getBackground().setAlpha(255 - (int) precent);
            }
            // Any scroll movement first hides the collapsed bottom bar; on later calls, with the
            // bar already gone, the list layout is made visible.
            if (mRlativeLayout.getVisibility() == View.VISIBLE) {
                mRlativeLayout.setVisibility(View.GONE);
            } else {
                mScrollLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // Reaching EXIT swaps the list for the collapsed bar, so exactly one of the two views
            // is shown after a scroll ends.
            if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
                mRlativeLayout.setVisibility(View.VISIBLE);
                mScrollLayout.setVisibility(View.GONE);
            } else
                mScrollLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onChildScroll(int top) {
        }
    };

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        activity = (MonitorActivity) context;
    }

    public static BaiduMonitorFragment newInstance() {
        BaiduMonitorFragment fragment = new BaiduMonitorFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monitor_baidu;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MapView.onCreate must run before the map is used, and it needs the activity captured in
        // onAttach.
        if (activity != null)
            mMapView.onCreate(activity, savedInstanceState);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        initMapView();
    }

    /**
     * Turns on every gesture and the compass, hides the zoom buttons, and registers this fragment
     * for map-loaded, map-click and marker-click events.
     */
    public void initMapView() {
        if (mMapView != null) {
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            UiSettings mUiSettings = mBaiduMap.getUiSettings();
            mMapView.showZoomControls(false);
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setRotateGesturesEnabled(true);
            mUiSettings.setOverlookingGesturesEnabled(true);
            mUiSettings.setCompassEnabled(true);
            mBaiduMap.showMapPoi(true);
            mBaiduMap.setOnMapLoadedCallback(this);
            mBaiduMap.setOnMapClickListener(this);
            mBaiduMap.setOnMarkerClickListener(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter is given bottomDeviceList itself; later notifyData calls pass that same list
        // back after it has been refilled.
        listMonitorAdapter = new ListMonitorAdapter(getActivity(), bottomDeviceList);
        mRecycleView.setAdapter(listMonitorAdapter);
        listMonitorAdapter.setOnAdapterItemClick(itemClickListener);
        //底部可滑动列表
        mScrollLayout.setMinOffset(0);
        // The list slides between 315dp open and 140dp exit. It starts in the exit state, with a
        // transparent background and both bottom views hidden, until data or a click opens it.
        mScrollLayout.setMaxOffset((int) TDevice.dipToPx(getResources(), 315.0f));
        mScrollLayout.setExitOffset(ScreenUtil.dip2px(getActivity(), 140.0f));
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
        // Only a non-null empty cache asks the activity to load locations from its source. A null
        // list falls to deviceListCallBack, which posts a marker clear.
        List<DevicesInfo> list = AppContext.getInstance().getSourceDeviceList();
        if (list != null && list.size() == 0) {
            if (activity != null)
                activity.loadDeviceLocationListByVmsId(true);
        } else
            deviceListCallBack(list);
    }

    @Override
    public void refreshData() {
        // Re-runs the selection filter on the cached list, so the map follows any change to
        // AppContext's lists.
        List<DevicesInfo> list = AppContext.getInstance().getSourceDeviceList();
        deviceListCallBack(list);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Acts only when a marker is selected: it drops the selection and the popup, then either
        // refills the bottom list with every drawn device or hides both bottom views.
        boolean isSussess = AppContext.getInstance().isSelectedMarker();
        DevicesInfo devicesInfo = AppContext.getInstance().getSelectedDevicesInfo();
        if (isSussess && devicesInfo != null) {
            AppContext.getInstance().setSelectedMarker(false);
            AppContext.getInstance().setDevicesInfo(null);
            if (mBaiduMap != null)
                mBaiduMap.hideInfoWindow();

            if (AppContext.getInstance().isNeedShowBottomView()) {
                if (allDeivceList.size() > 0)
                    uiHandler.post(new UiThread<>(UI_HANDLER_TYPE_BOTTOM_VIEW_BY_LIST, allDeivceList));
            } else {
                uiHandler.post(new UiThread(UI_HANDLER_TYPE_STATUES_BOTTOM_VIEW_HIDDLE));
            }
        }
    }

    @Override
    public void onMapLoaded() {
        uiHandler.post(new UiThread(UI_HANDLER_TYPE_MARKERS_SET_MARKER_FIRST));
    }

    @Override
    public void deviceListCallBack(List<DevicesInfo> list) {
        //已选中的车辆列表
        List<DevicesInfo> selectList = AppContext.getInstance().selectedDeviceList;
        temAll.clear();
        if (list != null) {
            if (list.size() > 0) {
                // temAll is a field, and the posted task holds this same list object rather than a
                // copy.
                if (selectList.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        DevicesInfo devicesInfo = list.get(i);
                        for (int n = 0; n < selectList.size(); n++) {
                            DevicesInfo selectDevicesInfo = selectList.get(n);
                            if (devicesInfo.getVmsId().equalsIgnoreCase(selectDevicesInfo.getVmsId()))
                                temAll.add(devicesInfo);
                        }
                    }
                } else {
                    temAll.clear();
                    temAll.addAll(list);
                }
            }
            if (temAll.size() > 0) {
                uiHandler.post(new UiThread<>(UI_HANDLER_TYPE_MARKERS_SET_BY_LIST, temAll));
            } else {
                // Nothing passed the filter, so the selected flag is dropped before the clear task
                // shows its no-data toast.
                AppContext.getInstance().setSelectedMarker(false);
                //清空marker
                uiHandler.post(new UiThread(UI_HANDLER_TYPE_MARKERS_CLEAR_MARKERS));
            }
        } else {
            //清空marker
            uiHandler.post(new UiThread(UI_HANDLER_TYPE_MARKERS_CLEAR_MARKERS));
        }
    }

    @Override
    public void deviceInfoCallBack(DevicesInfo devicesInfo) {
        // Stores the device as the selection; the posted task reads AppContext when it runs and
        // looks for that device's marker.
        if (devicesInfo != null) {
            AppContext.getInstance().setDevicesInfo(devicesInfo);
            uiHandler.post(new UiThread(UI_HANDLER_TYPE_MARKERS_SET_MOVE_MARKER_CENTER));
        }
    }

    /**
     * 根据单挑记录的更改，更行列表选中状态的更新
     */
    public void refreshItemData(DevicesInfo newDevicesInfo) {
        // Rebuilds the current list, selected vehicles first or else the full source list, with
        // the record of the same vmsId replaced. For example, [A,B,C] with a new B' gives
        // [A,B',C]; records with no match are kept as they were.
        List<DevicesInfo> listItems = new ArrayList<>();
        if (newDevicesInfo != null) {
            List<DevicesInfo> oldList = AppContext.getInstance().selectedDeviceList;
            if (oldList.size() == 0)
                oldList = AppContext.getInstance().getSourceDeviceList();

            if (oldList != null && oldList.size() > 0) {
                for (DevicesInfo oldDevicesInfo : oldList) {
                    DevicesInfo tempDeviecesInfo = null;
                    if (oldDevicesInfo.getVmsId().equals(newDevicesInfo.getVmsId()))
                        tempDeviecesInfo = newDevicesInfo;

                    if (tempDeviecesInfo == null)
                        listItems.add(oldDevicesInfo);
                    else
                        listItems.add(tempDeviecesInfo);
                }
            }
        }

        // Marking the selection before redrawing makes SET_MARKER_OPTIONS post MOVE_MARKER_CENTER
        // once the markers exist. That call reaches moveToSelectedMarker again, where
        // isRefreshingForMarker decides whether to give up.
        if (listItems.size() > 0) {
            AppContext.getInstance().setDevicesInfo(newDevicesInfo);
            AppContext.getInstance().setSelectedMarker(true);
            uiHandler.post(new UiThread<>(UI_HANDLER_TYPE_MARKERS_SET_BY_LIST, listItems));
        } else {
            AppContext.getInstance().setSelectedMarker(false);
            uiHandler.post(new UiThread(UI_HANDLER_TYPE_MARKERS_CLEAR_MARKERS));
        }
    }

    @Override
    public void deviceInfoMultipleCallBack(List<DevicesInfo> list) {
        // Each multi-device update refits the camera and lets the bottom panel open once more.
        isNeedCenter = true;
        if (list != null && list.size() > 0) {
            isSHowBroad = true;
            uiHandler.post(new UiThread<>(UI_HANDLER_TYPE_MARKERS_SET_BY_LIST, list));
        } else {
            AppContext.getInstance().setSelectedMarker(false);
            uiHandler.post(new UiThread(UI_HANDLER_TYPE_MARKERS_CLEAR_MARKERS));
        }
    }

    /**
     * 隐藏底部视图
     *
     * @param isShow
     */
    @Override
    public void hiddleBottomFlag(boolean isShow) {
        //底部视图被隐藏时，清空地图并在下次加载时重新居中
        if (!isShow) {
            // Nulling the bounds makes the next batch take the full-redraw path, which recomputes
            // and refits them.
            isNeedCenter = true;
            isSHowBroad = true;
            mBaiduLatLngBounds = null;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    deviceMarkersList.clear();
                    mBaiduMap.clear();
                    AppContext.getInstance().setSelectedMarker(false);
                    AppContext.getInstance().setDevicesInfo(null);
                    mRlativeLayout.setVisibility(View.GONE);
                    mScrollLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 显示底部列表
     *
     * @param listItems
     */
    public void showBottomAdapterList(List<DevicesInfo> listItems) {
        // A null or empty list leaves the previous rows and count unchanged.
        if (listItems != null && listItems.size() > 0) {
            bottomDeviceList.clear();
            bottomDeviceList.addAll(listItems);
            listMonitorAdapter.notifyData(bottomDeviceList);
            mTvCarNum.setText(String.format(getString(R.string.site_num_count_title), "" + bottomDeviceList.size()));
        }
    }

    /**
     * 查找指定车辆所在的Marker点并模拟点击，找不到时刷新列表数据
     */
    public void moveToSelectedMarker(DevicesInfo newDevicesInfo) {
        // Before any camera fit the bounds are null, so no search runs, nothing is selected and no
        // retry happens.
        List<Marker> listMarker = null;
        if (mBaiduLatLngBounds != null)
            listMarker = mBaiduMap.getMarkersInBounds(ALL_MARKERS_BOUNDS);

        if (listMarker != null && listMarker.size() > 0) {
            Marker selectedMarker = null;
            for (Marker mk1 : listMarker) {
                Bundle bundle = mk1.getExtraInfo();
                // Type 0 marks a group marker whose dlist holds every vehicle at that spot; type 1
                // holds a single vehicle. The inner break leaves only the device loop, so the scan
                // goes on and a later marker with the same vmsId replaces the match.
                if (bundle.getInt("type") == 0) {
                    List<DevicesInfo> listMarker1 = bundle.getParcelableArrayList("dlist");
                    for (DevicesInfo tempInfo : listMarker1) {
                        if (tempInfo != null && tempInfo.getVmsId().equals(newDevicesInfo.getVmsId())) {
                            selectedMarker = mk1;
                            break;
                        }
                    }
                } else {
                    List<DevicesInfo> listMarker2 = bundle.getParcelableArrayList("dlist");
                    DevicesInfo tempDeviceInfo = null;
                    if (listMarker2 != null && listMarker2.size() > 0)
                        tempDeviceInfo = listMarker2.get(0);

                    if (tempDeviceInfo != null && tempDeviceInfo.getVmsId().equals(newDevicesInfo.getVmsId())) {
                        selectedMarker = mk1;
                        break;
                    }
                }
            }

            // When no marker carries the device, the list is redrawn once with the new record marked
            // as selected; a second miss drops the selection.
            if (selectedMarker != null) {
                isRefreshingForMarker = false;
                // A simulated click takes the same path as a user tap: it fills the bottom list,
                // shows the popup for a single vehicle, and zooms to level 18.
                onMarkerClick(selectedMarker);//调用marker点点击方法，模拟点击马克点
            } else if (!isRefreshingForMarker) {
                isRefreshingForMarker = true;
                refreshItemData(newDevicesInfo);
            } else {
                isRefreshingForMarker = false;
                AppContext.getInstance().setSelectedMarker(false);
            }
        }
    }

    /**
     * 刷新地图上面已经绘制好的覆盖物Overlay
     *
     * @param markerList
     * @param listMap
     */
    public void updateMarkers(List<Marker> markerList, List<OverlayOptions> listMap) {
        // Diffs the markers on the map against the new options, using the vmsId of the first
        // device in each dlist, so a group marker is identified by its first vehicle. For example,
        // markers {A,B} and options {B,C} give: B updated in place, C added, A removed. Each
        // change is posted to uiHandler as its own runnable.
        List<OverlayOptions> tempListMap = new ArrayList<>();//这是需要增加的数据
        List<Marker> tempListMarker = new ArrayList<>();//需要删除的数据
        int listSize = listMap.size();

        for (int i = 0; i < listSize; i++) {
            OverlayOptions options = listMap.get(i);
            MarkerOptions moop = (MarkerOptions) options;
            Bundle bundle = moop.getExtraInfo();
            // Relies on every option carrying a non-empty dlist, which toMarkerOptions always
            // supplies.
            DevicesInfo devicesInfo1 = bundle.<DevicesInfo>getParcelableArrayList("dlist").get(0);
            boolean isNewMap = false;
            for (int j = 0; j < markerList.size(); j++) {
                Marker mk = markerList.get(j);
                DevicesInfo devicesInfo2 = mk.getExtraInfo().<DevicesInfo>getParcelableArrayList("dlist").get(0);
                if (devicesInfo1.getVmsId().equals(devicesInfo2.getVmsId())) {
                    isNewMap = true;
                    //更新已有的marker点
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mk.setVisible(true);
                            // Replacing the extra info lets later clicks and searches see the new
                            // device record and type, not the one from the first draw.
                            mk.setExtraInfo(moop.getExtraInfo());
                            mk.setRotate(moop.getRotate());
                            mk.setPosition(moop.getPosition());
                            mk.setIcon(moop.getIcon());
                            mMapView.invalidate();
                        }
                    });
                    break;
                }
            }

            if (!isNewMap)
                tempListMap.add(options);
        }

        //先遍历已有的Markers 然后再循环一下新数据，
        for (int i = 0; i < markerList.size(); i++) {
            boolean isContains = false;
            Marker marker = markerList.get(i);
            DevicesInfo deviceInfo1 = marker.getExtraInfo().<DevicesInfo>getParcelableArrayList("dlist").get(0);

            for (int j = 0; j < listMap.size(); j++) {
                OverlayOptions options = listMap.get(j);
                MarkerOptions markerMooop = (MarkerOptions) options;
                DevicesInfo deviceInfo2 = markerMooop.getExtraInfo().<DevicesInfo>getParcelableArrayList("dlist").get(0);
                if (deviceInfo1.getVmsId().equals(deviceInfo2.getVmsId())) {
                    isContains = true;
                    break;
                }
            }

            if (!isContains)
                tempListMarker.add(marker);
        }

        //增加位置点
        if (tempListMap.size() > 0) {
            for (final OverlayOptions myOp : tempListMap) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaiduMap.addOverlay(myOp);
                        mMapView.invalidate();
                    }
                });
            }
        }


        if (tempListMarker.size() > 0) {
            //删除没有的Markers位置点
            for (final Marker mk1 : tempListMarker) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mk1.setVisible(false);
                        mk1.remove();
                        mMapView.invalidate();
                    }
                });
            }
        }
    }

    /**
     * Scratch list that deviceListCallBack clears and refills on each call.
     */
    List<DevicesInfo> temAll = new ArrayList<>();

    /**
     * 处理这数据给地图
     *
     * @param tempList
     */
    public void dealWithDeviceList(List<DevicesInfo> tempList) {
        List<Map<String, Object>> listMap = new ArrayList<>();
        // selectDeviceAray fills listMap in place. For an empty tempList it returns null without
        // adding a group, so nothing is drawn and nothing is cleared.
        selectDeviceAray(tempList, listMap);
        if (listMap.size() > 0) {
            addMarkerOnMap(listMap, tempList);
        }
    }

    /**
     * 增加图标到地图
     */
    public void addMarkerOnMap(List<Map<String, Object>> listMap, List<DevicesInfo> mlist) {
        // Each group map has a single key, the group size as text: "1" builds a rotated single-car
        // marker, while a larger key builds one marker showing the count and holding the whole
        // group.
        List<MarkerOptions> maderList = new ArrayList<>();
        for (Map<String, Object> maap : listMap) {
            Set<String> listSe = maap.keySet();
            for (String ke : listSe) {
                int key = Integer.parseInt(ke);
                MarkerOptions options = null;
                if (key == 1) {//单条数据
                    List<DevicesInfo> list = (List<DevicesInfo>) maap.get(ke);
                    if (list != null)
                        options = toMarkerOptions(list.get(0), 1, null);
                } else {//多条数据
                    List<DevicesInfo> list = (List<DevicesInfo>) maap.get(ke);
                    if (list != null && list.size() > 0)
                        options = toMarkerOptions(list.get(0), list.size(), list);
                }

                if (options != null)
                    maderList.add(options);
            }
        }

        // When no marker could be built because every device lacks a position, the devices at
        // (0,0) are listed instead. A device with only one zero coordinate gets no marker and is
        // not listed either.
        if (maderList.size() > 0)
            uiHandler.post(new UiThread<>(UI_HANDLER_TYPE_MARKERS_SET_MARKER_OPTIONS, maderList, mlist));
        else {
            if (mlist.size() > 0)
                dealwithEmptyAndLatLngByZero(mlist);
            else
                uiHandler.post(new UiThread(UI_HANDLER_TYPE_MARKERS_CLEAR_MARKERS));
        }
    }

    /**
     * 处理无位置信息或者位置信息为（0,0）
     *
     * @param newList
     */
    public void dealwithEmptyAndLatLngByZero(List<DevicesInfo> newList) {
        // Collects only devices whose latitude and longitude are both exactly 0.
        List<DevicesInfo> emptyList = new ArrayList<>();
        for (int i = 0; i < newList.size(); i++) {
            DevicesInfo info = newList.get(i);
            double latidue = info.getLatitude();
            double longitude = info.getLongitude();
            if (latidue == 0 && longitude == 0)
                emptyList.add(info);
        }

        if (emptyList.size() > 0)
            uiHandler.post(new UiThread<>(UI_HANDLER_TYPE_BOTTOM_VIEW_BY_LIST, emptyList));
    }

    /**
     * 找出坐标点地区的车辆记录,多于1条的时候展示marker点的序号
     */
    public static List<Map<String, Object>> selectDeviceAray(List<DevicesInfo> mlist, List<Map<String, Object>> markList) {
        if (mlist.size() == 0) return null;
        //把位置相同的车辆归为一组
        DevicesInfo devicesInfo = mlist.get(0);
        Map<String, Object> map = new HashMap<>();
        List<DevicesInfo> list = new ArrayList<>();
        list.add(devicesInfo);
        List<DevicesInfo> lastList = new ArrayList<>();
        for (int i = 1; i < mlist.size(); i++) {
            DevicesInfo info = mlist.get(i);
            double iLa = info.getLatitude();
            double iLo = info.getLongitude();
            double oLa = list.get(0).getLatitude();
            double oLo = list.get(0).getLongitude();
            if (iLa == oLa && iLo == oLo) {
                list.add(info);
            } else
                lastList.add(info);
        }
        map.put("" + list.size(), list);
        markList.add(map);
        if (lastList.size() != 0)
            selectDeviceAray(lastList, markList);
        return markList;
    }

    /**
     * 把DevicesInfo对象转化为marker
     */
    public MarkerOptions toMarkerOptions(DevicesInfo d, int numb, List<DevicesInfo> list) {
        // Inflates a fresh marker view for every call, because BitmapDescriptorFactory.fromView
        // renders the view as it is at that moment.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.subview_marker_pointer, null);
        TextView tv = (TextView) view.findViewById(R.id.car_name);
        double latitude = d.getLatitude();
        double longitude = d.getLongitude();
        // Returns null when either coordinate is 0, so a device at latitude 0 and longitude 100
        // also gets no marker.
        if (latitude != 0 && longitude != 0) {
            GpsPoint point = GpsUtils.wgs_gcj_encrypts(d.getLatitude(), d.getLongitude());//84转成火星
            point = GpsUtils.google_bd_encrypt(point.getLat(), point.getLng());//火星转百度
            LatLng ll = new LatLng(point.getLat(), point.getLng());
            MarkerOptions options = new MarkerOptions();
            Bundle bd = new Bundle();
            options.position(ll);
            if (numb > 1) {
                bd.putInt("type", 0);
                tv.setText("" + numb);
                tv.setBackgroundResource(R.mipmap.ic_many_cars);
                // The cast holds because selectDeviceAray builds its groups as ArrayList.
                bd.putParcelableArrayList("dlist", (ArrayList<? extends Parcelable>) list);
            } else {
                tv.setText("");
                List<DevicesInfo> oList = new ArrayList<>();
                oList.add(d);
                bd.putParcelableArrayList("dlist", (ArrayList<? extends Parcelable>) oList);
                tv.setBackgroundResource(R.mipmap.ic_car_0);
                bd.putInt("type", 1);
                // Only single-car markers turn to the device's heading; group markers keep the
                // count badge upright.
                options.rotate(d.getDirection());//设置旋转角度
            }
            options.anchor(0.5f, 0.5f);
            options.icon(BitmapDescriptorFactory.fromView(view));
            options.draggable(true);
            options.extraInfo(bd);
            return options;
        }
        return null;
    }

    /**
     * 添加Marker点击事件
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        Bundle bd = marker.getExtraInfo();
        // A missing "type" defaults to 0 and is handled as a group marker.
        int type = bd.getInt("type", 0);
        // Group markers only fill and open the bottom list. Single markers also show a popup
        // rendered from the device and offset by -47 from the marker position.
        if (type == 0) {
            try {
                ArrayList<DevicesInfo> listMarker = bd.<DevicesInfo>getParcelableArrayList("dlist");
                if (listMarker != null)
                    uiHandler.post(new UiThread<>(UI_HANDLER_TYPE_MARKERS_BY_LISTMARKERS, listMarker));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                List<DevicesInfo> listMarker = bd.<DevicesInfo>getParcelableArrayList("dlist");
                DevicesInfo info = null;
                if (listMarker != null && listMarker.size() > 0)
                    info = listMarker.get(0);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.subview_popu_monitor_marker, null);
                if (info != null)
                    render(info, view);
                LatLng ll = marker.getPosition();
                mBaduInfoWindow = new InfoWindow(view, ll, -47);
                mBaiduMap.showInfoWindow(mBaduInfoWindow);
                uiHandler.post(new UiThread<>(UI_HANDLER_TYPE_MARKERS_BY_LISTMARKERS, listMarker));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both kinds of marker zoom the camera to level 18 on the tapped position.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 18));
        return false;
    }

    /**
     * Type codes read by UiThread.run to pick its action.
     */
    private static final int UI_HANDLER_TYPE_MARKERS_SET_MARKER_FIRST = 0;
    private static final int UI_HANDLER_TYPE_MARKERS_BY_LISTMARKERS = 1;
    private static final int UI_HANDLER_TYPE_MARKERS_SET_MOVE_MARKER_CENTER = 2;
    private static final int UI_HANDLER_TYPE_MARKERS_SET_BY_LIST = 3;
    private static final int UI_HANDLER_TYPE_MARKERS_CLEAR_MARKERS = 4;
    private static final int UI_HANDLER_TYPE_BOTTOM_VIEW_BY_LIST = 5;
    private static final int UI_HANDLER_TYPE_STATUES_BOTTOM_VIEW_HIDDLE = 6;
    private static final int UI_HANDLER_TYPE_MARKERS_SET_MARKER_OPTIONS = 30;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Posted
     * tasks run in order, so a task posted from inside another one always runs after it.
     */
    public Handler uiHandler = new Handler();

    /**
     * A Runnable that carries a type code and up to two lists. mlist is cast to whatever each case
     * expects, and dlist is read only by SET_MARKER_OPTIONS.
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

        @Override
        public void run() {
            switch (what) {
                case UI_HANDLER_TYPE_MARKERS_SET_MARKER_OPTIONS:
                    List<DevicesInfo> tempList = dlist;
                    List<OverlayOptions> listMap = (List<OverlayOptions>) mlist;
                    List<Marker> markList = null;
                    // Existing markers are looked up over the whole map once bounds were fitted.
                    // While the bounds are null (first load, or after hiddleBottomFlag) this finds
                    // nothing and the full redraw branch below runs.
                    if (mBaiduLatLngBounds != null && mBaiduMap != null)
                        markList = mBaiduMap.getMarkersInBounds(ALL_MARKERS_BOUNDS);
                    // Markers already exist, so they are updated in place without moving the
                    // camera or clearing the map.
                    if (markList != null && markList.size() > 0) {
                        allDeivceList.clear();
                        allDeivceList.addAll(tempList);
                        updateMarkers(markList, listMap);//刷新已有的点
                        if (AppContext.getInstance().isSelectedMarker() && AppContext.getInstance().getSelectedDevicesInfo() != null)
                            uiHandler.post(new UiThread(UI_HANDLER_TYPE_MARKERS_SET_MOVE_MARKER_CENTER));//定位到点击marker上
                        else if (AppContext.getInstance().isNeedShowBottomView()) {
                            if (tempList.size() > 0)
                                uiHandler.post(new UiThread<>(UI_HANDLER_TYPE_BOTTOM_VIEW_BY_LIST, tempList));
                        }
                    } else {
                        // The full redraw is posted again, so the MOVE_MARKER_CENTER or
                        // bottom-list task posted below runs after the overlays have been added.
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mBaiduMap != null) {
                                    if (isNeedCenter) {
                                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                        // listMap is non-empty here, since addMarkerOnMap posts
                                        // this type only with at least one option, so the bounds
                                        // are always built before use.
                                        if (listMap.size() > 0) {
                                            for (OverlayOptions options : listMap)
                                                builder.include(((MarkerOptions) options).getPosition());
                                            mBaiduLatLngBounds = builder.build();
                                        }
                                        LatLng centerLatLng = mBaiduLatLngBounds.getCenter();
                                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(mBaiduLatLngBounds));
                                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(centerLatLng));
                                        // After fitting the bounds and centering, the camera zooms
                                        // out by 0.3 levels, leaving room around markers at the
                                        // edges.
                                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(-0.3f));
                                        isNeedCenter = false;
                                    }

                                    allDeivceList.clear();
                                    allDeivceList.addAll(tempList);
                                    // clear() also removes any popup, then every option is added
                                    // in one addOverlays call.
                                    mBaiduMap.clear();
                                    deviceMarkersList = mBaiduMap.addOverlays(listMap);
                                    mMapView.invalidate();
                                }
                            }
                        });

                        if (AppContext.getInstance().isSelectedMarker() && AppContext.getInstance().getSelectedDevicesInfo() != null)
                            uiHandler.post(new UiThread(UI_HANDLER_TYPE_MARKERS_SET_MOVE_MARKER_CENTER));//定位到点击marker上
                        else if (AppContext.getInstance().isNeedShowBottomView()) {
                            if (tempList.size() > 0)
                                uiHandler.post(new UiThread<>(UI_HANDLER_TYPE_BOTTOM_VIEW_BY_LIST, tempList));
                        }
                    }
                    break;
                case UI_HANDLER_TYPE_MARKERS_BY_LISTMARKERS:
                    // A tapped marker's vehicles replace the bottom list; the first one becomes
                    // the selection, and the panel opens even if the user had closed it.
                    List<DevicesInfo> listMarker = (List<DevicesInfo>) mlist;
                    if (listMarker != null && listMarker.size() > 0) {
                        mTvCarNum.setText(String.format(getString(R.string.site_num_count_title), "" + listMarker.size()));
                        bottomDeviceList.clear();
                        bottomDeviceList.addAll(listMarker);
                        listMonitorAdapter.notifyData(bottomDeviceList);
                        AppContext.getInstance().setSelectedMarker(true);
                        AppContext.getInstance().setDevicesInfo(listMarker.get(0));
                        mRlativeLayout.setVisibility(View.GONE);
                        mScrollLayout.setVisibility(View.VISIBLE);
                        mScrollLayout.setToOpen();
                    }
                    break;
                case UI_HANDLER_TYPE_MARKERS_SET_MOVE_MARKER_CENTER:
                    // The selection is read when the task runs, not when it was posted, so a later
                    // change to the selection wins.
                    DevicesInfo devicesInfo = AppContext.getInstance().getSelectedDevicesInfo();
                    if (devicesInfo != null)
                        moveToSelectedMarker(devicesInfo);
                    break;
                case UI_HANDLER_TYPE_MARKERS_SET_BY_LIST:
                    List<DevicesInfo> temlist = (List) mlist;
                    dealWithDeviceList(temlist);
                    break;
                case UI_HANDLER_TYPE_MARKERS_CLEAR_MARKERS:
                    // Every clear shows the no-data toast, including clears caused by an empty
                    // filter result.
                    AppContext.showToast(R.string.error_view_no_data);
                    if (mBaiduMap != null)
                        mBaiduMap.clear();
                    mRlativeLayout.setVisibility(View.GONE);
                    mScrollLayout.setVisibility(View.GONE);
                    break;
                case UI_HANDLER_TYPE_BOTTOM_VIEW_BY_LIST:
                    List<DevicesInfo> tlist = (List) mlist;
                    mRlativeLayout.setVisibility(View.GONE);
                    mScrollLayout.setVisibility(View.VISIBLE);
                    // Opens the panel only on the first list after isSHowBroad was reset; later
                    // lists refresh the rows without moving the panel.
                    if (isSHowBroad) {
                        isSHowBroad = false;
                        mScrollLayout.setToOpen();
                    }
                    showBottomAdapterList(tlist);
                    break;
                case UI_HANDLER_TYPE_STATUES_BOTTOM_VIEW_HIDDLE:
                    mRlativeLayout.setVisibility(View.GONE);
                    mScrollLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Handles the three clickable parts of a list row: the row itself selects the vehicle on the
     * map, the call button opens the driver phone dialog, and the play button opens the history
     * screen.
     */
    private ListMonitorAdapter.OnAdapterItemClickListener itemClickListener = new ListMonitorAdapter.OnAdapterItemClickListener() {
        @Override
        public void itemClick(View v, final DevicesInfo devicesInfo) {
            switch (v.getId()) {
                case R.id.item_car_list:
                    //点击列表某一项
                    if (devicesInfo != null) {
                        // Opens the panel if it is fully closed, before the position check, so the
                        // panel opens even for a vehicle without a position.
                        AppOperator.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ScrollLayout.Status status = mScrollLayout.getCurrentStatus();
                                if (status == ScrollLayout.Status.CLOSED) {
                                    mScrollLayout.setToOpen();
                                }
                            }
                        });
                        if (activity != null) {
                            //判断车辆位置信息是否可用
                            double la = devicesInfo.getLatitude();
                            double lo = devicesInfo.getLongitude();
                            // A vehicle at exactly (0,0) has no marker, so the row click stops at
                            // a toast and the selection is left unchanged.
                            if (la == 0 && lo == 0) {
                                AppContext.showToast(R.string.tips_have_no_location);
                                return;
                            }

                            // The two calls leave devicesInfo as the selection. The selected flag
                            // is set later, by the simulated marker click in BY_LISTMARKERS.
                            AppContext.getInstance().setDevicesInfo(null);
                            AppContext.getInstance().setDevicesInfo(devicesInfo);
                            uiHandler.post(new UiThread(UI_HANDLER_TYPE_MARKERS_SET_MOVE_MARKER_CENTER));
                        }
                    }
                    break;
                case R.id.tv_cars_call:
                    //点击电话按钮
                    List<DriverInfoJson> listThr = null;
                    if (devicesInfo != null) {
                        // Any exception from getDriver is treated like an empty driver list, and
                        // the no-phone toast is shown.
                        try {
                            listThr = devicesInfo.getDriver();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (listThr != null && listThr.size() > 0) {
                        BottomCallphoneDialog dialog = new BottomCallphoneDialog(getContext(), R.style.ActionSheetDialogStyle, devicesInfo);
                        dialog.show();
                    } else {
                        AppContext.showToast(R.string.tips_have_no_phone);
                    }
                    break;
                case R.id.tv_cars_play:
                    //点击回放按钮
                    if (devicesInfo != null && activity != null) {
                        //判断车辆位置信息是否可用
                        double la = devicesInfo.getLatitude();
                        double lo = devicesInfo.getLongitude();
                        if (la == 0 && lo == 0) {
                            AppContext.showToast(R.string.error_no_data_unbind);
                            return;
                        }

                        // The history screen receives a PlatNumInfo built from the device's mobile
                        // number, plate number, and vmsId as the vehicle id.
                        Bundle mBundle = new Bundle();
                        PlatNumInfo info = new PlatNumInfo();
                        info.setDeviceMobile(devicesInfo.getDeviceMobile());
                        info.setPlateNumber(devicesInfo.getPlateNumber());
                        info.setVehicleId(devicesInfo.getVmsId());
                        mBundle.putParcelable("platNumInfo", info);
                        HistoryActivity.show(activity, mBundle);
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.sub_rl_pull_list, R.id.bottom_show_view, R.id.iv_map_road})
    public void mapClickListener(View v) {
        switch (v.getId()) {
            case R.id.iv_map_road:
                boolean isShowTrace = traceRoadFlag();
                if (isShowTrace)
                    mMapRoadImage.setImageResource(R.mipmap.ic_road_normal);
                else
                    mMapRoadImage.setImageResource(R.mipmap.ic_road);
                break;
            case R.id.sub_rl_pull_list:
            case R.id.bottom_show_view:
                // The bar and the pull handle toggle the panel: from EXIT it opens; from any other
                // state the background turns transparent and the panel slides to EXIT.
                if (ScrollLayout.Status.EXIT == mScrollLayout.getCurrentStatus()) {
                    mScrollLayout.setToOpen();
                } else {
                    mScrollLayout.getBackground().setAlpha(0);
                    mScrollLayout.scrollToExit();
                }
                break;
        }
    }

    /**
     * Builds the popup text. It shows "离线" when onLine is 0 or vehicleStatus is 0, the speed when
     * vehicleStatus is 1, and otherwise "静止" with the ACC state. For example, onLine 1,
     * vehicleStatus 1 and speed 42 give "行驶中 / 42km/h", which is then formatted with the plate
     * into cars_status_acc4.
     */
    public void render(DevicesInfo info, View view) {
        TextView tv = (TextView) view.findViewById(R.id.tv_pop_time);
        int acc = info.getAccStatus();
        String spStr = info.getSpeed() + "km/h";
        String accStr = acc == 1 ? "ACC 开" : "ACC 关";
        int onLine = info.getOnLine();
        String result = "静止" + " / " + accStr;
        if (onLine == 0)
            result = "离线";
        else {
            int vehicleStatus = info.getVehicleStatus();
            if (vehicleStatus == 1)
                result = "行驶中" + " / " + spStr;
            else if (vehicleStatus == 0)
                result = "离线";
        }

        String bdStr = "";
        if (onLine == 0)
            bdStr = String.format(BaseApplication.context().getString(R.string.cars_status_acc4), info.getPlateNumber(), result);
        else
            bdStr = String.format(BaseApplication.context().getString(R.string.cars_status_acc4), info.getPlateNumber(), result);
        tv.setText(bdStr);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * 实时路况
     */
    public boolean traceRoadFlag() {
        // Flips the traffic layer and returns its new state, which mapClickListener uses to pick
        // the icon. Without a map it returns false and changes nothing.
        boolean isTraceOn = false;
        if (mBaiduMap != null) {
            isTraceOn = !mBaiduMap.isTrafficEnabled();
            mBaiduMap.setTrafficEnabled(isTraceOn);
        }
        return isTraceOn;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null)
            mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
