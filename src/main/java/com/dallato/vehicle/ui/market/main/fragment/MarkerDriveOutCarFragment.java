/*
 * Shows a map page for a dispatch task. It draws a numbered pin for each meeting point of the
 * current task and a pin for the device's own position, and fills a bottom panel with either a
 * mileage list or the time since drive-out. Data arrives through view callbacks, which wrap it in
 * a DriveOutDataThread and post it to uiHandler. There its `what` code (0 position, 1 task, 2
 * report) picks the update to run. A task update sets isDriverOutFlag from the task's start time,
 * and each task update ends by requesting the report, so the report update that follows picks the
 * bottom panel mode from that fresh flag. isFirstLoc is shared by clicks, task updates and
 * position updates, and decides when the camera should move to the device's own position.
 */
package com.dallato.vehicle.ui.market.main.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.gps.GpsUtils;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.chartge.utils.MapUtil;
import com.dallato.vehicle.ui.market.main.bean.DispatchTaskInfo;
import com.dallato.vehicle.ui.market.main.bean.DriveOutReportInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketDriveOutContract;
import com.dallato.vehicle.ui.market.main.interf.IMarkerMainFragmentInterf;
import com.dallato.vehicle.ui.market.main.model.MarketDriveOutModelImpl;
import com.dallato.vehicle.ui.market.main.presenter.MarketDriveOutPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.utils.DataUtils;
import com.dallato.vehicle.utils.UIHelper;
import com.dallato.vehicle.widget.MapNaviaBottomDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is both the MVP view for the drive-out presenter and the map's load, marker-click
 * and map-click listener; initMapView registers it for all three.
 */
public class MarkerDriveOutCarFragment extends BaseMvpFragment<MarketDriveOutPresenterImpl, MarketDriveOutModelImpl> implements MarketDriveOutContract.MarketDriveOutView, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {
    @BindView(R.id.baiduMapView)
    MapView mMapView;
    /**
     * Taken from mMapView in initMapView; overlay and camera code below assumes that step ran with
     * a bound view.
     */
    BaiduMap mBaiduMap;

    /**
     * Notice bar shown only while the task has a name; its tag holds the DispatchTaskInfo that a
     * click opens.
     */
    @BindView(R.id.rl_market_notice)
    RelativeLayout mRelativeNoticeView;
    @BindView(R.id.tv_marketer)
    TextView mTvMarketer;

    //底下里程统计模块
    @BindView(R.id.ll_bottom_market)
    LinearLayout mLLBottomMarket;
    @BindView(R.id.tv_taday_mile)
    TextView mTvDayMile;
    @BindView(R.id.tv_mouth_mile)
    TextView mTvMounthMile;
    @BindView(R.id.tv_total_mile)
    TextView mTvTotalMile;
    /**
     * Points at the counter text of the latest drive-out row; it is replaced each time the bottom
     * panel is rebuilt in drive-out mode.
     */
    private TextView tvTimeLines;
    /**
     * Latest position from a case 0 update; it is attached to the task info when the details page
     * opens.
     */
    private PositionInfo myPosition = null;

    /**
     * Host callback used to request a fresh location and dispatch booking; while it is null those
     * requests are skipped.
     */
    private IMarkerMainFragmentInterf markerMainFragmentInterf = null;
    private Handler uiHandler = new Handler();  //ui处理类

    /**
     * When true, the next position update moves the camera to the own-position marker; it is
     * cleared once the camera moves.
     */
    boolean isFirstLoc = false;  //是否第一次定位
    /**
     * True when the latest task had a nonzero start time; it selects the bottom panel mode.
     */
    boolean isDriverOutFlag = false;  //是否有出车的标识
    /**
     * Treated as epoch milliseconds: setCurrentCountTime subtracts it from
     * System.currentTimeMillis() and divides by 1000.
     */
    private long driverOutTime = 0;  //获取出车的时间戳
    //调单地点的标记
    List<Marker> marketLastPlaceMarker = new ArrayList<Marker>();

