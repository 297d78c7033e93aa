/*
 * Drives a screen for picking up or returning a vehicle: the user scans a code, picks drivers,
 * enters mileage, optionally adds photos, and submits. onResume and the results in
 * onActivityResult post a UiThread runnable on uiHandler, whose switch fills the views from
 * swipeInfo, userInfo and the saved driver list. checkUpdateSwipeCar reads those fields and views
 * to choose a return or pick-up request. The presenter answers through the callBack methods, which
 * chain an optional photo-id request and upload before finishing the activity.
 */
package com.dallato.vehicle.ui.vmanager.carswipe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.interf.IFragmentPhotoInterf;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppConfig;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.common.SimpleBackActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.carswipe.bean.SwipeInfo;
import com.dallato.vehicle.ui.vmanager.carswipe.contract.VMCarSwipeProContract;
import com.dallato.vehicle.ui.vmanager.carswipe.model.VMCarSwipeProModelImpl;
import com.dallato.vehicle.ui.vmanager.carswipe.presenter.VMCarSwipeProPresenterImpl;
import com.dallato.vehicle.ui.vmanager.driver.activity.DriverSelectedActivity;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.utils.DataUtils;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 提车还车
 */

public class CarSwipeProFragment
        extends BaseMvpFragment<VMCarSwipeProPresenterImpl, VMCarSwipeProModelImpl>
        implements VMCarSwipeProContract.VMCarSwipeProView {

    /**
     * Set in initData; cast back to Fragment to add it and forward results, and read as the
     * interface for the picked media.
     */
    private IFragmentPhotoInterf iFragmentPhotoInterf;

    @BindView(R.id.tv_scaner_plate)
    TextView mTvScanerPlate;
    @BindView(R.id.tv_driver_name)
    TextView mTvDriverName;
    /**
     * onActivityResult also expects the scan screen to answer with result code 1000 and the driver
     * screen with 1001, the same numbers as the requests.
     */
    private static final int REQUEST_CODE_CAR_SWIPE_SCERN = 1000;
    private static final int REQUEST_CODE_SWIPE_CAR_DRIVER_SELECTED = 1001;
    private static final int REQUEST_CODE_SWIPE_CAR_DRIVER_SELECTED_RESULT = 1001;

    @BindView(R.id.tv_mile_title)
    TextView mTvMileTitle;
    @BindView(R.id.tv_mile)
    EditText mTvMile;
    @BindView(R.id.tv_card_name)
    TextView mTvCardName;
    @BindView(R.id.tv_time_title)
    TextView mTvTimeTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.btn_car_swipe)
    Button mBtnSwipe;
    @BindView(R.id.tv_driver_title)
    TextView mTvDriverTitle;

    protected SimpleBackActivity activity = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SimpleBackActivity; any other host throws ClassCastException here.
        activity = (SimpleBackActivity) context;
    }

    @NonNull
    @Override
    protected VMCarSwipeProPresenterImpl BaseMvpPresenter() {
        return VMCarSwipeProPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_pro_carswipe;
    }

    @Override
    protected void initData() {
        super.initData();
        // The watcher keeps the submit button enabled only while the plate text is non-empty,
        // whether the text was typed or set from a scan.
        mTvScanerPlate.addTextChangedListener(swipeTextWatcher);
        DataUtils.setEditTextNumLimit(mTvMile);
        // Added through the child fragment manager into the image_selector container, so its
        // lifecycle follows this fragment's; the reference is kept for reading its picked media in
        // the callbacks.
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(1, 1, false);
        FragmentManager fmanager = getChildFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();
        transaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
        transaction.commit();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the user and the stored driver list are reloaded after coming
        // back from any other screen.
        super.onResume();
        //加载登录用户及已选司机信息
        uiHandler.post(new UiThread(LOAD_DATA_LOGIN_USER_INFO));
    }

    @OnClick({R.id.rl_car_scaner, R.id.rl_driver, R.id.btn_car_swipe})
    public void onCarSwipeClick(View v) {
        // The three ids match the @OnClick list; any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_car_scaner:
                show(activity, REQUEST_CODE_CAR_SWIPE_SCERN);
                break;
            case R.id.rl_driver:
                // The driver screen's answer is handled in onActivityResult only when its result
                // code is 1001.
                DriverSelectedActivity.show(getActivity(), REQUEST_CODE_SWIPE_CAR_DRIVER_SELECTED, 1);
                break;
            case R.id.btn_car_swipe:
                // The button is enabled only with a plate, but checkUpdateSwipeCar still checks
                // every field itself before sending.
                checkUpdateSwipeCar();
                break;
        }
    }

    /**
     * Starts the scanner through the given activity, with the extra type set to 9, instead of
     * through this fragment.
     */
    public void show(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ScanerCodeActivity.class);
        intent.putExtra("type", 9);
        activity.startActivityForResult(intent, requestCode);
    }

    //车牌号非空时才可提交
    private TextWatcher swipeTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String editContent = s.toString();
            if (editContent.length() > 0) {
                mBtnSwipe.setEnabled(true);
            } else {
                mBtnSwipe.setEnabled(false);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan result: swipeInfo is replaced even when the extra is missing, but the views are
        // refreshed only when a non-null SwipeInfo came back.
        if (requestCode == REQUEST_CODE_CAR_SWIPE_SCERN && resultCode == REQUEST_CODE_CAR_SWIPE_SCERN) {
            if (data != null) {
                swipeInfo = (SwipeInfo) data.getSerializableExtra("swipeInfo");
                if (swipeInfo != null) {
                    uiHandler.post(new UiThread(LOAD_DATA_SWIPE_UI));
                }
            }
        } else if (requestCode == REQUEST_CODE_SWIPE_CAR_DRIVER_SELECTED && resultCode == REQUEST_CODE_SWIPE_CAR_DRIVER_SELECTED_RESULT) {
            // Driver picked: rerunning the user-info step rebuilds the driver name, tag and id
            // string from the stored list.
            uiHandler.post(new UiThread(LOAD_DATA_LOGIN_USER_INFO));
        } else {
            // Every other result, including the selector's own picker results, is handed to the
            // embedded selector fragment.
            if (iFragmentPhotoInterf != null) {
                ((Fragment) iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void loginError(String code, String message) {
        // Either of these two codes shows a toast, opens the login screen and finishes the current
        // activity; any other code only shows the message.
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        } else {
            AppContext.showToast(message);
        }
    }


    @Override
    public void callBackSwipeResultInfo(BaseRespose respose) {
        // A null response does nothing, leaving the screen open.
        if (respose != null) {
            // Code "0" counts as success: a picked photo goes up next, then the screen closes. Any
            // other code shows the server message and stays.
            if (respose.code.equals("0")) {
                AppContext.showToast(R.string.car_swipe_back_success);
                List<LocalMedia> media = iFragmentPhotoInterf.getSelectorImageResult();
                if (media != null && media.size() > 0 && mPresenter != null) {
                    mPresenter.requestSystemGetIdcenterForUploadPic();
                } else {
                    getActivity().finish();
                }
            } else {
                AppContext.showToast(respose.msg);
            }
        }
    }

    /**
     * The id for the photo upload came back: the photos picked in the embedded selector go up
     * under it, with the shown plate.
     */
    @Override
    public void callBackPhotoSystemId(String systemId) {
        // The paths that end without an upload call stopLoading and leave the screen open.
        if (systemId == null || systemId.length() == 0 || iFragmentPhotoInterf == null) {
            stopLoading();
            return;
        }
        List<String> paths = new ArrayList<>();
        List<LocalMedia> media = iFragmentPhotoInterf.getSelectorImageResult();
        if (media != null) {
            for (LocalMedia localMedia : media) {
                // Only the compressed path of each picked item is sent.
                paths.add(localMedia.getCompressPath());
            }
        }
        if (paths.size() > 0 && mPresenter != null) {
            // The plate is read from the view, which holds the scanned plate once the swipe UI has
            // been loaded.
            mPresenter.requestPhotoUploadFileForSwpie(systemId, mTvScanerPlate.getText().toString().trim(), paths);
        } else {
            stopLoading();
        }
    }

    @Override
    public void callBackPhotoUploadFileResultForSwipe(BaseRespose result) {
        // Whatever the upload result, the dialog is hidden and the activity finished, because the
        // swipe request itself already succeeded before the upload began.
        stopLoading();
        if (result != null && result.isSuccess()) {
            AppContext.showToast(R.string.picture_upload_success);
        } else {
            AppContext.showToast(R.string.picture_upload_faile);
        }
        getActivity().finish();
    }

    /**
     * Action codes for UiThread; they share one switch with the two LOAD_DATA codes, so all four
     * values (0, 1, 3, 4) must differ.
     */
    private static final int UI_LOADING = 3;
    private static final int UI_STOP_LOADING = 4;

    @Override
    public void showLoading() {
        // Both loading methods post instead of touching the dialog directly, so the dialog is
        // always changed on uiHandler's thread.
        uiHandler.post(new UiThread(UI_LOADING));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new UiThread(UI_STOP_LOADING));
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }

    /**
     * Created without a Looper argument, so posted runnables run on the thread that constructs
     * this fragment.
     */
    private Handler uiHandler = new Handler();
    private static final int LOAD_DATA_SWIPE_UI = 1;
    private static final int LOAD_DATA_LOGIN_USER_INFO = 0;
    /**
     * Set from a scan result; while it is null, checkUpdateSwipeCar sends a pick-up using the
     * plate text.
     */
    protected SwipeInfo swipeInfo;
    /**
     * Loaded on every resume; while it is null, both pick-up branches skip the request without a
     * message.
     */
    protected UserInfo userInfo;
    protected String swipeWithOtherDriverId = "";//保存在 扫描二维码后可以在 下一个页面添加其他司机（可选）


    //请求服务器保存提车还车信息
    public void checkUpdateSwipeCar() {
        //车牌号
        String scanerPlate = mTvScanerPlate.getText().toString().trim();
        //提车司机
        String driverName = "";
        // The driver value is the tag set by updateCarSwipeDriverView, holding names joined by
        // '-'; with no tag yet, getTag() is null, toString throws, and the catch falls back to the
        // shown text.
        try {
            if (mTvDriverName != null) {
                driverName = mTvDriverName.getTag().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            driverName = mTvDriverName.getText().toString().trim();
        }

        // Checks run in order: plate, driver, then mileage for a return only; the first failure
        // shows a toast and returns with no request sent.
        if (scanerPlate.length() == 0) {
            AppContext.showToast(R.string.car_swipe_scaner_hint);
            return;
        }

        if (driverName.length() == 0) {
            AppContext.showToast(R.string.car_swipe_driver_error);
            return;
        } else {
            // StringBuffer.append writes a null name as the text null, so a stored driver without
            // a name ends up in the tag and is rejected here.
            if (driverName.contains("null")) {
                AppContext.showToast(R.string.car_swipe_driver_error_hint);
                return;
            }
        }
        //里程
        String otherSubsidy = "";
        otherSubsidy = mTvMile.getText().toString().trim();

        // A scan decides the branch: return flag 10 means return and anything else a pick-up; with
        // no scan it is always a pick-up.
        if (swipeInfo != null) {
            if ("10".equals(swipeInfo.getReturnFlag())) {
                if (otherSubsidy.length() == 0) {
                    AppContext.showToast(R.string.car_swipe_mile_error);
                    return;
                }
                // Only the return branch fetches userInfo again when it is missing.
                if (userInfo == null) {
                    userInfo = AppContext.getInstance().getUserInfo();
                }
                //还车
                if (mPresenter != null) {
                    mPresenter.requestUploadSwipeCarDataForBack(swipeInfo.getPlateNumber(), userInfo.getOpenuId(), userInfo.getUserName(), otherSubsidy, swipeInfo.getManageCode(), "");
                }
            } else {
                //提车
                if (mPresenter != null && userInfo != null) {
                    // Pick-up sends the scanned plate, the '-'-joined driver tag and
                    // swipeWithOtherDriverId, with the literal 60 and an empty string passed as
                    // they stand.
                    mPresenter.requestUploadSwipeCarDataForGo(swipeInfo.getPlateNumber(), userInfo.getOpenuId(), userInfo.getUserName(), "60", otherSubsidy, driverName, "", swipeWithOtherDriverId);
                }
            }
        } else {
            //提车
            if (mPresenter != null && userInfo != null) {
                // With no scan, the plate currently shown or typed in the plate view is sent
                // instead.
                mPresenter.requestUploadSwipeCarDataForGo(scanerPlate, userInfo.getOpenuId(), userInfo.getUserName(), "60", otherSubsidy, driverName, "", swipeWithOtherDriverId);
            }
        }
    }

    /**
     * Runnable posted to uiHandler that carries one action code in what, so every caller reuses
     * one class and the switch in run picks the UI work.
     */
    private class UiThread implements Runnable {
        private int what;

        public UiThread(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            switch (what) {
                case LOAD_DATA_LOGIN_USER_INFO://加载用户信息
                    userInfo = AppContext.getInstance().getUserInfo();
                    if (userInfo != null) {
                        // The history is looked up under AppConfig.getConfigId of the user's
                        // openuId; a null list skips the driver view update entirely.
                        List<VMDriverInfo> list = KyeSharedPreference.getInstance().getCarSwipeSelectedDriverHistoryByUserId(AppConfig.getConfigId(userInfo.getOpenuId(), 1));
                        if (list != null) {
                            // With no history yet, the current user is stored as the only checked,
                            // hand-added driver and saved before display, so the driver view has
                            // an entry now and on later loads.
                            if (list.size() == 0) {
                                VMDriverInfo info = new VMDriverInfo();
                                info.setCheck(true);
                                info.setSelf(true);
                                info.setWriteFlag(true);
                                info.setVmId(userInfo.getOpenuId());
                                info.setVmDesc(userInfo.getUserCode());
                                info.setVmDriverType(0);
                                info.setEmployeeNumber(userInfo.getUserCode());
                                info.setVmDriverName(userInfo.getUserName());
                                list.add(info);
                                KyeSharedPreference.getInstance().saveCarSwipeSelectdDriverHistoryByUserId(AppConfig.getConfigId(userInfo.getOpenuId(), 1), list);
                            }
                            updateCarSwipeDriverView(list);
                        }
                    }
                    break;
                case LOAD_DATA_SWIPE_UI://加载还车页面信息
                    // Read once, so either branch shows the same current time.
                    long curTime = TimeUtil.getDateLongMills();
                    if (swipeInfo != null) {
                        //车牌号
                        String plate = swipeInfo.getPlateNumber();
                        if (!TextUtils.isEmpty(plate)) {
                            mTvScanerPlate.setText(plate);
                        }
                        //车辆类别
                        String carType = swipeInfo.getTempVehicleAttributeType();
                        //提车时是否允许填写里程
                        boolean subsidyEnable = false;
                        // At pick-up, mileage is editable only for type 30; a null, empty or other
                        // type leaves it read-only.
                        if (carType != null && carType.length() > 0) {
                            if ("30".equals(carType)) {
                                //可填
                                subsidyEnable = true;
                            } else {
                                //其他类别只读
                                subsidyEnable = false;
                            }
                        }
                        if ("10".equals(swipeInfo.getReturnFlag())) {
                            //还车
                            mTvMileTitle.setText(R.string.car_swipe_back_mile);
                            mTvCardName.setText(R.string.car_swipe_back_status);
                            mTvTimeTitle.setText(R.string.car_swipe_back_time);
                            // For a return, mileage is always editable, so the computed value can
                            // be changed before submit.
                            mTvMile.setEnabled(true);
                            mTvDriverTitle.setText(R.string.car_swipe_driver_back);
                            //当前时间
                            mTvTime.setText(TimeUtil.formatDate(curTime, TimeUtil.dateFormat));
                            //计算公里数
                            double diffVal = swipeInfo.getReturnGpsKm() - swipeInfo.getStartGpsKm();
                            String kmVal = "";
                            // Only a non-negative GPS difference is used: start GPS 100.5, return
                            // GPS 130.5 and start mileage 5000 give 30.0 + 5000, shown as 5030.0;
                            // a negative difference leaves the field empty.
                            if (diffVal >= 0) {
                                kmVal = (diffVal + swipeInfo.getStartKm()) + "";
                            }
                            //还车里程 = 起始公里数 + GPS里程差
                            mTvMile.setText(kmVal);
                        } else {
                            //提车
                            mTvMileTitle.setText(R.string.car_swipe_go_mile);
                            mTvCardName.setText(R.string.car_swipe_go_status);
                            mTvTimeTitle.setText(R.string.car_swipe_go_time);
                            mTvMile.setEnabled(subsidyEnable);
                            mTvDriverTitle.setText(R.string.car_swipe_driver_go);
                            mTvMile.setText("" + swipeInfo.getReturnKm());
                            //当前时间
                            mTvTime.setText(TimeUtil.formatDate(curTime, TimeUtil.dateFormat));
                        }
                        String mile = mTvMile.getText().toString();
                        // Puts the cursor after the prefilled mileage, so typing appends to it.
                        mTvMile.setSelection(mile.length());
                    }
                    break;
                case UI_LOADING://显示进度框
                    showWaitDialog(R.string.loading);
                    break;
                case UI_STOP_LOADING://隐藏进度框
                    hideWaitDialog();
                    break;
            }

        }
    }

    //初始化提车还车页面司机信息
    public void updateCarSwipeDriverView(List<VMDriverInfo> data) {
        // Reset first: if no entry is both checked and hand-added, the id string ends up empty
        // while the name view and its tag keep their old values.
        swipeWithOtherDriverId = "";
        StringBuffer driverNames = new StringBuffer("");
        StringBuffer driverIds = new StringBuffer("");
        StringBuffer driverNames1 = new StringBuffer("");
        StringBuffer driverIds1 = new StringBuffer("");
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            VMDriverInfo info = data.get(i);
            //首先判断是手动添加的数据并且选中了的数据，那么添加到 司机名称集合里面
            if (info.isCheck() && info.isWriteFlag()) {
                String name = info.getVmDriverName();
                String id = info.getVmId();
                names.add(name);
                ids.add(id);
            }
        }
        //获取司机名称
        if (names.size() > 0) {
            for (int i = 0; i < names.size(); i++) {
                driverNames.append(names.get(i));
                driverIds.append(ids.get(i));
                if (i < names.size() - 1) {
                    driverNames.append(",");
                    driverIds.append(",");
                } else {
                    driverNames.append("");
                    driverIds.append("");
                }
            }
        }
        // The same names and ids joined with '-' instead: drivers A (id 1) and B (id 2) give the
        // shown text A,B, the tag A-B that checkUpdateSwipeCar reads as the driver, and
        // swipeWithOtherDriverId 1-2.
        if (names.size() > 0) {
            for (int i = 0; i < names.size(); i++) {
                driverNames1.append(names.get(i));
                driverIds1.append(ids.get(i));
                if (i < names.size() - 1) {
                    driverNames1.append("-");
                    driverIds1.append("-");
                } else {
                    driverNames1.append("");
                    driverIds1.append("");
                }
            }
        }
        // Text, tag and id string change together, so a submit reads one consistent set of
        // drivers.
        if (driverNames.length() > 0) {
            mTvDriverName.setText(driverNames.toString());
            mTvDriverName.setTag(driverNames1.toString());
            swipeWithOtherDriverId = driverIds1.toString();
        }
    }

}
