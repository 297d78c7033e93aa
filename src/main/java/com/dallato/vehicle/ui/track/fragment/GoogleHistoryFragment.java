/*
 * Shows a vehicle's recorded track on a Google map and plays it back. Track points and stop
 * records arrive through updateHistoryDataOnMap and updateStopDataOnMap, which post UiThread tasks
 * to a main-looper Handler. Those tasks draw start and end markers, the route polyline, a car
 * marker and one marker per stop, and they fill the stop list below the map. Playback is a
 * Runnable that moves the car marker one point every 500 ms, redraws the travelled part as a
 * second polyline and updates the address bar. It is driven by TRACK_STATUS (0 stopped, 1 playing,
 * -1 paused) together with playIndex and tempIndex, which the play button and onPause/onResume
 * also change. Drawing needs the map from onMapReady first, and clearHistory wipes the map and
 * every cached list.
 */
package com.dallato.vehicle.ui.track.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.gps.GpsUtils;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.kylibrary.widget.BottomScrollerView;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.kylibrary.widget.MapWrapperLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.HistoryInfo;
import com.dallato.vehicle.bean.HistoryStopInfo;
import com.dallato.vehicle.ui.monitor.interf.OnMapAndViewReadyListener;
import com.dallato.vehicle.ui.track.adapter.HistoryStopAdapter;
import com.dallato.vehicle.ui.track.interf.IFragmentActivityInterf;
import com.dallato.vehicle.ui.track.interf.ITrackPlayInterf;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the map's info-window adapter and its marker and map click listener, and as the
 * ITrackPlayInterf target the hosting activity drives; the map callbacks are registered only in
 * onMapReady.
 */
public class GoogleHistoryFragment extends BaseFragment implements ITrackPlayInterf, GoogleMap.InfoWindowAdapter,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener {


