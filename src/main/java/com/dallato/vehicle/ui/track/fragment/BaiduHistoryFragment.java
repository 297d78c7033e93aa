/*
 * Draws a vehicle's recorded history track and its stop points on a Baidu map, and plays the track
 * back by moving a car marker along it. Track and stop lists arrive through updateHistoryDataOnMap
 * and updateStopDataOnMap. Each list is wrapped in a UiThread task and posted to a main-looper
 * handler; case 1 draws the route and start/end/play markers, and case 2 adds stop markers and
 * fills the stop list. The play button drives the TRACK_STATUS state machine in trackPlayStatus,
 * and trackRunable then steps playIndex every 500 ms, extending a gray "travelled" polyline.
 * historyInfos and mGeoLatLngs are index-aligned, as are historyStopInfos and stopMarkerList, and
 * clearData empties them together. Lifecycle callbacks are forwarded to the MapView, and
 * onPause/onResume save and restore a mid-track position through tempIndex.
 */
package com.dallato.vehicle.ui.track.fragment;

import android.graphics.Point;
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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.gps.GpsPoint;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.kylibrary.widget.BottomScrollerView;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.HistoryInfo;
import com.dallato.vehicle.bean.HistoryStopInfo;
import com.dallato.vehicle.ui.track.adapter.HistoryStopAdapter;
import com.dallato.vehicle.ui.track.interf.IFragmentActivityInterf;
import com.dallato.vehicle.ui.track.interf.ITrackPlayInterf;

import java.util.ArrayList;
import java.util.List;

