/*
 * Hosts a child scanner fragment above a plate-number input that has its own province and
 * alphanumeric keyboards. Each resume checks camera and storage permissions and, once both are
 * held, puts the scanner into fl_scaner. A scanned string goes to the presenter, and
 * callBackVehicleIdByPlate writes the returned plate into the input. Tapping next sends the typed
 * plate to requestCheckVehicle, and checkVehicleSuccess then shows a failure dialog or opens
 * ScanerCodeActivity. The fields iScanerFragment, permissionDenied and currentTime carry state
 * between these callbacks.
 */
package com.dallato.vehicle.ui.checkcode.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kyscaner.fragment.KyScanerCodeFragment;
import com.dallato.kyscaner.interf.IScanResultInterf;
import com.dallato.kyscaner.interf.IScanerFragment;
import com.dallato.kyscaner.widget.RxDialogSure;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.chartge.contract.ScanPlateCodeContract;
import com.dallato.vehicle.ui.chartge.dialog.PileStartFailureDialog;
import com.dallato.vehicle.ui.chartge.model.ScanPlateCodeModelImpl;
import com.dallato.vehicle.ui.chartge.presenter.ScanPlateCodePresenterImpl;
import com.dallato.vehicle.ui.chartge.user.UserData;
import com.dallato.vehicle.ui.chartge.view.KeyNumberLinearLayout;
import com.dallato.vehicle.ui.chartge.view.KeyProvinceLinearLayout;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.StringUtils;
import com.dallato.vehicle.widget.plateno.PlateNumberInputView;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the presenter's view, the listener for both keyboards, the scanner's result callback and
 * the EasyPermissions callback target, so every result path comes back into this one object.
 */
