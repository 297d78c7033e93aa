/*
 * Collects the details of a vehicle accident report and submits them with photos. The plate comes
 * from a scan screen, the accident type from a bottom dialog, the drivers from a stored selection
 * history, the address from a location fix or a map picker, and the photos from a child image
 * selector fragment. Nearly every screen update and server request is wrapped in an
 * AccidentPhotoThread runnable and posted to uiHandler. Submission is a chain of three presenter
 * calls: get a system id, upload the files, then save the form. Each call is started from the
 * previous callback, and requestPosition records which stage to resume after a failure.
 */
package com.dallato.vehicle.ui.vmanager.accident.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.IFragmentPhotoInterf;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppConfig;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.accident.bean.AccidentTypeInfo;
import com.dallato.vehicle.ui.vmanager.accident.contract.AccidentPhotoContract;
import com.dallato.vehicle.ui.vmanager.accident.model.AccidentPhotoModelImpl;
import com.dallato.vehicle.ui.vmanager.accident.presenter.AccidentPhotoPresenterImpl;
import com.dallato.vehicle.ui.vmanager.driver.activity.DriverSelectedActivity;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.location.activity.VMSelectedLocationActivity;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.utils.BDLocationUtils;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.widget.BottomResponsibTypeDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the presenter's view, as the listener that receives the type chosen in
 * BottomResponsibTypeDialog, and as the receiver of EasyPermissions results for location.
 */
