/*
 * Shows one dispatch task passed in through the fragment arguments: header text, a list of its
 * bookings, and a button that starts or ends the drive-out, plus per-row sign-in and navigation
 * actions. Starting, ending and signing in all need the device position. The position comes from
 * the task's cached value when present; otherwise it comes from a fresh Baidu location fix, taken
 * after the runtime-permission and network checks. The location callback uses locTye to pick which
 * dialog opens next. Starting or ending uploads a camera photo through the presenter first, and
 * callBackUploadFileReuslt then sends the start or end request. The presenter callbacks update the
 * shared task object, the booking list and the open bottom dialog.
 */
package com.dallato.vehicle.ui.market.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.gps.GpsUtils;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.utils.DistanceUtils;
import com.dallato.vehicle.ui.chartge.utils.MapUtil;
import com.dallato.vehicle.ui.market.main.adapter.MarketDriveOutAdapter;
import com.dallato.vehicle.ui.market.main.bean.DispatchTaskInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketTaskContract;
import com.dallato.vehicle.ui.market.record.model.MarketTaskModelImpl;
import com.dallato.vehicle.ui.market.record.presenter.MarketTaskPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.utils.BDLocationUtils;
import com.dallato.vehicle.utils.DataUtils;
import com.dallato.vehicle.utils.RecycleViewDivider;
import com.dallato.vehicle.widget.MapNaviaBottomDialog;
import com.dallato.vehicle.widget.TaskInfoBottomDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * MVP view for the task screen; BaseMvpPresenter supplies the presenter, and the EasyPermissions
 * interfaces receive the location and camera permission results routed in from
 * onRequestPermissionsResult.
 */