    /**
     * Last info window built by onMarkerClick; onMapClick only hides a window once one has been
     * created.
     */
    private InfoWindow popMarkerInfoWindow;  //出租车自定义的Popwindow

    //maker的放大显示范围
    private LatLngBounds mBaiduLatLngBounds = null;

    //是否需要视图中心
    private boolean isNeedCenter = true;

    /**
     * Positions of the current booking pins, rebuilt in step with marketLastPlaceMarker and used
     * to fit the camera.
     */
    private List<LatLng> allLatLng = new ArrayList<>();

    //我自己位置的标记
    private Marker myMarkerLoc = null;

    public PositionInfo getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(PositionInfo myPosition) {
        this.myPosition = myPosition;
    }

    public IMarkerMainFragmentInterf getMarkerMainFragmentInterf() {
        return markerMainFragmentInterf;
    }

    public void setMarkerMainFragmentInterf(IMarkerMainFragmentInterf markerMainFragmentInterf) {
        this.markerMainFragmentInterf = markerMainFragmentInterf;
    }

    /**
     * The only shown place that sets the host callback, so fragments built with the plain
     * constructor make no location or booking requests.
     */
    public static MarkerDriveOutCarFragment newInstance(IMarkerMainFragmentInterf markerMainFragmentInterf) {
        MarkerDriveOutCarFragment fragment = new MarkerDriveOutCarFragment();
        fragment.setMarkerMainFragmentInterf(markerMainFragmentInterf);
        return fragment;
    }

    @NonNull
    @Override
    protected MarketDriveOutPresenterImpl BaseMvpPresenter() {
        return MarketDriveOutPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_driveoutcar;
    }

    @Override
    protected void initView() {
        super.initView();
        initMapView();
    }

    /**
     * If view binding gave no mMapView, nothing is set up and mBaiduMap stays null.
     */
    public void initMapView() {
        if (mMapView != null) {
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setMapType(1);
            UiSettings uiSettings = mBaiduMap.getUiSettings();
            //设置不显示缩放按钮
            mMapView.showZoomControls(false);
            //是否允许缩放手势，打开为true
            uiSettings.setZoomGesturesEnabled(true);
            // 是否允许滑动手势，打开为true
            uiSettings.setScrollGesturesEnabled(true);
            // 是否允许旋转手势，打开为true
            uiSettings.setRotateGesturesEnabled(true);
            //是否允许倾斜手势，打开为true
            uiSettings.setOverlookingGesturesEnabled(true);
            uiSettings.setCompassEnabled(true);
            // 用来设置地图中POI信息显示，如果为true,显示POI,否则不显示
            mBaiduMap.showMapPoi(true);
            // 地图加载后回调函数
            mBaiduMap.setOnMapLoadedCallback(this);
            // Registering the load callback matters: onMapLoaded fires the first location, booking
            // and report requests.
            mBaiduMap.setOnMapClickListener(this);
            mBaiduMap.setOnMarkerClickListener(this);
        }
    }

    /**
     * 刷新当前被调的任务列表数据
     *
     * @param dispatchTaskInfo
     */
    @Override
    public void onRefreshMarketDispatchTaskData(DispatchTaskInfo dispatchTaskInfo) {
        super.onRefreshMarketDispatchTaskData(dispatchTaskInfo);
        // The task may be null; case 1 handles that by clearing pins and recentering on the
        // device's own position.
        uiHandler.post(new DriveOutDataThread(1, dispatchTaskInfo));
    }

    @Override
    public void onRefreshMyPosition(PositionInfo position) {
        super.onRefreshMyPosition(position);
        /**
         * 刷新定位
         */
        uiHandler.post(new DriveOutDataThread(0, position));
    }