    @BindView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @BindView(R.id.bottomsheet_play)
    BottomScrollerView mBottomSheetPlay;
    /**
     * Built in initData over historyStopInfos, the same list addMarkerForHisStopData refills, so
     * prepareStopHistory can refresh it in place.
     */
    HistoryStopAdapter historyStopAdapter = null;
    /**
     * Set true in onMapReady only after every map setting and listener is in place; isPrepareMap
     * reports it.
     */
    boolean isPrepareMap = false;
    @BindView(R.id.ll_car_address)
    LinearLayout mHistoryAddress;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.item_car_loction)
    TextView mTvCarLoction;
    @BindView(R.id.item_car_loctime)
    TextView mTvCarLoctime;
    @BindView(R.id.iv_map_road)
    ImageView mMapRoadImage;
    @BindView(R.id.recyclerView)
    ListView mListView;
    @BindView(R.id.tv_history_plate)
    protected TextView mTvStopTitle;
    @BindView(R.id.tv_history_stop_num)
    protected TextView mTvStopTimeNum;

    private GoogleMap mGoogleMap;
    protected MapWrapperLayout mapWrapperLayout;
    /**
     * Playback state: 0 stopped at the start, 1 playing, -1 paused with the position saved in
     * tempIndex; trackPlayStatus, playFinishOk, onPause and onResume change it.
     */
    public int TRACK_STATUS = 0;
    /**
     * Point index saved on a pause, from the play button or from onPause; trackPlayStatus and
     * onResume restart from it.
     */
    private int tempIndex = 0;
    private IFragmentActivityInterf iFragmentActivityInterf;

    public void setiFragmentActivityInterf(IFragmentActivityInterf iFragmentActivityInterf) {
        this.iFragmentActivityInterf = iFragmentActivityInterf;
    }

    /**
     * Map and view work from the data callbacks, marker taps and playback steps is posted here so
     * it runs on the main thread; removing trackRunable from it is how playback stops.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Filled in step by drawTrackOnMap, so index i of historyInfos, mGeoLatLngs and speedList
     * describes one point, and playIndex indexes them.
     */
    private List<HistoryInfo> historyInfos = new ArrayList<>();
    private List<LatLng> mGeoLatLngs = new ArrayList<>();
    private List<Double> speedList = new ArrayList<>();
    /**
     * Kept parallel to historyStopInfos: each marker's tag Bundle holds, under "histop", the
     * HistoryStopInfo added at the same position.
     */
    private List<Marker> stopMarkerList = new ArrayList<>();
    private List<HistoryStopInfo> historyStopInfos = new ArrayList<>();

    /**
     * Full route drawn by drawTrackOnMap; mGoPolyline, declared further down, is the travelled
     * part during playback.
     */
    private Polyline mPolyLine;
    ////轨迹播放
    private Marker playMarker;
    /**
     * Start and end markers are compared by identity in onMarkerClick, so taps on them open
     * nothing.
     */
    private Marker startMarker;
    private Marker endMarker;

    public static GoogleHistoryFragment newInstance() {
        return new GoogleHistoryFragment();
    }

    private View mGoogleInfoWindow;
    private View mAMapInfoWindow;

    /**
     * Only when the child map fragment is found is this fragment registered with
     * OnMapAndViewReadyListener, whose listener interface onMapReady implements to supply
     * mGoogleMap.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mapWrapperLayout = root.findViewById(R.id.google_mapwrap_layout);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap);
        if (mapFragment != null)
            new OnMapAndViewReadyListener(mapFragment, this);
        mGoogleInfoWindow = LayoutInflater.from(getContext()).
                inflate(R.layout.subview_popu_monitor_marker, null);
        mGoogleInfoWindow.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initData() {
        super.initData();
        historyStopAdapter = new HistoryStopAdapter(getContext(), historyStopInfos);
        mListView.setAdapter(historyStopAdapter);
        // Tapping a stop row collapses the bottom sheet and opens the info window of the stop
        // marker with the same stop time.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                AppOperator.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mBottomSheetPlay != null)
                            mBottomSheetPlay.scrollToBottom();
                    }
                });
                HistoryStopInfo info = (HistoryStopInfo) adapterView.getItemAtPosition(position);
                if (info != null) {
                    showStopHistoryMarker(info);///显示历史停车对应的位置
                }
            }
        });///点击列表事件

    }

    /**
     * Finds the stop marker whose tagged HistoryStopInfo has the same stoppedTime and treats it as
     * tapped; with duplicate stop times the first marker in stopMarkerList wins, and no match does
     * nothing. Every marker in the list must carry the Bundle tag set by addMarkerForHisStopData.
     */
    public void showStopHistoryMarker(HistoryStopInfo info) {
        long gpsTime = info.getStoppedTime();
        for (Marker marker : stopMarkerList) {
            Bundle bundle = (Bundle) marker.getTag();
            HistoryStopInfo historyStopInfo = bundle.getParcelable("histop");
            if (gpsTime == historyStopInfo.getStoppedTime()) {
                onMarkerClick(marker);///显示弹窗
                break;
            }
        }
    }


    /**
     * The road button flips the traffic layer and picks its icon from the new state; close posts
     * task 4; play toggles playback and collapses the sheet if it is fully raised.
     */
    @OnClick({R.id.iv_play, R.id.iv_close_track, R.id.iv_map_road})
    public void mapClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_map_road:
                if (traceRoadFlag())
                    mMapRoadImage.setImageResource(R.mipmap.ic_road_normal);
                else
                    mMapRoadImage.setImageResource(R.mipmap.ic_road);
                break;
            case R.id.iv_close_track:
                uiHandler.post(new UiThread<LatLngBounds>(4));
                break;
            case R.id.iv_play:
                playTrack();///轨迹播放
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
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track_google;
    }

    /**
     * GoogleMap.clear removes every marker and polyline, after which clearData drops the stale
     * references and lists; before the map is ready nothing happens.
     */
    private void clearHistory() {
        if (mGoogleMap != null) {
            mGoogleMap.clear();
            clearData();
        }
    }

    /**
     * 清除轨迹
     */
    public void clearData() {
        // Removes each drawn object and nulls its reference so the next draw creates fresh ones,
        // then empties all five data lists.
        if (playMarker != null) {
            playMarker.remove();///播放标志
            playMarker = null;
        }
        if (startMarker != null) {
            startMarker.remove();////起点
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();///终点
            endMarker = null;
        }
        if (mPolyLine != null) {
            mPolyLine.remove();///连接线
            mPolyLine = null;
        }
        if (mGoPolyline != null) {
            mGoPolyline.remove();
            mGoPolyline = null;
        }
        // With the lists empty, onResume's range check on tempIndex fails, so it does not restart
        // playback.
        historyInfos.clear();
        mGeoLatLngs.clear();
        speedList.clear();
        stopMarkerList.clear();
        historyStopInfos.clear();
    }

    /**
     * The list is handed to task 1 on the main-thread handler; a null list is dropped.
     */
    @Override
    public void updateHistoryDataOnMap(List<HistoryInfo> datas) {
        if (datas != null) {
            uiHandler.post(new UiThread<List<HistoryInfo>>(1, datas));
        }
    }

    /**
     * The list is handed to task 2 on the main-thread handler; a null list is dropped.
     */
    @Override
    public void updateStopDataOnMap(List<HistoryStopInfo> datas) {
        if (datas != null) {
            uiHandler.post(new UiThread<List<HistoryStopInfo>>(2, datas));
        }
    }

    /**
     * Flips the traffic layer and returns the new state: off becomes on and true is returned.
     * Without a map it returns false and changes nothing.
     */
    @Override
    public boolean traceRoadFlag() {
        boolean isConnecting = false;
        if (mGoogleMap != null) {
            isConnecting = !mGoogleMap.isTrafficEnabled();
            mGoogleMap.setTrafficEnabled(isConnecting);
        }
        return isConnecting;
    }

    @Override
    public boolean isPrepareMap() {
        return isPrepareMap;
    }

    /**
     * Advances the playback state and positions playIndex. From 0 it starts at index 0, and from
     * -1 it resumes at tempIndex. From 1 it pauses only when playIndex is strictly inside the
     * track. For 10 points and playIndex 4, playing becomes -1 with tempIndex 4; at playIndex 0 or
     * 9 it falls back to 0 and index 0. Returns the new TRACK_STATUS.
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

    /**
     * Main-thread task whose code picks the work: 0 initial map setup, 1 draw track, 2 add stops,
     * 3 show a stop's info window, 4 close the track. The payload is cast to the type the code
     * expects (track list, stop list or Marker), so a mismatched code and payload fails with
     * ClassCastException.
     */
    public class UiThread<T> implements Runnable {
        private int what;
        private T hisList;

        public UiThread(int what, T list) {
            this.what = what;
            this.hisList = list;
        }

        /**
         * For codes 0 and 4, which carry no payload.
         */
        public UiThread(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    // Inflates the view that stop info windows are rendered into, resets the stop
                    // count text to 0 and moves the camera to a fixed starting coordinate.
                    mAMapInfoWindow = LayoutInflater.from(getActivity()).inflate(R.layout.subview_popu_marker, null);
                    mTvStopTimeNum.setText(String.format(getString(R.string.history_stop_positon_num), "" + "0"));
                    if (mGoogleMap != null) {
                        LatLng target = new LatLng(39.917591, 116.418642);
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(target));
                    }
                    break;
                case 1:
                    // Playback is prepared only for a non-empty track, since preparePlayTrack and
                    // showBottomPlay read the first entry.
                    List<HistoryInfo> hisList = (List<HistoryInfo>) this.hisList;
                    if (hisList != null)
                        drawTrackOnMap(hisList);//展示历史轨迹，起点，终点
                    ///准备播放工作
                    if (hisList != null && hisList.size() > 0) {
                        preparePlayTrack();
                    }
                    break;
                case 2:
                    List<HistoryStopInfo> stopList = (List<HistoryStopInfo>) this.hisList;
                    if (stopList != null)
                        addMarkerForHisStopData(stopList);
                    // Runs even for a null list, so the header and list show the current, possibly
                    // empty, stop state.
                    prepareStopHistory(); ///准备停车

                    break;
                case 3:
                    // Writes the stop time into the shared info-window view before showInfoWindow;
                    // a marker without a stop Bundle still gets showInfoWindow, with no text
                    // written first.
                    Marker marker = (Marker) this.hisList;
                    if (marker != null) {
                        Bundle bundle = (Bundle) marker.getTag();
                        HistoryStopInfo historyStopInfo = null;
                        if (bundle != null)
                            historyStopInfo = bundle.getParcelable("histop");
                        if (historyStopInfo != null)
                            render(historyStopInfo, mAMapInfoWindow);
                        marker.showInfoWindow();///调用对应的显示
                    }
                    break;
                ///关闭历史轨迹
                case 4:
                    // Recentres on the route before anything is cleared, hides the address bar and
                    // sheet, tells the activity through resetHistory, resets playback with
                    // playFinishOk and then wipes the map, markers and lists.
                    if (mGoogleMap != null) {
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
                    if (iFragmentActivityInterf != null)
                        iFragmentActivityInterf.resetHistory();///返回功能

                    playFinishOk();///为了播放暂停，重新归0
                    clearHistory();////清除数据
                    break;
            }
        }
    }


    @Override
    public void postFragmentToActivityListener(IFragmentActivityInterf interf) {
        setiFragmentActivityInterf(interf);
    }

    /**
     * Google Maps uses this only when getInfoWindow returns null; it fills the stop time for
     * markers tagged with a stop Bundle.
     */
    @Override
    public View getInfoContents(Marker marker) {
        if (mAMapInfoWindow != null) {
            mAMapInfoWindow = LayoutInflater.from(this.getContext()).
                    inflate(R.layout.subview_popu_monitor_marker, null);
        }
        if (marker != null) {
            Bundle bundle = (Bundle) marker.getTag();
            HistoryStopInfo historyStopInfo = null;
            if (bundle != null)
                historyStopInfo = bundle.getParcelable("histop");
            if (historyStopInfo != null)
                render(historyStopInfo, mAMapInfoWindow);
        }
        return mAMapInfoWindow;
    }

    /**
     * Supplies the whole info window: the stop time from the marker's Bundle is written into
     * mAMapInfoWindow, which is returned. Markers whose Bundle has no "histop" entry get the view
     * with no text written.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (mAMapInfoWindow != null) {
            mAMapInfoWindow = LayoutInflater.from(this.getContext()).
                    inflate(R.layout.subview_popu_monitor_marker, null);
        }
        if (marker != null) {
            Bundle bundle = (Bundle) marker.getTag();
            HistoryStopInfo historyStopInfo = null;
            if (bundle != null)
                historyStopInfo = bundle.getParcelable("histop");
            if (historyStopInfo != null)
                render(historyStopInfo, mAMapInfoWindow);
        }
        return mAMapInfoWindow;
    }


    /**
     * Formats the stop time with TimeUtil.formatTimes into the tv_pop_time text of the given view;
     * the view must contain that id.
     */
    public void render(HistoryStopInfo historyStopInfo, View view) {
        TextView tv_pop_address = view.findViewById(R.id.tv_pop_time);
        String stopTime = TimeUtil.formatTimes(historyStopInfo.getStoppedTime());
        tv_pop_address.setText(stopTime);
    }

    /**
     * 展示路径轨迹，包含数据的初步处理
     *
     * @param hisList
     */
    public void drawTrackOnMap(List<HistoryInfo> hisList) {
        // Each point is converted with GpsUtils.convert and stored with its parsed speed at the
        // same index; a speed string that Double.parseDouble cannot read throws
        // NumberFormatException and ends the draw part way.
        historyInfos.clear();
        mGeoLatLngs.clear();
        int count = hisList.size();
        for (int i = 0; i < count; i++) {
            HistoryInfo interInfo = hisList.get(i);
            double lat = interInfo.getLatitude();
            double lon = interInfo.getLongitude();
            LatLng geoLatLng = GpsUtils.convert(getContext(), lat, lon);
            mGeoLatLngs.add(geoLatLng);
            historyInfos.add(interInfo);
            double speed = Double.parseDouble(interInfo.getSpeed());
            speedList.add(speed);
        }
        // A single point gets start and end markers at the same spot but no route or car marker,
        // since both need two points.
        int iSize = historyInfos.size();
        if (iSize > 0) {
            double rotates = 0.0;
            // Initial car heading toward the second point; getAngle returns 0 for tracks of two
            // points or fewer.
            rotates = getAngle(0);
            LatLng startPosition = mGeoLatLngs.get(0);
            MarkerOptions myStartOptions = new MarkerOptions()
                    .position(startPosition)
                    .zIndex(Integer.MAX_VALUE)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_start));//设置正常的图片即可
            MarkerOptions myEndOptions = new MarkerOptions()
                    .position(mGeoLatLngs.get(mGeoLatLngs.size() - 1))
                    .zIndex(Integer.MAX_VALUE)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_end));//设置正常的图片即可
            //起点
            startMarker = mGoogleMap.addMarker(myStartOptions);
            //终点
            endMarker = mGoogleMap.addMarker(myEndOptions);
            //轨迹
            if (mPolyLine != null)
                mPolyLine.remove();
            if (mGeoLatLngs.size() >= 2) {
                List<BitmapDescriptor> mTextureList = new ArrayList<>();
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable
                        .icon_road_blue_arrow);
                mTextureList.add(bitmapDescriptor);
                List<Integer> mIndexList = new ArrayList<>();
                mIndexList.add(0);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("his_list", (ArrayList<? extends Parcelable>) hisList);
                // Both route ends are capped with the arrow bitmap, scaled against a 50-pixel
                // reference width.
                CustomCap customEndCap = new CustomCap(bitmapDescriptor, 50f);
                PolylineOptions polyline = new PolylineOptions().width(15)
                        .geodesic(true).addAll(mGeoLatLngs)
                        .startCap(customEndCap)
                        .endCap(customEndCap);
                mPolyLine = mGoogleMap.addPolyline(polyline);
                //播放标志
                MarkerOptions optionsPlay = new MarkerOptions()
                        .position(startPosition)
                        .rotation((float) rotates)
                        .anchor(0.5f, 0.5f)
                        .zIndex(Integer.MAX_VALUE)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_0));//设置正常的图片即可
                // The tag Bundle keeps the raw point list under "his_list" and has no "histop"
                // entry, so info-window lookups find no stop on this marker.
                playMarker = mGoogleMap.addMarker(optionsPlay);
                playMarker.setTag(bundle);
            }
            // Fits the camera to every converted point once the markers and line are placed.
            setMapCenter(mGeoLatLngs);
        }
    }

    /**
     * LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
     * callers pass only non-empty lists.
     */
    public void setMapCenter(List<LatLng> allList) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        //将各个点添加至构造器
        if (allList.size() > 0) {
            for (LatLng latLng : allList) {
                boundsBuilder.include(latLng);
            }
        }
        //移动地图，所有marker自适应显示。LatLngBounds与地图边缘100像素的填充区域
        if (mGoogleMap != null)
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
    }

    /**
     * 准备停车点
     *
     * @param stopList
     */
    public void addMarkerForHisStopData(List<HistoryStopInfo> stopList) {
        // Needs mGoogleMap set. One MarkerOptions is reused with a new position per stop, and
        // addMarker takes the options as they are at that call, so each marker sits at its own
        // stop. The Bundle tag links the marker back to its HistoryStopInfo for taps and info
        // windows.
        historyStopInfos.clear();
        stopMarkerList.clear();
        MarkerOptions options = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_p))
                .zIndex(Integer.MAX_VALUE);
        for (int i = 0; i < stopList.size(); i++) {
            HistoryStopInfo info = stopList.get(i);
            double lat = info.getLatitude();
            double lon = info.getLongitude();
            LatLng ll = GpsUtils.convert(getContext(), lat, lon);
            Bundle bundle = new Bundle();
            bundle.putParcelable("histop", info);
            options.position(ll);
            Marker marker = mGoogleMap.addMarker(options);
            marker.setTag(bundle);
            stopMarkerList.add(marker);
            historyStopInfos.add(info);
        }
    }

    /**
     * One playback step: moves the car to playIndex, redraws the travelled prefix once it has two
     * points, then advances. Past the last point it finishes; otherwise it runs again after 500
     * ms. For 3 points it shows indices 0, 1 and 2, drawing lines of 2 and 3 points, and then
     * playFinishOk resets to 0.
     */
    private Runnable trackRunable = new Runnable() {
        @Override
        public void run() {
            moveMarker(playIndex);
            // A view of the first playIndex + 1 points, that is, everything shown so far,
            // including the current point.
            List<LatLng> subList = mGeoLatLngs.subList(0, playIndex + 1);
            if (subList.size() >= 2) {
                drawBlackLine(subList);
            }
            playIndex++;
            if (playIndex > mGeoLatLngs.size() - 1) {
                playFinishOk();///播放成功
            } else
                uiHandler.postDelayed(trackRunable, 500);
        }
    };

    /**
     * Shows the address bar for the first point and the play sheet; with no track points nothing
     * changes.
     */
    public void preparePlayTrack() {
        if (historyInfos.size() > 0) {
            mHistoryAddress.setVisibility(View.VISIBLE);
            upDateAddressTitle(0);
            showBottomPlay();
        }
    }

    /**
     * index must be within historyInfos. The second line joins the receive time and the speed,
     * each put into its string resource, with a full-width space between them.
     */
    public void upDateAddressTitle(int index) {
        HistoryInfo historyInfo = historyInfos.get(index);
        if (historyInfo != null) {
            mTvCarLoction.setText(historyInfo.getAddress());
            String time = TimeUtil.formatDate(historyInfo.getReceiveTime(), TimeUtil.dateFormat);
            time = String.format(getString(R.string.history_loction_time), time);
            String speed = String.format(getString(R.string.history_loction_speed), historyInfo.getSpeed());
            StringBuilder builder = new StringBuilder(time);
            builder.append("　").append(speed);
            mTvCarLoctime.setText(builder.toString());
        }
    }

    /**
     * Maps the status to the button background: 1 shows ic_track_play, while 0 and -1 show
     * ic_track_suspend, and other values leave it unchanged. Any exception is printed and ignored.
     */
    public void changePlayType(int playStatus) {
        try {
            switch (playStatus) {
                case 1:
                    mIvPlay.setBackgroundResource(R.mipmap.ic_track_play);
                    break;
                case 0:
                    mIvPlay.setBackgroundResource(R.mipmap.ic_track_suspend);
                    break;
                case -1:
                    mIvPlay.setBackgroundResource(R.mipmap.ic_track_suspend);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derived from TRACK_STATUS in playTrack: false only while playing.
     */
    boolean isStop = false;

    /**
     * Runs trackPlayStatus first, so one tap moves stopped or paused to playing, and playing to
     * paused or stopped. Playing centres on the car marker, which exists only for tracks of two or
     * more points, and posts the first step at once. Any other state cancels pending steps.
     */
    public void playTrack() {
        int playStstus = trackPlayStatus();
        changePlayType(playStstus);
        if (TRACK_STATUS == 1) {
            isStop = false;///播放中
        } else if (TRACK_STATUS == -1) {
            isStop = true; ///已暂停
        } else
            isStop = true; ///清空

        if (!isStop) {
            ////移动到当前车辆位置
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(playMarker.getPosition()));
            uiHandler.post(trackRunable);
        } else {
            uiHandler.removeCallbacks(trackRunable);
        }
    }

    /**
     * Returns to the stopped state at index 0, updates the button and cancels the pending step.
     */
    public void playFinishOk() {
        TRACK_STATUS = 0;
        playIndex = 0;
        changePlayType(TRACK_STATUS);
        uiHandler.removeCallbacks(trackRunable);
    }

    /**
     * Next point the playback step will show; shared by trackRunable, trackPlayStatus,
     * playFinishOk and the lifecycle hooks.
     */
    private int playIndex = 0;

    /**
     * Moves and rotates the car to point index, centres the camera on it through isVisable and
     * shows that point's address; index must be valid for mGeoLatLngs.
     */
    public synchronized void moveMarker(int index) {
        LatLng startLatLng = mGeoLatLngs.get(index);
        if (playMarker != null) {
            playMarker.setPosition(startLatLng);
            double angle = getAngle(index);
            playMarker.setRotation((float) angle);
            isVisable(playMarker);
            upDateAddressTitle(index);
        }
    }

    /**
     * Travelled part of the route during playback; drawBlackLine creates it on first need and
     * clearData drops it.
     */
    private Polyline mGoPolyline = null;

    /**
     * The parameter shadows the field of the same name and holds the travelled prefix. The first
     * call adds a new polyline; later calls only replace its points, so one line grows as playback
     * advances.
     */
    public synchronized void drawBlackLine(List<LatLng> mGeoLatLngs) {
        if (mGoPolyline != null) {
            mGoPolyline.setPoints(mGeoLatLngs);
        } else {
            List<BitmapDescriptor> mTextureList = new ArrayList<>();
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable
                    .icon_road_gray_arrow);
            mTextureList.add(bitmapDescriptor);
            List<Integer> mIndexList = new ArrayList<>();
            mIndexList.add(0);
            CustomCap customEndCap = new CustomCap(bitmapDescriptor, 50f);
            PolylineOptions polyline = new PolylineOptions().width(15)
                    .geodesic(true).addAll(mGeoLatLngs);
            mGoPolyline = mGoogleMap.addPolyline(polyline);
        }
    }


    /**
     * Centres the camera on the marker so the car stays in view at every step.
     */
    public void isVisable(Marker playMarker) {
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(playMarker.getPosition()));
    }

    /**
     * Shows the play sheet titled with the first point's plate number and a button matching the
     * current state; historyInfos must not be empty.
     */
    public void showBottomPlay() {
        mBottomSheetPlay.setVisibility(View.VISIBLE);
        HistoryInfo info = historyInfos.get(0);
        mTvStopTitle.setText(info.getPlateNumber());
        changePlayType(TRACK_STATUS);
    }

    /**
     * Refreshes the adapter and writes the stop count into the header; with no stops the list is
     * hidden, and the empty layout gets type 3 instead of 4.
     */
    public void prepareStopHistory() {
        if (historyStopInfos.size() > 0) {
            historyStopAdapter.notifyChangeHistoryStopData(historyStopInfos);
            mListView.setVisibility(View.VISIBLE);
            mTvStopTimeNum.setText(String.format(getString(R.string.history_stop_positon_num), +historyStopInfos.size() + ""));
            mErrorLayout.setErrorType(4);
        } else {
            mListView.setVisibility(View.GONE);
            mTvStopTimeNum.setText(String.format(getString(R.string.history_stop_positon_num), +historyStopInfos.size() + ""));
            mErrorLayout.setErrorType(3);
        }
    }

    /**
     * Last tapped marker of any kind, kept so a tap on bare map can hide its info window.
     */
    private Marker selectedMarker;

    /**
     * Stop markers have their window hidden and then reopened through task 3, which fills in the
     * stop time first; start, end and car markers do nothing. Returning true tells Google Maps to
     * skip its default camera move and info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        selectedMarker = marker;
        if (marker != endMarker && marker != startMarker && marker != playMarker) {

            if (mGoogleMap != null)
                marker.hideInfoWindow();
            uiHandler.post(new UiThread<Marker>(3, marker));
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (selectedMarker != null)
            selectedMarker.hideInfoWindow();
    }

    /**
     * Stores the map, sets up the wrapper with 59 dp converted to pixels, keeps every gesture but
     * hides the built-in buttons, and registers this fragment for clicks and info windows before
     * marking the map prepared and posting task 0. An exception part way leaves isPrepareMap false
     * and the rest unset.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mGoogleMap = googleMap;
            mapWrapperLayout.init(mGoogleMap, TDevice.getPixelsFromDp(getActivity(), 59));
            // 获取到地图的设置
            final UiSettings mUiSettings = mGoogleMap.getUiSettings();
            // 设置地图
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setCompassEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setTiltGesturesEnabled(true);
            mUiSettings.setRotateGesturesEnabled(true);
            mGoogleMap.setOnMarkerClickListener(this);
            mGoogleMap.setOnMapClickListener(this);
            mGoogleMap.setInfoWindowAdapter(this);
            isPrepareMap = true;
            uiHandler.post(new UiThread<LatLngBounds>(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts playback from tempIndex when it lies strictly inside the track, whether onPause or
     * a pause through the play button stored it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tempIndex > 0 && tempIndex < mGeoLatLngs.size() - 1) {
            playIndex = tempIndex;
            TRACK_STATUS = 1;
            changePlayType(TRACK_STATUS);
            uiHandler.post(trackRunable);
        }
    }

    /**
     * Stops playback while the fragment is paused: a mid-track position becomes a pause saved in
     * tempIndex, a position at either end becomes stopped at index 0, and the pending step is
     * cancelled. With 10 points and playIndex 5, tempIndex becomes 5 and the status -1.
     */
    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * Clears map objects and lists and cancels playback, but only when a map was set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mGoogleMap != null) {
            clearHistory();////清除数据
            destoryBitMap();
            uiHandler.removeCallbacks(trackRunable);
        }
    }

    /**
     * Clears the map and lists and cancels pending steps, leaving TRACK_STATUS and view visibility
     * as they are.
     */
    @Override
    public void closeHistory() {
        if (mGoogleMap != null) {
            clearHistory();////清除数据
            uiHandler.removeCallbacks(trackRunable);///删除线程
        }
    }

    /**
     * Heading from point startIndex toward the next one. It returns 0 whenever startIndex + 1 is
     * at or past the last index, so the last two points of a track always get 0: with 5 points,
     * indices 3 and 4 both give 0.
     */
    private double getAngle(int startIndex) {
        int fgStart = startIndex + 1;
        if (fgStart >= mGeoLatLngs.size() - 1) return 0d;
        double angle = 0;
        if (fgStart < mGeoLatLngs.size() - 1) {
            LatLng point = mGeoLatLngs.get(startIndex);
            LatLng point1 = mGeoLatLngs.get(fgStart);
            angle = getAngle(point, point1);
        }
        return angle;
    }

    /**
     * Turns the slope into a rotation in degrees. Vertical moves give 0 going north and 180
     * otherwise, including equal points. deltAngle adds 180 when the longitude decreases and the
     * latitude changes, since the latitude difference times the slope is then negative. From (0,0)
     * to lat 1, lon 1 the slope is 1 and atan gives 45, so the result is 45 - 90 = -45; to lat 1,
     * lon -1 it gives -45 + 180 - 90 = 45.
     */
    private double getAngle(LatLng point1, LatLng point2) {
        double slope = getSlope(point1, point2);
        if (slope == Double.MAX_VALUE) {
            if (point2.latitude > point1.latitude) {
                return 0D;
            } else {
                return 180D;
            }
        }
        float deltAngle = 0;
        if ((point2.latitude - point1.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * 计算两点连线的斜率
     */
    private double getSlope(LatLng point1, LatLng point2) {
        // Latitude change per longitude change; equal longitudes return Double.MAX_VALUE as a
        // vertical sentinel, which getAngle checks before calling atan.
        if (point2.longitude == point1.longitude) {
            return Double.MAX_VALUE;
        }
        return (point2.latitude - point1.latitude) / (point2.longitude - point1.longitude);
    }

    private void destoryBitMap() {
    }

}
