/*
 * Drives a map screen for a marketer's vehicle dispatches: a host object supplies the own position
 * and the dispatch list, and each arrives as a numbered BookDataThread job posted to uiHandler.
 * Job 2 picks the current dispatch, fills the bottom panel, draws one marker per trip and posts
 * job 3, which asks the presenter for the vehicle's last place; the answer returns as job 4 and
 * becomes vehicle markers. Tapping a trip marker runs job 5, which fills the notice card. Cancel,
 * sign and add-trip actions read the shared nowDispatch and myPosition fields. Signing runs photo,
 * then upload, then callBackUploadFileReuslt, then the sign request, then
 * callBackSignBookOrderResult, which reloads the dispatches.
 */
package com.dallato.vehicle.ui.market.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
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
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.gps.GpsUtils;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.bookcar.activity.BookUserCarActivity;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.bean.MarketLastplaceInfo;
import com.dallato.vehicle.ui.market.main.bean.TaxiBookInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketLastplaceContract;
import com.dallato.vehicle.ui.market.main.interf.IMarkerMainFragmentInterf;
import com.dallato.vehicle.ui.market.main.model.MarketLastPlateModelImpl;
import com.dallato.vehicle.ui.market.main.presenter.MarketLastPlatePresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.utils.StringUtils;
import com.dallato.vehicle.utils.UIHelper;
import com.dallato.vehicle.widget.BookDriverSignDialog;
import com.dallato.vehicle.widget.MarketBookCancleDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers itself as the map's load, map-click and marker-click listener, as the presenter's view
 * and as the EasyPermissions callback, so results from all of these land on this one object.
 */