    /**
     * 开始获取出车报表信息
     */
    public void onloadDriveOutReportInfo() {
        // Skipped before the presenter exists; the result comes back through
        // callBackMarketDriveOutRecordList.
        if (this.mPresenter != null) {
            this.mPresenter.requestMarketDriverOutReportInfo();
        }
    }


    public long getDriverOutTime() {
        return driverOutTime;
    }

    public void setDriverOutTime(long driverOutTime) {
        this.driverOutTime = driverOutTime;
    }

    /**
     * 更新数据到view上面
     *
     * @param dispatchTaskInfo
     */
    public void updateTaskDataOnViewAndMapView(DispatchTaskInfo dispatchTaskInfo) {
        // Caller must pass a non-null task. It updates the notice bar, the drive-out flag and the
        // pins, and recenters on the device's own position when there are no bookings.
        String marketString = "";
        //出租车数据
        List<DispatchTaskInfo.TaskTaxiBookInfo> taxiBookings = dispatchTaskInfo.getTaxiBookings();
        //调度任务名称
        marketString = DataUtils.getMarketTaskName(taxiBookings);
        //标签title
        String marketDriverTextTip = BaseApplication.context().getString(R.string.market_driveout_marker_tips);

        //用这个出车时间判断是否出车 如果不为0则出车
        long driverOutTime = dispatchTaskInfo.getStartTime();
        //是否有出车时间,如果为0 则视为未出车
        setDriverOutTime(driverOutTime);
        // For example, start time 0 gives the mileage list in the bottom panel, while any other
        // value gives the elapsed-time row.
        if (driverOutTime == 0) {
            isDriverOutFlag = false;
        } else {
            isDriverOutFlag = true;
        }

        //有调度的名字时显示提示栏
        if (marketString.length() > 0) {
            // The task name is put into the localized tip template.
            mTvMarketer.setText(String.format(marketDriverTextTip, marketString));
            //将点击事件的数据对象存放在该相对布局标签上，后面点击直接使用
            mRelativeNoticeView.setTag(dispatchTaskInfo);
            // Visibility is only written when it actually changes.
            if (mRelativeNoticeView.getVisibility() == View.GONE) {
                mRelativeNoticeView.setVisibility(View.VISIBLE);
            }

        } else {
            if (mRelativeNoticeView.getVisibility() == View.VISIBLE) {
                mRelativeNoticeView.setVisibility(View.GONE);
            }
        }

        //地图处理模块
        if (taxiBookings != null && taxiBookings.size() > 0) {

            //将各种调单点，标记上去
            updateVehicleLastPlaceInfoView(taxiBookings);
        } else {
            // This removes the pins from the map; the list and allLatLng are cleared only by the
            // next non-empty update.
            if (this.marketLastPlaceMarker.size() > 0) {
                //taxi标记的大头针，先全部移除掉
                for (Marker marker : marketLastPlaceMarker) {
                    marker.remove();
                }
            }
            //定位到当前位置
            this.isFirstLoc = true;
            showIsMyLocation();
        }
    }

