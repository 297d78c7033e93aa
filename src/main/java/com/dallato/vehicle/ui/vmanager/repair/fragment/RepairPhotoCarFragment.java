/*
 * Lets the user scan a vehicle, attach a photo and either upload it or record the vehicle's repair
 * entrance or leave time. A scan result arrives in onActivityResult and is posted to the UI
 * handler as a UiThread task with what 0. That task fills the plate text, stores the record id and
 * maintenance code, and sets repairTimeType from the handling status and the entrance and leave
 * times. The repair button and the right-title action then branch on repairTimeType: -1 only shows
 * a toast, 0 offers to confirm the time through task 5, and 1 allows the photo upload through task
 * 1. Presenter callbacks move repairTimeType from 0 to 1, or from any other value to -1, after a
 * successful time update.
 */
package com.dallato.vehicle.ui.vmanager.repair.fragment;

import android.content.DialogInterface;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.interf.IFragmentPhotoInterf;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairCarInfo;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairCarPhotoContract;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairCarPhotoModelImpl;
import com.dallato.vehicle.ui.vmanager.repair.presenter.RepairCarPhotoPresenterImpl;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片申请
 */
public class RepairPhotoCarFragment extends BaseMvpFragment<RepairCarPhotoPresenterImpl, RepairCarPhotoModelImpl> implements RepairCarPhotoContract.RepairCarPhotoView {

    @BindView(R.id.tv_plate)
    TextView mTvPlateNo;

    @BindView(R.id.btn_repair)
    Button mBtnOk;

    /**
     * Read from the image selector on each repair-button press when repairTimeType is 1, and read
     * again by task 1 to build the list of upload paths.
     */
    private List<LocalMedia> selectedMedia = null;
    /**
     * Child selector fragment added in initView; it also receives every activity result that is
     * not the scan result.
     */
    private IFragmentPhotoInterf iFragmentPhotoInterf;

    /**
     * Record id taken from the scan result and passed as the first argument of the photo upload
     * request.
     */
    protected String uploadSystemId;//维保id
    protected String plateNoId = "";
    /**
     * Taken from the scan result; task 5 sends the time update only when this is non-empty.
     */
    private String maintenaceCode = "";//维保code

    //保存车辆维修时间类型
    //-1表示默认,无车或者都入厂了, 0表示在厂时间没维护, 1表示在厂时间已维护
    protected int repairTimeType = -1;

    /**
     * Bound to the looper of the thread that constructs the fragment; every UiThread task is
     * queued through it.
     */
    private Handler uiHandler = new Handler();

    //定义OnTextchagelistener
    private TextWatcher mPlateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled exactly while the plate text has characters, so a scan that
            // sets a plate number is what turns it on.
            int len = s.length();
            if (len > 0) {
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    };

    @NonNull
    @Override
    protected RepairCarPhotoPresenterImpl BaseMvpPresenter() {
        return RepairCarPhotoPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_repaircar_photo;
    }


    @Override
    protected void initView() {
        super.initView();
        //注册
        mTvPlateNo.addTextChangedListener(mPlateTextWatcher);

        //初始化选择框
        int imageColum = 9;
        int imageCount = 1;
        // Held through the interface so the click handler can read the picked images, and cast
        // back to Fragment so it can be added to the image_selector container; the factory
        // receives 9 and 1.
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(imageColum, imageCount);
        FragmentManager fmgr = getChildFragmentManager();
        FragmentTransaction transaction = fmgr.beginTransaction();
        transaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
        // commit runs asynchronously, so the selector is attached after this transaction is
        // executed, not at this point.
        transaction.commit();
    }

