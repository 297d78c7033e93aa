/*
 * Hosts the screen where a repair order is looked up by its code, entry and exit times are
 * recorded, and photos are uploaded against it. A lookup click or the right-hand action reads the
 * code field and asks the presenter for the order. The presenter answers through the view
 * callbacks, which post UiThread tasks to fill the plate, IDs and the in/out state held in
 * repairTimeType. Upload clicks read images from a child selector fragment and need an
 * uploadSystemId from a lookup made after the last edit of the code. Each time-update reply moves
 * repairTimeType one step, from 0 to 1 to -1.
 */
package com.dallato.vehicle.ui.vmanager.repair.fragment;

import android.content.DialogInterface;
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
import android.widget.EditText;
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
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairCarInfo;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairPhotoImproveContract;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairPhotoImproveModelImpl;
import com.dallato.vehicle.ui.vmanager.repair.presenter.RepairPhotoImprovePresenterImpl;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修单的照片申请
 */
public class RepairImprovePhotoCarFragment extends
        BaseMvpFragment<RepairPhotoImprovePresenterImpl, RepairPhotoImproveModelImpl>
        implements RepairPhotoImproveContract.RepairCarPhotoImproveView {
    /**
     * The three bound views are assigned by the view-binding class. The plate text view also acts
     * as the check in onRightClick that a lookup has supplied a plate.
     */
    @BindView(R.id.tv_plate)
    TextView mTvPlateNo;
    @BindView(R.id.btn_repair)
    Button mBtnOk;
    @BindView(R.id.tv_repair_code)
    EditText mRepairCode;
    /**
     * 选中的图片
     */
    private List<LocalMedia> selectedMedia = null;
    /**
     * Holds the child image selector, created in initView. It is cast to Fragment so it can be
     * added to the container and receive forwarded activity results.
     */
    private IFragmentPhotoInterf iFragmentPhotoInterf;
    /**
     * 拍照车辆ID
     */
    protected String plateNoId = "";

    /**
     * 图片的上传系统ID
     */
    protected String uploadSystemId;

    /**
     * 维修申请单的单号
     */
    private String maintenaceCode = "";

    /**
     * 维修单的操作类型，进厂还是出厂，0：进厂，1：出厂 -1：忽略
     */
    private int repairTimeType = -1;

    /**
     * UI Thread
     */
    private Handler uiHandler = new Handler();

    /**
     * Supplies the presenter instance that the MVP base class uses for this view.
     */
    @NonNull
    @Override
    protected RepairPhotoImprovePresenterImpl BaseMvpPresenter() {
        return RepairPhotoImprovePresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_improve_repairphto;
    }

    /**
     * Registers the watcher on the code field, then adds the image selector as a child fragment
     * inside the image_selector container.
     */
    @Override
    protected void initView() {
        super.initView();
        mRepairCode.addTextChangedListener(mPlateTextWatcher);
        // The arguments 9 and 1 are passed to the selector unchanged.
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(9, 1);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
        // commit() schedules the transaction rather than running it at once, but the interface
        // reference is already set, so the click handlers can call it.
        transaction.commit();
    }

    /**
     * Handles two clicks: btn_repair uploads photos, iv_right looks up the order by the typed
     * code.
     */
    @OnClick({R.id.iv_right, R.id.btn_repair})
    public void onRepairPhotoClick(View view) {
        switch (view.getId()) {
            case R.id.btn_repair:
                // While entry time is still unrecorded (state 0), the upload is blocked. The
                // dialog's confirm button posts task 5 to record the time, and the method returns
                // without uploading.
                if (repairTimeType == 0) {
                    DialogHelper.getConfirmDialog(
                            getActivity(),
                            BaseApplication.context().getString(R.string.dialog_title),
                            BaseApplication.context().getString(
                                    R.string.repair_photo_upload_error_tips),
                            BaseApplication.context().getString(
                                    R.string.repair_photo_upload),
                            BaseApplication.context().getString(
                                    R.string.repair_dialog_cancle), false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    uiHandler.post(new UiThread(5));
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                    return;
                }

                // An upload needs at least one selected image and a non-empty uploadSystemId.
                // Example: two photos selected with no lookup since the last edit of the code
                // gives the code-error toast; the same two photos after a lookup post task 1.
                selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                // A null selector result does nothing and shows no toast.
                if (selectedMedia != null) {
                    if (selectedMedia.size() == 0) {
                        AppContext.showToast(R.string.repair_upload_photo_tips);
                    } else if (TextUtils.isEmpty(uploadSystemId)) {
                        AppContext.showToast(R.string.repair_code_error_v2);
                    } else {
                        uiHandler.post(new UiThread(1));
                    }
                }
                break;
            case R.id.iv_right:
                String repaicode = mRepairCode.getText().toString();
                if (repaicode.length() == 0) {
                    AppContext.showToast(R.string.repair_code_hint_v2);
                    return;
                }
                // The code text is carried into task -1, which checks it again before querying.
                uiHandler.post(new UiThread(-1, repaicode));
                break;
        }

    }

    /**
     * A non-null order is applied to the fields on the handler's queue by task 0. A null order
     * only shows an error toast and leaves every field as it was.
     */
    @Override
    public void callBackRepairDataForRepairCode(RepairCarInfo repairCarInfo) {
        if (repairCarInfo != null) {
            uiHandler.post(new UiThread(0, repairCarInfo));
        } else {
            AppContext.showToast(R.string.repair_code_error);
        }
    }

    /**
     * On success the host activity finishes. A failed response shows a toast. A null response is
     * ignored.
     */
    @Override
    public void loadUploadFileResult(BaseRespose baseResponse) {
        if (baseResponse != null) {
            if (baseResponse.isSuccess()) {
                AppContext.showToast(R.string.repair_photo_apply_success);
                getActivity().finish();
            } else {
                AppContext.showToast(R.string.repair_photo_apply_faile);
            }
        }
    }

    @Override
    public void loginError(String statusCode, String message) {
        // These two status codes show the token-timeout toast, open the login screen, then finish
        // all activities through AppManager. Any other code only shows the message.
        if ("100201".equals(statusCode) || "100202".equals(statusCode)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(message);
        }
    }

    /**
     * Showing and hiding the wait dialog are both posted to the same handler, so they run in the
     * order the presenter called them.
     */
    @Override
    public void showLoading() {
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

    /**
     * Moves repairTimeType forward only on a successful reply. From 0 to 1 after entry is
     * recorded, and from 1 to -1 after exit. Example: state 0 with isSuccess true becomes 1. A
     * failure or null response keeps the state and toasts. In state -1 the reply is ignored.
     */
    @Override
    public void canBackRepairTimeInOutResult(BaseRespose<String> baseResponse) {
        if (repairTimeType == 0) {
            if (baseResponse != null) {
                if (baseResponse.isSuccess()) {
                    repairTimeType = 1;
                    AppContext.showToast(R.string.repair_photo_in_time_success);
                } else {
                    AppContext.showToast(R.string.repair_photo_in_time_faile);
                }
            } else {
                AppContext.showToast(R.string.repair_photo_in_time_faile);
            }
        } else if (repairTimeType == 1) {
            if (baseResponse != null) {
                if (baseResponse.isSuccess()) {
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

    /**
     * Needs a typed code and a plate shown from an earlier lookup. States 0 and 1 both offer task
     * 5 but show different prompts. State -1 shows the no-data toast.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        String repaicode = mRepairCode.getText().toString();
        if (repaicode.length() == 0) {
            AppContext.showToast(R.string.repair_code_hint_v2);
            return;
        }
        // The plate text is only set in task 0 when the looked-up order has a non-empty plate
        // number.
        String plateNo = mTvPlateNo.getText().toString();
        if (plateNo.length() > 0) {
            if (repairTimeType == 0) {
                DialogHelper.getConfirmDialog(
                        getActivity(),
                        BaseApplication.context().getString(R.string.dialog_title),
                        BaseApplication.context().getString(
                                R.string.repair_photo_upload_out_error_tips),
                        BaseApplication.context().getString(
                                R.string.repair_photo_upload),
                        BaseApplication.context().getString(
                                R.string.repair_dialog_cancle), false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                uiHandler.post(new UiThread(5));
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } else if (repairTimeType == 1) {
                DialogHelper.getConfirmDialog(
                        getActivity(),
                        BaseApplication.context().getString(R.string.dialog_title),
                        BaseApplication.context().getString(
                                R.string.repair_photo_upload_ru_error_tips),
                        BaseApplication.context().getString(
                                R.string.repair_photo_upload),
                        BaseApplication.context().getString(
                                R.string.repair_dialog_cancle), false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                uiHandler.post(new UiThread(5));
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } else {
                AppContext.showToast(R.string.repair_have_no_data_forout);
            }
        } else {
            AppContext.showToast(R.string.repair_code_error_v2);
        }
    }

    /**
     * Results delivered to this fragment are passed on to the child selector, so it can receive
     * the outcome of activities it started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (iFragmentPhotoInterf != null) {
            ((Fragment) iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runnable posted to uiHandler and chosen by what. 0 applies a looked-up order, 1 uploads
     * photos, 3 and 4 show and hide the wait dialog, 5 records entry or exit time, and -1 looks up
     * by code. Any other value does nothing.
     */
    protected class UiThread implements Runnable {
        private int what;
        private RepairCarInfo repairCarInfo;
        private String content;

        public UiThread(int what) {
            this.what = what;
        }

        public UiThread(int what, RepairCarInfo repairCarInfo) {
            this.what = what;
            this.repairCarInfo = repairCarInfo;
        }

        public UiThread(int what, String content) {
            this.what = what;
            this.content = content;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    // The plate and vehicle ID are only overwritten when non-empty, so earlier
                    // values stay otherwise. uploadSystemId and maintenaceCode are always
                    // replaced, even with null.
                    String plate = repairCarInfo.getPlateNumber();
                    if (!TextUtils.isEmpty(plate)) {
                        mTvPlateNo.setText(plate);
                    }

                    String carId = repairCarInfo.getVehicleId();
                    if (!TextUtils.isEmpty(carId)) {
                        plateNoId = carId;
                        mTvPlateNo.setTag(carId);
                    }

                    uploadSystemId = repairCarInfo.getId();
                    maintenaceCode = repairCarInfo.getMaintenaceCode();
                    // 状态为10或已有出厂时间时不再处理进出厂
                    String inTime = repairCarInfo.getEntranceTime();
                    String outTime = repairCarInfo.getLeaveTime();
                    // Example: status 10, or any non-empty leave time, gives -1. Otherwise an
                    // empty entrance time gives 0 and at once prompts to record entry. A set
                    // entrance time gives 1, so the next time update is the exit.
                    if (repairCarInfo.getHandleStatus() == 10 || (outTime != null && outTime.length() > 0)) {
                        repairTimeType = -1;
                    } else if (inTime == null || inTime.length() == 0) {
                        repairTimeType = 0;
                        DialogHelper.getConfirmDialog(
                                getActivity(),
                                BaseApplication.context().getString(R.string.dialog_title),
                                BaseApplication.context().getString(
                                        R.string.repair_photo_upload_error_tips),
                                BaseApplication.context().getString(
                                        R.string.repair_photo_upload),
                                BaseApplication.context().getString(
                                        R.string.repair_dialog_cancle), false,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        uiHandler.post(new UiThread(5));
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else {
                        repairTimeType = 1;
                    }
                    break;
                case 1:
                    if (mPresenter != null) {
                        // Collects the compressed path of each selected image. With no paths, no
                        // upload request is sent.
                        List<String> imageList = new ArrayList<>();
                        if (selectedMedia != null && selectedMedia.size() > 0) {
                            for (LocalMedia media : selectedMedia) {
                                imageList.add(media.getCompressPath());
                            }
                        }

                        if (imageList.size() > 0) {
                            // The literal field name is passed to the presenter unchanged along
                            // with the lookup's record ID.
                            mPresenter.requestCarHygienePhotoUploadFile(
                                    uploadSystemId, "vms_maintenace_code", imageList);
                        }
                    }
                    break;
                case 3:
                    showWaitDialog(R.string.loading);
                    break;
                case 4:
                    hideWaitDialog();
                    break;
                case 5:
                    // 按维修单号更新进出厂时间
                    if (mPresenter != null) {
                        // A request is sent only with a non-empty order number and logged-in user
                        // info; otherwise nothing happens and no message is shown. The reply
                        // arrives in canBackRepairTimeInOutResult, which advances repairTimeType.
                        if (maintenaceCode != null && maintenaceCode.length() > 0) {
                            UserInfo userInfo = AppContext.getInstance().getUserInfo();
                            if (userInfo != null) {
                                mPresenter.requestRepairUpdateTimeByCode(maintenaceCode,
                                        userInfo.getOpenuId(), userInfo.getUserName(), false);
                            }
                        }
                    }
                    break;
                case -1:
                    // Re-checks the code because task -1 can be built with any string.
                    if (content == null || content.length() == 0) {
                        AppContext.showToast(R.string.repair_code_hint_v2);
                        return;
                    }

                    if (mPresenter != null) {
                        mPresenter.requestGetRepairCarPhotoInfoByRepairCode(content);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any edit of the code field clears uploadSystemId, so an upload must follow a fresh lookup.
     * The confirm button is enabled only while the field has text.
     */
    private TextWatcher mPlateTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            uploadSystemId = null;
            if (s.length() > 0) {
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    };
}