    /**
     * 在地图上标记各调单点
     *
     * @param taskTaxiBookInfoList
     */
    private void updateVehicleLastPlaceInfoView(List<DispatchTaskInfo.TaskTaxiBookInfo> taskTaxiBookInfoList) {
        // Old pins are removed before new ones are added, so repeated task updates do not stack
        // duplicates.
        if (taskTaxiBookInfoList.size() > 0) {
            //清空之前标记点
            for (Marker marker : marketLastPlaceMarker) {
                marker.remove();
            }
            this.marketLastPlaceMarker.clear();
            this.allLatLng.clear();
        }

        for (int i = 0; i < taskTaxiBookInfoList.size(); i++) {
            DispatchTaskInfo.TaskTaxiBookInfo taskTaxiBookInfo = taskTaxiBookInfoList.get(i);

            //view的模板
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_market_taxi_pop, null);

            // The raw meeting coordinates are taken as WGS-84 and converted with GpsUtils.wgs2bd
            // so the pin lands correctly on this map.
            double lat = taskTaxiBookInfo.getMeetLatitude();
            double lng = taskTaxiBookInfo.getMeetLongitude();
            // 经纬度坐标转换
            double[] convertGPS = GpsUtils.wgs2bd(lat, lng);
            lat = convertGPS[0];
            lng = convertGPS[1];

            MarkerOptions markerModel = new MarkerOptions();

            TextView mTvTaxiKh = view.findViewById(R.id.tv_market_kh_pop);
            //出租单后续编号，从1开始，不足两位前面补0
            String finalTaxiNoIndex = "" + (i + 1);
            if (i + 1 < 10) {
                finalTaxiNoIndex = "0" + (i + 1);
            }
            //将客户后续的编号写入到数据结构内
            taskTaxiBookInfo.setTaxiNoIndex(finalTaxiNoIndex);
            //添加客座名称写入
            mTvTaxiKh.setText(String.format(BaseApplication.context().getString(R.string.market_add_usercar_khtitle), finalTaxiNoIndex));

            LatLng latLng = new LatLng(lat, lng);
            markerModel.position(latLng);
            //需要标记的对象数据信息
            Bundle bundle = new Bundle();
            // The bottom centre of the icon sits on the coordinate, so the pin's tip marks the
            // meeting point.
            markerModel.anchor(0.5f, 1.0f);
            markerModel.icon(BitmapDescriptorFactory.fromView(view));
            // This key must match the one onMarkerClick reads; markers without it open no popup.
            bundle.putSerializable("marketLastplace", taskTaxiBookInfo);
            markerModel.extraInfo(bundle);

            Marker marker = (Marker) mBaiduMap.addOverlay(markerModel);
            this.marketLastPlaceMarker.add(marker);
            allLatLng.add(latLng);
        }
        // Centering runs at most once per fragment, because setCenterPoints clears isNeedCenter on
        // its first call.
        if (allLatLng.size() > 0) {
            //定位所有点到视图中心

            this.setCenterPoints(allLatLng);


        }

    }

    /**
     * Three animations run in order: fit all points, move to the bounds' centre, then zoom out 0.3
     * levels so that edge pins are not on the screen border.
     */
    private void setCenterPoints(List<LatLng> point) {

        if (isNeedCenter) {
            isNeedCenter = false;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // With an empty list the earlier bounds stay in place, null on a first call, and then
            // no animation runs.
            if (point.size() > 0) {
                for (LatLng lLng : point) {
                    builder.include(lLng);
                }
                this.mBaiduLatLngBounds = builder.build();
            }

            if (mBaiduLatLngBounds != null) {
                //移到所有点的范围和中心，再缩小0.3级
                LatLng latLngBounds = mBaiduLatLngBounds.getCenter();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(mBaiduLatLngBounds));
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLngBounds));
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(-0.3f));
            }
        }

    }

    /**
     * 获取分页
     *
     * @param list 传入的数据集合
     */
    public static <T> List<T> getSubListPage(List<T> list, int start, int pageSize) {
        if (list == null || list.isEmpty())
            return null;
        final int count = start + pageSize;
        // start > count only holds when pageSize is negative or the sum overflows int.
        if (start > count || start > list.size())
            return null;
        return list.subList(start, count > list.size() ? list.size() : count);
    }

    /**
     * Rebuilds the bottom panel. If flag is false it lists at most the first two trips with their
     * date and mileage, or a no-data row; if true it shows the elapsed-time row. The three totals
     * are set in both cases.
     */
    public void updateBottomDriveOutViewByReportInfo(DriveOutReportInfo driveOutReportInfo, boolean flag) {
        //先根据原样获取
        List<DriveOutReportInfo.DriveOutDispatchList> driveOutDispatchList = driveOutReportInfo.getTaxiDispatchResponseList();
        //传来的数据是否为空
        if (driveOutDispatchList != null && driveOutDispatchList.size() > 0) {

            // Keeps only the first two entries of the list in its given order.
            if (driveOutDispatchList.size() > 2) {
                driveOutDispatchList = getSubListPage(driveOutDispatchList, 0, 2);
            }

        } else {
            driveOutDispatchList = null;
        }


        // Clearing first makes each report replace the rows instead of appending to them.
        mLLBottomMarket.removeAllViews();
        //底部里程模块
        String markerMileTitle = BaseApplication.context().getString(R.string.market_driveout_total_mile);
        if (flag == false) {
            //如果没有出车
            if (driveOutDispatchList != null) {
                //循环遍历进行设置
                for (DriveOutReportInfo.DriveOutDispatchList driveOutDispatchList1 : driveOutDispatchList) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.list_driveout_bottom_item_mile, null);
                    TextView mTvDriverOutDate = view.findViewById(R.id.tv_driveout_date_start);
                    //获取出车的时间戳
                    String markerDate = "";
                    // A failed format, or a start time of 0 or less, leaves the date text empty.
                    try {
                        long driverOutDate = driveOutDispatchList1.getStartTime();
                        if (driverOutDate > 0)
                            markerDate = TimeUtil.formatDate(driverOutDate, TimeUtil.dateFormat);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mTvDriverOutDate.setText(markerDate);

                    ((TextView) view.findViewById(R.id.tv_driveout_mile_s)).setText(String.format(markerMileTitle, driveOutDispatchList1.getExtractKm()));
                    mLLBottomMarket.addView(view);
                }
            } else {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.list_driverout_bottom_item_nodata, null);
                ((TextView) view.findViewById(R.id.tv_driverout_nodata)).setText(R.string.market_driverout_have_nomile);
                mLLBottomMarket.addView(view);
            }
        } else {

            // The counter text is computed once, when the report arrives, from the stored
            // drive-out time.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_driveout_bottom_item_counttime, null);

            tvTimeLines = view.findViewById(R.id.tv_time_lines);

            mLLBottomMarket.addView(view);

            String lineTime = setCurrentCountTime();
            tvTimeLines.setText(lineTime);
        }

        // Only today's mileage goes through the template; the month and total values are shown as
        // the server sent them.
        String taoMile = driveOutReportInfo.getDayExtractKm();
        //今日总里程
        mTvDayMile.setText(String.format(markerMileTitle, taoMile));
        String mouthMile = driveOutReportInfo.getMonthExtractKm();
        //本月总里程
        mTvMounthMile.setText(mouthMile);

        String totalMile = driveOutReportInfo.getTotalExtractKm();

        mTvTotalMile.setText(totalMile);

    }

    /**
     * 设置当前已出车时间
     */
    public String setCurrentCountTime() {
        //获取当前的时间戳
        long currentsDateTimes = System.currentTimeMillis();


        // Whole seconds since drive-out. For example, a start 1 h 5 min 30 s ago gives counts
        // 3930, hour "01" and minute "05", so the result is "01:05".
        int counts = (int) ((currentsDateTimes - this.getDriverOutTime()) / 1000);

        //  /3600取整数时/60%60总秒/60在取分数%60在取秒数
        DecimalFormat df = new DecimalFormat("00");   //不足两位，前面补0
        // The "00" pattern pads to at least two digits: 5 gives "05" and 123 stays "123".
        String hour = df.format(counts / 3600);
        String minute = df.format((counts % 3600) / 60);
        String second = df.format(counts % 60);

        String result = new String(hour + ":" + minute);

        return result;

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        //当fragment第一次加载的时候，定位到当前自己的位置
        if (this.getMarkerMainFragmentInterf() != null) {
            this.getMarkerMainFragmentInterf().onReflusMyLocation();
            this.getMarkerMainFragmentInterf().onReflushDispatchBook();
        }
        //开始获取出车报表信息
        this.onloadDriveOutReportInfo();
    }

    /**
     * 显示当前位置，如果没有位置则请求定位
     */
    private void showIsMyLocation() {
        // With an own marker, the camera jumps there at zoom 15 and clears isFirstLoc. Otherwise
        // it sets isFirstLoc and requests a location, so case 0 recenters once the marker exists.
        if (myMarkerLoc != null) {
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(myMarkerLoc.getPosition())
                    .zoom(15)
                    .build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
            this.isFirstLoc = false;
        } else {
            if (this.getMarkerMainFragmentInterf() != null) {
                this.isFirstLoc = true;
                this.getMarkerMainFragmentInterf().onReflusMyLocation();
            }
        }
    }

    @OnClick({R.id.rl_market_notice, R.id.btn_market_loc, R.id.rl_read_more})
    public void onMarketDriveOutClick(View view) {
        switch (view.getId()) {
            //直接打开详情模块
            case R.id.rl_market_notice:
                //获取调度数据信息，并跳转进指定的模块
                DispatchTaskInfo dispatchTaskInfo = null;
                try {
                    // A tag of another type throws ClassCastException, which is caught; a null tag
                    // (the bar was never filled) does nothing.
                    dispatchTaskInfo = (DispatchTaskInfo) view.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dispatchTaskInfo != null) {

                    Bundle bundle = new Bundle();
                    // Copies the latest position into the task so the details page gets it.
                    if (this.getMyPosition() != null) {
                        //获得当前的位置信息点
                        dispatchTaskInfo.setMyPosition(this.getMyPosition());
                    }

                    bundle.putSerializable("dispatchTaskInfo", dispatchTaskInfo);
                    //调单详情
                    UIHelper.showSimpleBack(this.getActivity(), SimpleBackPage.MARKET_DRIVEOUT_TASK_INFO, bundle);
                }
                break;
            //定位到当前位置模块
            case R.id.btn_market_loc:
                // The camera does not move here; it moves when the requested position arrives in
                // case 0 with isFirstLoc set.
                this.isFirstLoc = true;
                if (this.getMarkerMainFragmentInterf() != null) {
                    this.getMarkerMainFragmentInterf().onReflusMyLocation();
                }
                break;
            case R.id.rl_read_more:  //点击当前记录查看更多
                UIHelper.showSimpleBack(this.getActivity(), SimpleBackPage.MARKET_DRIVEOUT_RECORD_CURRENT);
                break;
        }
    }

    ////////////////////////////map地图模块的部分/////////////////////////////////////////////////////////////


    @Override
    public void onMapLoaded() {
        // Runs after the map finishes loading: it asks for the own location, the dispatch booking
        // and the report.
        if (this.getMarkerMainFragmentInterf() != null) {
            this.getMarkerMainFragmentInterf().onReflusMyLocation();
            this.getMarkerMainFragmentInterf().onReflushDispatchBook();
        }
        //开始获取出车报表信息
        this.onloadDriveOutReportInfo();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        if (marker != null) {
            DispatchTaskInfo.TaskTaxiBookInfo taxiBookInfo = null;
            try {
                //获取在marker上的bundle对象
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    //获取出行的调单的信息点
                    taxiBookInfo = (DispatchTaskInfo.TaskTaxiBookInfo) bundle.getSerializable("marketLastplace");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (taxiBookInfo != null) {


                //移动到指定的坐标
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 15));
                //根据获取到的信息将地址显示出来

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_market_driveout_markerpop, null);
                TextView tvMarketAddr = view.findViewById(R.id.tv_pop_addr);

                //地点的地址
                final String addressServerMarket = taxiBookInfo.getMeetAddress();

                tvMarketAddr.setText(addressServerMarket);

                // These are the raw meeting coordinates, not the converted ones used for the pin.
                // Each navigation branch below converts them from GPS itself, into the coordinate
                // system of the chosen map. No start is given (latitude 0), so the map app routes
                // from the device's own position.
                final double baiduLat = taxiBookInfo.getMeetLatitude();
                final double baiduLng = taxiBookInfo.getMeetLongitude();

                // Tapping the popup opens the navigation picker and hides the popup right away.
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        MapNaviaBottomDialog bottomNaviaDialog = new MapNaviaBottomDialog(getContext(), true);
                        MapNaviaBottomDialog.MapNaviaSelectListener naviaSelectListener = new MapNaviaBottomDialog.MapNaviaSelectListener() {
                            @Override
                            public void selectNavia(int naviaType) {
                                // Branch 0 converts with the Baidu CoordinateConverter, branch 1
                                // with the AMap converter, and branch 2 with
                                // GpsUtils.gps84_To_Gcj02, which returns {lat, lng}. Other values
                                // only close the dialog.
                                switch (naviaType) {
                                    case 0://百度
                                        CoordinateConverter converter = new CoordinateConverter();
                                        converter.from(CoordinateConverter.CoordType.GPS);
                                        converter.coord(new LatLng(baiduLat, baiduLng));
                                        LatLng convertLatLng = converter.convert();
                                        double bdLat = convertLatLng.latitude;
                                        double bdLon = convertLatLng.longitude;

                                        MapUtil.openBaiDuNavi2(getContext(), 0, 0, "我的位置", bdLat, bdLon, addressServerMarket);
                                        break;
                                    case 1://高德
                                        com.amap.api.maps.CoordinateConverter converterGd = new com.amap.api.maps.CoordinateConverter(getContext());
                                        converterGd.from(com.amap.api.maps.CoordinateConverter.CoordType.GPS);
                                        converterGd.coord(new com.amap.api.maps.model.LatLng(baiduLat, baiduLng));
                                        com.amap.api.maps.model.LatLng convertLatLngGd = converterGd.convert();
                                        double GdLatbd = convertLatLngGd.latitude;
                                        double GdLonbd = convertLatLngGd.longitude;
                                        MapUtil.openGaoDeNavi(getContext(), 0, 0, "我的位置", GdLatbd, GdLonbd, addressServerMarket);
                                        break;
                                    case 2://腾讯
                                        double[] latLng84 = GpsUtils.gps84_To_Gcj02(baiduLat, baiduLng);
                                        MapUtil.openTencentMap(getContext(), 0, 0, "我的位置", latLng84[0], latLng84[1], addressServerMarket);
                                        break;
                                }
                                // The dialog closes after any choice.
                                bottomNaviaDialog.dismiss();
                            }
                        };
                        bottomNaviaDialog.setMapNaviaSelectListener(naviaSelectListener);
                        bottomNaviaDialog.show();
                        mBaiduMap.hideInfoWindow();
                    }
                };

                // 获取标记物的显示坐标点
                LatLng ll = marker.getPosition();
                //根据上面的view,初始化一个infowindow方法,并显示infowindow在上面
                //偏移量取大头针图片的高度，取不到时默认-47
                Bitmap bitmap = marker.getIcon().getBitmap();
                int pinOffset = -47;
                if (bitmap != null) {
                    pinOffset = -bitmap.getHeight();
                }
                popMarkerInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, pinOffset,
                        listener);
                mBaiduMap.showInfoWindow(popMarkerInfoWindow);
            }

        }

        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the plain map hides the popup, but only after one has been shown.
        if (popMarkerInfoWindow != null) {
            if (this.mBaiduMap != null)
                this.mBaiduMap.hideInfoWindow();
        }

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // POI taps are left unhandled.
        return false;
    }

    @Override
    public void onResume() {
        // The map view must get the fragment's resume, pause and destroy events; it is paused and
        // destroyed before the base class runs.
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Loading and error hooks have no UI on this page.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void loginError(String code, String msg) {
        //当登录系统过期的时候则，则跳转到登录界面
        if ("100201".equals(code) || "100202".equals(code)) {

            AppContext.showToast(R.string.tip_api_token_outime);
            //跳转到登录界面
            LoginActivity.show(getActivity());
            //关掉所有的界面
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(msg);
        }
    }

    /**
     * 获取出车的里程接口返回的数据
     *
     * @param driveOutReportInfo
     */
    @Override
    public void callBackMarketDriveOutRecordList(DriveOutReportInfo driveOutReportInfo) {
        // Report data is posted with code 2 and handled in case 2.
        uiHandler.post(new DriveOutDataThread(2, driveOutReportInfo));

    }


    /**
     * A Runnable run on uiHandler, not started as a thread. Each constructor fills one payload,
     * and `what` decides which one run() reads.
     */
    public class DriveOutDataThread implements Runnable {
        //消息类型：0 我的位置，1 被调调单，2 出车报表
        private int what;

        //被调调单信息数据
        private DispatchTaskInfo dispatchTaskInfo;

        //获取用户出车报表的类
        private DriveOutReportInfo driveOutReportInfo;
        //我自己的位置
        private PositionInfo positionInfo;

        /**
         * This leaves every payload null: case 0 then only checks recentering, case 1 clears pins,
         * and case 2 does nothing.
         */
        public DriveOutDataThread(int what) {
            this.what = what;

        }

        public DriveOutDataThread(int what, DispatchTaskInfo dispatchTaskInfo) {
            this.what = what;
            this.dispatchTaskInfo = dispatchTaskInfo;

        }

        public DriveOutDataThread(int what, DriveOutReportInfo driveOutReportInfo) {
            this.what = what;
            this.driveOutReportInfo = driveOutReportInfo;
        }

        public DriveOutDataThread(int what, PositionInfo positionInfo) {
            this.what = what;
            this.positionInfo = positionInfo;
        }

        @Override
        public void run() {
            switch (this.what) {
                case 0:
                    if (positionInfo != null) {
                        setMyPosition(positionInfo);
                        // The position is used as map coordinates directly, without the conversion
                        // applied to booking pins.
                        double lat = positionInfo.getLat();
                        double lng = positionInfo.getLng();
                        LatLng llBDPointPosition = new LatLng(lat, lng);
                        // One own-position marker is created once and then moved on later updates.
                        if (myMarkerLoc != null) {
                            myMarkerLoc.setPosition(llBDPointPosition);
                        } else {
                            MarkerOptions markerModel = new MarkerOptions();
                            markerModel.position(llBDPointPosition);
                            markerModel.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_place_v3));

                            myMarkerLoc = (Marker) mBaiduMap.addOverlay(markerModel);
                        }
                    }
                    // The flag is cleared before showIsMyLocation, which sets it again if it still
                    // has no marker to move to.
                    if (isFirstLoc) {
                        //定位到当前位置
                        isFirstLoc = false;
                        showIsMyLocation();
                    }
                    break;
                case 1:
                    // Both branches end by requesting the report, so the bottom panel uses the
                    // isDriverOutFlag just set.
                    if (dispatchTaskInfo != null) {
                        updateTaskDataOnViewAndMapView(dispatchTaskInfo);
                    } else {
                        if (marketLastPlaceMarker.size() > 0) {
                            //taxi标记的大头针，先全部移除掉
                            for (Marker marker : marketLastPlaceMarker) {
                                marker.remove();
                            }
                        }
                        //定位到当前位置
                        isFirstLoc = true;
                        showIsMyLocation();

                    }
                    //开始获取报表数据
                    onloadDriveOutReportInfo();
                    break;
                case 2:
                    // A null report leaves the bottom panel as it is.
                    if (driveOutReportInfo != null) {
                        //刷新数据
                        updateBottomDriveOutViewByReportInfo(driveOutReportInfo, isDriverOutFlag);
                    }
                    break;
            }
        }


    }
}
