/*
 * Shows a vehicle's recorded route and stop points on an AMap view and replays the route by moving
 * a car marker along it. Route and stop lists come in through the ITrackPlayInterf methods and are
 * handed to the main-thread handler as UiThread runnables, keyed by an integer code: 0 map loaded,
 * 1 route, 2 stops, 3 stop popup, 4 close. Each route point is converted from GPS coordinates into
 * mGeoLatLngs, which the drawing, heading and playback code all index. Playback is driven by
 * TRACK_STATUS (0 stopped, 1 playing, -1 paused), playIndex and tempIndex. trackRunable reposts
 * itself every 500 ms while the track plays, and onPause/onResume save and restore a paused
 * position.
 */
package com.dallato.vehicle.ui.track.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.gps.GpsUtils;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.kylibrary.widget.BottomScrollerView;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.HistoryInfo;
import com.dallato.vehicle.bean.HistoryStopInfo;
import com.dallato.vehicle.ui.track.adapter.HistoryStopAdapter;
import com.dallato.vehicle.ui.track.interf.IFragmentActivityInterf;
import com.dallato.vehicle.ui.track.interf.ITrackPlayInterf;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动轨迹
 */
public class GaodeHistoryFragment extends BaseFragment implements ITrackPlayInterf, AMap.InfoWindowAdapter,
        AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener {

    /**
     * Backs the stop list; it is built over historyStopInfos, so refilling that list and notifying
     * the adapter refreshes the rows.
     */
    HistoryStopAdapter historyStopAdapter = null;
    AMap mAMap;
    /**
     * Shared popup view for stop markers; it is inflated lazily or on map load and reused by both
     * info-window callbacks, so only the time text changes between markers.
     */
    private View mAMapInfoWindow;
    /**
     * Arrow textures for the full route line (blue) and the part already replayed (gray); both are
     * recycled in onDestroyView.
     */
    BitmapDescriptor mBlueTexture = BitmapDescriptorFactory.fromAsset("icon_road_blue_arrow.png");
    BitmapDescriptor mGrayTexture = BitmapDescriptorFactory.fromAsset("icon_road_gray_arrow.png");
    /**
     * Becomes true only in onMapLoaded and is reported through isPrepareMap().
     */
    boolean isPrepareMap = false;
    /**
     * Playback state: 0 stopped at the start, 1 playing, -1 paused partway with the position kept
     * in tempIndex.
     */
    public int TRACK_STATUS = 0;
    @BindView(R.id.gaodeMapView)
    MapView mMapView;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.item_car_loctime)
    TextView mTvCarLoctime;
    @BindView(R.id.item_car_loction)
    TextView mTvCarLoction;
    @BindView(R.id.iv_map_road)
    ImageView mMapRoadImage;
    @BindView(R.id.bottomsheet_play)
    BottomScrollerView mBottomSheetPlay;
    @BindView(R.id.ll_car_address)
    LinearLayout mHistoryAddress;
    @BindView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @BindView(R.id.tv_history_plate)
    protected TextView mTvStopTitle;
    @BindView(R.id.tv_history_stop_num)
    protected TextView mTvStopTimeNum;

    @BindView(R.id.recyclerView)
    ListView mListView;
    /**
     * Point index where playback paused; trackPlayStatus and onResume resume from it only when it
     * lies strictly between the first and last points.
     */
    private int tempIndex = 0;
    /**
     * Bound to the main looper, so every UiThread task and each playback tick run on the UI
     * thread, whichever thread posted them.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private List<HistoryInfo> historyInfos = new ArrayList<>();
    /**
     * Converted map coordinates, one per entry of historyInfos and in the same order, so one index
     * selects both a position and its record.
     */
    private List<LatLng> mGeoLatLngs = new ArrayList<>();
    private List<Double> speedList = new ArrayList<>();
    private List<Marker> stopMarkerList = new ArrayList<>();
    /**
     * Stop records in the same order as stopMarkerList; markers and records are added together in
     * addMarkerForHisStopData.
     */
    private List<HistoryStopInfo> historyStopInfos = new ArrayList<>();

    private IFragmentActivityInterf iFragmentActivityInterf;

    public void setiFragmentActivityInterf(IFragmentActivityInterf iFragmentActivityInterf) {
        this.iFragmentActivityInterf = iFragmentActivityInterf;
    }

    /**
     * MapView needs the host lifecycle forwarded to it; onCreate here pairs with the onResume,
     * onPause, onSaveInstanceState and onDestroy forwards further down.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    public static GaodeHistoryFragment newInstance() {
        return new GaodeHistoryFragment();
    }

    /**
     * Takes the AMap from the bound MapView and turns off the zoom buttons and the compass while
     * leaving zoom, scroll, rotate and tilt gestures on. It registers this fragment as the map's
     * load, marker-click, map-click and info-window handler, so the callbacks below only fire once
     * this has run.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        if (mMapView != null) {
            mAMap = mMapView.getMap();
            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setTiltGesturesEnabled(true);
            uiSettings.setCompassEnabled(false);

            mAMap.setOnMapLoadedListener(this);
            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setInfoWindowAdapter(this);
        }
    }

    /**
     * Sets up the stop list. Tapping a row collapses the bottom sheet and then opens the popup of
     * the stop marker whose stopped time matches that row.
     */
    @Override
    protected void initData() {
        super.initData();
        historyStopAdapter = new HistoryStopAdapter(getContext(), historyStopInfos);
        mListView.setAdapter(historyStopAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppOperator.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mBottomSheetPlay != null) {
                            mBottomSheetPlay.scrollToBottom();
                        }
                    }
                });
                HistoryStopInfo info = (HistoryStopInfo) parent.getItemAtPosition(position);
                if (info != null) {
                    showStopHistoryMarker(info);
                }
            }
        });
    }

    /**
     * Finds the stop marker by comparing stopped times, not positions, and acts on the first match
     * as if that marker had been tapped. Every marker in stopMarkerList carries a bundle under
     * "histop", set in addMarkerForHisStopData, which this lookup reads. If two stops share a
     * stopped time, the earlier marker wins; with no match nothing happens.
     */
    public void showStopHistoryMarker(HistoryStopInfo info) {
        long stayTime = info.getStoppedTime();
        for (Marker marker : stopMarkerList) {
            Bundle bundle = (Bundle) marker.getObject();
            HistoryStopInfo his = bundle.getParcelable("histop");
            long tempTime = his.getStoppedTime();
            if (stayTime == tempTime) {
                onMarkerClick(marker);
                return;
            }
        }
    }

    /**
     * Handles the three toolbar buttons. The road button toggles the traffic layer and swaps its
     * icon to match the new state. The play button advances the playback state machine and
     * collapses an expanded bottom sheet. The close button posts code 4, which tears the route
     * view down.
     */
    @OnClick({R.id.iv_map_road, R.id.iv_play, R.id.iv_close_track})
    public void mapClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_map_road:
                boolean traceRoadFlag = traceRoadFlag();
                if (traceRoadFlag) {
                    mMapRoadImage.setImageResource(R.mipmap.ic_road_normal);
                } else {
                    mMapRoadImage.setImageResource(R.mipmap.ic_road);
                }
                break;
            case R.id.iv_play:
                playTrack();
                if (mBottomSheetPlay != null) {
                    if (mBottomSheetPlay.isTop()) {
                        AppOperator.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mBottomSheetPlay.scrollToBottom();
                            }
                        });
                    }
                }
                break;
            case R.id.iv_close_track:
                uiHandler.post(new UiThread(4));
                break;
        }
    }

    /**
     * mAMap.clear() removes every overlay from the map, and clearData then drops the stale
     * references and empties all lists, so the next route and stop data start fresh.
     */
    private void clearHistory() {
        if (mAMap != null) {
            mAMap.clear();
            clearData();
        }
    }

    /**
     * Removes each overlay and nulls its field, so that drawBlackLine builds a new gray line next
     * time and the null checks elsewhere see no old markers. It also empties all five data lists.
     */
    public void clearData() {
        if (playMarker != null) {
            playMarker.remove();
            playMarker = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (mPolyLine != null) {
            mPolyLine.remove();
            mPolyLine = null;
        }
        if (mGoPolyline != null) {
            mGoPolyline.remove();
            mGoPolyline = null;
        }
        historyInfos.clear();
        mGeoLatLngs.clear();
        speedList.clear();
        stopMarkerList.clear();
        historyStopInfos.clear();
    }

    private void destoryBitMap() {
        // 删除图片
        mBlueTexture.recycle();
        mGrayTexture.recycle();
    }

    /**
     * Runs on any thread; the list is handed to the main handler under code 1. A null list is
     * ignored.
     */
    @Override
    public void updateHistoryDataOnMap(List<HistoryInfo> list) {
        if (list != null) {
            uiHandler.post(new UiThread(1, list));
        }
    }

    /**
     * Same handoff as updateHistoryDataOnMap, under code 2 for the stop points.
     */
    @Override
    public void updateStopDataOnMap(List<HistoryStopInfo> list) {
        if (list != null) {
            uiHandler.post(new UiThread(2, list));
        }
    }

    /**
     * Flips the traffic layer and returns its new state. With no map it changes nothing and
     * returns false.
     */
    @Override
    public boolean traceRoadFlag() {
        boolean isSwitch = false;
        if (mAMap != null) {
            isSwitch = !mAMap.isTrafficEnabled();
            mAMap.setTrafficEnabled(isSwitch);
        }
        return isSwitch;
    }

    @Override
    public boolean isPrepareMap() {
        return isPrepareMap;
    }

    /**
     * Advances the playback state machine and returns the new TRACK_STATUS. From stopped it plays
     * from index 0, and from paused it plays from tempIndex. From playing it pauses only when
     * playIndex is strictly inside the route; otherwise it resets to stopped at 0. Example: with
     * 10 points and playIndex 4 it saves tempIndex 4 and returns -1; with playIndex 0 or 9 it
     * returns 0.
     */
    @Override
    public int trackPlayStatus() {
        if (TRACK_STATUS == 0) {
            playIndex = 0;
            TRACK_STATUS = 1;
        } else if (TRACK_STATUS == -1) {
            playIndex = tempIndex;
            TRACK_STATUS = 1;
        } else {
            if (playIndex > 0 && playIndex < mGeoLatLngs.size() - 1) {
                tempIndex = playIndex;
                TRACK_STATUS = -1;
            } else {
                playIndex = 0;
                TRACK_STATUS = 0;
            }
        }
        return TRACK_STATUS;
    }

    @Override
    public void postFragmentToActivityListener(IFragmentActivityInterf iFragmentActivityInterf) {
        setiFragmentActivityInterf(iFragmentActivityInterf);
    }

    /**
     * Returns the shared popup view filled with the marker's stop time. Markers without a "histop"
     * bundle, such as the start, end and car markers, get the view unchanged.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (mAMapInfoWindow == null) {
            mAMapInfoWindow = LayoutInflater.from(getContext()).inflate(R.layout.subview_popu_marker, null);
        }
        HistoryStopInfo stopInfo = null;
        if (marker != null) {
            Bundle bundle = (Bundle) marker.getObject();
            if (bundle != null) {
                stopInfo = bundle.getParcelable("histop");
            }
            if (stopInfo != null) {
                render(stopInfo, mAMapInfoWindow);
            }
        }
        return mAMapInfoWindow;
    }


    private Marker endMarker;
    private Marker selectedMarker;
    private Polyline mPolyLine;
    private Marker startMarker;

    /**
     * Main-thread task whose payload type depends on the code: a route list for 1, a stop list for
     * 2, a Marker for 3, nothing for 0 and 4. The casts in run() assume the caller paired code and
     * payload this way.
     */
    public class UiThread<T> implements Runnable {
        private int what;
        private T hisList;

        public UiThread(int _what, T _hisList) {
            this.what = _what;
            this.hisList = _hisList;
        }

        public UiThread(int _what) {
            this.what = _what;
        }

        @Override
        public void run() {
            switch (what) {
                // Map has finished loading: prepares the popup view, shows a stop count of 0 and
                // pans to a fixed default center.
                case 0:
                    mAMapInfoWindow = LayoutInflater.from(getActivity()).inflate(R.layout.subview_popu_marker, null);
                    mTvStopTimeNum.setText(String.format(getString(R.string.history_stop_positon_num), "0"));
                    // 地图加载完成后移到默认中心点
                    if (mAMap != null) {
                        LatLng centerLatLng = new LatLng(39.917591,116.418642);
                        mAMap.animateCamera(CameraUpdateFactory.newLatLng(centerLatLng));
                    }
                    break;
                // Draws the route; the address panel and play controls appear only when the list
                // has at least one point.
                case 1:
                    List<HistoryInfo> hisInfos = (List<HistoryInfo>) hisList;
                    if (hisInfos != null) {
                        drawTrackOnMap(hisInfos);
                    }
                    if (hisInfos != null) {
                        if (hisInfos.size() > 0) {
                            preparePlayTrack();
                        }
                    }
                    break;
                // The stop summary is refreshed even for a null list, so the count and empty
                // layout always reflect historyStopInfos.
                case 2:
                    List<HistoryStopInfo> hisStopInfos = (List<HistoryStopInfo>) hisList;
                    if (hisStopInfos != null) {
                        addMarkerForHisStopData(hisStopInfos);
                    }
                    prepareStopHistory();
                    break;
                // Fills the popup with this stop's time before showing it. onMarkerClick hides the
                // window first so that the popup shows the new content.
                case 3:
                    Marker marker = (Marker) hisList;
                    if (marker != null) {
                        Bundle bundle = (Bundle) marker.getObject();
                        HistoryStopInfo stopInfo = null;
                        if (bundle != null) {
                            stopInfo = bundle.getParcelable("histop");
                        }
                        if (stopInfo != null) {
                            render(stopInfo, mAMapInfoWindow);
                        }
                        marker.showInfoWindow();
                    }
                    break;
                // Closing the route view: fits the camera to the route, collapses and hides the
                // bottom sheet and address panel, and lets the activity reset its state. Playback
                // stops before the map and data are cleared, so no tick can run against emptied
                // lists.
                case 4:
                    if (mAMap != null) {
                        if (mGeoLatLngs.size() > 0) {
                            setMapCenter(mGeoLatLngs);
                        }
                    }
                    if (mBottomSheetPlay != null) {
                        if (mBottomSheetPlay.isTop()) {
                            mBottomSheetPlay.scrollToBottom();
                        }
                    }
                    mHistoryAddress.setVisibility(View.GONE);
                    mBottomSheetPlay.setVisibility(View.GONE);
                    if (iFragmentActivityInterf != null) {
                        iFragmentActivityInterf.resetHistory();
                    }
                    playFinishOk();
                    clearHistory();
                    break;
            }
        }
    }

    /**
     * Marks the map ready and defers the initial camera move and popup setup to the main handler
     * under code 0.
     */
    @Override
    public void onMapLoaded() {
        isPrepareMap = true;
        uiHandler.post(new UiThread(0));
    }

    private Marker playMarker;

    /**
     * Writes the formatted stopped time into the popup's time field; the view must be the inflated
     * popup layout, which holds that field.
     */
    public void render(HistoryStopInfo stopInfo, View view) {
        TextView mPopuAddressTextView = (TextView) view.findViewById(R.id.tv_pop_time);
        String timeString = TimeUtil.formatTimes(stopInfo.getStoppedTime());
        mPopuAddressTextView.setText(timeString);
    }


    /**
     * Renders the same content as getInfoWindow from the same shared view.
     */
    @Override
    public View getInfoContents(Marker marker) {
        if (mAMapInfoWindow == null) {
            mAMapInfoWindow = LayoutInflater.from(getContext()).inflate(R.layout.subview_popu_marker, null);
        }
        HistoryStopInfo stopInfo = null;
        if (marker != null) {
            Bundle bundle = (Bundle) marker.getObject();
            if (bundle != null) {
                stopInfo = bundle.getParcelable("histop");
            }
            if (stopInfo != null) {
                render(stopInfo, mAMapInfoWindow);
            }
        }
        return mAMapInfoWindow;
    }


    /**
     * Rebuilds historyInfos and mGeoLatLngs from the new list, converting each GPS point to map
     * coordinates. Each record's speed must be a numeric string, as Double.parseDouble throws on
     * anything else. Any non-empty list gets start and end markers. The textured route line and
     * the car marker need at least two points, and the car starts on the first point turned to the
     * first segment's heading. The camera then fits the whole route.
     */
    public void drawTrackOnMap(List<HistoryInfo> hisInfos) {
        historyInfos.clear();
        mGeoLatLngs.clear();
        for (int i = 0; i < hisInfos.size(); i++) {
            HistoryInfo info = hisInfos.get(i);
            double lat = info.getLatitude();
            double lon = info.getLongitude();
            LatLng center = new LatLng(lat, lon);
            LatLng convert = GpsUtils.convert(getContext(), center, CoordinateConverter.CoordType.GPS);
            mGeoLatLngs.add(convert);
            historyInfos.add(info);
            double speed = Double.parseDouble(info.getSpeed());
            speedList.add(speed);
        }
        if (historyInfos.size() > 0) {
            double angle = getAngle(0);
            LatLng startLatLng = mGeoLatLngs.get(0);
            MarkerOptions startMarkerOptions = new MarkerOptions().position(startLatLng)
                    .zIndex(Integer.MAX_VALUE)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_start));

            LatLng endLatLng = mGeoLatLngs.get(mGeoLatLngs.size() - 1);
            MarkerOptions endMarkerOptions = new MarkerOptions().position(endLatLng)
                    .zIndex(Integer.MAX_VALUE)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_end));

            startMarker = mAMap.addMarker(startMarkerOptions);
            endMarker = mAMap.addMarker(endMarkerOptions);
            if (mPolyLine != null) {
                mPolyLine.remove();
            }
            if (mGeoLatLngs.size() >= 2) {
                List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
                textureList.add(mBlueTexture);

                List<Integer> texIndexList = new ArrayList<Integer>();
                texIndexList.add(0); //对应上面的index

                //创建轨迹数据
                Bundle bundle = new Bundle();
                // The cast needs the caller's list to be an ArrayList at runtime; the full record
                // list then travels on the car marker under "his_list".
                bundle.putParcelableArrayList("his_list", (ArrayList<? extends Parcelable>) hisInfos);
                PolylineOptions p = new PolylineOptions().
                        width(15f).
                        setCustomTextureIndex(texIndexList).
                        setCustomTextureList(textureList).
                        setDottedLine(true).
                        addAll(mGeoLatLngs);
                mPolyLine = mAMap.addPolyline(p);
                //创建小车图标
                MarkerOptions markerOption = new MarkerOptions()
                        .position(startLatLng)
                        .rotateAngle((float) angle)
                        .anchor(0.5f, 0.5f)
                        .zIndex(Integer.MAX_VALUE)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_0));
                playMarker = mAMap.addMarker(markerOption);
                playMarker.setObject(bundle);
            }
            setMapCenter(mGeoLatLngs);
        }
    }

    /**
     * Fits the camera to the bounds of all given points, with 100 pixels of padding. Both callers
     * pass a non-empty list.
     */
    public void setMapCenter(List<LatLng> latList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (latList.size() > 0) {
            for (LatLng latLng : latList) {
                builder.include(latLng);
            }
        }
        if (mAMap != null) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }
    }

    /**
     * Adds one parking marker per stop, converted from GPS like the route points. Each marker
     * carries its record under "histop", and the popup and list lookups rely on that. One options
     * object is reused, with only its position changed per stop.
     */
    public void addMarkerForHisStopData(List<HistoryStopInfo> hisInfos) {
        historyStopInfos.clear();
        stopMarkerList.clear();
        MarkerOptions markerOption = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_p))
                .zIndex(Integer.MAX_VALUE);
        for (int i = 0; i < hisInfos.size(); i++) {
            HistoryStopInfo info = hisInfos.get(i);
            double lat = info.getLatitude();
            double lon = info.getLongitude();
            LatLng center = new LatLng(lat, lon);
            LatLng convert = GpsUtils.convert(getContext(), center, CoordinateConverter.CoordType.GPS);
            //停留点数据绑定到标记上
            Bundle bundle = new Bundle();
            bundle.putParcelable("histop", info);
            markerOption.position(convert);
            Marker marker = mAMap.addMarker(markerOption);
            marker.setObject(bundle);
            stopMarkerList.add(marker);
            historyStopInfos.add(info);
        }
    }

    /**
     * Shows the address panel for the first point and opens the play controls; with no route
     * points nothing changes.
     */
    public void preparePlayTrack() {
        if (historyInfos.size() > 0) {
            mHistoryAddress.setVisibility(View.VISIBLE);
            upDateAddressTitle(0);
            showBottomPlay();
        }
    }

    /**
     * Shows the address, receive time and speed of the point at the given index. The index must be
     * valid for historyInfos, as moveMarker and preparePlayTrack ensure. Time and speed are joined
     * with a full-width space.
     */
    public void upDateAddressTitle(int ii) {
        HistoryInfo historyInfos1 = historyInfos.get(ii);
        if (historyInfos1 != null) {
            mTvCarLoction.setText(historyInfos1.getAddress());
            String dateTime = TimeUtil.formatDate(historyInfos1.getReceiveTime(), TimeUtil.dateFormat);
            String mTime = String.format(getString(R.string.history_loction_time), dateTime);
            String mSpeed = String.format(getString(R.string.history_loction_speed), historyInfos1.getSpeed());
            StringBuilder mBuilder = new StringBuilder(mTime).append("　").append(mSpeed);
            mTvCarLoctime.setText(mBuilder.toString());
        }
    }

    /**
     * Maps the state to the button background: -1 and 0 both get ic_track_suspend, 1 gets
     * ic_track_play. Other values leave it unchanged.
     */
    public void changePlayType(int playStatus) {
        try {
            switch (playStatus) {
                case -1:
                    mIvPlay.setBackgroundResource(R.mipmap.ic_track_suspend);
                    break;
                case 0:
                    mIvPlay.setBackgroundResource(R.mipmap.ic_track_suspend);
                    break;
                case 1:
                    mIvPlay.setBackgroundResource(R.mipmap.ic_track_play);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the state machine on one step, then only the playing state pans to the car and starts
     * the tick loop at once. Paused and stopped both cancel any pending tick. This method does not
     * call moveMarker, so the car keeps its last position when paused.
     */
    public void playTrack() {
        int goPlayStatus = trackPlayStatus();
        changePlayType(goPlayStatus);
        if (TRACK_STATUS == 1) {
            isStop = false;
        } else if (TRACK_STATUS == -1) {
            isStop = true;
        } else {
            isStop = true;
        }
        if (!isStop) {
            if (playMarker != null) {
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(playMarker.getPosition()));
            }
            uiHandler.post(trackRunable);
        } else {
            uiHandler.removeCallbacks(trackRunable);
        }
    }

    /**
     * Resets playback to stopped at index 0 and cancels pending ticks. tempIndex is not touched.
     */
    public void playFinishOk() {
        TRACK_STATUS = 0;
        playIndex = 0;
        changePlayType(TRACK_STATUS);
        uiHandler.removeCallbacks(trackRunable);
    }

    private int playIndex = 0;

    /**
     * Places the car on the point at angleIndex, turns it to that point's heading, pans the camera
     * to it and updates the address panel. Without a car marker, such as for a one-point route,
     * only the lookup happens.
     */
    public synchronized void moveMarker(int angleIndex) {
        LatLng mTargetLatlng = mGeoLatLngs.get(angleIndex);
        if (playMarker != null) {
            playMarker.setPosition(mTargetLatlng);
            double markerAngle = getAngle(angleIndex);
            playMarker.setRotateAngle((float) markerAngle);
            isVisable(playMarker);
            upDateAddressTitle(angleIndex);
        }
    }

    private Polyline mGoPolyline = null;

    boolean isStop = false;

    /**
     * One playback tick: moves the car to playIndex, then redraws the gray line from the first
     * point through the current one once it spans two points. It then steps on and either finishes
     * or reposts itself after 500 ms. Example with 3 points: ticks at indices 0, 1 and 2 draw
     * lines of 0, 2 and 3 points; playIndex then becomes 3, which is past the last index 2, so
     * playFinishOk stops the loop.
     */
    private Runnable trackRunable = new Runnable() {
        @Override
        public void run() {
            moveMarker(playIndex);
            //绘制黑色个已经走好的轨迹样式
            List<LatLng> subList = mGeoLatLngs.subList(0, playIndex + 1);
            if (subList.size() >= 2) {
                drawBlackLine(subList);
            }
            playIndex++;
            if (playIndex > mGeoLatLngs.size() - 1) {
                playFinishOk();
            } else {
                uiHandler.postDelayed(trackRunable, 500);
            }
        }
    };

    /**
     * Creates the gray replayed line on the first call and afterwards only replaces its points.
     * clearData nulls the field, so the next route gets a new line.
     */
    public synchronized void drawBlackLine(List<LatLng> goList) {
        if (mGoPolyline != null) {
            mGoPolyline.setPoints(goList);
        } else {
            List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
            textureList.add(mGrayTexture);
            List<Integer> texIndexList = new ArrayList<Integer>();
            texIndexList.add(0); //对应上面的index
            PolylineOptions p = new PolylineOptions().
                    width(15f).
                    setDottedLine(true).
                    setCustomTextureList(textureList).
                    setCustomTextureIndex(texIndexList).
                    addAll(goList);

            mGoPolyline = mAMap.addPolyline(p);
        }
    }

    /**
     * Pans the camera so that the marker's position is at the center.
     */
    public void isVisable(Marker marker) {
        mAMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }


    /**
     * Shows the play sheet titled with the first record's plate number, with the button matching
     * the current state. historyInfos must not be empty here, which preparePlayTrack checks.
     */
    public void showBottomPlay() {
        mBottomSheetPlay.setVisibility(View.VISIBLE);
        HistoryInfo historyInfo = historyInfos.get(0);
        mTvStopTitle.setText(historyInfo.getPlateNumber());
        changePlayType(TRACK_STATUS);
    }

    /**
     * Loads the stops into the list and shows their count. With none it hides the list and shows
     * the count 0. The error layout gets type 4 when stops exist and 3 when none do.
     */
    public void prepareStopHistory() {
        if (historyStopInfos.size() > 0) {
            historyStopAdapter.notifyChangeHistoryStopData(historyStopInfos);
            mListView.setVisibility(View.VISIBLE);
            mTvStopTimeNum.setText(String.format(getString(R.string.history_stop_positon_num), "" + historyStopInfos.size()));
            mErrorLayout.setErrorType(4);
        } else {
            mListView.setVisibility(View.GONE);
            mTvStopTimeNum.setText(String.format(getString(R.string.history_stop_positon_num), "" + historyStopInfos.size()));
            mErrorLayout.setErrorType(3);
        }
    }

    /**
     * Remembers the marker so that a map tap can close its popup. Start, end and car markers open
     * nothing, and other markers get their popup refreshed through code 3. Returning true marks
     * every marker click as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        selectedMarker = marker;
        if (marker != endMarker && marker != startMarker && marker != playMarker) {
            if (mAMap != null) {
                marker.hideInfoWindow();
            }
            uiHandler.post(new UiThread(3, marker));
        }
        return true;
    }

    /**
     * Tapping the map background closes the popup of the last tapped marker.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
        }
    }


    /**
     * Resumes playback on its own if a pause left tempIndex strictly inside the route. Example:
     * paused at index 4 of 10 points, it plays again from 4.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (tempIndex > 0 && tempIndex < mGeoLatLngs.size() - 1) {
            playIndex = tempIndex;
            TRACK_STATUS = 1;
            changePlayType(TRACK_STATUS);
            uiHandler.post(trackRunable);
        }
    }

    /**
     * Leaving the screen pauses playback. Midway through the route the position is kept in
     * tempIndex for onResume; at either end playback resets to 0. The button icon is updated and
     * pending ticks are cancelled.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        if (playIndex > 0 && playIndex < mGeoLatLngs.size() - 1) {
            TRACK_STATUS = -1;
            tempIndex = playIndex;
        } else {
            TRACK_STATUS = 0;
            playIndex = 0;
        }
        changePlayType(TRACK_STATUS);
        uiHandler.removeCallbacks(trackRunable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track_gaode;
    }

    /**
     * Clears the map, recycles both textures and stops playback when the view goes away; this is
     * guarded by the bound MapView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            clearHistory();
            destoryBitMap();
            uiHandler.removeCallbacks(trackRunable);
        }
    }

    /**
     * Clears the map and data and stops playback without recycling the textures.
     */
    @Override
    public void closeHistory() {
        if (mMapView != null) {
            clearHistory();
            uiHandler.removeCallbacks(trackRunable);
        }
    }

    /**
     * Heading in degrees of the segment from startIndex to the next point. It returns 0 whenever
     * startIndex+1 is at least size-1. Example with 5 points: indices 0 to 2 use their next point,
     * while 3 and 4 return 0.
     */
    private double getAngle(int startIndex) {
        if ((startIndex + 1) >= mGeoLatLngs.size() - 1) {
            return 0;
        }
        LatLng startPoint = mGeoLatLngs.get(startIndex);
        LatLng endPoint = mGeoLatLngs.get(startIndex + 1);
        return getAngle(startPoint, endPoint);
    }

    /**
     * Turns the slope between two points into a heading. Segments of equal longitude give 0 going
     * north and 180 going south. Otherwise the angle is atan(slope) in degrees, minus 90, plus 180
     * when the latitude change and the slope have opposite signs. Example: from (0,0) to (1,1) the
     * slope is 1, giving 45 - 90 = -45; from (1,1) to (0,0) the latitude change is -1, so 45 + 180
     * - 90 = 135.
     */
    private double getAngle(LatLng fromPoint, LatLng endPoint) {
        double slope = getSlope(fromPoint, endPoint);
        if (slope == Double.MAX_VALUE) {
            if (endPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        if ((endPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * Latitude change divided by longitude change. Equal longitudes return Double.MAX_VALUE as a
     * marker that getAngle checks, so that no division by zero takes place.
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;
    }

}