public class AccidentPhotoFragment extends BaseMvpFragment<AccidentPhotoPresenterImpl, AccidentPhotoModelImpl> implements AccidentPhotoContract.AccidentPhotoView, BottomResponsibTypeDialog.BottomAccidentTypeListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    @BindView(R.id.tv_plate)
    TextView mTvPlateNo;

    @BindView(R.id.tv_accident_type)
    TextView mTvAccidentType;

    @BindView(R.id.tv_accident_addr)
    TextView mTvAccidentAddr;

    @BindView(R.id.et_accident_user)
    TextView mTvAccidentUser;

    @BindView(R.id.btn_repair)
    Button mBtnOk;

    /**
     * Set in initView and read when submit is pressed, so submitting depends on initView having
     * added the selector first.
     */
    private IFragmentPhotoInterf iFragmentPhotoInterf = null;
    
    /**
     * Read again from the selector on every submit press; the upload and save runnables read this
     * list rather than the selector.
     */
    private List<LocalMedia> selectedMedia = null;

    /**
     * Filled from the second element of the scan result and sent as busplateNo when the form is
     * saved.
     */
    protected String plateNoId = "";
    /**
     * Stored when the upload starts, so a retried upload or save reuses the same id instead of
     * asking for a new one.
     */
    protected String uploadSystemId = "";
    
    /**
     * Set only through UPDATE_UI_POSITION. Submit stops while it is null, and its address is sent
     * as the report location.
     */
    protected PositionInfo currentPosition = null;
    /**
     * Handed back to the dialog so it can open with the previous choice.
     */
    private int selectResponsibType = 0;
    /**
     * Built in selectedAccidentType. Submit requires it, and the save request sends its id.
     */
    private AccidentTypeInfo accidentTypeInfo = null;
    /**
     * When true, onResume starts a location fix if permission is held; getLocation clears it after
     * a usable fix.
     */
    protected boolean isFirstLoc = false;
    /**
     * Stage to resume on the next submit: REQUEST_MAIN_VIEW starts from the system id,
     * REQUEST_UPLOAD_FILE repeats the upload, and REQUEST_SAVE_DATA repeats only the save.
     */
    private int requestPosition = REQUEST_MAIN_VIEW;

    /**
     * Every AccidentPhotoThread runs through this handler, so clicks and presenter callbacks
     * become work queued in posting order.
     */
    private Handler uiHandler = new Handler();

    /**
     * Comma-joined ids of the checked drivers. updateCarSwipeDriverView rebuilds it, and it is
     * sent as the last argument of the save request.
     */
    protected String swipeWithOtherDriverId = "";
    @Override
    @NonNull
    protected AccidentPhotoPresenterImpl BaseMvpPresenter() {
        return AccidentPhotoPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_accident_photo;
    }

    /**
     * Keeps the submit button enabled only while the plate text is non-empty; clearing the text
     * disables it again.
     */
    private TextWatcher mPlateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length()>0) {
                mBtnOk.setEnabled(true);
            }else {
                mBtnOk.setEnabled(false);
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        //监听车牌号输入
        mTvPlateNo.addTextChangedListener(mPlateTextWatcher);

        //初始化图片加载fragment
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(9, 1);
        // Adds the selector to the image_selector container through the child fragment manager,
        // which ties the selector's lifecycle to this fragment's.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transactionPhoto = fragmentManager.beginTransaction();
        transactionPhoto.add(R.id.image_selector,(Fragment)iFragmentPhotoInterf);
        transactionPhoto.commit();
    }

    /**
     * One handler for the four form rows and the submit button, chosen by view id.
     */
    @OnClick({R.id.rl_plate,R.id.rl_accident_type,R.id.rl_accident_user,R.id.rl_accident_addr,R.id.btn_repair})
    public void onCarAccidentPhotoClick(View view){
        switch (view.getId()){
            case R.id.rl_plate:
                Intent intent = new Intent(getActivity(), ScanerCodeActivity.class);
                intent.putExtra("type", 1);
                // The scan screen is started from the host activity, so its result is delivered to
                // that activity's onActivityResult.
                getActivity().startActivityForResult(intent, REQUEST_CODE_KY_SCAN);
                break;
            case R.id.rl_accident_type:
                // The choice comes back through selectedAccidentType, which stores it and posts
                // the text update.
                BottomResponsibTypeDialog dialog = new BottomResponsibTypeDialog(getActivity(),selectResponsibType,this);
                dialog.show();
                break;
            case R.id.rl_accident_user:
                // The chosen drivers are not read from the result intent. UPDATE_UI_DRIVERS
                // reloads them from shared preferences instead.
                DriverSelectedActivity.show(getActivity(), REQUEST_CODE_KY_SEL_DRIVER, 2);
                break;
            case R.id.rl_accident_addr:
                VMSelectedLocationActivity.show(getActivity(),currentPosition,REQUEST_CODE_KY_SEL_LOCATION);
                break;
            case R.id.btn_repair://开始提交数据
                // Checks run in order: photos, then accident type, then address. The first missing
                // item shows its tip and ends the submit.
                selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                if (selectedMedia==null||selectedMedia.size()==0) {
                    AppContext.showToast(R.string.accident_upload_photo_tips);
                    return;
                }

                String accidentType = mTvAccidentType.getText().toString();

                // Both the text and the object must be present; the text alone does not prove a
                // type came through the dialog.
                if (accidentType.length()==0||accidentTypeInfo==null) {
                    AppContext.showToast(R.string.accident_type_hint);
                    return;
                }

                String accidentAddress = mTvAccidentAddr.getText().toString();
                if (currentPosition==null||accidentAddress.length()==0) {
                    AppContext.showToast(R.string.accident_address_hint);
                    return;
                }

                // Example: after an upload failure requestPosition is REQUEST_UPLOAD_FILE, so the
                // next press skips the system id request and uploads again under uploadSystemId.
                if (requestPosition==REQUEST_MAIN_VIEW) {
                    uiHandler.post(new AccidentPhotoThread(REQUEST_IDCENTER_URL));
                }else { //不是从头开始，根据上次执行的进度继续执行
                    requestDataByPositon(requestPosition);
                }
                break;
        }
    }

    /**
     * Shows the loading dialog, then posts the upload or save runnable with the stored id, so the
     * chain restarts at the stage that failed.
     */
    private void requestDataByPositon(int position){
        showLoading();
        switch (position){
            case REQUEST_UPLOAD_FILE:
                uiHandler.post(new AccidentPhotoThread(REQUEST_IMAGE_URL,uploadSystemId));
                break;
            case REQUEST_SAVE_DATA:
                uiHandler.post(new AccidentPhotoThread(REQUEST_SAVE_URL,uploadSystemId));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker result is accepted only when the result code equals the request code that
        // started it.
        if (requestCode == REQUEST_CODE_KY_SCAN&&resultCode==REQUEST_CODE_KY_SCAN) {//扫码
            try {
                if (data != null) {
                    // Index 0 holds the plate text and index 1 its id, as UPDATE_UI_CODE reads
                    // them.
                    String[] vehicles = data.getStringArrayExtra("vehicleId");
                    if (vehicles != null) {
                        uiHandler.post(new AccidentPhotoThread(UPDATE_UI_CODE,vehicles));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (requestCode == REQUEST_CODE_KY_SEL_LOCATION&&resultCode==REQUEST_CODE_KY_SEL_LOCATION) {//地址
            // The picked place goes through UPDATE_UI_POSITION, the same path as a GPS fix, so a
            // later fix can replace it.
            PositionInfo positionInfo = (PositionInfo) data.getSerializableExtra("position");
            if (positionInfo!=null) {
                uiHandler.post(new AccidentPhotoThread(UPDATE_UI_POSITION, positionInfo));
            }
        }else if (requestCode == REQUEST_CODE_KY_SEL_DRIVER&&resultCode==REQUEST_CODE_KY_SEL_DRIVER){//驾驶员
            // A matching result only triggers a reload of the saved driver history.
            uiHandler.post(new AccidentPhotoThread(UPDATE_UI_DRIVERS));

        }else if (requestCode == REQUEST_CODE_LOCATION_PERM){ //如果返回位置权限请求，检查权限
            // On return from the location permission screen, a fix is started only if permission
            // is now held.
            if (hasLocPermission())
                getLocation();
        }else if (requestCode == REQUEST_CODE_GPS_ON){
            // On return from the GPS settings screen, the full permission, network and location
            // check runs again.
            checkGpsLocation();
        }else{
            // Any other result, such as one from the image picker, is forwarded to the child
            // selector fragment.
            if (iFragmentPhotoInterf!=null){
                ((Fragment)iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void getLocation(){
        // Shows the loading dialog. Each outcome below hides it, either directly or through
        // UPDATE_UI_POSITION.
        showLoading();
        //开始定位数据
        BDLocationUtils.locate(getActivity(), new BDLocationUtils.OnLocateCompletedListener() {
            @Override
            public void onLocateCompleted(double latValue, double lngValue, BDLocation bdLocation) {

                // A fix of exactly 0,0 counts as no location and only shows a tip.
                if (latValue==0&&lngValue==0){
                    stopLoading();
                    AppContext.showToast(R.string.tips_have_no_location);
                    return;
                }

                if (bdLocation!=null){
                    // Copies the coordinates, city, address, building and radius into a
                    // PositionInfo, then posts it so the field and the address text are set on the
                    // handler.
                    PositionInfo positionInfo = new PositionInfo();
                    positionInfo.setLat(latValue);
                    positionInfo.setLng(lngValue);
                    positionInfo.setCityCode(bdLocation.getCityCode());
                    positionInfo.setCityName(bdLocation.getCity());
                    positionInfo.setAddress(bdLocation.getAddrStr());
                    positionInfo.setBuildName(bdLocation.getBuildingName());
                    positionInfo.setRadius(bdLocation.getRadius());
                    uiHandler.post(new AccidentPhotoThread(UPDATE_UI_POSITION,positionInfo));
                    // Cleared after a good fix so onResume does not locate again, and the location
                    // stops, so no later fix replaces a place picked on the map.
                    isFirstLoc = false;
                    BDLocationUtils.stopLoc();
                }else{
                    stopLoading();
                    AppContext.showToast(R.string.tips_have_no_location);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Posts the GPS check to run 500 ms after setup instead of running it right away.
        super.initData();
        //延时检查定位
        uiHandler.postDelayed(new AccidentPhotoThread(REQUEST_EXACT_LOCATION),500);
    }

    /**
     * 获取图片上传返回id
     *
     * */
    @Override
    public void loadUploadPhotoSystemId(String systemId) {
        // Stage one callback. A non-empty id starts the upload; a null or empty id hides loading
        // and resets the chain to start over.
        if (systemId!=null&&systemId.length()>0){
            uiHandler.post(new AccidentPhotoThread(REQUEST_IMAGE_URL,systemId));
        }else {
            stopLoading();
            requestPosition = REQUEST_MAIN_VIEW;
        }
    }

    /**
     *  图片文件上传结果
     * */
    @Override
    public void loadAccidentPhotoUploadFileResult(BaseRespose respose) {
        // Stage two callback. Success posts the save with the stored id; failure marks the upload
        // for retry. A null response changes nothing and leaves the loading dialog up.
        if (respose!=null) {
            if (respose.isSuccess()) {
                //直接发起保存表单操作
                uiHandler.post(new AccidentPhotoThread(REQUEST_SAVE_URL,uploadSystemId));
            }else{
                requestPosition = REQUEST_UPLOAD_FILE;
                stopLoading();
                AppContext.showToast(R.string.picture_upload_faile);
            }
        }
    }

    /**
     * 确认保存数据
     * */
    @Override
    public void loadAccidentPhotoUploadDavaResult(BaseRespose respose) {
        // Stage three callback. Success resets the stage and finishes the host activity. Failure
        // keeps the upload as done, so the next submit retries only the save.
        if (respose!=null){
            if (respose.isSuccess()){
                requestPosition = REQUEST_MAIN_VIEW;
                AppContext.showToast(R.string.repair_photo_apply_success);
                getActivity().finish();
            }else{
                requestPosition = REQUEST_SAVE_DATA;
                stopLoading();
                AppContext.showToast(R.string.repair_photo_apply_faile);
            }
        }
    }

    @Override
    public void loginError(String code, String message) {
        stopLoading();
        // For these two codes a token timeout tip is shown, login is opened and AppManager's
        // finishActivity is called; any other code just shows its message.
        if ("100201".equals(code)||"100202".equals(code)){
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        }else {
            AppContext.showToast(message);
        }
    }

    @Override
    public void showLoading() {
        // Both loading methods post instead of touching the dialog, which keeps them in order with
        // the other queued runnables.
        uiHandler.post(new AccidentPhotoThread(SHOW_LOADING));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new AccidentPhotoThread(HIDE_LOADING));
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }

    @Override
    public void selectedAccidentType(int type,String name, int id) {
        // The numeric id is stored as text; for example, id 3 becomes "3".
        selectResponsibType = type;
        accidentTypeInfo = new AccidentTypeInfo();
        accidentTypeInfo.setAccidentId(""+id);
        accidentTypeInfo.setAccidentType(name);
        uiHandler.post(new AccidentPhotoThread(UPDATE_UI_ACCIDENT_TYPE,accidentTypeInfo));
    }

    //提交进度
    private static final int REQUEST_MAIN_VIEW = 1;
    /**
     * Stage values match the runnable codes that retry them: REQUEST_UPLOAD_FILE and
     * REQUEST_IMAGE_URL are both 2, and REQUEST_SAVE_DATA and REQUEST_SAVE_URL are both 5.
     */
    private static final int REQUEST_UPLOAD_FILE = 2;
    private static final int REQUEST_SAVE_DATA = 5;

    //页面请求码
    private static final int REQUEST_CODE_KY_SEL_LOCATION = 1000;
    /**
     * Pickers must return these same values as result codes for onActivityResult to accept them.
     */
    private static final int REQUEST_CODE_KY_SEL_DRIVER = 1001;
    private static final int REQUEST_CODE_KY_SCAN = 10011;
    private static final int REQUEST_CODE_LOCATION_PERM = 16061;
    private static final int REQUEST_CODE_GPS_ON = 60112;
    /**
     * Used only for the EasyPermissions location request; REQUEST_CODE_LOCATION_PERM is the code
     * checked in onActivityResult.
     */
    private static final int RC_LOCATION_PERM = 60666;
    
    /**
     * Action codes read by AccidentPhotoThread.run.
     */
    protected static final int UPDATE_UI_CODE = 0;
    protected static final int REQUEST_IDCENTER_URL = 1;
    protected static final int REQUEST_IMAGE_URL = 2;
    protected static final int SHOW_LOADING = 3;
    protected static final int HIDE_LOADING = 4;
    protected static final int REQUEST_SAVE_URL = 5;
    protected static final int UPDATE_UI_POSITION = 6;
    protected static final int UPDATE_UI_ACCIDENT_TYPE = 7;
    protected static final int REQUEST_EXACT_LOCATION = 8;
    protected static final int UPDATE_UI_DRIVERS = 9;
    /**
     * Carries one action code plus the one payload its constructor takes. run reads the fragment's
     * fields when it runs, not when it is posted.
     */
    public class AccidentPhotoThread implements Runnable{
        private int what = 0;
        private String systemId;
        private String[] vehicles = null;
        private PositionInfo positionInfo = null;
        private AccidentTypeInfo accidentTypeInfo = null;

        public AccidentPhotoThread(int type){
            what = type;
        }

        public AccidentPhotoThread(int type,String[] vehicles){
            what = type;
            this.vehicles = vehicles;
        }
        public AccidentPhotoThread(int type,String systemId){
            what = type;
            this.systemId = systemId;
        }

        public AccidentPhotoThread(int type,PositionInfo position){
            what = type;
            this.positionInfo = position;
        }

        public AccidentPhotoThread(int type, AccidentTypeInfo type1) {
            what = type;
            this.accidentTypeInfo = type1;
        }

        @Override
        public void run() {
            switch (what){
                // Expects at least two elements. An empty entry leaves the current plate text or
                // id in place.
                case UPDATE_UI_CODE:
                    if (vehicles!=null){
                        //车牌号
                        String plateNo = vehicles[0];
                        if (!TextUtils.isEmpty(plateNo)) {
                            mTvPlateNo.setText(plateNo);
                        }
                        String plateNoId = vehicles[1];
                        if (!TextUtils.isEmpty(plateNoId)) {
                            AccidentPhotoFragment.this.plateNoId = plateNoId;
                            // The id is also kept as the plate view's tag.
                            mTvPlateNo.setTag(plateNoId);
                        }
                    }
                    break;
                case REQUEST_IDCENTER_URL:
                    // Stage one. Its answer returns through loadUploadPhotoSystemId.
                    if (mPresenter!=null)
                        mPresenter.requestUploadSystemIdcenter();
                    break;
                case REQUEST_IMAGE_URL://上传图片
                    try {
                        if (mPresenter!=null) {
                            // Collects the compressed path of each photo; for example, three
                            // photos give three paths. With no paths, no upload is sent and the
                            // stage stays as it was.
                            List<String> uploadPaths = new ArrayList<>();
                            if (selectedMedia != null && selectedMedia.size() > 0) {
                                for (LocalMedia localMedia : selectedMedia) {
                                    String path = localMedia.getCompressPath();
                                    uploadPaths.add(path);
                                }
                            }
                            if (uploadPaths.size() > 0) {
                                // The id and stage are stored before the request, so a failure
                                // callback can resume from the upload.
                                uploadSystemId = systemId;
                                requestPosition = REQUEST_UPLOAD_FILE;
                                //这里发起上传数据
                                mPresenter.requestUploadAccidentFile(systemId, "vms_vehicle_accident_code", uploadPaths);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_SAVE_URL: //保存数据
                    try {
                        if (mPresenter!=null){
                            UserInfo userInfo = AppContext.getInstance().getUserInfo();
                            // Without a user or a position, run returns here: no save is sent and
                            // requestPosition is unchanged.
                            if (null == userInfo||null == currentPosition) {
                                return;
                            }
                            final String nowTime = TimeUtil.getCurrentDate(TimeUtil.dateFormatYMDHMS);

                            // Set before the request, so a failed save is retried alone with the
                            // same systemId.
                            requestPosition = REQUEST_SAVE_DATA;
                            //这里发起上传数据
                            String accidentType = AccidentPhotoFragment.this.accidentTypeInfo.getAccidentId();
                            String reportLocation = currentPosition.getAddress();
                            String plate = mTvPlateNo.getText().toString();
                            String busplateNo = plateNoId;
                            String deptId = userInfo.getUserName();
                            String reportTime = nowTime;
                            String carNos = mTvAccidentUser.getText().toString();
                            int fileSize = selectedMedia.size();
                            // Example: three photos give fileSize 3, so PHOTO_TYPE is 10; only an
                            // empty list gives 20.
                            int PHOTO_TYPE = fileSize==0?20              : 10;
                            mPresenter.requestSaveUploadAccidentData(systemId, userInfo.getUserName(), nowTime, accidentType, reportLocation, plate, busplateNo, deptId, reportTime, carNos, PHOTO_TYPE, swipeWithOtherDriverId);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case SHOW_LOADING:// 显示Loading
                    showWaitDialog(R.string.loading);
                    break;
                case HIDE_LOADING://隐藏loading
                    hideWaitDialog();
                    break;
                case UPDATE_UI_POSITION://更新地址
                    // Hides the loading dialog that getLocation or the map pick showed, then
                    // applies the new place.
                    stopLoading();
                    if (positionInfo!=null){
                        // The newest place replaces any earlier one, whether it came from GPS or
                        // the map picker.
                        currentPosition = positionInfo;
                        mTvAccidentAddr.setText(positionInfo.getAddress());
                    }
                    break;
                case UPDATE_UI_ACCIDENT_TYPE://更新事故类型
                    if (accidentTypeInfo!=null) {
                        //设置事故类型
                        mTvAccidentType.setText(accidentTypeInfo.getAccidentType());
                    }
                    break;
                case REQUEST_EXACT_LOCATION://检查GPS
                    // Runs the delayed check queued by initData.
                    checkGpsLocation();
                    break;
                case UPDATE_UI_DRIVERS:
                    // Reads the driver history stored under the config id built from the user's
                    // open id and 2.
                    UserInfo userInfo = AppContext.getInstance().getUserInfo();
                    if (userInfo!=null) {
                        List<VMDriverInfo> listHistory = KyeSharedPreference.getInstance().getCarSwipeSelectedDriverHistoryByUserId(AppConfig.getConfigId(userInfo.getOpenuId(), 2));
                        if (listHistory!=null) {
                            // With an empty history, the current user is added as a checked,
                            // writable driver and saved, so the first view shows the user.
                            if (listHistory.size()==0) {//如果没有历史，则将自己作为第一个拉入历史
                                VMDriverInfo newDriver = new VMDriverInfo();
                                newDriver.setCheck(true);
                                newDriver.setSelf(false);
                                newDriver.setWriteFlag(true);
                                newDriver.setVmId(userInfo.getOpenuId());
                                newDriver.setVmDesc(userInfo.getUserCode());
                                newDriver.setVmDriverType(0);
                                newDriver.setEmployeeNumber(userInfo.getUserCode());
                                newDriver.setVmDriverName(userInfo.getUserName());
                                listHistory.add(newDriver);
                                KyeSharedPreference.getInstance().saveCarSwipeSelectdDriverHistoryByUserId(AppConfig.getConfigId(userInfo.getOpenuId(), 2), listHistory);
                            }
                            //更新选中驾驶员显示
                            updateCarSwipeDriverView(listHistory);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 获取GPS位置信息
     *
     * */
    private void checkGpsLocation(){
        //检查定位权限和网络
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // On API 23 and up location needs a runtime grant. Without it a request is made, and
            // the fix waits for onPermissionsGranted.
            if (hasLocPermission()) {
                if (!TDevice.hasInternet()) {
                    hideWaitDialog();
                    AppContext.showToast(R.string.tip_network_error);
                }else
                    getLocation();
            }else{
                // Ask for one permission
                checkLocPermission();
            }
        }else{
            // Below API 23 permissions are granted at install, so only the network is checked.
            if (!TDevice.hasInternet()) {
                hideWaitDialog();
                AppContext.showToast(R.string.tip_network_error);
            }else
                getLocation();
        }
    }

    private void checkLocPermission(){
        // Asks for fine and coarse location together under RC_LOCATION_PERM, showing the rationale
        // text.
        EasyPermissions.requestPermissions(this,
                BaseApplication.context().getString(R.string.need_rationale_location_contacts),
                RC_LOCATION_PERM,
                LOCATION_PERM);
    }

    private static final String[] LOCATION_PERM = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private boolean hasLocPermission(){
        // Reports false when there is no context, which on API 23 and up leads to a permission
        // request.
        if (mContext!=null) {
            return EasyPermissions.hasPermissions(mContext, LOCATION_PERM);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // When the user has chosen never to be asked again, a settings dialog is shown; any other
        // denial does nothing more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            new AppSettingsDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_title)
                    .setRationale(BaseApplication.context().getString(R.string.need_rationale_have_no_location))
                    .setPositiveButton(R.string.need_dialog_ok).setOpenInNewTask(true).build().show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Starts a fix whatever the request code.
        getLocation();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    public void onResume() {
        // Each resume reloads the driver text, which is how a choice made in the driver picker
        // reaches the screen.
        super.onResume();
        //每次执行都刷下数据,有些需要执行的
        if (isFirstLoc){
            //直接执行gps定位
            if (hasLocPermission()) {
                getLocation();
            }
        }
        uiHandler.post(new AccidentPhotoThread(UPDATE_UI_DRIVERS));
    }

    /**
     * 刷卡其他驾驶员布局
     * */
    public void updateCarSwipeDriverView(List<VMDriverInfo> listHistory){
        // The id list is reset first. With no checked driver it stays empty, while the text view
        // keeps its previous text.
        this.swipeWithOtherDriverId = "";
        StringBuffer sbNames = new StringBuffer();
        StringBuffer SbIds = new StringBuffer();
        List<String> names = new ArrayList<>();
        List<String> perIds = new ArrayList<>();

        for (int i = 0; i < listHistory.size(); i++) {//获取选中的驾驶员
            VMDriverInfo vMDriverInfo = listHistory.get(i);
            // Example: A checked and writable, B unchecked, C checked and writable give names
            // "A,C" and the ids of A and C joined the same way.
            if (vMDriverInfo.isCheck()&&vMDriverInfo.isWriteFlag()) {
                String perName = vMDriverInfo.getVmDriverName();
                String perId = vMDriverInfo.getVmId();
                names.add(perName);
                perIds.add(perId);
            }
        }
        if (names.size()>0){
            for (int i = 0; i < names.size(); i++) {
                sbNames.append(names.get(i));
                SbIds.append(perIds.get(i));
                // A comma goes only between entries, never after the last.
                if (i<names.size()-1){
                    sbNames.append(",");
                    SbIds.append(",");
                }else {
                    sbNames.append("");
                    SbIds.append("");
                }
            }
        }

        //更新页面选中人员显示
        if (sbNames.length()>0) {
            mTvAccidentUser.setText(sbNames.toString());
            swipeWithOtherDriverId = SbIds.toString();
        }
    }


}