public class MarkerPrepareCarFragment extends BaseMvpFragment<MarketLastPlatePresenterImpl, MarketLastPlateModelImpl> implements BaiduMap.OnMapLoadedCallback, MarketLastplaceContract.MarketLastPlateView, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Requested together by requestGetCaramStorePersion; the request code ties the EasyPermissions
     * result back to that annotated method.
     */
    private static final String[] CAMERA_AND_EXTERNAL_STORAGE =
            {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int RC_CAMERA_AND_EXTERNAL_STORAGE = 60668;

    @BindView(R.id.baiduMapView)
    MapView mMapView;

    /**
     * Notice card for the tapped trip marker; job 5 fills and shows it, and a map click hides it.
     */
    @BindView(R.id.rl_market_notice)
    RelativeLayout mRelativeNoticeView;
    @BindView(R.id.tv_khname)
    TextView mTvKhName;
    @BindView(R.id.tv_khaddr)
    TextView mTvKhAddr;

    /**
     * Bottom panel for the chosen dispatch (driver, phone, plate, times), shown only when job 2
     * finds an open dispatch.
     */
    @BindView(R.id.rl_bottom_dispath)
    ConstraintLayout mBottomDispatch;

    @BindView(R.id.tv_driver_phone)
    TextView mTvBottomDriverPhone;
    @BindView(R.id.tv_drvier_name)
    TextView mTvBottomDriverName;
    @BindView(R.id.tv_car_type)
    TextView mTvBottomCarType;
    @BindView(R.id.tv_car_plate)
    TextView mTvBottomCarPlate;

    @BindView(R.id.tv_order_stime)
    TextView mTvUserTime;
    @BindView(R.id.tv_order_etime)
    TextView mTvDriveOuTime;

    /**
     * Set when centering on the own location is wanted before the own marker exists; job 1 then
     * centers once the marker is placed, and showIsMyLocation clears it.
     */
    private boolean isFirstLoc = false;
    BaiduMap mBaiduMap;
    /**
     * Created by the first job 1 with a position and moved by later ones, so only one own-location
     * marker is on the map.
     */
    private Marker myMarkerLoc = null;
    /**
     * 0 means showLoading and stopLoading skip the wait dialog; the cancel listener sets -1 and
     * the upload result sets 1 before their requests.
     */
    private int requestType = 0;
    private IMarkerMainFragmentInterf markerMainFragmentInterf = null;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; all
     * map and view updates in this class are posted through it.
     */
    private Handler uiHandler = new Handler();
    /**
     * Order panel with the go-order buttons, shown when job 2 finds no open dispatch.
     */
    @BindView(R.id.ll_market_order)
    LinearLayout mLLMarketOrder;

    /**
     * Bounds of the last fitted trip points; kept between calls, so a later fit with no points
     * reuses the old bounds.
     */
    private LatLngBounds mBaiduLatLngBounds = null;
    /**
     * Set by refreshData and consumed by setCenterPoints, so the camera fits the trip markers once
     * per refresh, not on every redraw.
     */
    private boolean isNeedCenter = true;
    /**
     * Map coordinates of the current trip markers, rebuilt by addTaxiBookInfoMarkerOnMap and
     * handed to setCenterPoints.
     */
    private List<LatLng> allLatLng = new ArrayList<>();
    /** The booking markers on the map now; each dispatch refresh replaces them. */
    private List<Overlay> bookMarkers = new ArrayList<>();

    private MarketBookCancleDialog marketBookCancleDialog;
    /**
     * Callback of the cancel dialog. A trip whose isCheck is "10" has been signed and is refused
     * with a toast; any other trip is cancelled with tag -1, which loginError uses to hide the
     * wait dialog on failure.
     */
    private MarketBookCancleDialog.MarketBookCancleInterf cancleTravelDialogListener = new MarketBookCancleDialog.MarketBookCancleInterf() {
        @Override
        public void selectCancleTaxitItem(TaxiBookInfo taxiBookInfo, String meetReason) {
            if (taxiBookInfo == null) return;

            if ("10".equals(taxiBookInfo.getIsCheck())) {
                AppContext.showToast(R.string.market_home_cancle_have_sign_nocancle);
            } else {
                if (mPresenter != null) {
                    requestType = -1;
                    mPresenter.requestCancleOrderByBookCode(taxiBookInfo.getBookingCode(), meetReason, -1);
                }
            }
        }
    };

    private BookDriverSignDialog driverSignDialog = null;
    private BookDriverSignDialog.BookDriverSignListener bookDriverSignListener = new BookDriverSignDialog.BookDriverSignListener() {
        @Override
        public void selectSignTaxitItem(TaxiBookInfo taxiBookInfo, String signFilePath, PositionInfo myPosition) {
            // An empty path sends nothing. One file is uploaded with tag 1; the answer comes to
            // callBackUploadFileReuslt, which then sends the sign request.
            if (signFilePath.length() > 0) {
                //需要上传图片
                if (mPresenter != null) {
                    List<String> filePathList = new ArrayList<>();
                    filePathList.add(signFilePath);
                    mPresenter.requestUploadSignPicByBookCode(taxiBookInfo.getId(), taxiBookInfo.getBookingCode(), "vms_taxi_booking_img_code", filePathList, 1);
                }
            }
        }

        @Override
        public void takePhoto() {
            if (hasCameraPermission() && hasStoragePermission()) {
                takePhotoByPictureSelector();
            } else {
                requestGetCaramStorePersion();
            }
        }

        @Override
        public void remove() {
            if (imageDatas.size() > 0) {
                if (driverSignDialog != null && driverSignDialog.isShowing()) {
                    imageDatas.clear();
                    driverSignDialog.updateTakePhoto(imageDatas);
                }
            }
        }
    };
    /**
     * Photo picked for signing; replaced by onActivityResult and passed back to the picker as its
     * preselection.
     */
    private List<LocalMedia> imageDatas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_preparecar;
    }


    @Override
    @NonNull
    protected MarketLastPlatePresenterImpl BaseMvpPresenter() {
        return MarketLastPlatePresenterImpl.newInstance();
    }


    public IMarkerMainFragmentInterf getMarkerMainFragmentInterf() {
        return markerMainFragmentInterf;
    }

    /**
     * The host is set through this setter by newInstance, not kept in the fragment's arguments.
     */
    public void setMarkerMainFragmentInterf(IMarkerMainFragmentInterf markerMainFragmentInterf) {
        this.markerMainFragmentInterf = markerMainFragmentInterf;
    }

    public static MarkerPrepareCarFragment newInstance(IMarkerMainFragmentInterf markerMainFragmentInterf) {
        MarkerPrepareCarFragment fragment = new MarkerPrepareCarFragment();
        fragment.setMarkerMainFragmentInterf(markerMainFragmentInterf);
        return fragment;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        initMapView();
    }

    /**
     * Keeps gestures but hides the zoom buttons. If mMapView is not bound, mBaiduMap stays null
     * and no listeners are registered.
     */
    public void initMapView() {
        if (mMapView != null) {
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            UiSettings uiSettings = mBaiduMap.getUiSettings();
            //隐藏缩放控件
            mMapView.showZoomControls(false);
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setOverlookingGesturesEnabled(true);
            uiSettings.setCompassEnabled(true);
            //设置地图显示一些POI
            mBaiduMap.showMapPoi(true);
            //地图加载完成后的回调
            mBaiduMap.setOnMapLoadedCallback(this);
            //设置地图点击事件回调
            mBaiduMap.setOnMapClickListener(this);
            //设置地图的Marker覆盖物点击消息回调
            mBaiduMap.setOnMarkerClickListener(this);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Loading the dispatches is done by the host; the result returns through
        // onRefreshMarketData.
        refreshData();
    }

    /**
     * Sets isNeedCenter before asking the host, so the markers from the coming job 2 refit the
     * camera. Does nothing without a host.
     */
    public void refreshData() {
        if (getMarkerMainFragmentInterf() != null) {
            isNeedCenter=true;
            getMarkerMainFragmentInterf().onReflushDispatchBook();
        }
    }

    @Override
    public void onMapLoaded() {
        //地图加载完成后刷新当前位置
        if (getMarkerMainFragmentInterf() != null) {
            // The host answers through onRefreshMyPosition, which places the own marker once the
            // map is ready.
            getMarkerMainFragmentInterf().onReflusMyLocation();
        }
    }

    @Override
    public void onRefreshMyPosition(PositionInfo positionInfo) {
        super.onRefreshMyPosition(positionInfo);
        // Marker and field updates run as job 1 on uiHandler, not in the caller's frame.
        uiHandler.post(new BookDataThread(1, positionInfo));
    }

    @Override
    public void onRefreshMarketData(List<DispathInfo> dispathInfoList) {
        super.onRefreshMarketData(dispathInfoList);

        // The list is handed over as is; job 2 sorts it in place through queryFrom7DaysToNowData.
        uiHandler.post(new BookDataThread(2, dispathInfoList));
    }

    /**
     * Not a thread: a Runnable run by uiHandler, with `what` choosing the job: 1 own position, 2
     * dispatch list, 3 last-place request for the current plate, 4 vehicle markers, 5 notice card.
     * Each constructor sets only the field its job reads.
     */
    public class BookDataThread implements Runnable {

        private int what = 0;
        private PositionInfo positionInfo;
        private TaxiBookInfo teaxiBookInfo;
        private List<DispathInfo> dispathInfoList;
        private List<MarketLastplaceInfo> lastplaceInfos;

        public BookDataThread(int what, PositionInfo positionInfo) {
            this.what = what;
            this.positionInfo = positionInfo;

        }

        public BookDataThread(int what, List<DispathInfo> dispathInfoList) {
            this.what = what;
            this.dispathInfoList = dispathInfoList;
        }

        /**
         * The int is not stored; it only makes this signature differ from the List<DispathInfo>
         * one, since two constructors taking only an int and a List would have the same erasure
         * and not compile.
         */
        public BookDataThread(int what, List<MarketLastplaceInfo> lastplaceInfos, int index) {
            this.what = what;
            this.lastplaceInfos = lastplaceInfos;
        }

        public BookDataThread(int what) {
            this.what = what;
        }

        public BookDataThread(int what, TaxiBookInfo teaxiBookInfo) {
            this.what = what;
            this.teaxiBookInfo = teaxiBookInfo;
        }

        @Override
        public void run() {

            switch (what) {
                case 1:
                    if (positionInfo != null) {
                        // The position is stored even if the marker step below fails, so sign,
                        // add-trip and go-order see it.
                        setMyPosition(positionInfo);

                        LatLng point = new LatLng(positionInfo.getLat(), positionInfo.getLng());
                        if (myMarkerLoc != null) {
                            myMarkerLoc.setPosition(point);
                        } else {
                            MarkerOptions options = new MarkerOptions();
                            options.position(point);
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_place_v3));
                            myMarkerLoc = (Marker) (mBaiduMap.addOverlay(options));
                        }
                    }

                    //是否定位到自己的位置
                    if (isFirstLoc) {
                        showIsMyLocation();
                    }

                    break;
                case 2:
                    // Old trip markers are removed first so a refresh does not stack a second set;
                    // vehicle markers in marketLastPlaceMarker are not touched here.
                    for (Overlay bookMarker : bookMarkers) {
                        bookMarker.remove();
                    }
                    bookMarkers.clear();
                    // A null or empty list also takes this branch, which keeps the sort in
                    // queryFrom7DaysToNowData from ever seeing null.
                    if (dispatchOrderIsSignOkAndDriverOutForList(dispathInfoList)) {
                        mRelativeNoticeView.setVisibility(View.INVISIBLE);
                        mBottomDispatch.setVisibility(View.INVISIBLE);
                        mLLMarketOrder.setVisibility(View.VISIBLE);

                        showIsMyLocation();

                    } else {
                        DispathInfo dispathInfo = queryFrom7DaysToNowData(dispathInfoList);
                        if (dispathInfo != null) {
                            //更新底部信息
                            setNowDispatch(dispathInfo);
                            updateDispathInfoView(dispathInfo);
                            mRelativeNoticeView.setVisibility(View.INVISIBLE);
                            mBottomDispatch.setVisibility(View.VISIBLE);
                            mLLMarketOrder.setVisibility(View.INVISIBLE);

                        } else {
                            mRelativeNoticeView.setVisibility(View.INVISIBLE);
                            mBottomDispatch.setVisibility(View.INVISIBLE);
                            mLLMarketOrder.setVisibility(View.VISIBLE);

                            showIsMyLocation();
                        }
                    }
                    break;
                case 3:
                    // The plate was stored by updateDispathInfoView just before this job was
                    // posted; the answer arrives in callBackMarketLastPlace as job 4.
                    String plateNumber = getNowPlateNumber();
                    if (plateNumber != null && plateNumber.length() > 0 && mPresenter != null) {
                        mPresenter.requestVehicleGetLastPlaceByPlateNumbers(plateNumber);
                    }

                    break;
                case 4:
                    if (lastplaceInfos != null && lastplaceInfos.size() > 0) {
                        updateVehicleLastPlaceInfoView(lastplaceInfos);
                    }
                    break;
                case 5:
                    if (teaxiBookInfo != null) {
                        if (!StringUtils.isEmpty(teaxiBookInfo.getCustomerName())) {
                            // The title combines the two-digit trip number set by queryDispatInfo
                            // with the customer name; empty fields keep the previous text.
                            String titlekh = String.format(BaseApplication.context().getString(R.string.market_notice_name_kh), teaxiBookInfo.getTaxiNoIndex(), teaxiBookInfo.getCustomerName());
                            mTvKhName.setText(titlekh);
                        }
                        if (!StringUtils.isEmpty(teaxiBookInfo.getMeetAddress())) {
                            mTvKhAddr.setText(teaxiBookInfo.getMeetAddress());
                        }

                        mRelativeNoticeView.setVisibility(View.VISIBLE);
                    } else {
                        mRelativeNoticeView.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the first call after refreshData moves the camera: it fits all points, recenters on
     * their middle and zooms out 0.3 of a level for a margin. With no points it refits the
     * previous bounds. A selected trip marker is then reopened, which zooms to it and refreshes
     * the notice card.
     */
    private void setCenterPoints(List<LatLng> allLatLng) {

        if (isNeedCenter) {
            isNeedCenter = false;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (allLatLng.size() > 0) {
                for (LatLng b : allLatLng) {
                    builder.include(b);
                }
                mBaiduLatLngBounds = builder.build();
            }

            if (mBaiduLatLngBounds != null) {
                LatLng center = mBaiduLatLngBounds.getCenter();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(mBaiduLatLngBounds));
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(center));
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(-0.3f));
            }
        }

        if (mMarker != null) {
            onMarkerClick(mMarker);
        }
    }

    /**
     * Fills the bottom panel from one dispatch; any field that is empty keeps its old text. Each
     * time block has its own try so one bad value doesn't stop the others, and the outer try keeps
     * the marker step from breaking job 2.
     */
    private void updateDispathInfoView(final DispathInfo dispathInfo) {
        if (dispathInfo == null) return;

        try {
            if (!StringUtils.isEmpty(dispathInfo.getDriver())) {
                mTvBottomDriverName.setText(dispathInfo.getDriver());
            }

            if (!StringUtils.isEmpty(dispathInfo.getDriverMobile())) {
                mTvBottomDriverPhone.setText(dispathInfo.getDriverMobile());
                // The listener captures this dispatch, so the call goes to the number from the
                // last refresh; a confirm dialog comes before dialing.
                mTvBottomDriverPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.getConfirmDialog(getContext(), BaseApplication.context().getString(R.string.market_iscall_driver), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                UIHelper.callPhone(getActivity(), dispathInfo.getDriverMobile());
                            }
                        }).create().show();
                    }
                });
            }

            if (!StringUtils.isEmpty(dispathInfo.getPlateNumber())) {
                mTvBottomCarType.setText(dispathInfo.getPlateNumber());
                setNowPlateNumber(dispathInfo.getPlateNumber());
                // Posted, not run inline, so the last-place request runs after job 2 finishes.
                uiHandler.post(new BookDataThread(3));
            }

            try {
                long usetime = dispathInfo.getUseTime();
                String usertime_s = "";
                // Only positive times are formatted; 0 or negative leaves the text unchanged,
                // since the empty string fails the next check.
                if (usetime != 0 && usetime > 0) {
                    usertime_s = TimeUtil.getStringByFormat(usetime, TimeUtil.dateFormat);
                }
                if (usertime_s != null && usertime_s.length() > 0) {
                    mTvUserTime.setText(String.format(BaseApplication.context().getString(R.string.market_order_stime), usertime_s));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // This label reads getStartTime; when it is not positive the label shows the
                // market_have_no_etime string instead of a time.
                long endTime = dispathInfo.getStartTime();
                String endTime_s = BaseApplication.context().getString(R.string.market_have_no_etime);
                if (endTime != 0 && endTime > 0) {
                    endTime_s = TimeUtil.getStringByFormat(endTime, TimeUtil.dateFormat);
                }
                if (endTime_s != null && endTime_s.length() > 0) {
                    mTvDriveOuTime.setText(String.format(BaseApplication.context().getString(R.string.market_order_etime), endTime_s));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            List<TaxiBookInfo> taxiBookInfos = dispathInfo.getTaxiBookings();
            // A dispatch with no trips adds no markers and does not call setCenterPoints, so the
            // camera stays where it was.
            if (taxiBookInfos != null && taxiBookInfos.size() > 0) {
                addTaxiBookInfoMarkerOnMap(taxiBookInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one marker per trip from GpsUtils.wgs2bd of the meeting point, reading index 0 as
     * latitude and index 1 as longitude. The icon is an inflated layout turned into a bitmap
     * showing the trip number. All markers go into one addOverlays call and are kept in
     * bookMarkers for removal on the next job 2.
     */
    private void addTaxiBookInfoMarkerOnMap(List<TaxiBookInfo> taxiBookInfos) {
        allLatLng.clear();
        List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();
        for (int i = 0; i < taxiBookInfos.size(); i++) {
            TaxiBookInfo taxiBookInfo = taxiBookInfos.get(i);
            double[] bd_wgs = GpsUtils.wgs2bd(taxiBookInfo.getMeetLatitude(), taxiBookInfo.getMeetLongitude());
            double blat = bd_wgs[0];
            double blng = bd_wgs[1];


            View mRelativeNoticeKhView = LayoutInflater.from(getActivity()).inflate(R.layout.view_market_taxi_pop, null);
            MarkerOptions options = new MarkerOptions();

            TextView mKhTV = (TextView) mRelativeNoticeKhView.findViewById(R.id.tv_market_kh_pop);
            String taxitindx = taxiBookInfo.getTaxiNoIndex();
            mKhTV.setText(String.format(BaseApplication.context().getString(R.string.market_add_usercar_khtitle), taxitindx + ""));

            LatLng point = new LatLng(blat, blng);
            allLatLng.add(point);

            options.position(point);

            Bundle bundle = new Bundle();
            // Set before the parcel is written, so the copy in the bundle carries its position i
            // in the list.
            taxiBookInfo.setMarkderIndex(i);

            options.icon(BitmapDescriptorFactory.fromView(mRelativeNoticeKhView));
            // onMarkerClick reads this "taxiBook" key back; only markers with it count as trip
            // markers.
            bundle.putParcelable("taxiBook", taxiBookInfo);
            options.extraInfo(bundle);
            optionsList.add(options);
        }

        if (optionsList.size() > 0) {
            bookMarkers.addAll(mBaiduMap.addOverlays(optionsList));
        }

        setCenterPoints(allLatLng);
    }

    /**
     * Sorts the list in place by use time, ascending, then returns the first open dispatch from
     * queryDispatInfo, so the earliest one wins; no date window is applied here. Example: use
     * times 300, 100, 200 are checked in the order 100, 200, 300.
     */
    private DispathInfo queryFrom7DaysToNowData(List<DispathInfo> dispathInfoList) {
        //按用车时间升序排列
        Collections.sort(dispathInfoList, new Comparator<DispathInfo>() {
            @Override
            public int compare(DispathInfo lhs, DispathInfo rhs) {
                // The sign of the long difference is mapped to -1, 0 or 1 rather than cast to int,
                // which could change the sign for large differences.
                long result = lhs.getUseTime() - rhs.getUseTime();
                if (result > 0) {
                    return 1;
                } else if (result < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });


        return queryDispatInfo(dispathInfoList, "20");
    }

    /**
     * Walks the list in order and stops at the first dispatch whose isEnd equals the given value
     * and whose trips are not all cancelled; if none match, the loop leaves null. The chosen
     * dispatch's trips are then numbered in list order.
     */
    private DispathInfo queryDispatInfo(List<DispathInfo> dispathInfoList, String isEnd) {
        DispathInfo dispathInfo = null;

        for (int i = 0; i < dispathInfoList.size(); i++) {
            dispathInfo = dispathInfoList.get(i);
            List<TaxiBookInfo> taxiBookInfos = dispathInfo.getTaxiBookings();

            //行程全部已取消的分配单忽略掉
            if (dispathInfo.getIsEnd().equals(isEnd) && !dispatchIsCancle(taxiBookInfos)) {
                break;
            } else {
                dispathInfo = null;
            }
        }


        if (dispathInfo != null) {
            List<TaxiBookInfo> taxiBookInfos = dispathInfo.getTaxiBookings();
            for (int i = 0; i < taxiBookInfos.size(); i++) {
                TaxiBookInfo taxiBookInfo = taxiBookInfos.get(i);
                String taxitindx = (i + 1) + "";
                // Numbers below 10 get a leading zero: the third trip becomes "03" and the tenth
                // "10".
                if (i + 1 < 10) {
                    taxitindx = "0" + (i + 1);
                }

                // Written onto the shared TaxiBookInfo objects, so the markers, notice card and
                // parcelled copies all show the same number.
                taxiBookInfo.setTaxiNoIndex(taxitindx);
            }
            dispathInfo.setTaxiBookings(taxiBookInfos);
        }

        return dispathInfo;
    }

    /**
     * 行程是否全部已取消
     */
    private boolean dispatchIsCancle(List<TaxiBookInfo> taxiBookInfos) {
        // An empty or null trip list counts as not cancelled, so such a dispatch can still be
        // chosen.
        if (taxiBookInfos == null || taxiBookInfos.size() == 0) {
            return false;
        }

        List<Boolean> isCancleList = new ArrayList<>();

        for (TaxiBookInfo taxiBookInfo : taxiBookInfos) {
            if ("10".equals(taxiBookInfo.getIsCancel())) {
                isCancleList.add(true);
            }
        }


        // True only when every trip has isCancel "10". Example: 3 trips with 2 cancelled gives
        // false.
        return isCancleList.size() > 0 && isCancleList.size() == taxiBookInfos.size();
    }


    /**
     * True when there is nothing to show, or when every dispatch is finished. Example: 3
     * dispatches with 2 finished gives false, and job 2 then looks for an open one.
     */
    private boolean dispatchOrderIsSignOkAndDriverOutForList(List<DispathInfo> dispathInfoList) {
        if (dispathInfoList == null || dispathInfoList.size() == 0) {
            return true;
        }

        List<Boolean> isFinishDispatch = new ArrayList<>();
        for (DispathInfo dispathInfo : dispathInfoList) {
            boolean isOutAndSignOk = dispatchOrderIsSignOkAndDriverOut(dispathInfo);
            if (isOutAndSignOk) isFinishDispatch.add(isOutAndSignOk);
        }

        return isFinishDispatch.size() > 0 && isFinishDispatch.size() == dispathInfoList.size();
    }

    /**
     * 订单是否完结
     */
    private boolean dispatchOrderIsSignOkAndDriverOut(DispathInfo dispathInfo) {
        boolean isDriverOut = !"20".equals(dispathInfo.getIsEnd());
        List<TaxiBookInfo> taxiBookInfos = dispathInfo.getTaxiBookings();

        List<Boolean> isSignOrCancle = new ArrayList<>();

        for (TaxiBookInfo taxiBookInfo : taxiBookInfos) {
            if ("10".equals(taxiBookInfo.getIsCancel())
                    ||
                    "10".equals(taxiBookInfo.getIsCheck())) {
                isSignOrCancle.add(true);
            }

        }

        return (isSignOrCancle.size() > 0 && isSignOrCancle.size() == taxiBookInfos.size()) && isDriverOut;
    }


    /**
     * With the own marker on the map the camera snaps to it at zoom 15 and the pending flag is
     * cleared. Without it, the flag is set and a location is requested, so job 1 centers once the
     * marker exists.
     */
    private void showIsMyLocation() {

        if (myMarkerLoc != null) {
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(myMarkerLoc.getPosition())
                    .zoom(15f)
                    .build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
            isFirstLoc = false;
        } else {
            if (getMarkerMainFragmentInterf() != null) {
                isFirstLoc = true;
                getMarkerMainFragmentInterf().onReflusMyLocation();
            }
        }
    }

    @OnClick({R.id.rl_market_notice, R.id.tv_driver_cancle, R.id.tv_drive_sign, R.id.tv_khdesc, R.id.tv_add_driver, R.id.btn_market_loc, R.id.btn_market_loc_circle, R.id.btn_market_go_order_cirlce, R.id.btn_market_go_order})
    public void onTopPreNoticeClick(View v) {
        switch (v.getId()) {
            case R.id.rl_market_notice:
                // Tapping the card reopens the selected trip marker, which zooms back to it.
                if (mMarker != null) onMarkerClick(mMarker);
                break;
            case R.id.tv_driver_cancle:
                //取消
                cancleTravelByMarketer();
                break;
            case R.id.tv_drive_sign:
                //签收
                signTravelByMarketer();
                break;
            case R.id.tv_khdesc:
                //显示客户详情
                break;
            case R.id.tv_add_driver:
                addTravelByMarketer();
                break;

            case R.id.btn_market_loc:
            case R.id.btn_market_loc_circle:
                if (getMarkerMainFragmentInterf() != null) {
                    // Forces recentering: the next job 1 centers on the own position even if the
                    // marker already exists.
                    isFirstLoc = true;
                    getMarkerMainFragmentInterf().onReflusMyLocation();
                }
                break;

            case R.id.btn_market_go_order://去下单
            case R.id.btn_market_go_order_cirlce:
                // Passes the last known position, which is null until a job 1 with a position has
                // run.
                BookUserCarActivity.show(getActivity(), getMyPosition());
                break;
            default:
                break;
        }
    }

    /**
     * 追加行程: opens the booking screen on the current dispatch. The bookings it already has set
     * where the new trip numbers start (at most 10 trips in all); the first booking gives the
     * order type and the reason the added trips keep.
     */
    private void addTravelByMarketer() {
        DispathInfo dispathInfo = getNowDispatch();
        if (dispathInfo == null) {
            return;
        }
        List<TaxiBookInfo> taxiBookInfos = dispathInfo.getTaxiBookings();
        // A dispatch with a null trip list counts as 0 trips, so it starts numbering new trips
        // from the beginning.
        int travelCount = taxiBookInfos == null ? 0 : taxiBookInfos.size();
        if (travelCount >= 10) {
            AppContext.showToast(R.string.market_add_usercar_tomuch);
            return;
        }
        String bookingType = "";
        String meetReason = "";
        if (travelCount > 0) {
            bookingType = taxiBookInfos.get(0).getBookingType();
            meetReason = taxiBookInfos.get(0).getMeetReason();
        }
        BookUserCarActivity.show(getActivity(), dispathInfo.getDocumentCode(), travelCount, bookingType, meetReason, getMyPosition());
    }

    /**
     * 取消行程
     */
    private void cancleTravelByMarketer() {
        // The dialog is built once and then reused with fresh data. It lists every trip not yet
        // cancelled, signed ones included; the listener refuses those.
        List<TaxiBookInfo> toCancleTravels = isToCancleTravel(getNowDispatch());
        if (toCancleTravels.size() > 0) {
            if (marketBookCancleDialog == null) {
                marketBookCancleDialog = new MarketBookCancleDialog(getActivity(), toCancleTravels, cancleTravelDialogListener);
            } else {
                marketBookCancleDialog.setmData(toCancleTravels);
            }

            if (marketBookCancleDialog != null && !marketBookCancleDialog.isShowing()) {
                marketBookCancleDialog.show();
            }

        } else {
            AppContext.showToast(R.string.market_home_cancle_travel_error);
        }

    }

    /**
     * 获取分配单下需要取消的行程订单数据
     *
     * @param dispathInfo
     * @return
     */
    private List<TaxiBookInfo> isToCancleTravel(DispathInfo dispathInfo) {
        // Returns a new list in every case, empty when there is no dispatch, so callers can check
        // the size without a null test.
        List<TaxiBookInfo> taxiBookInfos = new ArrayList<>();
        if (dispathInfo == null) return taxiBookInfos;

        List<TaxiBookInfo> bookingTaxiInfos = dispathInfo.getTaxiBookings();
        if (bookingTaxiInfos != null && bookingTaxiInfos.size() > 0) {
            for (TaxiBookInfo taxiBookInfo : bookingTaxiInfos) {
                if (!"10".equals(taxiBookInfo.getIsCancel())) {
                    taxiBookInfos.add(taxiBookInfo);
                }
            }
        }

        return taxiBookInfos;
    }

    /**
     * 行程签收
     */
    private void signTravelByMarketer() {
        DispathInfo dispathInfo = getNowDispatch();
        List<TaxiBookInfo> canSignTaxis = new ArrayList<>();
        if (dispathInfo != null) {
            List<TaxiBookInfo> bookingTaxiInfos = dispathInfo.getTaxiBookings();
            canSignTaxis = getCanSignTaxiDataByDispatchInfo(bookingTaxiInfos);
        }

        if (canSignTaxis.size() == 0) {
            AppContext.showToast(R.string.market_home_nosign_tips);
            return;
        }


        long startTime = 0;
        try {
            startTime = dispathInfo.getStartTime();
        } catch (Exception e) {

            e.printStackTrace();
        }

        if (startTime == 0) {
            AppContext.showToast(R.string.market_record_sigin_notime_error);
            return;
        }

        PositionInfo myPostion = getMyPosition();

        if (myPostion == null) {
            AppContext.showToast(R.string.market_home_noloc_signfaile);
            return;
        }


        // A fresh dialog each time; the field is kept so the photo result and the sign result can
        // reach it.
        driverSignDialog = new BookDriverSignDialog(mContext, canSignTaxis, myPostion, bookDriverSignListener);
        if (driverSignDialog != null) {
            driverSignDialog.show();
        }
    }

    /**
     * Keeps only trips that are neither cancelled nor signed.
     */
    private List<TaxiBookInfo> getCanSignTaxiDataByDispatchInfo(List<TaxiBookInfo> bookingTaxiInfos) {
        List<TaxiBookInfo> taxiBookInfos = new ArrayList<>();
        if (bookingTaxiInfos == null || bookingTaxiInfos.size() == 0) return taxiBookInfos;
        for (TaxiBookInfo taxiBookInfo : bookingTaxiInfos) {
            if ("10".equals(taxiBookInfo.getIsCancel()) || "10".equals(taxiBookInfo.getIsCheck())) {
                continue;
            } else {
                taxiBookInfos.add(taxiBookInfo);
            }
        }
        return taxiBookInfos;
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA);
    }

    /**
     * EasyPermissions calls this annotated method again once every permission for
     * RC_CAMERA_AND_EXTERNAL_STORAGE is granted, which then opens the camera.
     */
    @AfterPermissionGranted(RC_CAMERA_AND_EXTERNAL_STORAGE)
    private void requestGetCaramStorePersion() {
        if (hasStoragePermission() && hasCameraPermission()) {
            takePhotoByPictureSelector();

        } else {
            EasyPermissions.requestPermissions(this, BaseApplication.context().getString(R.string.need_sdcard_store_permission_hint),
                    RC_CAMERA_AND_EXTERNAL_STORAGE, CAMERA_AND_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // 图片选择结果回调
            try {
                // The picker's result replaces the previous selection rather than adding to it.
                imageDatas = PictureSelector.obtainMultipleResult(data);
                if (imageDatas.size() > 0) {
                    if (driverSignDialog != null && driverSignDialog.isShowing()) {
                        driverSignDialog.updateTakePhoto(imageDatas);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the camera for a single compressed image, with the current photo preselected; the
     * result comes back through onActivityResult with PictureConfig.CHOOSE_REQUEST.
     */
    public void takePhotoByPictureSelector() {
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_Sina_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(false)
                .glideOverride(100, 100)
                .withAspectRatio(1, 1)
                .selectionMedia(imageDatas)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves the POI click unhandled by this screen.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        try {
            if (mRelativeNoticeView != null && mRelativeNoticeView.getVisibility() == View.VISIBLE) {
                mRelativeNoticeView.setVisibility(View.INVISIBLE);
            }
            // Forgets the selection so setCenterPoints and the notice tap no longer reopen that
            // marker.
            mMarker = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trip marker last tapped; read by setCenterPoints and the notice card click.
     */
    private Marker mMarker;

    /**
     * Only markers carrying a "taxiBook" bundle count: vehicle markers carry "marketLastplace" and
     * the own marker has no bundle, so tapping them does nothing here. A trip tap zooms to 15 and
     * posts job 5. Returning false lets the map continue its own handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        TaxiBookInfo taxiBookInfo = null;


        if (marker != null) {
            try {
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    taxiBookInfo = bundle.getParcelable("taxiBook");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (taxiBookInfo != null) {
                mMarker = marker;
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 15f));
                uiHandler.post(new BookDataThread(5, taxiBookInfo));
            }
        }


        return false;
    }

    /**
     * 车辆各个状态位置
     *
     * @param dispathInfoList
     */
    private void updateVehicleLastPlaceInfoView(List<MarketLastplaceInfo> dispathInfoList) {
        int size = marketLastPlaceMarker.size();
        if (size == 0) {
            for (int i = 0; i < dispathInfoList.size(); i++) {
                MarketLastplaceInfo vehicleLastPlaceInfo = dispathInfoList.get(i);

                double[] bd_wgs = GpsUtils.wgs2bd(vehicleLastPlaceInfo.getLatitude(), vehicleLastPlaceInfo.getLongitude());
                double blat = bd_wgs[0];
                double blng = bd_wgs[1];


                MarkerOptions options = new MarkerOptions();

                //先判断有没有
                if (blat > 0 && blng > 0) {
                    options.position(new LatLng(blat, blng));

                    Bundle bundle = new Bundle();
                    float rotate = (float) vehicleLastPlaceInfo.getDirection();
                    options.rotate(rotate);

                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_v3));

                    bundle.putParcelable("marketLastplace", vehicleLastPlaceInfo);
                    options.extraInfo(bundle);

                    Marker marker = (Marker) (mBaiduMap.addOverlay(options));
                    marketLastPlaceMarker.add(marker);
                }
            }

        } else {
            List<OverlayOptions> optionsList = new ArrayList<>();
            for (int i = 0; i < dispathInfoList.size(); i++) {
                MarketLastplaceInfo vehicleLastPlaceInfo = dispathInfoList.get(i);
                double[] bd_wgs = GpsUtils.wgs2bd(vehicleLastPlaceInfo.getLatitude(), vehicleLastPlaceInfo.getLongitude());
                double blat = bd_wgs[0];
                double blng = bd_wgs[1];

                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(blat, blng));
                Bundle bundle = new Bundle();
                float rotate = (float) vehicleLastPlaceInfo.getDirection();
                options.rotate(rotate);
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_v3));
                bundle.putParcelable("marketLastplace", vehicleLastPlaceInfo);
                options.extraInfo(bundle);

                optionsList.add(options);
            }

            updateMarkers(marketLastPlaceMarker, optionsList);
        }

    }


    /**
     * Vehicle markers from job 4, matched across updates by the device mobile stored in each
     * marker's bundle.
     */
    List<Marker> marketLastPlaceMarker = new ArrayList<>();

    /**
     * Diffs vehicle markers by getDeviceMobile: a match is updated in place, an unmatched option
     * is added, and a marker with no option is removed. Example: markers A, B with options A, C
     * gives A moved, C added, B removed. Every map change is posted to uiHandler, so the list is
     * changed only after both loops finish, which keeps them from seeing it change.
     */
    public void updateMarkers(List<Marker> markers, List<OverlayOptions> overlayOptions) {
        final List<OverlayOptions> remainMarkers = new ArrayList<>();
        final List<Marker> deleteMarkers = new ArrayList<>();

        // optionsList中在markers中已存在的点，更新；marker中没有的点，新增上
        for (int i = 0; i < overlayOptions.size(); i++) {
            final OverlayOptions overlayOptions0 = overlayOptions.get(i);
            final MarkerOptions markerOptions = (MarkerOptions) overlayOptions0;
            final MarketLastplaceInfo marketLastplaceInfo = markerOptions.getExtraInfo().getParcelable("marketLastplace");
            boolean isNew = true;
            for (int j = 0; j < markers.size(); j++) {
                final Marker marker = markers.get(j);
                final MarketLastplaceInfo vehicleLastPlaceInfo0 = marker.getExtraInfo().getParcelable("marketLastplace");
                if (marketLastplaceInfo.getDeviceMobile().equals(vehicleLastPlaceInfo0.getDeviceMobile())) {
                    this.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            marker.setVisible(true);
                            marker.setExtraInfo(markerOptions.getExtraInfo());
                            marker.setRotate(markerOptions.getRotate());
                            marker.setPosition(markerOptions.getPosition());
                            marker.setIcon(markerOptions.getIcon());
                            mMapView.invalidate();
                        }
                    });
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                remainMarkers.add(overlayOptions0);
            }
        }

        // markers中不在optionsList中的点，删除
        for (int i = 0; i < markers.size(); i++) {
            final Marker marker = markers.get(i);
            final MarketLastplaceInfo vehicleLastPlaceInfo1 = marker.getExtraInfo().getParcelable("marketLastplace");
            boolean isNotInList = true;
            for (int j = 0; j < overlayOptions.size(); j++) {
                final OverlayOptions overlayOptions1 = overlayOptions.get(j);
                final MarkerOptions markerOptions1 = (MarkerOptions) overlayOptions1;
                final MarketLastplaceInfo vehicleLastPlaceInfo2 = markerOptions1.getExtraInfo().getParcelable("marketLastplace");
                if (vehicleLastPlaceInfo1.getDeviceMobile().equals(vehicleLastPlaceInfo2.getDeviceMobile())) {
                    isNotInList = false;
                    break;
                }
            }
            if (isNotInList) {
                deleteMarkers.add(marker);
            }
        }

        if (remainMarkers.size() > 0) {
            for (final OverlayOptions overlay : remainMarkers) {
                this.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The new marker joins the tracked list here, so the next diff can match
                        // it.
                        marketLastPlaceMarker.add((Marker) mBaiduMap.addOverlay(overlay));
                        mMapView.invalidate();
                    }
                });
            }
        }

        if (deleteMarkers.size() > 0) {
            for (final Marker marker : deleteMarkers) {
                this.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        marker.setVisible(false);
                        marker.remove();
                        // Removed from the tracked list as well as the map, so a later diff cannot
                        // update a marker that is gone.
                        marketLastPlaceMarker.remove(marker);
                        mMapView.invalidate();
                    }
                });
            }
        }

    }

    /**
     * Last own position from job 1; sign, add-trip, go-order and the sign request read it.
     */
    private PositionInfo myPosition = null;

    public PositionInfo getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(PositionInfo myPosition) {
        this.myPosition = myPosition;
    }

    /**
     * Dispatch chosen by job 2; cancel, sign, add-trip and the upload result act on it.
     */
    private DispathInfo nowDispatch = null;

    public DispathInfo getNowDispatch() {
        return nowDispatch;
    }

    public void setNowDispatch(DispathInfo nowDispatch) {
        this.nowDispatch = nowDispatch;
    }

    /**
     * Plate of the vehicle serving the current dispatch; job 3 asks for that vehicle's last place.
     */
    private String nowPlateNumber = null;

    public String getNowPlateNumber() {
        return nowPlateNumber;
    }

    public void setNowPlateNumber(String nowPlateNumber) {
        this.nowPlateNumber = nowPlateNumber;
    }


    /**
     * For the two listed codes it shows tip_api_token_outime, opens login and finishes open
     * activities. Otherwise the tag tells which request failed: -1 (cancel) and 1 (upload or sign)
     * hide the wait dialog and show the server message, and any other tag shows the no-data text.
     */
    @Override
    public void loginError(String code, String message, int tag) {

        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            //销毁已打开的activity
            AppManager.getAppManager().finishAllActivity();
        } else {
            if (tag == -1) {
                hideWaitDialog();
                AppContext.showToast(message);
            } else if (tag == 1) {
                hideWaitDialog();
                AppContext.showToast(message);
            } else {
                AppContext.showToast(R.string.error_view_no_data);
            }
        }
    }

    @Override
    public void callBackMarketLastPlace(List<MarketLastplaceInfo> taxiBookInfo) {
        if (taxiBookInfo != null) {
            // The trailing 0 only picks the last-place constructor; job 4 skips an empty list.
            uiHandler.post(new BookDataThread(4, taxiBookInfo, 0));
        }
    }

    @Override
    public void callBackSignBookOrderResult(BaseRespose baseRespose) {
        if (baseRespose == null) return;

        // On success the dialog is dropped and the dispatches are reloaded, so signed trips leave
        // the signable list.
        if (baseRespose.isSuccess()) {
            if (driverSignDialog != null && driverSignDialog.isShowing()) {
                driverSignDialog.dismiss();
                driverSignDialog = null;
            }

            refreshData();

            AppContext.showToast(R.string.market_record_sign_success);

        } else {
            AppContext.showToast(R.string.market_record_sign_faile);
        }
    }

    @Override
    public void callBackCancleBookOrderResult(BaseRespose baseRespose) {
        if (baseRespose == null) return;

        // On success the cached dialog is dropped, so the next cancel builds it again from the
        // reloaded data.
        if (baseRespose.isSuccess()) {
            if (marketBookCancleDialog != null) {
                if (marketBookCancleDialog.isShowing()) {
                    marketBookCancleDialog.dismiss();
                }
                marketBookCancleDialog = null;
            }

            refreshData();
            AppContext.showToast(R.string.market_record_cancle_success);

        } else {
            AppContext.showToast(R.string.market_record_cancle_faile);
        }
    }

    @Override
    public void callBackUploadFileReuslt(BaseRespose baseRespose, String financePayFileCode) {
        // Needs a current dispatch and a known position; without either, a successful upload sends
        // no sign request. Longitude and latitude go as strings, and tag 1 routes a failure to
        // loginError's dialog-hiding branch.
        if (baseRespose != null && baseRespose.isSuccess()) {
            //上传图片成功
            DispathInfo dispathInfo = getNowDispatch();
            if (dispathInfo != null && mPresenter != null && getMyPosition() != null) {
                requestType = 1;
                mPresenter.requestDispathSignByDocumentCode(dispathInfo.getDocumentCode(), financePayFileCode, getMyPosition().getAddress(), getMyPosition().getLng() + "", getMyPosition().getLat() + "", 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs the fragment's resume, pause and destroy forwarded to it.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // The map is paused before super.onPause runs.
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed with the view, not the fragment, since the fragment can outlive its
        // view.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // Requests made while requestType is 0, such as the last-place lookup, run without the
        // wait dialog.
        if (requestType != 0) {
            showWaitDialog();
        }
    }

    @Override
    public void stopLoading() {
        if (requestType != 0) {
            hideWaitDialog();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // Hides the wait dialog whatever requestType is, then shows the message.
        hideWaitDialog();
        AppContext.showToast(msg);
    }

    /**
     * Neither choice on the rationale dialog triggers anything; a repeated request comes only from
     * the user tapping take-photo again.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }
}