public class MarketTastInfoFragment extends BaseMvpFragment<MarketTaskPresenterImpl, MarketTaskModelImpl>
        implements MarketTaskContract.MarketTaskView, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {


    @BindView(R.id.tv_task_code)
    TextView mTvTaskCode;
    @BindView(R.id.tv_dispatch_user)
    TextView mTvDispatchUser;
    @BindView(R.id.tv_dispatch_plate)
    TextView mTvDispatchPlate;
    @BindView(R.id.tv_dispatch_time)
    TextView mTvDispatchTime;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout mLLBottomBtn;
    @BindView(R.id.btn_market_commit)
    Button mBtnMarketCommit;

    /**
     * Built in initView over the same mData instance, so later clear/addAll on mData plus a notify
     * call is enough to refresh the rows.
     */
    private MarketDriveOutAdapter marketDriveOutAdapter = null;
    /**
     * Index into mData of the booking being signed in; it stays -1 until a sign tap sets it, and
     * both showSignDilog(PositionInfo, DispatchTaskInfo) and callBackDispatchSignResult read it,
     * so it must be set before either runs.
     */
    private int selectPostion = -1;
    /**
     * Chooses where a fresh location fix goes: 0 opens the start/end photo dialog, 1 opens the
     * sign-in confirmation. onDriverOutClick sets 0 and showSignDilog sets 1 just before the
     * location flow starts.
     */
    private int locTye = 0;

    public int getSelectPostion() {
        return selectPostion;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }

    /**
     * Task from the fragment arguments; a startTime of 0 marks it as not started, and myPosition
     * is cached on it once a photo is submitted.
     */
    private DispatchTaskInfo dispatchTaskInfo = null;

    public DispatchTaskInfo getDispatchTaskInfo() {
        return dispatchTaskInfo;
    }

    public void setDispatchTaskInfo(DispatchTaskInfo dispatchTaskInfo) {
        this.dispatchTaskInfo = dispatchTaskInfo;
    }
    private List<DispatchTaskInfo.TaskTaxiBookInfo> mData = new ArrayList<>();
    /**
     * Recomputed from startTime on each button press; it also travels through the photo dialog and
     * presenter as the type that callBackUploadFileReuslt branches on.
     */
    private int driveoutType = 0;//0:开始出车，1：收工
    /**
     * The photo dialog currently open, if any; the start and end callbacks dismiss it and clear
     * this reference, and photo updates reach it only while it is showing.
     */
    private TaskInfoBottomDialog taskInfoBottomDialog = null;

    @NonNull
    @Override
    protected MarketTaskPresenterImpl BaseMvpPresenter() {
        return MarketTaskPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_driveout_taskinfo;
    }

    @Override
    protected void initView() {
        super.initView();

        // Each booking row uses the vertical linear layout from getLayoutManager, separated by a
        // #F6F6F6 divider.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#F6F6F6")));

        marketDriveOutAdapter = new MarketDriveOutAdapter(getActivity(), mData);
        mRecyclerView.setAdapter(marketDriveOutAdapter);

        // One listener serves both row buttons and tells them apart by the clicked view's id.
        marketDriveOutAdapter.setItemAdapterClickListener(new MarketDriveOutAdapter.MarketItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View view,final int position) {
                DispatchTaskInfo.TaskTaxiBookInfo taxiBookInfo = mData.get(position);
                if (view.getId() == R.id.tv_sign) {

                    //未开工不能签到
                    if(getDispatchTaskInfo().getStartTime()==0){
                        AppContext.showToast(R.string.market_driveout_have_no_sign);
                        return;
                    }

                    //是否取消
                    if ("10".equals(taxiBookInfo.getIsCancel())){
                        AppContext.showToast(R.string.market_driveout_iscan_nosign);
                        return;
                    }

                    //是否签到
                    if (!"10".equals(taxiBookInfo.getIsCheck())) {
                        setSelectPostion(position);
                        showSignDilog();
                    }
                } else if (view.getId() == R.id.tv_navia) {

                    final double baiduLat = taxiBookInfo.getMeetLatitude();
                    final double baiduLng = taxiBookInfo.getMeetLongitude();
                    final String address = taxiBookInfo.getMeetAddress();
                    final MapNaviaBottomDialog naviaBottomDialog = new MapNaviaBottomDialog(getContext(), true);

                    naviaBottomDialog.setMapNaviaSelectListener(new MapNaviaBottomDialog.MapNaviaSelectListener() {
                        // The meeting point is held as GPS coordinates, so each map app gets it
                        // converted into that app's own coordinate system first. No start is
                        // given (latitude 0), so the app routes from the device's own position.
                        @Override
                        public void selectNavia(int naviType) {
                            switch (naviType) {
                                case 0:
                                    com.baidu.mapapi.utils.CoordinateConverter bcv= new  CoordinateConverter();
                                    bcv.from(CoordinateConverter.CoordType.GPS);
                                    bcv.coord(new com.baidu.mapapi.model.LatLng(baiduLat,baiduLng));
                                    com.baidu.mapapi.model.LatLng endPoint =bcv.convert();
                                    double endLat = endPoint.latitude;
                                    double endLng = endPoint.longitude;
                                    // Baidu branch: the GPS point is converted with Baidu's
                                    // converter before it is handed to Baidu navigation.
                                    MapUtil.openBaiDuNavi2(getContext(), 0, 0, "我的位置", endLat, endLng, address);
                                    break;
                                case 1:
                                    // AMap branch: the same GPS point goes through AMap's own
                                    // converter.
                                    com.amap.api.maps.CoordinateConverter converter = new com.amap.api.maps.CoordinateConverter(getContext());
                                    converter.from(com.amap.api.maps.CoordinateConverter.CoordType.GPS);
                                    converter.coord(new com.amap.api.maps.model.LatLng(baiduLat,baiduLng));
                                    com.amap.api.maps.model.LatLng  temLatLng = converter.convert();
                                    double endRealLat = temLatLng.latitude;
                                    double endRealLng = temLatLng.longitude;
                                    MapUtil.openGaoDeNavi(getContext(), 0, 0, "我的位置", endRealLat, endRealLng, address);
                                    break;
                                case 2:
                                    // Tencent branch: GpsUtils converts from WGS-84 to GCJ-02 and
                                    // returns latitude in [0] and longitude in [1].
                                    double[] result = GpsUtils.gps84_To_Gcj02(baiduLat, baiduLng);
                                    MapUtil.openTencentMap(getContext(), 0, 0, "我的位置", result[0], result[1], address);
                                    break;
                            }

                            // Dismissed after any choice; a naviType outside 0 to 2 opens no map
                            // but still closes the dialog.
                            naviaBottomDialog.dismiss();
                        }
                    });
                    naviaBottomDialog.show();
                }
            }
        });
    }

    /**
     * Uses the task's cached position when there is one; otherwise it sets locTye to 1 and starts
     * the location flow, whose callback calls the two-argument overload with the fresh fix.
     */
    public void showSignDilog() {
        DispatchTaskInfo dispatchTaskInfo1 = getDispatchTaskInfo();
        PositionInfo myLocation = null;
        if(dispatchTaskInfo1!=null){
            myLocation = dispatchTaskInfo1.getMyPosition();
        }

        if (myLocation != null) {
            showSignDilog(myLocation,dispatchTaskInfo1);
        }else{
            locTye = 1;
            checkGpsLocation();
        }

    }

    /**
     * Gate for signing in: the device must be within 0.5 km of the booking's meeting point, and a
     * non-empty address must be known before the confirmation dialog appears.
     */
    public void showSignDilog(PositionInfo myPositionInfo,DispatchTaskInfo dispatchTaskInfo) {

        final DispatchTaskInfo.TaskTaxiBookInfo taxiBookInfo =  mData.get(getSelectPostion());

        double targetLat = taxiBookInfo.getMeetLatitude();
        double targetLng = taxiBookInfo.getMeetLongitude();

        // The zero defaults matter when no position is given: dis stays 0 and passes the gate, but
        // address stays "", so the method ends without showing anything.
        double tmpLag = 0.0;
        double tmpLng = 0.0;

        String address = "";
        if(myPositionInfo!=null){
            tmpLag = myPositionInfo.getLat();
            tmpLng = myPositionInfo.getLng();
            address = myPositionInfo.getAddress();
        }

        double dis = 0.0;
        // Distance is measured only when both coordinates are positive; any other position skips
        // the check and counts as close enough.
        if(tmpLag>0&&tmpLng>0){
            // The meeting point is converted from WGS-84 to Baidu coordinates; the result holds
            // latitude in [0] and longitude in [1], as the swapped order in the next call shows.
            double[] doubles = GpsUtils.wgs2bd(targetLat, targetLng);
            // getDistance takes longitude before latitude and returns km, compared with 0.5 below.
            dis = DistanceUtils.getDistance(doubles[1], doubles[0], tmpLng, tmpLag);
        }

        // For example, a measured 0.8 km shows the too-far toast and returns, while 0.3 km
        // continues to the confirmation dialog.
        if(dis>0.5){
            AppContext.showToast(R.string.dialog_task_have_nosign);
            return;
        }
        if(address.length()>0){
            // The device position is passed through Baidu's converter declared as BD09LL input,
            // and the converted values are what the sign request sends.
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.BD09LL);
            converter.coord(new LatLng(tmpLag, tmpLng));
            LatLng desLatlng = converter.convert();
            final double  finalMlag = desLatlng.latitude;
            final double  finalMlng = desLatlng.longitude;

            final String  finalMAddress = address;
            String string = BaseApplication.context().getString(R.string.market_record_sign_address);
            // The sign-in address is placed into the market_record_sign_address resource string
            // with String.format.
            String format = String.format(string, address);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_market_taskinfo_address, null, false);
            TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvAddress.setText(format);

            final DispatchTaskInfo finalDispatchTaskInfo = dispatchTaskInfo;
            // The confirm button sends the sign request and cancel only closes the dialog;
            // setCancelable(false) means back or an outside tap cannot close it without a choice.
            DialogHelper.getMessageDialog(getContext(), view,
                    BaseApplication.context().getString(R.string.picker_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (mPresenter != null) {
                                // Coordinates are sent as strings built by concatenation,
                                // longitude first, so a longitude of 116.4 becomes "116.4"; the
                                // request goes through the presenter, which answers in
                                // callBackDispatchSignResult.
                                mPresenter.requestDispathSignByDocumentCode(finalDispatchTaskInfo.getDocumentCode(),
                                        taxiBookInfo.getBookingCode(), finalMAddress, finalMlng + "", finalMlag + "", 0);
                            }

                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false).create().show();
        }
    }



    /**
     * Kept as its own method so the list layout can be swapped by overriding it.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void initData() {
        super.initData();

        // If the arguments are null or hold no task, the exception is caught and dispatchTaskInfo
        // stays null, so updateTaskInfoView returns early and the screen stays empty.
        try {
            Bundle arguments = getArguments();
            dispatchTaskInfo = (DispatchTaskInfo)arguments.getSerializable("dispatchTaskInfo");
            if(dispatchTaskInfo!=null){
                setDispatchTaskInfo(dispatchTaskInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();


        }

        try {
            // The header and list refresh is posted to the main thread because it touches views.
            AppOperator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    updateTaskInfoView();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first booking that is neither cancelled nor signed in (isCancel and isCheck both
     * not "10"). It returns null for a null or empty list or when none qualify. For example,
     * [cancelled, signed, open] returns the third entry.
     */
    private DispatchTaskInfo.TaskTaxiBookInfo getIsCanSignTaxiDataByDispatchInfo(List<DispatchTaskInfo.TaskTaxiBookInfo> taskTaxiBookInfo) {
        if (taskTaxiBookInfo == null || taskTaxiBookInfo.size() ==0)
            return null;
        for (DispatchTaskInfo.TaskTaxiBookInfo bottleTaxiBookInfo : taskTaxiBookInfo) {
            //未取消和未签到
            if (!"10".equals(bottleTaxiBookInfo.getIsCancel()) && !"10".equals(bottleTaxiBookInfo.getIsCheck())) {
                return bottleTaxiBookInfo;
            }
        }
        return null;
    }

    /**
     * 开工，收工
     */
    @OnClick(R.id.btn_market_commit)
    public void onDriverOutClick(View view) {
        PositionInfo myPositionInfo = null;
        DispatchTaskInfo.TaskTaxiBookInfo taskTaxiBookInfo = null;
        DispatchTaskInfo dispatchTaskInfo1 = getDispatchTaskInfo();
        if(dispatchTaskInfo1!=null){
            myPositionInfo = getDispatchTaskInfo().getMyPosition();
            taskTaxiBookInfo = getIsCanSignTaxiDataByDispatchInfo(getDispatchTaskInfo().getTaxiBookings());

            //判断是否是开工还是收
            long startTime = getDispatchTaskInfo().getStartTime();
            // startTime 0 means the next step is starting (type 0); any other value means ending
            // (type 1).
            if(startTime==0){
                driveoutType = 0;
            }else{
                driveoutType = 1;
            }
        }

        //开工，收工
        locTye = 0;
        // Ending is refused while any booking is still open; the toast fills in that booking's
        // taxi index.
        if(driveoutType==1){
            //判断是否已经签完到
            if (taskTaxiBookInfo != null) {
                AppContext.showToast(String.format(BaseApplication
                        .context().getString(R.string.market_not_to_sign_when_have_sign_hint), taskTaxiBookInfo.getTaxiNoIndex()));
                return;
            }
        }

        // Without a cached position the location flow runs, and getLocation's callback then opens
        // the photo dialog itself.
        if (myPositionInfo == null) {
            //获取定位
            checkGpsLocation();
        } else {
            //显示拍照窗口
            showSignDialog(myPositionInfo,driveoutType);
        }
    }


    /**
     * A new dialog is created on each call and replaces the stored reference; its actions arrive
     * through taskInfoClickListener.
     */
    private void showSignDialog(PositionInfo myPositionInfo,int driveoutType) {
        taskInfoBottomDialog = new TaskInfoBottomDialog(mContext, driveoutType, myPositionInfo, taskInfoClickListener);
        taskInfoBottomDialog.show();
    }

    /**
     * 更新及头部信息
     */
    private void updateTaskInfoView() {
        // Fills the four header fields, replaces the booking list and sets the button text;
        // without a task it does nothing.
        if(getDispatchTaskInfo()==null)
            return;
        //编码
        String documentCode = getDispatchTaskInfo().getDocumentCode();
        mTvTaskCode.setText(documentCode);

        List<DispatchTaskInfo.TaskTaxiBookInfo> taxiBookings = getDispatchTaskInfo().getTaxiBookings();
        //名称
        String marketTaskName = DataUtils.getMarketTaskName(taxiBookings);
        mTvDispatchUser.setText(marketTaskName);

        //车牌
        String plateNumber = getDispatchTaskInfo().getPlateNumber();
        mTvDispatchPlate.setText(plateNumber);

        //接单时间
        String dispatchTime = "";
        try {

            long dispathTimeLong = getDispatchTaskInfo().getDispatchTime();
            // A dispatch time of 0 or below leaves the time field blank.
            if (dispathTimeLong > 0) {
                dispatchTime = TimeUtil.formatDate(dispathTimeLong, TimeUtil.dateFormat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTvDispatchTime.setText(dispatchTime);

        //添加数据
        mData.clear();
        mData.addAll(taxiBookings);
        marketDriveOutAdapter.notifyDataSetChanged();

        //开始出车或结束出车
        changeStartOrEndDriveOut();
    }

    /**
     * Both branches enable the button and differ only in its text, which comes from startTime in
     * the same way as driveoutType.
     */
    public void changeStartOrEndDriveOut(){

        if(getDispatchTaskInfo()!=null) {

            //未开工，开始出车
            if (getDispatchTaskInfo().getStartTime() == 0) {
                mBtnMarketCommit.setEnabled(true);
                mBtnMarketCommit.setText(R.string.market_driveout_start_task);
            }else{
                //结束出车
                mBtnMarketCommit.setEnabled(true);
                mBtnMarketCommit.setText(R.string.market_driveout_over_task);
            }
        }
    }

    @Override
    public void loginError(String status, String msg, int type) {
        // These two statuses send the user to the login screen and close every activity; any other
        // status just shows the server message.
        if ("100201".equals(status) || "100202".equals(status)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(msg);
        }
    }

    @Override
    public void callBackDispatchSignResult(BaseRespose baseRespose) {

        if (baseRespose != null) {

            if (baseRespose.isSuccess()) {
                AppContext.showToast(R.string.market_record_sign_success);
                //更改签到状态
                DispatchTaskInfo.TaskTaxiBookInfo taskTaxiBookInfo = mData.get(getSelectPostion());
                if(taskTaxiBookInfo!=null) {
                    taskTaxiBookInfo.setIsCheck("10");
                }
                //刷新
                marketDriveOutAdapter.notifyItemChanged(getSelectPostion());

            } else {
                AppContext.showToast(R.string.market_record_sign_faile);
            }
        } else {
            AppContext.showToast(R.string.market_record_sign_faile);
        }
    }

    @Override
    public void callBackDispatchStartDriverOutResult(BaseRespose baseRespose) {

        if (baseRespose != null) {

            if (baseRespose.isSuccess()) {
                AppContext.showToast(R.string.dialog_driveout_start_task_success);

                if(getDispatchTaskInfo()!=null) {
                    // Stamping a local startTime turns the button into the end action and allows
                    // sign-in, without reloading the task.
                    getDispatchTaskInfo().setStartTime(System.currentTimeMillis());
                }
                changeStartOrEndDriveOut();

                if(taskInfoBottomDialog!=null&&taskInfoBottomDialog.isShowing()){
                    taskInfoBottomDialog.dismiss();
                    taskInfoBottomDialog = null;
                }

            } else {
                AppContext.showToast(R.string.dialog_driveout_start_task_faile);
            }
        } else {
            AppContext.showToast(R.string.dialog_driveout_start_task_faile);
        }
    }

    @Override
    public void callBackDispatchEndDriverOutResult(BaseRespose baseRespose) {
        if (baseRespose != null) {
            if (baseRespose.isSuccess()) {
                AppContext.showToast(R.string.dialog_driveout_end_task_success);

                if(taskInfoBottomDialog!=null&&taskInfoBottomDialog.isShowing()){
                    taskInfoBottomDialog.dismiss();
                    taskInfoBottomDialog = null;
                }
                AppManager.getAppManager().finishActivity();


            } else {
                AppContext.showToast(R.string.dialog_driveout_end_task_faile);
            }
        } else {
            AppContext.showToast(R.string.dialog_driveout_end_task_faile);
        }
    }


    @Override
    public void callBackUploadFileReuslt(BaseRespose baseRespose, String bookCode, int type, String kiloMeter, PositionInfo myPosition) {

        //获取订单，车牌
        String documentCode = "";
        String pointPlace = "";
        double pointX = 0.0;
        double pointY = 0.0;
        double startMileage = 0.0;
        String plateCode = "";
        DispatchTaskInfo dispatchTaskInfo = getDispatchTaskInfo();
        if(dispatchTaskInfo!=null){
            documentCode = dispatchTaskInfo.getDocumentCode();
            // pointX carries longitude and pointY latitude from the position the photo dialog
            // returned.
            pointPlace = myPosition.getAddress();
            pointX = myPosition.getLng();
            pointY = myPosition.getLat();
            // The typed mileage text is parsed as a double, for example "123.5" becomes 123.5.
            startMileage = Double.parseDouble(kiloMeter);
            plateCode = dispatchTaskInfo.getPlateNumber();
        }

        // Type 0 starts the drive-out and also sends the plate number; any other type ends it.
        if(type==0){
            if (baseRespose != null) {

                if (baseRespose.isSuccess()) {
                    if (mPresenter != null) {
                        mPresenter.requestDispathStartDriverOutByApp(documentCode, pointPlace, pointX, pointY, startMileage, plateCode, type);
                    }

                } else {
                    AppContext.showToast(R.string.market_task_pic_upload_faile);
                }
            } else {
                AppContext.showToast(R.string.market_task_pic_upload_faile);
            }
        }else{

            if (baseRespose != null) {
                if (baseRespose.isSuccess()) {
                    if (mPresenter != null) {

                        mPresenter.requestDispathEndDriverOutByApp(documentCode, pointPlace, pointX, pointY, startMileage, 0.02, type);
                    }

                } else {
                    AppContext.showToast(R.string.market_task_pic_upload_faile);
                }
            } else {
                AppContext.showToast(R.string.market_task_pic_upload_faile);
            }
        }

    }


    @Override
    public void showLoading() {
        // The presenter's loading hooks show and hide the shared wait dialog.
        showWaitDialog();
    }

    @Override
    public void stopLoading() {
        hideWaitDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }

    /**
     * Location needs both fine and coarse permission before getLocation is called.
     */
    private static final String[] LOCATION_PERM = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


    /**
     * 定位
     */
    private void checkGpsLocation() {

        if (Build.VERSION.SDK_INT >= 23) { //6.0 才用动态权限
            if (!hasLocPermission()) {
                checkLocPermission();
            } else {
                if (!TDevice.hasInternet()) {
                    hideWaitDialog();
                    AppContext.showToast(R.string.tip_network_error);
                } else {
                    getLocation();
                }
            }
        } else {
            if (!TDevice.hasInternet()) {
                hideWaitDialog();
                AppContext.showToast(R.string.tip_network_error);
            } else {
                getLocation();
            }
        }

    }

    private void checkLocPermission() {
        // Request code 60666; the permission callbacks treat every code other than 60668 as this
        // location request.
        EasyPermissions.requestPermissions(this, BaseApplication.context().getString(R.string.need_rationale_location_contacts), 60666, LOCATION_PERM);
    }



    public void getLocation() {

        // The wait dialog is hidden on every exit of the callback below.
        showWaitDialog();
        //获取定位详情
        BDLocationUtils.locate(getActivity(), new BDLocationUtils.OnLocateCompletedListener() {
            @Override
            public void onLocateCompleted(double lat, double lng, BDLocation bdLocation) {

                // A fix of exactly (0, 0) is treated as no location.
                if (lat == 0.0 && lng == 0.0) {
                    hideWaitDialog();
                    AppContext.showToast(R.string.tips_have_no_location);
                    return;
                }

                if (bdLocation != null) {
                    //隐藏
                    hideWaitDialog();
                    // Coordinates come from the callback arguments, while address, building name
                    // and radius come from the BDLocation.
                    PositionInfo positionInfo = new PositionInfo();
                    positionInfo.setLat(lat);
                    positionInfo.setLng(lng);
                    positionInfo.setAddress(bdLocation.getAddrStr());
                    positionInfo.setBuildName(bdLocation.getBuildingName());
                    positionInfo.setRadius(bdLocation.getRadius());

                    // This fresh position is not stored on the task here; it is cached only when a
                    // photo is submitted in taskInfoClick.
                    if(locTye == 0){
                        //显示拍照窗口
                        showSignDialog(positionInfo,driveoutType);
                    }else{

                        DispatchTaskInfo dispatchTaskInfo1 = getDispatchTaskInfo();
                        showSignDilog(positionInfo,dispatchTaskInfo1);

                    }
                } else {
                    hideWaitDialog();
                    AppContext.showToast(R.string.tips_have_no_location);
                }
            }
        });

    }

    /**
     * Receives the photo dialog's actions: submit, take a photo and remove the photo.
     */
    private TaskInfoBottomDialog.TaskInfoClickListener taskInfoClickListener = new TaskInfoBottomDialog.TaskInfoClickListener() {
        @Override
        public void taskInfoClick(String kiloMeter, int type, PositionInfo myPosition, String photoPath) {

            //先上传照片
            if (photoPath.length() > 0) {
                List<String> frontImageStrList = new ArrayList<>();
                frontImageStrList.add(photoPath);

                DispatchTaskInfo dispatchTaskInfo = getDispatchTaskInfo();
                // Caching the position here lets later button presses skip the location step.
                dispatchTaskInfo.setMyPosition(myPosition);
                String bookingCode = dispatchTaskInfo.getId();
                if (mPresenter != null) {
                    // The upload is keyed by the task id, and the presenter reports back through
                    // callBackUploadFileReuslt with the same type, mileage and position.
                    mPresenter.requestUploadPicByBookCode(bookingCode, frontImageStrList, type, kiloMeter, myPosition);
                }
            }

        }

        @Override
        public void takePhoto() {
            // The camera opens only when both camera and storage permission are held; otherwise
            // they are requested first.
            if (!hasCameraPermission() || !hasStoragePermission()) {
                //请求获取权限
                requestGetCaramStorePersion();
            } else {
                takePhotoByPictureSelector();
            }
        }


        @Override
        public void remove() {


            // The photo is cleared, and the dialog refreshed, only when a photo exists and the
            // dialog is showing.
            if(imageDatas.size() > 0){
                if(taskInfoBottomDialog!=null&&taskInfoBottomDialog.isShowing()) {
                    imageDatas.clear();
                    taskInfoBottomDialog.updateTakePhoto(imageDatas);
                }
            }

        }
    };


    /**
     * The photos currently picked; they are passed to the picker as the preselection, and
     * onActivityResult replaces this list with the result.
     */
    private List<LocalMedia> imageDatas = new ArrayList<>();
    /**
     * Opens the camera for exactly one compressed image; the result returns to onActivityResult
     * under request code 188.
     */
    public void takePhotoByPictureSelector() {
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_Sina_style)// 主题样式
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩 true or false
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .glideOverride(100, 100)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .selectionMedia(imageDatas)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }



    private static final String[] CAMERA_AND_EXTERNAL_STORAGE =
            {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA);
    }





    /**
     * EasyPermissions calls this method again once every permission for 60668 is granted, and that
     * second call opens the camera; this is why onPermissionsGranted does nothing for that code.
     */
    @AfterPermissionGranted(60668)
    private void requestGetCaramStorePersion() {

        if (hasStoragePermission() && hasCameraPermission()) {
            takePhotoByPictureSelector();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, BaseApplication.context().
                            getString(R.string.need_sdcard_store_permission_hint),
                    60668, CAMERA_AND_EXTERNAL_STORAGE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                imageDatas = PictureSelector.obtainMultipleResult(data);

                if (imageDatas.size() > 0 && taskInfoBottomDialog != null && taskInfoBottomDialog.isShowing()) {
                    taskInfoBottomDialog.updateTakePhoto(imageDatas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }





    private boolean hasLocPermission() {
        // Reports no permission when there is no context.
        boolean hasPermission = false;
        if (mContext != null) {
            hasPermission = EasyPermissions.hasPermissions(mContext, LOCATION_PERM);
        }

        return hasPermission;
    }

    /**
     * 权限授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions dispatches to onPermissionsGranted/onPermissionsDenied and
        // to the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A settings dialog appears only when some permission was permanently denied. The
        // camera/storage code uses the storage hint, and any other code uses the location
        // rationale with settings request code 16061, opened in a new task.
        if (requestCode == 60668) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle(R.string.dialog_title)
                        .setRationale(BaseApplication.context().
                                getString(R.string.need_sdcard_store_permission_hint))
                        .setNegativeButton(R.string.need_dialog_cancle)
                        .setPositiveButton(R.string.need_dialog_ok)
                        .build()
                        .show();
            }

        } else {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_title)
                        .setRationale(BaseApplication.context().
                                getString(R.string.need_rationale_have_no_location))
                        .setPositiveButton(R.string.need_dialog_ok)
                        .setRequestCode(
                                16061)
                        .setOpenInNewTask(true)
                        .build()
                        .show();
            }
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        if (requestCode == 60668) {
            // The camera is opened by requestGetCaramStorePersion once every permission is granted.
        } else {
            // Any granted request other than 60668 is the location request, so locating continues
            // here.
            getLocation();
        }

    }



    /**
     * Both rationale callbacks are left empty, so accepting or declining the rationale has no
     * extra effect here.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }


}
