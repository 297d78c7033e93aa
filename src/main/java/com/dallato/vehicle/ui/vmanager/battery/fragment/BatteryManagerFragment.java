/*
 * Battery-management screen where the user scans a plate, picks a time, attaches photos and
 * submits. Submitting is a chain driven by the view callbacks: fetch a system id (step 6), upload
 * photos under that id (step 2), upload the battery record (step 1), then finish the activity.
 * Every step, and the loading dialog's show and hide, is posted as a BatteryThread to one Handler,
 * so they run one after another on its looper. requestDataPostion remembers which step failed, so
 * the next button press resumes there instead of starting over.
 */
package com.dallato.vehicle.ui.vmanager.battery.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.interf.IFragmentPhotoInterf;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.battery.contract.BatteryContract;
import com.dallato.vehicle.ui.vmanager.battery.model.BatteryModelImpl;
import com.dallato.vehicle.ui.vmanager.battery.presenter.BatteryPresenterImpl;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理-》电池管理
 */

public class BatteryManagerFragment extends BaseMvpFragment<BatteryPresenterImpl, BatteryModelImpl> implements BatteryContract.BatteryView {
    @BindView(R.id.tv_plate)
    TextView mTvPlateNo;

    @BindView(R.id.tv_battery_time)
    TextView mTvBatteryTime;

    @BindView(R.id.tv_battery_driver)
    TextView mTvBatteryDriver;

    @BindView(R.id.btn_repair)
    Button mBtnOk;

    /**
     * Photo selector child fragment, cast to Fragment when added; it supplies the chosen images
     * and receives forwarded activity results.
     */
    private IFragmentPhotoInterf iFragmentPhotoInterf;
    /**
     * Refreshed from the selector on every submit press; step 2 reads the compressed paths from
     * it.
     */
    private List<LocalMedia> selectedMedia = null;
    /**
     * Set from the second element of a scan result and also stored as the plate view's tag; step 1
     * sends the plate text, not this value.
     */
    protected String plateNoId = "";
    //图片上传使用的系统ID（systemId）
    protected String uploadSystemId = "";
    /**
     * Loaded by step 0; step 1 sends nothing while it is null.
     */
    private UserInfo userInfo = null;
    //处理fragment的逻辑流程
    private int requestDataPostion = 6;
    /**
     * Bound to the looper of the thread that constructs the fragment; all BatteryThread steps run
     * there in posting order.
     */
    private Handler uiHandler = new Handler();


    @Override
    @NonNull
    protected BatteryPresenterImpl BaseMvpPresenter() {
        return BatteryPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_battery;
    }

    @Override
    protected void initView() {
        super.initView();
        // Ties the submit button's enabled state to whether a plate is present.
        mTvPlateNo.addTextChangedListener(mPlateTextWatcher);
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(3, 1);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Added through the child fragment manager into the image_selector container, so it lives
        // inside this fragment.
        transaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
        transaction.commit();
    }

    @Override
    protected void initData() {
        super.initData();
        // Step 0 shows the logged-in user's name as the driver.
        uiHandler.post(new BatteryThread(0));
    }

    private TextWatcher mPlateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The button is enabled only while the plate text is non-empty, e.g. it becomes
            // enabled once a scan writes a plate number.
            if (editable.length() > 0) {
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    };


    /**
     * 失败提示： tokern失败
     */
    @Override
    public void loginError(String struts, String message) {
        stopLoading();
        // Codes 100201 and 100202 are treated as an expired token: a toast, the login screen opens
        // and the current activity is finished; any other code only shows the message.
        if ("100201".equals(struts) || "100202".equals(struts)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        } else {
            AppContext.showToast(message);
        }
    }

    @Override
    public void loadAccidentPhotoUploadFileResult(BaseRespose results) {

        // A null or failed result sets step 2, so the next press re-uploads photos with the saved
        // id and skips the id lookup.
        if (results != null) {
            if (results.isSuccess()) {
                //图片上传成功后，提交数据
                uiHandler.post(new BatteryThread(1));
            } else {
                requestDataPostion = 2;
                stopLoading();
                AppContext.showToast(R.string.picture_upload_faile);
            }
        } else {
            requestDataPostion = 2;
            stopLoading();
            AppContext.showToast(R.string.picture_upload_faile);
        }
    }