    @OnClick({R.id.btn_repair, R.id.rl_plate})
    public void onCarHygienePhotoClick(View view) {
        switch (view.getId()) {
            case R.id.rl_plate:
                // The scanner gets the "type" extra 2 and request code 1000, and onActivityResult
                // accepts its result only when both codes are 1000. Because the activity starts
                // it, the result reaches the activity first.
                Intent intent = new Intent(getActivity(), ScanerCodeActivity.class);
                intent.putExtra("type", 2);
                getActivity().startActivityForResult(intent, 1000);
                break;
            case R.id.btn_repair:
                //首先是判断时间类型
                if (repairTimeType == -1) {

                    AppContext.showToast(R.string.repair_have_no_data);

                } else {
                    if (repairTimeType == 0) {
                        DialogHelper.getConfirmDialog(getActivity(), BaseApplication.context().getString(R.string.dialog_title),
                                BaseApplication.context().getString(R.string.repair_photo_upload_error_tips),
                                BaseApplication.context().getString(R.string.repair_photo_upload),
                                BaseApplication.context().getString(R.string.repair_dialog_cancle)
                                , false, (dialog, which) -> {

                                    // The positive button posts task 5, which sends the time
                                    // update by maintenance code; its response arrives in
                                    // canBackRepairTimeInOutResult.
                                    uiHandler.post(new UiThread(5));
                                    dialog.dismiss();

                                }, (dialog, which) -> {
                                    dialog.dismiss();
                                }).create().show();

                    } else {
                        // A null result from the selector ends with no message, an empty list
                        // shows the upload tip, and only a non-empty list posts task 1.
                        selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                        //添加不能为空判断
                        if (selectedMedia != null) {
                            int len = selectedMedia.size();
                            if (len == 0) {

                                AppContext.showToast(R.string.repair_upload_photo_tips);
                            } else {
                                uiHandler.post(new UiThread(1));
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void loadUploadFileResult(BaseRespose respose) {

        // A null response does nothing; on success the host activity is closed, so the screen is
        // not reused for another upload.
        if (respose != null) {
            if (respose.isSuccess()) {
                AppContext.showToast(R.string.repair_photo_apply_success);
                getActivity().finish();
            } else {
                AppContext.showToast(R.string.repair_photo_apply_faile);
            }
        }
    }

    @Override
    public void loginError(String respCode, String msg) {
        // These two codes are handled as an expired token: the login screen opens and AppManager
        // finishes the current activity. Any other code only shows its message.
        if ("100201".equals(respCode) || "100202".equals(respCode)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        } else {
            AppContext.showToast(msg);
        }

    }

    @Override
    public void canBackRepairTimeInOutResult(BaseRespose<String> respose) {

        // One callback serves both time updates, which are told apart by repairTimeType when the
        // response arrives. From 0, success moves to 1 and unlocks the photo upload. From any
        // other value, success moves to -1 and blocks further actions until a new scan. A failure
        // or null response leaves the state unchanged.
        if (repairTimeType == 0) {

            if (respose != null) {
                if (respose.isSuccess()) {
                    repairTimeType = 1;

                    AppContext.showToast(R.string.repair_photo_in_time_success);
                } else {
                    AppContext.showToast(R.string.repair_photo_in_time_faile);
                }
            } else {
                AppContext.showToast(R.string.repair_photo_in_time_faile);
            }

        } else {

            if (respose != null) {
                if (respose.isSuccess()) {

                    repairTimeType = -1;
                    AppContext.showToast(R.string.repair_photo_out_time_success);

                } else {
                    AppContext.showToast(R.string.repair_photo_out_time_faile);
                }
            } else {
                AppContext.showToast(R.string.repair_photo_out_time_faile);
            }


        }
    }

    @Override
    public void showLoading() {
        // Loading is shown and hidden through the handler with task codes 3 and 4, not directly.
        uiHandler.post(new UiThread(3));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new UiThread(4));

    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();

        // The plate text must be non-empty first. Types 0 and 1 open different confirm texts, but
        // both post the same task 5, so the request arguments are the same in either case.
        String plateNo = mTvPlateNo.getText().toString();
        int len = plateNo.length();
        if (len > 0) {
            //需要先确认维修时间, 再反馈状态
            if (repairTimeType == 0) {

                DialogHelper.getConfirmDialog(getActivity(), BaseApplication.context().getString(R.string.dialog_title),
                        BaseApplication.context().getString(R.string.repair_photo_upload_out_error_tips),
                        BaseApplication.context().getString(R.string.repair_photo_upload),
                        BaseApplication.context().getString(R.string.repair_dialog_cancle)
                        , false, (dialog, which) -> {

                            uiHandler.post(new UiThread(5));
                            dialog.dismiss();

                        }, (dialog, which) -> {
                            dialog.dismiss();
                        }).create().show();

            } else if (repairTimeType == 1) {
                DialogHelper.getConfirmDialog(getActivity(), BaseApplication.context().getString(R.string.dialog_title),
                        BaseApplication.context().getString(R.string.repair_photo_upload_ru_error_tips),
                        BaseApplication.context().getString(R.string.repair_photo_upload),
                        BaseApplication.context().getString(R.string.repair_dialog_cancle)
                        , false, (dialog, which) -> {

                            uiHandler.post(new UiThread(5));
                            dialog.dismiss();

                        }, (dialog, which) -> {
                            dialog.dismiss();
                        }).create().show();

            } else {

                AppContext.showToast(R.string.repair_have_no_data);
            }
        } else {

            AppContext.showToast(R.string.car_swipe_scaner_hint);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 1000 to count as a scan result. Anything else is forwarded to the
        // image selector; for example, request 1000 with result code 0 goes to the selector.
        if (requestCode == 1000 && resultCode == 1000) {
            if (data != null) {

                RepairCarInfo carInfo = (RepairCarInfo) data.getSerializableExtra("repairCarInfo");
                if (carInfo != null) {
                    // Parsing the scan result is deferred to the handler queue as task 0.
                    uiHandler.post(new UiThread(0, carInfo));
                }
            }
        } else {
            //其他结果的处理
            if (iFragmentPhotoInterf != null) {
                ((Fragment) iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Handler task whose what code picks the action: 0 applies a scan result, 1 uploads the
     * photos, 3 and 4 show and hide loading, and 5 sends the time update.
     */
    protected class UiThread implements Runnable {
        private int what;
        private RepairCarInfo repairCarInfo;
        private String content;

        public UiThread(int what) {
            this.what = what;
        }

        public UiThread(int what, String content) {
            this.what = what;
            this.content = content;
        }

        public UiThread(int what, RepairCarInfo repairCarInfo) {
            this.what = what;
            this.repairCarInfo = repairCarInfo;
        }

        @Override
        public void run() {
            switch (what) {
                case 0://显示车牌

                    // An empty plate number or vehicle id leaves the previous text or tag in
                    // place, while uploadSystemId and maintenaceCode below are overwritten even
                    // when null.
                    String plateNo = repairCarInfo.getPlateNumber();
                    if (!TextUtils.isEmpty(plateNo)) {
                        mTvPlateNo.setText(plateNo);
                    }

                    //plateNoId
                    String id = repairCarInfo.getVehicleId();
                    if (!TextUtils.isEmpty(id)) {
                        plateNoId = id;
                        mTvPlateNo.setTag(id);
                    }

                    //保存系统uploadSystemId
                    uploadSystemId = repairCarInfo.getId();
                    maintenaceCode = repairCarInfo.getMaintenaceCode();
                    String entranceTime = repairCarInfo.getEntranceTime();//入场时间
                    String leaveTime = repairCarInfo.getLeaveTime();//离场时间

                    // Handling status 10, or any non-empty leave time, gives -1. Otherwise a
                    // missing entrance time gives 0 and opens the confirm dialog at once, and a
                    // present entrance time gives 1. For example, status 3 with neither time set
                    // gives 0.
                    if (repairCarInfo.getHandleStatus() == 10 || (leaveTime != null && leaveTime.length() > 0)) {

                        repairTimeType = -1;

                        AppContext.showToast(R.string.repair_have_no_data);

                    } else {

                        //判断是否有时间
                        if (entranceTime == null || entranceTime.length() == 0) {

                            repairTimeType = 0;

                            DialogHelper.getConfirmDialog(getActivity(), BaseApplication.context().getString(R.string.dialog_title),
                                    BaseApplication.context().getString(R.string.repair_photo_upload_error_tips),
                                    BaseApplication.context().getString(R.string.repair_photo_upload),
                                    BaseApplication.context().getString(R.string.repair_dialog_cancle)
                                    , false, (dialog, which) -> {

                                        uiHandler.post(new UiThread(5));
                                        dialog.dismiss();

                                    }, (dialog, which) -> {
                                        dialog.dismiss();
                                    }).create().show();
                        } else {
                            repairTimeType = 1;
                        }
                    }
                    break;

                case 1://提交图片
                    // Collects the compressed local path of each selected item; nothing is sent
                    // when the list stays empty. The second argument is the fixed string
                    // "vms_maintenace_code".
                    if (mPresenter != null) {
                        List<String> paths = new ArrayList<>();
                        if (selectedMedia != null) {
                            if (selectedMedia.size() > 0) {
                                for (LocalMedia lm : selectedMedia) {

                                    //这里返回的是压缩后的图片本地路径
                                    String path = lm.getCompressPath();
                                    paths.add(path);
                                }
                            }
                        }

                        if (paths.size() > 0) {
                            mPresenter.requestCarHygienePhotoUploadFile(uploadSystemId, "vms_maintenace_code", paths);
                        }
                    }
                    break;

                case 3:
                    RepairPhotoCarFragment.this.showWaitDialog(R.string.loading);
                    break;

                case 4:
                    RepairPhotoCarFragment.this.hideWaitDialog();
                    break;

                case 5://提交信息

                    if (mPresenter != null) {

                        // A missing maintenance code or missing user info makes this task do
                        // nothing and show no message, so the confirm dialog simply closes.
                        if (maintenaceCode != null && maintenaceCode.length() > 0) {

                            UserInfo info = AppContext.getInstance().getUserInfo();
                            if (info != null) {
                                String openId = info.getOpenuId();
                                String userName = info.getUserName();

                                // The current user's open id and name go with the code; the last
                                // argument is always false here.
                                mPresenter.requestRepairUpdateTimeByCode(maintenaceCode,
                                        openId, userName, false);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