public class ScanerPlateFragment extends BaseMvpFragment<ScanPlateCodePresenterImpl, ScanPlateCodeModelImpl> implements ScanPlateCodeContract.ScanPlateCodeView,
        KeyProvinceLinearLayout.OnKeyListeners, KeyNumberLinearLayout.OnKeyNumberListeners, IScanResultInterf, EasyPermissions.RationaleCallbacks, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.inputview_plate)
    PlateNumberInputView inputview_plate;
    @BindView(R.id.tv_next)
    Button tv_next;
    @BindView(R.id.KeyProvinceLinearLayout)
    KeyProvinceLinearLayout keyProvinceLinearLayout;
    @BindView(R.id.key_number)
    KeyNumberLinearLayout key_number;
    /**
     * Time of the last key press from either keyboard, used to drop presses that come 200 ms or
     * less after the one before.
     */
    private long currentTime;
    private String inputString;
    /**
     * Built in initView; shown when the vehicle check returns status 0.
     */
    private PileStartFailureDialog dialog;
    /**
     * 获取获取相机和存储卡权限
     */
    private static final String[] CAMERA_AND_EXTERNAL_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Stays null until addScaner runs, so every call that goes through it checks for null first.
     */
    private IScanerFragment iScanerFragment = null;
    private RxDialogSure rxDialogSure;
    /**
     * Holds the plate read from the input at the last tap on next.
     */
    private String numberPlate = "";
    /**
     * Set in onPermissionsDenied and never reset in this class, so later resumes stop requesting
     * permissions and only add the scanner if they were granted in settings.
     */
    private boolean permissionDenied;

    public static ScanerPlateFragment newInstance(Bundle bundle) {
        ScanerPlateFragment fragment = new ScanerPlateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_charging_scanerplate;
    }

    @NonNull
    @Override
    protected ScanPlateCodePresenterImpl BaseMvpPresenter() {
        return ScanPlateCodePresenterImpl.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a scanner is added again each time the fragment comes back with
        // both permissions held.
        initPermission();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void initPermission() {
        if (hasCameraPermission() && hasStoragePermission()) {
            addScaner();
        } else if (!permissionDenied) {
            requestGetCaramStorePersion();
        }
    }

    /**
     * 添加扫描界面
     */
    private void addScaner() {
        // The scanner receives this fragment's own arguments unchanged.
        iScanerFragment = KyScanerCodeFragment.newInstance(getArguments());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The result callback is set before commit, so the scanner can report a result as soon as
        // it is attached.
        iScanerFragment.setIScanerResult(this);
        // replace rather than add, so the repeated calls from onResume keep a single scanner in
        // the container.
        transaction.replace(R.id.fl_scaner, (Fragment) iScanerFragment);
        transaction.commit();
    }

    @Override
    protected void initView() {
        super.initView();
        dialog = new PileStartFailureDialog(getActivity());
        dialog.setData(R.mipmap.ic_window_warning, getResources().getString(R.string.chare_pile_validation_failure), getResources().getString(R.string.chare_pile_no_validation_failure));
        keyProvinceLinearLayout.setOnKeyListeners(this);
        key_number.setOnKeyListeners(this);
        inputview_plate.performLastPendingFieldView();
        inputview_plate.setPlateInputSelectListener(new PlateNumberInputView.PlateInputSelectListener() {
            @Override
            public void getButtonSelectIndex(int position) {
                // Slot 0 holds the province character and gets the province keyboard; every other
                // slot gets the alphanumeric keyboard.
                if (position == 0) {
                    keyProvinceLinearLayout.setVisibility(View.VISIBLE);
                    key_number.setVisibility(View.GONE);
                } else {
                    keyProvinceLinearLayout.setVisibility(View.GONE);
                    key_number.setVisibility(View.VISIBLE);
                }
                // Slot 7 sets the keyboard to mode 3, slots 2 to 6 to mode 2, and slot 1 to mode
                // 1; for slot 0 the visibility check fails because the number keyboard was just
                // hidden.
                if (position == 7) {//圆圈按钮点击
                    if (key_number.getVisibility() == View.VISIBLE) {
                        key_number.setMyEnabled(3);
                    }
                } else if (position == 6 || position == 5 || position == 4 || position == 3 || position == 2) {//纯数字的位置
                    if (key_number.getVisibility() == View.VISIBLE) {
                        key_number.setMyEnabled(2);
                    }
                } else {
                    if (key_number.getVisibility() == View.VISIBLE) {
                        key_number.setMyEnabled(1);//其他位置按钮
                    }
                }
                // The next button is enabled only from 7 characters up: with 6 characters it is
                // grey and disabled, with 7 or 8 it is purple and enabled.
                if (inputview_plate.getNumber().length() >= 7) {
                    tv_next.setTextColor(Color.parseColor("#5C44BA"));
                    tv_next.setEnabled(true);
                } else {
                    tv_next.setTextColor(Color.parseColor("#999999"));
                    tv_next.setEnabled(false);
                }
            }
        });
    }


    @OnClick({R.id.tv_next})
    public void onScanerPlateClick(View v) {
        TDevice.hideSoftKeyboard(v);
        numberPlate = inputview_plate.getNumber();
        // An empty plate sends no request, although the 7-character rule on the button should
        // already prevent that.
        if (numberPlate != null && numberPlate.length() > 0) {
            mPresenter.requestCheckVehicle(numberPlate);//扫描车牌是否让充电
        }
    }


    @Override
    public void checkVehicleSuccess(int status) {
        // Status 0 shows the failure dialog. Any other status, or a null dialog, stores the
        // current input in UserData.scanLicensePlate and opens ScanerCodeActivity with type 1008.
        if (status == 0 && dialog != null) {
            dialog.show();
        } else {
            UserData.scanLicensePlate = inputview_plate.getNumber();
            Intent intent = new Intent(getActivity(), ScanerCodeActivity.class);
            intent.putExtra("type", 1008);
            startActivity(intent);
        }
    }

    @Override
    public void loginError(String code, String message) {
        // These four codes are treated as an expired session: a toast, the login screen, then all
        // activities are finished. Any other code shows the server message and restarts the
        // scanner so the user can scan again.
        if ("100201".equals(code) || "100202".equals(code) || "10403".equals(code) || "10404".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(message);
            if (iScanerFragment != null) {
                iScanerFragment.restoreScaner();
            }
        }
    }

    /**
     * 通过扫描车牌信息后进行的回调
     */
    @Override
    public void callBackVehicleIdByPlate(String[] strings) {
        // Only the first returned plate is used; a null or empty result just closes the loading
        // indicator.
        if (strings != null && strings.length > 0) {
            inputview_plate.updateNumber(strings[0]);
        } else {
            stopLoading();
        }
        // The scanner is restarted in both branches, so scanning resumes whether or not a plate
        // came back.
        if (iScanerFragment != null) {
            iScanerFragment.restoreScaner();
        }
        // The 7-character rule is repeated here because updateNumber changes the input without
        // going through the slot-select listener.
        if (inputview_plate.getNumber().length() >= 7) {
            tv_next.setTextColor(Color.parseColor("#5C44BA"));
            tv_next.setEnabled(true);
        } else {
            tv_next.setTextColor(Color.parseColor("#999999"));
            tv_next.setEnabled(false);
        }
    }

    @Override
    public void showLoading() {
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

    @Override
    public void onKeyNumberListener(String key) {
        long time = System.currentTimeMillis();
        // Because currentTime is updated even for dropped presses, steady rapid tapping stays
        // dropped. For example, presses at 0, 150 and 300 ms: 150 is dropped (150 ≤ 200), and 300
        // is also dropped, since 300 − 150 = 150.
        if (time - currentTime > 200) {
            // The empty string is the delete key; it removes the last character only when the
            // input is not empty.
            if (key.equals("")) {
                String number = inputview_plate.getNumber();
                if (!StringUtils.isEmpty(number)) {
                    inputview_plate.removeLastCharOfNumber();
                }
            } else {
                inputview_plate.updateSelectedCharAndSelectNext(key);
            }
        }
        currentTime = System.currentTimeMillis();
    }

    @Override
    public void onKeyListener(String key) {
        long time = System.currentTimeMillis();
        if (time - currentTime > 200) {
            if (key.equals("")) {
                String number = inputview_plate.getNumber();
                if (!StringUtils.isEmpty(number)) {
                    inputview_plate.removeLastCharOfNumber();
                }
            } else {
                inputview_plate.updateSelectedCharAndSelectNext(key);
            }
        }
        currentTime = System.currentTimeMillis();
    }


    /**
     * 是否获存储权限
     */
    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA);
    }

    /**
     * 申请相机和存储权限
     */
    @AfterPermissionGranted(60111)
    private void requestGetCaramStorePersion() {
        if (hasStoragePermission() && hasCameraPermission()) {
            addScaner();
        } else {
            // The request code must match the annotation above, or the automatic re-call after a
            // grant will not happen.
            EasyPermissions.requestPermissions(this, getString(R.string.need_sdcard_store_permission_hint), 60111, CAMERA_AND_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted,
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings dialog appears only for a permanent denial. After any denial, onResume
        // does not ask again; it only picks up a permission granted in settings.
        permissionDenied = true;
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_title))
                    .setRationale(getString(R.string.need_sdcard_store_permission_hint))
                    .setNegativeButton(getString(R.string.need_dialog_cancle))
                    .setPositiveButton(getString(R.string.need_dialog_ok))
                    .build()
                    .show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    /**
     * 将结果转交给扫描界面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result is passed on to the child scanner, because results started from that child
        // are delivered here; nothing is passed before the scanner exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (iScanerFragment != null)
            ((Fragment) iScanerFragment).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void callBackScanerResult(String result) {
        initDialogResult(result);
    }

    private void initDialogResult(String result) {
        // A non-empty scan asks the presenter for the vehicle by plate; an empty one shows an
        // error dialog instead.
        if (result != null && result.length() > 0) {
            mPresenter.requestGetVehicleInfoByPlate(result);
        } else {
            showErrorDialog(BaseApplication.context().getString(R.string.vmanager_scaner_empty_error));
        }
    }

    public void showErrorDialog(String msg) {
        // One dialog is created on first use and reused, with its text and listeners reset on each
        // call.
        if (rxDialogSure == null) {
            rxDialogSure = new RxDialogSure(mContext);
        }
        rxDialogSure.setTitle(BaseApplication.context().getString(R.string.dialog_title));
        rxDialogSure.setContent(msg);
        rxDialogSure.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the cancel listener below also runs when the
                // button is tapped and the scanner restarts.
                rxDialogSure.cancel();
            }
        });
        rxDialogSure.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (iScanerFragment != null)
                    iScanerFragment.restoreScaner();
            }
        });
        // The check keeps a second error from calling show on a dialog that is already open.
        if (!rxDialogSure.isShowing()) {
            rxDialogSure.show();
        }

    }
}
