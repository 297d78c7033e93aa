/*
 * Hosts a scanning child fragment, checks the scanned text against the mode in the "type"
 * argument, and turns it into either an immediate activity result or a presenter request. On each
 * resume it checks camera and storage permissions, and once both are held it reads the arguments
 * and attaches the scanner, registering itself as the receiver of scan results. Scanned text goes
 * through initDialogResult, which validates it and posts a UiThread runnable to the handler; that
 * runnable dispatches on type. Presenter callbacks either set a result code with a parcelled extra
 * and finish the host activity, or show an error dialog whose dismissal calls restoreScaner so
 * scanning resumes. Loading indicators are posted through the same handler, so they keep order
 * with scan dispatches.
 */
package com.dallato.vehicle.ui.checkcode.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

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
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.activity.ChargingStatusActivity;
import com.dallato.vehicle.ui.chartge.bean.ChargingPileBean;
import com.dallato.vehicle.ui.chartge.dialog.PileStartFailureDialog;
import com.dallato.vehicle.ui.checkcode.contract.ScanerCodeContract;
import com.dallato.vehicle.ui.checkcode.model.ScanerCodeModelImpl;
import com.dallato.vehicle.ui.checkcode.presenter.ScanerCodePresenterImpl;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.WLInfoScanerBarResult;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.carswipe.bean.SwipeInfo;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerLastInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilProviderInfo;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairCarInfo;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ScanerCodeFragment extends BaseMvpFragment<ScanerCodePresenterImpl, ScanerCodeModelImpl> implements ScanerCodeContract.ScanerCodeView, EasyPermissions.RationaleCallbacks,
        EasyPermissions.PermissionCallbacks, IScanResultInterf {

    /**
     * Both permissions are requested together under request code 60111, so one system prompt
     * covers them.
     */
    private static final String[] CAMERA_AND_EXTERNAL_STORAGE =
            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created on first use by showErrorDialogWithIcon and reused for later charging-pile errors.
     */
    private PileStartFailureDialog dialog;

    /**
     * The bundle must carry an int "type". addScaner reads it and passes the same bundle on to the
     * scanner child.
     */
    public static ScanerCodeFragment newInstance(Bundle bundle) {
        ScanerCodeFragment fragment = new ScanerCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays null until both permissions are held and addScaner runs. Every use checks for null, so
     * dialogs dismissed before then restore nothing.
     */
    private IScanerFragment iScanerFragment = null;
    /**
     * Scan mode, overwritten from the arguments in addScaner. It selects the validation in
     * initDialogResult, the request in UiThread.run, the follow-up in callBackVehicleIdByPlate and
     * the dialog style in showErrorTip.
     */
    protected int type = 1;
    /**
     * Set only for type 11 and compared in callBackStoreWlInfoByCodeResult with the warehouse id
     * returned for the scanned code. It stays empty in every other mode.
     */
    private String outWarehouseId = "";
    /**
     * Set on any denial and never cleared here, so later resumes stop prompting. They can still
     * attach the scanner if both permissions were granted in system settings.
     */
    private boolean permissionDenied;
    @NonNull
    @Override
    protected ScanerCodePresenterImpl BaseMvpPresenter() {
        return ScanerCodePresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scaner_code;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Runs on every onResume. While both permissions are held, each resume replaces the child with
     * a fresh scanner instance. Example: the first resume without permissions prompts; if the user
     * denies, later resumes do nothing until settings grant both.
     */
    private void initPermission() {
        if (hasCameraPermission() && hasStoragePermission()) {
            addScaner();
        } else if (!permissionDenied) {
            requestGetCaramStorePersion();
        }
    }

    private void addScaner() {

        Bundle bundle = getArguments();
        // getInt returns 0 when "type" is absent, and type 0 is dispatched as a swipe lookup in
        // UiThread.
        type = bundle.getInt("type");
        if (type == 11) {
            outWarehouseId = bundle.getString("outWarehouseId", "");
        }
        iScanerFragment = KyScanerCodeFragment.newInstance(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The result listener is set before the transaction commits, so results from the new child
        // reach callBackScanerResult.
        iScanerFragment.setIScanerResult(this);
        // The interface is cast to Fragment because the transaction needs a Fragment. The child is
        // placed in the fl_scaner container of this fragment's layout.
        transaction.replace(R.id.fl_scaner, (Fragment) iScanerFragment);
        transaction.commit();
    }

    private RxDialogSure rxDialogSure;

    /**
     * Reuses one dialog and resets its listeners on each call. The sure button cancels the dialog,
     * and cancelling triggers restoreScaner so the scanner resumes. If the dialog is already
     * showing, only its title and text are updated.
     */
    public void showErrorDialog(String tv) {
        if (rxDialogSure == null) {
            rxDialogSure = new RxDialogSure(mContext);
        }
        rxDialogSure.setTitle(BaseApplication.context().getString(R.string.dialog_title));
        rxDialogSure.setContent(tv);
        rxDialogSure.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSure.cancel();
            }
        });
        rxDialogSure.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (iScanerFragment != null) {
                    iScanerFragment.restoreScaner();
                }
            }
        });
        if (!rxDialogSure.isShowing()) {
            rxDialogSure.show();
        }
    }

    /**
     * Validates by mode. Example: type 4 with "12345" is posted, but "A123" shows the oil-number
     * error. Type 11 uses the same numeric check with the batch-code error. Any other type accepts
     * any non-empty text. Empty text shows the empty-scan error whatever the type.
     */
    private void initDialogResult(String content) {
        if (content.length() > 0) {
            if (type == 4) {
                if (TDevice.isNumeric(content)) {
                    // Posting runs the dispatch later, on the handler's looper, rather than inside
                    // the scanner's callback.
                    myHandler.post(new UiThread(UiThread.TYPE_VEHICLE_ID_SUCCESS, content));
                } else {
                    showErrorDialog(BaseApplication.context().getString(R.string.oil_vmanager_num_error));
                }
            } else if (type == 11) {
                //物料出库入出条码(入库单里面获取仓库id判断)
                if (TDevice.isNumeric(content)) {
                    myHandler.post(new UiThread(UiThread.TYPE_VEHICLE_ID_SUCCESS, content));
                } else {
                    showErrorDialog(BaseApplication.context().getString(R.string.vpart_order_pccode_error));
                }
            } else {
                myHandler.post(new UiThread(UiThread.TYPE_VEHICLE_ID_SUCCESS, content));
            }
        } else {
            showErrorDialog(BaseApplication.context().getString(R.string.vmanager_scaner_empty_error));
        }
    }

    @Override
    public void callBackScanerResult(String content) {
        initDialogResult(content);
    }

    @Override
    public void callBackVehicleIdByPlate(String[] info) {
        if (info != null && info.length > 0) {
            if (type == 9) {
                String plate = info[0];
                String vehicleId = info[2];
                if (plate != null && plate.length() > 0) {
                    // Loading is not stopped here; loadListSwipeCarResult finishes the activity
                    // when the swipe record arrives.
                    mPresenter.requestSwipeCarInfoByPlate(plate, vehicleId);
                } else {
                    stopLoading();
                    showErrorDialog(BaseApplication.context().getString(R.string.scaner_plate_hint_error));
                }

            } else if (type == 2) {
                String plate = info[0];
                if (plate != null && plate.length() > 0) {
                    mPresenter.requestGetRepairCarStatusByPlate(plate);
                } else {
                    stopLoading();
                    showErrorDialog(BaseApplication.context().getString(R.string.scaner_plate_hint_error));
                }

            } else if (type == 3) {
                String plate = info[0];
                if (plate != null && plate.length() > 0) {
                    mPresenter.requestOilLastDataForUploadOrAdd(plate);
                } else {
                    stopLoading();
                    showErrorDialog(BaseApplication.context().getString(R.string.scaner_plate_hint_error));
                }
            } else {
                // The loading indicator is hidden before finishing, because no further request
                // follows.
                stopLoading();
                Intent data = new Intent();
                data.putExtra("vehicleId", info);
                getActivity().setResult(10011, data);
                getActivity().finish();

            }
        } else {
            stopLoading();
            showErrorDialog(BaseApplication.context().getString(R.string.scaner_plate_hint_error));
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        initPermission();
    }

    @Override
    public void loginError(String code, String str) {
        stopLoading();
        if (!"100201".equals(code) && !"100202".equals(code)) {
            showErrorDialog(str);
        } else {
            AppContext.showToast(str);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    public void callBackRepairCarStatusResult(RepairCarInfo repairCarInfo) {
        if (repairCarInfo != null) {
            String vehicleId = repairCarInfo.getVehicleId();
            String plate = repairCarInfo.getPlateNumber();
            if (plate != null && vehicleId != null && plate.length() != 0 && vehicleId.length() != 0) {
                String id = repairCarInfo.getId();
                if (id != null && id.length() > 0) {
                    Intent data = new Intent();
                    data.putExtra("repairCarInfo", repairCarInfo);
                    getActivity().setResult(1000, data);
                    getActivity().finish();
                } else {
                    showErrorDialog(BaseApplication.context().getString(R.string.repair_have_no_data));
                }

            } else {
                showErrorDialog(BaseApplication.context().getString(R.string.scaner_plate_hint_error));
            }
        } else {
            showErrorDialog(BaseApplication.context().getString(R.string.repair_have_no_data));
        }
    }

    @Override
    public void canBackRepairTimeInOutResult(BaseRespose<String> baseRespose) {

    }

    @Override
    public void callBackOilLastDataResult(OilManagerInfo baseRespose) {
        if (baseRespose != null) {
            Intent data = new Intent();
            data.putExtra("oilManagerInfo", baseRespose);
            getActivity().setResult(1005, data);
            getActivity().finish();
        } else {
            showErrorDialog(BaseApplication.context().getString(R.string.scaner_plate_hint_error));
        }
    }

    @Override
    public void callBackOilLastDataManagerResultInfoForAdd(OilManagerLastInfo info) {
        if (info != null) {
            Intent data = new Intent();
            data.putExtra("oilManagerInfo", info);
            getActivity().setResult(1005, data);
            getActivity().finish();
        } else {
            showErrorDialog(BaseApplication.context().getString(R.string.scaner_plate_hint_error));
        }
    }

    @Override
    public void callBackOilCodeResult(OilCodeInfo info) {
        if (info != null) {
            Intent intent = new Intent();
            intent.putExtra("oilCodeInfo", info);
            getActivity().setResult(1008, intent);
            getActivity().finish();
        } else {
            showErrorDialog(BaseApplication.context().getString(R.string.scaner_plate_hint_error));
        }
    }

    @Override
    public void callBackOilDeptProviderResult(OilProviderInfo info) {
        if (info != null) {
            Intent intent = new Intent();
            intent.putExtra("oilProviderInfo", info);
            getActivity().setResult(1009, intent);
            getActivity().finish();
        } else {
            showErrorDialog(BaseApplication.context().getString(R.string.scaner_plate_hint_error));
        }
    }

    @Override
    public void loadListSwipeCarResult(SwipeInfo info) {
        if (info != null) {
            Intent data = new Intent();
            data.putExtra("swipeInfo", info);
            getActivity().setResult(1000, data);
            getActivity().finish();
        }
    }

    @Override
    public void loadEmployeeListResult(VMDriverInfo vmDriverInfo) {
        if (vmDriverInfo != null) {
            Intent data = new Intent();
            data.putExtra("vmDriverInfo", vmDriverInfo);
            getActivity().setResult(1010, data);
            getActivity().finish();
        } else {
            showErrorDialog(BaseApplication.context().getString(R.string.employee_no_have));
        }
    }

    @Override
    public void callChargingPileResult(ChargingPileBean info) {
        // 如果info为null的话就弹出提示框，重新去扫描
        if (info != null) {
            Intent intent = new Intent(getActivity(), ChargingStatusActivity.class);
            intent.putExtra("data",info);
            startActivity(intent);
        } else {
            showErrorDialogWithIcon(R.mipmap.ic_window_warning,
                    BaseApplication.context().getString(R.string.chare_pile_code_invalid),
                    BaseApplication.context().getString(R.string.chare_pile_code_again));
        }
    }

    @Override
    public void callBackQueryExteralOilInfoByICardOrNumber(ExternalOilImproveInfo info) {
        if (info != null) {
            Intent intent = new Intent();
            intent.putExtra("externalOilImproveInfo", info);
            getActivity().setResult(1103, intent);
            getActivity().finish();
        } else {
            showErrorDialog(BaseApplication.context().getString(R.string.scaner_plate_hint_error));
        }
    }

    @Override
    public void callBackStoreWlInfoByCodeResult(WLInfoScanerBarResult baseRespose) {
        if (baseRespose != null) {
            String materialId = baseRespose.getMaterialId();
            String warehouseId = baseRespose.getWarehouseId();

            if (materialId != null && materialId.length() > 0) {
                if (warehouseId != null && warehouseId.length() > 0) {
                    //仓库id传下来的一致才行
                    if (warehouseId.equals(outWarehouseId)) {
                        Intent data = new Intent();
                        data.putExtra("wlInfoScanerInfo", baseRespose);
                        getActivity().setResult(10011, data);
                        getActivity().finish();
                    } else {
                        showErrorDialog(BaseApplication.context().getString(R.string.vpart_order_wlck_code_error));
                    }
                } else {
                    showErrorDialog(BaseApplication.context().getString(R.string.vpart_order_pccode_error));
                }
            } else {
                showErrorDialog(BaseApplication.context().getString(R.string.vpart_order_pccode_error));
            }
        } else {
            showErrorDialog(BaseApplication.context().getString(R.string.vpart_order_pccode_error));
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment.
     * Every UiThread runnable is posted here.
     */
    private Handler myHandler = new Handler();

    /**
     * Carries an action code and optional scanned text. run reads the fragment's current type when
     * it executes, not when it was posted.
     */
    private class UiThread implements Runnable {
        private int what;
        private String content;
        static final int TYPE_SHOW_LOADIING = 0;
        static final int TYPE_HIDE_LOADING = -1;
        static final int TYPE_VEHICLE_ID_SUCCESS = 1;

        public UiThread(int what) {
            this.what = what;
        }

        public UiThread(int what, String content) {
            this.what = what;
            this.content = content;
        }

        @Override
        public void run() {
            switch (what) {
                case TYPE_SHOW_LOADIING:
                    // Any exception from showing the wait dialog is printed and swallowed, so a
                    // failed loading indicator does not stop the flow.
                    try {
                        showWaitDialog(R.string.loading);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_HIDE_LOADING:
                    hideWaitDialog();
                    break;
                case TYPE_VEHICLE_ID_SUCCESS:
                    // Without a presenter the scanned text is dropped, and no dialog or result
                    // follows.
                    if (mPresenter != null) {
                        // Types 1, 2, 3 and 9 look up the plate, which leads to
                        // callBackVehicleIdByPlate. Type 0 asks for swipe data with an empty
                        // vehicle id. Types 4, 8, 7 and 1652 return the text at once. The
                        // remaining listed types call their own lookups, and an unlisted type does
                        // nothing.
                        if (type == 1) {
                            mPresenter.requestGetVehicleInfoByPlate(content);
                        } else if (type == 0) {
                            mPresenter.requestSwipeCarInfoByPlate(content, "");
                        } else if (type == 2) {
                            mPresenter.requestGetVehicleInfoByPlate(content);
                        } else if (type == 3) {
                            mPresenter.requestGetVehicleInfoByPlate(content);
                        } else if (type == 4) {
                            Intent data = new Intent();
                            data.putExtra("oilNumber", content);
                            getActivity().setResult(1000, data);
                            getActivity().finish();

                        } else if (type == 8) {
                            Intent data = new Intent();
                            data.putExtra("plateNo", content);
                            getActivity().setResult(1000, data);
                            getActivity().finish();
                        } else if (type == 5) {
                            mPresenter.requestFindOilDepotCodeByCode(content);

                        } else if (type == 6) {
                            mPresenter.requestFindOilDepotProviderCodeByCode(content);
                        } else if (type == 7) {
                            Intent data = new Intent();
                            data.putExtra("scaner_result", content);
                            getActivity().setResult(1010, data);
                            getActivity().finish();
                        } else if (type == 9) {
                            mPresenter.requestGetVehicleInfoByPlate(content);
                        } else if (type == 11) {
                            //物料信息
                            mPresenter.requestStoreDetailByBarCodeForWlInfo(content);
                        } else if (type == 1008) {
                            //充电桩信息
                            mPresenter.requestChargingPileDetails(content);
                        } else if (type == 1652) {
                            Intent data = new Intent();
                            data.putExtra("idcard_number", content);
                            getActivity().setResult(1652, data);
                            getActivity().finish();
                        } else if (type == 1103) {
                            mPresenter.requestQueryOilInfoByICardOrPlateNumber(content, "", "Y");
                        } else if (type == 1042) {
                            mPresenter.requestQueryOilInfoByICardOrPlateNumber(content, "", "x");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showLoading() {
        // Posting through the handler keeps show and hide calls in order with the scan dispatches
        // posted earlier.
        myHandler.post(new UiThread(UiThread.TYPE_SHOW_LOADIING));
    }

    @Override
    public void stopLoading() {
        myHandler.post(new UiThread(UiThread.TYPE_HIDE_LOADING));
    }

    @Override
    public void showErrorTip(String msg) {
        if (type == 1008) {
            showErrorDialogWithIcon(R.mipmap.ic_window_warning,
                    BaseApplication.context().getString(R.string.chare_pile_code_invalid),
                    BaseApplication.context().getString(R.string.chare_pile_code_again));
        } else {
            showErrorDialog(msg);
        }

    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA);
    }

    /**
     * EasyPermissions calls this annotated method again once every permission for request 60111 is
     * granted. The first branch then attaches the scanner.
     */
    @AfterPermissionGranted(60111)
    private void requestGetCaramStorePersion() {
        if (hasStoragePermission() && hasCameraPermission()) {
            addScaner();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_sdcard_store_permission_hint),
                    60111, CAMERA_AND_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the settings dialog. After any denial, onResume does not
        // ask again; it only picks up a permission granted in settings.
        permissionDenied = true;
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(getString(R.string.dialog_title))
                    .setRationale(getString(R.string.need_sdcard_store_permission_hint))
                    .setNegativeButton(getString(R.string.need_dialog_cancle))
                    .setPositiveButton(getString(R.string.need_dialog_ok))
                    .build().show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (iScanerFragment != null) {
            ((Fragment) iScanerFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }

    /**
     * Counterpart of showErrorDialog for the charging-pile screen. The dialog is created once and
     * its listener is reset on each call. Tapping its acknowledge button restores the scanner, and
     * a dialog already showing only gets its data updated.
     */
    public void showErrorDialogWithIcon(int iconResourceId, String title, String subTitle) {

        if (dialog == null) {
            dialog = new PileStartFailureDialog(getActivity());
        }
        dialog.setData(iconResourceId, title, subTitle);
        dialog.setOnIKnowClickListener(new PileStartFailureDialog.OnIKnowClickListener() {

            @Override
            public void onIKnowClick() {
                if (iScanerFragment != null) {
                    iScanerFragment.restoreScaner();
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }
}