public class BaiduHistoryFragment extends BaseFragment implements ITrackPlayInterf,
        BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {
    @BindView(R.id.baiduMapView)
    MapView mMapView;

    /**
     * Assigned only in initWidget when the view is bound, so most methods check it for null before
     * touching the map.
     */
    BaiduMap mBaiduMap;
    @BindView(R.id.iv_map_road)
    ImageView mMapRoadImage;

    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv_history_plate)
    protected TextView mTvStopTitle;
    @BindView(R.id.tv_history_stop_num)
    protected TextView mTvStopTimeNum;
    @BindView(R.id.recyclerView)
    ListView mListView;
    @BindView(R.id.bottomsheet_play)
    BottomScrollerView mBottomSheetPlay;

    @BindView(R.id.ll_car_address)
    LinearLayout mHistoryAddress;
    @BindView(R.id.item_car_loction)
    TextView mTvCarLoction;
    @BindView(R.id.item_car_loctime)
    TextView mTvCarLoctime;
    @BindView(R.id.error_layout)
    EmptyLayout mErrorLayout;



    /**
     * Popup shown for the most recently selected stop marker; each UiThread case 3 replaces it.
     */
    private InfoWindow mBaduInfoWindow;

    /**
     * Created in initData over the historyStopInfos list itself, so prepareStopHistory refreshes
     * it after that list is refilled.
     */
    HistoryStopAdapter historyStopAdapter = null;

    BitmapDescriptor mBlueTexture;
    BitmapDescriptor mGrayTexture;
    BitmapDescriptor mStartIcon;
    BitmapDescriptor mEndIcon;
    BitmapDescriptor mPlayIcon;
    BitmapDescriptor mStopIcon;
    /**
     * Set to true only by onMapLoaded and reported through isPrepareMap().
     */
    boolean isPrepareMap=false;
    private IFragmentActivityInterf iFragmentActivityInterf;

    /**
     * Loads the arrow textures and marker icons once per instance; destoryBitMap recycles all of
     * them in onDestroyView.
     */
    public BaiduHistoryFragment() {
        mBlueTexture = BitmapDescriptorFactory
                .fromAsset("icon_road_blue_arrow.png");
        mGrayTexture = BitmapDescriptorFactory
                .fromAsset("icon_road_gray_arrow.png");
        mStartIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_start);
        mEndIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_end);

        mPlayIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_0);
        mStopIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_p);

    }

    public void setiFragmentActivityInterf(IFragmentActivityInterf iFragmentActivityInterf) {
        this.iFragmentActivityInterf = iFragmentActivityInterf;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the forwarding in onSaveInstanceState, onResume, onPause and onDestroy so
        // the MapView follows the fragment lifecycle.
        mMapView.onCreate(AppContext.getInstance(), savedInstanceState);
    }

    public static BaiduHistoryFragment newInstance() {

        return new BaiduHistoryFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track_baidu;
    }

    @Override
    protected void initWidget(View root) {

        super.initWidget(root);

        if (mMapView!=null){
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            UiSettings uiSettings = mBaiduMap.getUiSettings();
            mMapView.showZoomControls(false);
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setOverlookingGesturesEnabled(true);
            uiSettings.setCompassEnabled(true);
            mBaiduMap.showMapPoi(true);
            // Routes map-loaded, map-click and marker-click events to this fragment: loading marks
            // the map ready and recentres it, a map click hides the popup, and a marker click
            // opens a stop popup.
            mBaiduMap.setOnMapLoadedCallback(this);
            mBaiduMap.setOnMapClickListener(this);
            mBaiduMap.setOnMarkerClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        historyStopAdapter = new HistoryStopAdapter(getContext(), historyStopInfos);
        mListView.setAdapter(historyStopAdapter);
        //点击列表某项跳到列表的位置
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The sheet is scrolled on the main thread, then the tapped row's stop is resolved
                // to its marker.
                AppOperator.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mBottomSheetPlay != null) {
                            mBottomSheetPlay.scrollToBottom();
                        }
                        ;
                    }
                });

                HistoryStopInfo historyStopInfo = (HistoryStopInfo) parent.getItemAtPosition(position);
                if (historyStopInfo != null) {
                    showStopHistoryMarker(historyStopInfo);
                }
            }
        });

    }

    /**
     * 遍历Marker
     */
    public void showStopHistoryMarker(HistoryStopInfo historyStopInfo) {
        // A list row is matched to its marker by stopped time, read back from the "histop"
        // parcelable that addMarkerForHisStopData stores in each marker's extra info. The first
        // match wins, so two stops with the same time resolve to the earlier marker. Calling
        // onMarkerClick opens the same popup as tapping the marker.
        long stopTime = historyStopInfo.getStoppedTime();
        for (Marker marker : stopMarkerList) {
            long id = ((HistoryStopInfo) marker.getExtraInfo().getParcelable("histop")).getStoppedTime();
            if (stopTime == id) {
                onMarkerClick(marker);
                break;
            }
        }
    }

    @OnClick({R.id.iv_map_road, R.id.iv_play, R.id.iv_close_track})
    public void mapClickListener(View v) {
        switch (v.getId()) {
            case R.id.iv_map_road:
                // traceRoadFlag flips the traffic layer and returns the new state; true means
                // traffic is now shown.
                if (traceRoadFlag()) {
                    mMapRoadImage.setImageResource(R.mipmap.ic_road_normal);
                } else {
                    mMapRoadImage.setImageResource(R.mipmap.ic_road);
                }
                break;
            case R.id.iv_play:
                // playTrack advances the play state first; if the bottom sheet is at its top
                // position it is then scrolled down.
                playTrack();
                if (mBottomSheetPlay!=null&&mBottomSheetPlay.isTop()){
                    AppOperator.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mBottomSheetPlay.scrollToBottom();
                        };
                    });
                }
                break;
            case R.id.iv_close_track:
                // Case 4 recentres on the track, hides both panels, tells the activity to reset,
                // stops playback and clears the map.
                uiHandler.post(new UiThread(4));
                break;
        }
    }


    /**
     * 清除地图缓存
     */
    private void clearHistory() {
        // clear() removes every overlay from the map; clearData then drops the stale references
        // and empties the lists.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            clearData();
        }

    }

    /**
     * Each overlay reference is removed and set to null. This matters because drawBlackLine
     * creates a new gray polyline only when mGoPolyline is null. All five lists are emptied
     * together so the index-aligned pairs stay in step.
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


    /**
     * Recycles all six descriptors; after this they must not be used for new overlays.
     */
    private void destoryBitMap() {
        mEndIcon.recycle();
        mStartIcon.recycle();
        mBlueTexture.recycle();
        mGrayTexture.recycle();
        mStopIcon.recycle();
        mPlayIcon.recycle();
    }

    @Override
    public void updateHistoryDataOnMap(List<HistoryInfo> historyInfos) {
        // Posting lets callers on any thread hand data over, since drawing runs on the main
        // looper. A null list is dropped, but an empty list is still posted.
        if (historyInfos != null) {
            uiHandler.post(new UiThread<List<HistoryInfo>>(1, historyInfos));
        }

    }

    @Override
    public void updateStopDataOnMap(List<HistoryStopInfo> historyStopList) {
        if (historyStopList != null) {
            uiHandler.post(new UiThread<List<HistoryStopInfo>>(2, historyStopList));
        }
    }
    @Override
    public boolean traceRoadFlag() {
        // Returns false without toggling when the map has not been created.
        boolean traceRoad = false;

        if (mBaiduMap != null) {
            traceRoad = !mBaiduMap.isTrafficEnabled();
            mBaiduMap.setTrafficEnabled(traceRoad);
        }
        return traceRoad;
    }

    @Override
    public boolean isPrepareMap() {
        return isPrepareMap;
    }

    /**
     * TRACK_STATUS holds 0 stopped, 1 playing, -1 paused. tempIndex holds the index to resume from
     * after a pause.
     */
    public int TRACK_STATUS = 0;//0 stop, 1 playing, -1 paused
    private int tempIndex = 0;
    private Marker startMarker;
    private Marker endMarker;
    private Marker playMarker;
    private Polyline mPolyLine;


    /**
     * Moves the play state one step. From stopped, play starts at index 0. From paused, play
     * resumes at tempIndex. From playing, it pauses only at a mid-track index, otherwise it resets
     * to stopped. Example with 10 points: playing at playIndex 4 gives 4 > 0 and 4 < 9, so
     * tempIndex becomes 4 and the status becomes -1, and the next call resumes at 4. At index 0 or
     * 9 it returns 0 and restarts.
     */
    @Override
    public int trackPlayStatus() {

        if (TRACK_STATUS == 0) {
            playIndex = 0;//重新播放
            TRACK_STATUS = 1;
        } else if (TRACK_STATUS == -1) {
            playIndex = tempIndex;
            TRACK_STATUS = 1;
        } else {
            if (playIndex > 0 && playIndex < mGeoLatLngs.size() - 1) {
                tempIndex = playIndex;
                TRACK_STATUS = -1;
            } else {
                playIndex = 0;//重新播放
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
     * Bound to the main looper, so every UiThread task and trackRunable step runs on the UI thread
     * and touches the lists and overlays from one thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());


    /**
     * 历史轨迹数据
     */
    private List<HistoryInfo> historyInfos = new ArrayList<>();
    /**
     * Element i is the converted map coordinate of historyInfos element i; playIndex and getAngle
     * index into this list.
     */
    private List<LatLng> mGeoLatLngs = new ArrayList();
    /**
     * One parsed speed per track point; it is emptied only in clearData.
     */
    private List<Double> speedList = new ArrayList<>();
    /**
     * Element i is the marker for historyStopInfos element i.
     */
    private List<Marker> stopMarkerList = new ArrayList<>();

    /**
     * 历史轨迹停留数据
     */
    private List<HistoryStopInfo> historyStopInfos = new ArrayList<>();


 /**
  * Carries a "what" code plus an optional payload into the main thread. The codes are 0 for the
  * initial view, 1 for track data, 2 for stop data, 3 for a marker popup and 4 for closing. The
  * payload is cast unchecked according to the code, so the posting site must pair them correctly.
  */
 public class UiThread<T> implements Runnable {
        private T hisList;

        private int what;

        public UiThread(int what, T hisList) {
            this.what = what;
            this.hisList = hisList;
        }

        public UiThread(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            switch (what) {
            case 0:
                if (mBaiduMap != null) {
                    // Before any data arrives, the map is centred on a fixed coordinate and the
                    // stop count reads zero.
                    LatLng latLngCenter = new LatLng(39.917591, 116.418642);
                    MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new com.baidu.mapapi.map.MapStatus.Builder().target(latLngCenter).build());
                    mBaiduMap.setMapStatus(msu);
                }
                mTvStopTimeNum.setText(String.format(getString(R.string.history_stop_positon_num), "0"));
                break;
            case 1:
                List<HistoryInfo> infoList = (List<HistoryInfo>) hisList;

                if (infoList != null) {
                    drawTrackOnMap(infoList);
                }

                // Playback controls are shown only when the track has at least one point; an empty
                // list only clears the previous points.
                if (infoList != null && infoList.size() > 0) {
                    preparePlayTrack();
                }
                break;
            case 2:

                List<HistoryStopInfo> stopInfoList = (List<HistoryStopInfo>) hisList;
                if (stopInfoList != null) {
                    addMarkerForHisStopData(stopInfoList);
                }

                // Runs even for a null payload, refreshing the panel from whatever
                // historyStopInfos currently holds.
                prepareStopHistory();
                break;

            case 3:
                Marker marker = (Marker) hisList;
                // The popup view is inflated without a parent and filled by render. The -47 passed
                // to InfoWindow is its y offset relative to the marker position.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.subview_popu_marker, null);

                HistoryStopInfo stopInfo = (HistoryStopInfo) marker.getExtraInfo().getParcelable("histop");
                render(stopInfo, view);

                LatLng position = marker.getPosition();
                mBaduInfoWindow = new InfoWindow(view, position, -47);
                mBaiduMap.showInfoWindow(mBaduInfoWindow);
                break;

            case 4:

                if (mBaiduMap != null && mGeoLatLngs.size() > 0) {
                    setMapCenter(mGeoLatLngs);
                }

                if (mBottomSheetPlay != null && mBottomSheetPlay.isTop()) {
                    mBottomSheetPlay.scrollToBottom();
                }
                mHistoryAddress.setVisibility(View.GONE);
                mBottomSheetPlay.setVisibility(View.GONE);
                if (iFragmentActivityInterf != null) {
                    iFragmentActivityInterf.resetHistory();
                }

                // Playback is stopped before clearHistory empties the lists, so a queued
                // trackRunable cannot index into an emptied mGeoLatLngs.
                playFinishOk();
                clearHistory();
                break;
            }
        }
    }

    /**
     * Only the stopped time is written into the popup, formatted by TimeUtil.formatTimes.
     */
    public void render(HistoryStopInfo stopInfo, View view) {
        TextView tvTime = (TextView) view.findViewById(R.id.tv_pop_time);
        tvTime.setText(TimeUtil.formatTimes(stopInfo.getStoppedTime()));
    }

    /**
     * Rebuilds the route from infoList. Each point passes through GpsUtils.wgs_gcj_encrypts and
     * then google_bd_encrypt before becoming a map LatLng. Start and end markers are always added
     * for a non-empty list. The textured polyline and the play marker need at least two points.
     * Finally the camera is fitted to all points.
     */
    public void drawTrackOnMap(List<HistoryInfo> infoList) {
        historyInfos.clear();
        mGeoLatLngs.clear();
        for (int i = 0; i < infoList.size(); i++) {
            HistoryInfo info = infoList.get(i);
            GpsPoint gps = com.dallato.kylibrary.gps.GpsUtils.wgs_gcj_encrypts(info.getLatitude(), info.getLongitude());
            GpsPoint bd_bps = com.dallato.kylibrary.gps.GpsUtils.google_bd_encrypt(gps.getLat(), gps.getLng());
            LatLng latLng = new LatLng(bd_bps.getLat(), bd_bps.getLng());
            mGeoLatLngs.add(latLng);
            historyInfos.add(info);
            // Each speed must be a numeric string, or parseDouble throws and drawing stops partway
            // through.
            speedList.add(Double.parseDouble(info.getSpeed()));
        }

        if (historyInfos.size() > 0) {
            // Heading of the first segment, used to orient the play marker at the start.
            double angle = getAngle(0);

            LatLng startLatLng = mGeoLatLngs.get(0);

            MarkerOptions startMarkOp = new MarkerOptions()
                    .position(startLatLng)
                    .flat(true)
                    .zIndex(Integer.MAX_VALUE)
                    .icon(mStartIcon);

            MarkerOptions endMarkOp = new MarkerOptions()
                    .position(mGeoLatLngs.get(mGeoLatLngs.size() - 1))
                    .flat(true)
                    .zIndex(Integer.MAX_VALUE)
                    .icon(mEndIcon);

            // With a single point, the start and end markers share the same position.
            startMarker = (Marker) mBaiduMap.addOverlay(startMarkOp);
            endMarker = (Marker) mBaiduMap.addOverlay(endMarkOp);

            if (mPolyLine != null) {
                mPolyLine.remove();
            }

            // With fewer than two points no polyline or play marker is created, and playMarker
            // stays null.
            if (mGeoLatLngs.size() >= 2) {
                List defaultTextures = new ArrayList();
                defaultTextures.add(mBlueTexture);

                List<Integer> list = new ArrayList();
                // A single texture index of 0 selects the only texture, the blue arrow.
                list.add(0);
                //存轨迹数据
                Bundle bundle = new Bundle();
                // The cast requires infoList to actually be an ArrayList of parcelables, or a
                // ClassCastException is thrown here.
                bundle.putParcelableArrayList("his_list", (ArrayList<? extends Parcelable>) infoList);

                PolylineOptions optionsLine = new PolylineOptions().width(15).dottedLine(true)
                        .extraInfo(bundle)
                        .customTextureList(defaultTextures)
                        .textureIndex(list)
                        .points(mGeoLatLngs);

                mPolyLine = (Polyline) mBaiduMap.addOverlay(optionsLine);

                //绘制完轨迹， 默认在开始点开始播放
                MarkerOptions playMarkerOp = new MarkerOptions()
                        .position(startLatLng)
                        .rotate((float) angle)
                        .flat(true)
                        .anchor(0.5f, 0.5f)
                        .zIndex(Integer.MAX_VALUE)
                        .icon(mPlayIcon);
                playMarker = (Marker) mBaiduMap.addOverlay(playMarkerOp);
            }

            setMapCenter(mGeoLatLngs);
        }
    }

    /**
     * Builds bounds around every point and animates the camera to fit them.
     */
    public void setMapCenter(List<LatLng> latLngList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (latLngList.size() > 0) {
            for (LatLng p : latLngList) {
                builder.include(p);
            }
        }

        if (mBaiduMap != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * One MarkerOptions object is reused: its extra info and position are overwritten on each
     * pass, and each addOverlay uses the current values. The "histop" bundle is what
     * showStopHistoryMarker and UiThread case 3 read back later.
     */
    public void addMarkerForHisStopData(List<HistoryStopInfo> stopInfoList) {
        historyStopInfos.clear();
        stopMarkerList.clear();
        MarkerOptions stopMarkerOp = new MarkerOptions().anchor(0.5f, 0.5f).icon(mStopIcon).zIndex(Integer.MAX_VALUE);

        for (int i = 0; i < stopInfoList.size(); i++) {
            HistoryStopInfo stopInfo = stopInfoList.get(i);
            GpsPoint gps = com.dallato.kylibrary.gps.GpsUtils.wgs_gcj_encrypts(stopInfo.getLatitude(), stopInfo.getLongitude());
            GpsPoint bd_bps = com.dallato.kylibrary.gps.GpsUtils.google_bd_encrypt(gps.getLat(), gps.getLng());
            LatLng latLng = new LatLng(bd_bps.getLat(), bd_bps.getLng());
            Bundle bundle = new Bundle();
            bundle.putParcelable("histop", stopInfo);
            stopMarkerOp.extraInfo(bundle);
            stopMarkerOp.position(latLng);
            Marker stopMarker = (Marker) mBaiduMap.addOverlay(stopMarkerOp);
            stopMarkerList.add(stopMarker);
            historyStopInfos.add(stopInfo);
        }
    }

    /**
     * Shows the address bar filled from the first point, then the play sheet.
     */
    public void preparePlayTrack() {
        if (historyInfos.size() > 0) {
            mHistoryAddress.setVisibility(View.VISIBLE);
            upDateAddressTitle(0);//更新位置
            showBottomPlay();
        }
    }

    /**
     * 更新轨迹显示地址
     */
    public void upDateAddressTitle(int index) {
        // The index must be within historyInfos or get throws. Time and speed are formatted into
        // their string resources and joined by a full-width space.
        HistoryInfo historyInfo = historyInfos.get(index);
        if (historyInfo != null) {
            mTvCarLoction.setText(historyInfo.getAddress());
            String time = TimeUtil.formatDate(historyInfo.getReceiveTime(), TimeUtil.dateFormat);
            time = String.format(getString(R.string.history_loction_time), time);
            String speed = historyInfo.getSpeed();
            speed = String.format(getString(R.string.history_loction_speed), speed);
            StringBuilder sb = new StringBuilder(time).append("　").append(speed);
            mTvCarLoctime.setText(sb.toString());
        }
    }

    /**
     * Codes 0 and -1 show the suspend image, 1 shows the play image, and any other value leaves
     * the button unchanged. Exceptions are printed rather than thrown.
     */
    public void changePlayType(int type) {
        try {
            switch (type) {
                case 0:
                    mIvPlay.setBackgroundResource(R.mipmap.ic_track_suspend);
                    break;
                case 1:
                    mIvPlay.setBackgroundResource(R.mipmap.ic_track_play);
                    break;
                case -1://暂停
                    mIvPlay.setBackgroundResource(R.mipmap.ic_track_suspend);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    boolean isStop = false;
    private int playIndex=0;
    /**
     * The state is advanced first, then isStop is derived from it. When playing, the camera pans
     * to playMarker and a step is posted, which requires playMarker to exist (two or more points).
     * In any other state, pending steps are removed.
     */
    public void playTrack() {
        changePlayType(trackPlayStatus());
        if (TRACK_STATUS == 1) {
            isStop = false;
        } else if (TRACK_STATUS == -1) {
            isStop = true;
        } else {
            isStop = true;
        }

        if (mBaiduMap != null) {
            if (!isStop) {
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(playMarker.getPosition());
                mBaiduMap.animateMapStatus(update);
                uiHandler.post(trackRunable);
            } else {
                uiHandler.removeCallbacks(trackRunable);
            }
        } else {
            uiHandler.removeCallbacks(trackRunable);
        }

    }

    /**
     * Returns to stopped at index 0 and cancels any queued step.
     */
    public void playFinishOk() {
        TRACK_STATUS = 0;
        playIndex= 0;
        changePlayType(TRACK_STATUS);
        uiHandler.removeCallbacks(trackRunable);
    }


    private Runnable trackRunable = new Runnable() {
        @Override
        public void run() {

            moveMarker(playIndex);
            // A subList view over the shared list; a line needs at least two points.
            List<LatLng> latLngList = mGeoLatLngs.subList(0, playIndex + 1);
            if (latLngList.size() >= 2) {
                drawBlackLine(latLngList);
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
     * Places and rotates the car using the heading of the segment starting at i, pans the camera
     * to it and refreshes the address text for that point.
     */
    public synchronized void moveMarker(int i) {
        LatLng start = mGeoLatLngs.get(i);
        if (playMarker != null) {
            playMarker.setPosition(start);
            double angle = getAngle(i);
            playMarker.setRotate((float) angle);

            isVisable(playMarker);
            upDateAddressTitle(i);
        }
    }

    private Polyline mGoPolyline = null;

    /**
     * The first call creates the gray polyline, and later calls only replace its points. Nulling
     * mGoPolyline in clearData forces a new one.
     */
    public synchronized void drawBlackLine(List<LatLng> latLngList) {
        if (mGoPolyline != null) {
            mGoPolyline.setPoints(latLngList);
        } else {
            List defaultTextures = new ArrayList();
            defaultTextures.add(mGrayTexture);

            List<Integer> list = new ArrayList();
            list.add(0);
            PolylineOptions optionsLine = new PolylineOptions().width(15).dottedLine(true)
                    .customTextureList(defaultTextures)
                    .textureIndex(list)
                    .points(latLngList);
            mGoPolyline = (Polyline) mBaiduMap.addOverlay(optionsLine);
        }

    }

    /**
     * Animates the camera to centre on the marker at each playback step.
     */
    public void isVisable(Marker marker) {
        Point positionInScreen = mBaiduMap.getMapStatus().targetScreen;
        Point markerPosition = mBaiduMap.getProjection().toScreenLocation(marker.getPosition());
        //这时候markerPosition还不是最终位置
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(marker.getPosition());
        mBaiduMap.animateMapStatus(update);
    }

    /**
     * The plate number shown in the sheet comes from the first track point, so historyInfos must
     * not be empty here.
     */
    public void showBottomPlay() {
        mBottomSheetPlay.setVisibility(View.VISIBLE);
        HistoryInfo historyInfo = historyInfos.get(0);
        mTvStopTitle.setText(historyInfo.getPlateNumber());
        changePlayType(TRACK_STATUS);
    }

    /**
     * With stops, the adapter is refreshed, the list is shown and the error layout gets type 4.
     * Without stops, the list is hidden and the error layout gets type 3. The count text is set in
     * both branches.
     */
    public void prepareStopHistory() {
        if (historyStopInfos.size() > 0) {
            historyStopAdapter.notifyChangeHistoryStopData(historyStopInfos);
            mListView.setVisibility(View.VISIBLE);
            mTvStopTimeNum.setText(String.format(getString(R.string.history_stop_positon_num), historyStopInfos.size() + ""));
            mErrorLayout.setErrorType(4);
        } else {
            mListView.setVisibility(View.GONE);
            mTvStopTimeNum.setText(String.format(getString(R.string.history_stop_positon_num), historyStopInfos.size() + ""));
            mErrorLayout.setErrorType(3);
        }
    }

    /**
     * 地图Marker覆盖物点击事件监听函数
     *
     * @param marker 被点击的marker
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Start, end and car markers are consumed without a popup; any other marker is treated as
        // a stop marker carrying "histop" extra info.
        if (marker == endMarker || marker == startMarker || marker == playMarker) {
            return true;
        }

        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
        }

        // The previous popup is hidden first, then UiThread case 3 builds the new one.
        uiHandler.post(new UiThread<Marker>(3, marker));
        return true;
    }

    /**
     * 地图内 Poi 单击事件回调函数
     *
     * @param mapPoi 点击的 poi 信息
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI clicks to the map's default handling.
        return false;
    }

    /**
     * 地图单击事件回调函数
     *
     * @param latLng 点击的地理坐标
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
        }
    }

    /**
     * 地图初始化完成后回调
     */
    @Override
    public void onMapLoaded() {
        // The map is marked ready and the initial view is set.
        isPrepareMap = true;
        uiHandler.post(new UiThread(0));
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Playback resumes only from a mid-track position saved in tempIndex; with 10 points that
        // means an index from 1 to 8.
        if (tempIndex > 0 && tempIndex < mGeoLatLngs.size() - 1) {
            playIndex = tempIndex;
            TRACK_STATUS = 1;
            changePlayType(TRACK_STATUS);
            uiHandler.post(trackRunable);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        // Uses the same mid-track rule as trackPlayStatus: a middle position is remembered as
        // paused, otherwise playback resets to stopped. The pending step is then cancelled.
        if (playIndex > 0 && playIndex < mGeoLatLngs.size() - 1) {
            TRACK_STATUS = -1;
            tempIndex = playIndex;
        } else {
            TRACK_STATUS = 0;
            playIndex = 0;//重新播放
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
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            // Overlays and lists are cleared before the descriptors are recycled, and the playback
            // loop is stopped.
            clearHistory();
            destoryBitMap();
            uiHandler.removeCallbacks(trackRunable);
        }

    }

    @Override
    public void closeHistory() {
        // Clears the map and lists and cancels queued steps without recycling the descriptors.
        if (mMapView != null) {
            clearHistory();
            uiHandler.removeCallbacks(trackRunable);
        }
    }

    /**
     * 获取角度
     */
    private double getAngle(int startIndex) {
        // Returns 0 when endIndex reaches the last index or beyond. For example, with 5 points and
        // startIndex 3, endIndex 4 >= 4, so the result is 0.
        int endIndex = startIndex + 1;
        if (endIndex >= mGeoLatLngs.size() - 1) {
            return 0;
        }
        return getAngle(mGeoLatLngs.get(startIndex), mGeoLatLngs.get(endIndex));
    }


    /**
     * 根据点获取图标转的角度
     */
    private double getAngle(LatLng A, LatLng B) {
        // For an exactly vertical segment the result is 0 when B lies north of A and 180
        // otherwise. Otherwise the result is atan(slope) in degrees, plus 180 when delta is
        // negative, minus 90. Example: A=(0,0) and B=(1,1) give slope 1, delta 1, and 45-90 = -45.
        // B=(-1,-1) gives slope 1, delta -1, and 180+45-90 = 135.
        double angle = 0;
        double slope = getSlope(A, B);
        if (slope == Double.MAX_VALUE) {
            if (B.latitude > A.latitude) {
                angle = 0;
            } else {
                angle = 180;
            }
            return angle;
        }
        double delta = (B.latitude - A.latitude) * slope;
        if (delta < 0) {
            angle = 180;
        }

        angle = angle + Math.atan(slope) / Math.PI * 180;
        angle -= 90;
        return angle;
    }

    /**
     * 求斜率
     */
    private double getSlope(LatLng p1, LatLng p2) {
        // Same longitude returns Double.MAX_VALUE as a marker for an undefined slope; otherwise
        // the result is the latitude change per unit of longitude change.
        double slope = Double.MAX_VALUE;
        if (p2.longitude == p1.longitude)//斜率不存在是时
        {
            return slope;
        } else {
            return ((p2.latitude - p1.latitude) / (p2.longitude - p1.longitude));
        }
    }
}