    @Override
    public void loadCallBackBatteryResult(BaseRespose results) {
        if (results != null) {
            if (results.isSuccess()) {
                // On success the step resets to 6 and the activity closes without hiding the
                // dialog here.
                requestDataPostion = 6;
                AppContext.showToast(R.string.picture_upload_success);
                getActivity().finish();
            } else {
                stopLoading();
                // Photos are already uploaded at this point, so step 1 makes the next press resend
                // only the record; a null result does the same but shows no toast.
                requestDataPostion = 1;
                AppContext.showToast(R.string.picture_upload_faile);
            }
        } else {
            stopLoading();
            requestDataPostion = 1;
        }
    }

    /**
     * @param systemId 成功获取到系统ID，就上传图片
     */
    @Override
    public void loadSystemIdcenter(String systemId) {
        // A non-empty id moves on to the photo upload; an empty or null id leaves step 6 so the
        // next press looks it up again.
        if (systemId != null && systemId.length() > 0) {
            uiHandler.post(new BatteryThread(2, systemId));
        } else {
            //获取系统ID失败，下次重新获取
            stopLoading();
            requestDataPostion = 6;
        }
    }

    @Override
    public void showLoading() {

        // Posted rather than run directly, so showing and hiding the dialog stays in order with
        // the steps already queued.
        uiHandler.post(new BatteryThread(3));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new BatteryThread(4));
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }


    @OnClick({R.id.rl_battery_time, R.id.rl_plate_title, R.id.btn_repair})
    public void onBatteryClick(View view) {
        switch (view.getId()) {
            case R.id.rl_plate_title:
                // Started through the host activity with request code 10011, which
                // onActivityResult checks for.
                Intent intent = new Intent(getActivity(), ScanerCodeActivity.class);
                intent.putExtra("type", 1);
                getActivity().startActivityForResult(intent, 10011);
                break;
            case R.id.rl_battery_time:
                // The current time is formatted and parsed back to milliseconds to seed the
                // picker; an empty string skips the picker.
                String currentTime = TimeUtil.getCurrentDate(TimeUtil.dateFormatYMDHMS);
                if (currentTime.length() > 0) {
                    //当前时间的毫秒数
                    long currentDate = TimeUtil.getDatelongMills(TimeUtil.dateFormat, currentTime);
                    new TimePickerDialog.Builder()
                            .setType(Type.MONTH_DAY_HOUR_MIN)
                            .setWheelItemTextSize(12)
                            .setCurrentMillseconds(currentDate)
                            .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                            .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                            .setTitleStringId(getString(R.string.picker_title))
                            .setCallBack(new OnDateSetListener() {
                                @Override
                                public void onDateSet(TimePickerDialog timePickerView, final long millSeconds) {
                                    //判断入库时间不能大于当前时间
                                    if (millSeconds > System.currentTimeMillis()) {
                                        DialogHelper.getMessageDialog(getActivity(),
                                                BaseApplication.context().getString(R.string.battery_in_msg_tips)).create().show();
                                        return;
                                    }
                                    // This text is what step 1 later sends as the battery time.
                                    final String text = TimeUtil.formatDate(millSeconds, TimeUtil.dateFormatYMDHMS);

                                    AppOperator.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            mTvBatteryTime.setText(text);
                                        }
                                    });

                                }
                            })
                            .build()
                            .show(getActivity().getSupportFragmentManager(), "month_day_hour_minute");
                }

                break;
            case R.id.btn_repair:
                // At least one photo is required before any request is made.
                selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                if (selectedMedia == null || selectedMedia.size() == 0) {
                    AppContext.showToast(R.string.oil_upload_photo_tips);
                    return;
                }

                // Resumes from the failed step (1 or 2), otherwise starts the chain from the id
                // lookup.
                if (requestDataPostion != 6) {
                    requestDataByPostion(requestDataPostion);
                } else {
                    uiHandler.post(new BatteryThread(6));
                }

                break;
        }

    }

    /**
     * Only called with 1 or 2, since the caller handles 6 itself; it shows the dialog before
     * queueing the step.
     */
    private void requestDataByPostion(int postion) {
        showLoading();
        switch (postion) {
            case 1:
                uiHandler.post(new BatteryThread(1));
                break;
            case 2:
                uiHandler.post(new BatteryThread(2, uploadSystemId));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with both request and result code 10011 is a scan result; everything else
        // is passed on to the photo selector.
        if (requestCode == 10011 && resultCode == 10011) {
            if (data != null) {
                try {
                    // Expects index 0 to hold the plate number and index 1 the vehicle id.
                    String[] vehicles = data.getStringArrayExtra("vehicleId");
                    if (vehicles != null) {
                        uiHandler.post(new BatteryThread(5, vehicles));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (iFragmentPhotoInterf != null) {
                ((Fragment) iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    //传递参数 为了处理fragment逻辑 传递新的数据为了采用同一个接口实现功能
    public class BatteryThread implements Runnable {

        /**
         * Selects the action: 0 loads the user, 1 uploads the record, 2 uploads photos, 3 shows
         * the dialog, 4 hides it, 5 applies a scan result, 6 requests the system id.
         */
        private int what;
        /**
         * Used only by step 2.
         */
        private String systemId;
        /**
         * Used only by step 5.
         */
        private String[] vehicles;

        public BatteryThread(int what) {
            this.what = what;
        }

        public BatteryThread(int what, String systemId) {
            this.what = what;
            this.systemId = systemId;
        }

        public BatteryThread(int what, String[] vehicles) {
            this.what = what;
            this.vehicles = vehicles;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    userInfo = AppContext.getInstance().getUserInfo();
                    if (userInfo != null) {
                        mTvBatteryDriver.setText(userInfo.getUserName());
                    }
                    break;
                case 1:
                    String vehicleId = mTvPlateNo.getText().toString();
                    String ymdhms = mTvBatteryTime.getText().toString();
                    // Marks the chain as at the record step before the request goes out.
                    requestDataPostion = 1;
                    // With no user info or presenter nothing is sent, so no result callback
                    // follows.
                    if (userInfo != null && mPresenter != null) {
                        // The driver's openuId and name fill both the driver slots and the
                        // operation_time and title_name slots.
                        mPresenter.requestUploadBatteryData(
                                uploadSystemId, vehicleId,
                                ymdhms, userInfo.getOpenuId(), userInfo.getUserName(), userInfo.getOpenuId(), userInfo.getUserName());
                    }
                    break;
                case 2://图片上传
                    // Set before uploading so a failure in the callback resumes here.
                    requestDataPostion = 2;
                    try {
                        if (mPresenter != null) {
                            List<String> photoList = new ArrayList<>();
                            if (selectedMedia != null && selectedMedia.size() > 0) {
                                for (LocalMedia localMedia : selectedMedia) {
                                    // The compressed path of each selected image is uploaded, not
                                    // the original.
                                    photoList.add(localMedia.getCompressPath());

                                }
                            }
                            if (photoList.size() > 0) {
                                // The id is kept only when there are photos, so a later retry of
                                // step 2 reuses it without a new lookup.
                                uploadSystemId = systemId;
                                mPresenter.requestUploadImageFile(uploadSystemId, "vms_charge_trip_code", photoList);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // Wrapped so an exception from the dialog is printed instead of escaping
                        // the handler.
                        showWaitDialog(R.string.loading);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 4:
                    try {
                        hideWaitDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    if (vehicles != null) {
                        // Empty entries are skipped, so a scan only overwrites the fields it
                        // actually supplies; setting the plate also enables the button through the
                        // text watcher.
                        String plateNo = vehicles[0];
                        if (!TextUtils.isEmpty(plateNo)) {
                            mTvPlateNo.setText(plateNo);
                        }
                        String scannedVehicleId = vehicles[1];
                        if (!TextUtils.isEmpty(scannedVehicleId)) {
                            plateNoId = scannedVehicleId;
                            mTvPlateNo.setTag(plateNoId);
                        }
                    }
                    break;
                case 6:
                    if (mPresenter != null) {
                        // First step of a fresh submit chain; loadSystemIdcenter continues it.
                        mPresenter.requestSystemIdcenter();
                    }
                    break;

            }

        }
    }
}
