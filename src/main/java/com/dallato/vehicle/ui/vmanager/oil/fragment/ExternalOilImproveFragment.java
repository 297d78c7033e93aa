/*
 * Collects a refuel record for a fuelling at an outside station (station, plate number, oil number
 * field and time) together with photos, and submits it through the presenter as a chain of three
 * requests: the record data, then the pictures under the id the server returns, then the ticket.
 * Every view change and request step is posted to uiHandler as an ExternalImproveThread whose what
 * code picks the action, and each presenter callback posts the next step. requestPositon remembers
 * the step that was last sent, so a failed picture or ticket upload resumes at that step on the
 * next submit instead of resending the record. isNeedCheckFlag, kept by the plate TextWatcher,
 * decides whether a submit must first query the plate before anything is uploaded.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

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
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.ExternalOilImproveContract;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilImproveModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.presenter.ExternalOilImprovePresenterImpl;
import com.dallato.vehicle.utils.DataUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ExternalOilImproveFragment extends BaseMvpFragment<ExternalOilImprovePresenterImpl, ExternalOilImproveModelImpl>
        implements ExternalOilImproveContract.ExternalOilImproveView {
    @BindView(R.id.tv_expore_no)
    TextView mTvExporeNo;
    @BindView(R.id.tv_scaner_plate)
    EditText mTvPlateNo;
    @BindView(R.id.tv_oil_addtime)
    TextView mTvOilDate;
    @BindView(R.id.tv_oil_num)
    EditText mEtOilNum;

    @BindView(R.id.btn_oilmanager)
    Button mBtnOk;

    /**
     * Child image selector added in initView; submit reads the selected images from it, and
     * onActivityResult hands it every result whose codes are not matched here.
     */
    private IFragmentPhotoInterf iFragmentPhotoInterf;

    //请求方式 【2,提交加油记录，3,上传图片 4,上传小票】
    private int requestPositon = 2;

    //扫描来源类型【0 手动输入，1：扫描】
    private int scanType = 0;

    //true 需要检测，false 不需要检测
    private boolean isNeedCheckFlag = true;

    /**
     * Re-read from the selector on each submit before any upload step runs; step 3 builds its path
     * list from this snapshot.
     */
    private List<LocalMedia> selectedMedia = null;

    //true：快速按钮请求
    private boolean isQuickReq = false;

    /**
     * Bound to the looper of the thread that creates the fragment; posted steps run one at a time
     * in the order they were posted.
     */
    private Handler uiHandler = new Handler();

    /**
     * Last plate text taken as seen or checked; the watcher compares new text against it to decide
     * whether a fresh plate query is needed.
     */
    private String tempPlateNoStr = "";

    //上传系统中的唯一标识
    protected String uploadSystemId;

    @NonNull
    @Override
    protected ExternalOilImprovePresenterImpl BaseMvpPresenter() {
        return ExternalOilImprovePresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_improve_external_oil_add;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvPlateNo.addTextChangedListener(mPlateNoTextWatcher);
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(2, 1);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
        transaction.commit();
        DataUtils.setEditTextNumLimit(mEtOilNum);
    }

    @OnClick({R.id.btn_oilmanager, R.id.rl_expore_no, R.id.rl_oil_addtime, R.id.iv_right_click})
    public void onExternalOilClick(View v) {
        switch (v.getId()) {
            case R.id.rl_expore_no:
                // Request code 1008 is matched in onActivityResult together with result code 1008,
                // which carries the chosen station.
                Intent exportIntent = new Intent(getActivity(), ScanerCodeActivity.class);
                exportIntent.putExtra("type", 5);
                getActivity().startActivityForResult(exportIntent, 1008);
                break;
            case R.id.rl_oil_addtime:
                final String startTime = mTvOilDate.getText().toString().trim();
                // The picker opens at the time already shown, parsed with TimeUtil.dateFormat, or
                // else at TimeUtil.getDateLongMills(); tempTimeStr keeps that start value so a
                // rejected pick can put it back.
                long datelongMills = 0;
                if (startTime.length() > 0) {
                    datelongMills = TimeUtil.getDatelongMills(TimeUtil.dateFormat, startTime);
                } else {
                    datelongMills = TimeUtil.getDateLongMills();
                }
                final long tempTimeStr = datelongMills;
                TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                        .setType(Type.ALL)
                        .setWheelItemTextSize(12)
                        .setCurrentMillseconds(datelongMills)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setTitleStringId(getString(R.string.picker_title))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                                // A time later than now is rejected: the text and tag go back to
                                // their values from when the picker opened, and a message dialog
                                // is shown.
                                if (millseconds > System.currentTimeMillis()) {
                                    mTvOilDate.setText(startTime);
                                    mTvOilDate.setTag(tempTimeStr);
                                    DialogHelper.getMessageDialog(getActivity(), BaseApplication.context().getString(R.string.vmanager_external_add_oil_msg_tips)).create().show();
                                } else {
                                    final String dateText = TimeUtil.formatDate(millseconds, TimeUtil.dateFormat);
                                    AppOperator.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The tag holds the picked milliseconds as a Long, and
                                            // step 2 sends its toString, so the server gets the
                                            // tag, not the displayed text; a tag of 90000L is sent
                                            // as "90000".
                                            mTvOilDate.setTag(millseconds);
                                            mTvOilDate.setText(dateText);
                                        }
                                    });
                                }
                            }
                        })
                        .build();
                mDialogAll.show(getActivity().getSupportFragmentManager(), "year_month_day_hour_min");
                break;
            case R.id.iv_right_click:
                // Request code 1042 is matched in onActivityResult together with result code 1103,
                // which carries the scanned vehicle info.
                Intent scanTintent = new Intent(getActivity(), ScanerCodeActivity.class);
                scanTintent.putExtra("type", 1042);
                getActivity().startActivityForResult(scanTintent, 1042);
                break;
            case R.id.btn_oilmanager:
                // Fields are checked in screen order and the first empty one stops the submit with
                // its own toast.
                if (mTvExporeNo.getText().toString().length() == 0) {
                    AppContext.showToast(R.string.expore_car_scaner_no);
                    return;
                }
                String plateNo = mTvPlateNo.getText().toString();
                if (plateNo.length() == 0) {
                    AppContext.showToast(R.string.car_swipe_scaner_hint);
                    return;
                }
                if (mEtOilNum.getText().toString().length() == 0) {
                    AppContext.showToast(R.string.expore_car_oil_num_hint);
                    return;
                }
                String oildate = mTvOilDate.getText().toString();
                if (oildate.length() == 0) {
                    AppContext.showToast(R.string.vmanager_external_add_oil_time_hint);
                    return;
                }
                // When the plate changed since the last check, the upload waits: step 0 queries by
                // plate, the reply reaches callBackQueryExteralOilInfoByICardOrNumber, and its
                // step -1 continues the upload because isQuickReq is set here.
                if (isNeedCheckFlag) {
                    isQuickReq = true;
                    uiHandler.post(new ExternalImproveThread(0, plateNo));
                    return;
                }
                // With no check pending, at least one image is required; a chain stopped at step 3
                // or 4 resumes there, otherwise loading is shown and the record upload (step 2)
                // starts.
                selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                if (selectedMedia != null) {
                    if (selectedMedia.size() > 0) {
                        if (requestPositon != 2) {
                            requestDataByPosition(requestPositon);
                        } else {
                            this.showLoading();
                            uiHandler.post(new ExternalImproveThread(2));
                        }
                    } else {
                        AppContext.showToast(R.string.repair_select_photo_tips);
                    }
                } else {
                    AppContext.showToast(R.string.repair_select_photo_tips);
                }
                break;
        }

    }

    /**
     * Resumes a stopped chain: 3 uploads the pictures again under the id kept in uploadSystemId
     * from the earlier record upload, and 4 sends the ticket again; any other value only shows
     * loading.
     */
    public void requestDataByPosition(int requestPositon) {
        this.showLoading();
        switch (requestPositon) {
            case 3:
                uiHandler.post(new ExternalImproveThread(3, uploadSystemId));
                break;
            case 4:
                uiHandler.post(new ExternalImproveThread(4));
                break;
        }
    }

    @Override
    public void callBackQueryExteralOilInfoByICardOrNumber(ExternalOilImproveInfo improveInfo) {
        uiHandler.post(new ExternalImproveThread(-1, improveInfo));
    }

    @Override
    public void loginError(String errcode, String errMsg) {
        this.stopLoading();
        if ("100201".equals(errcode) || "100202".equals(errcode)) {//登录过期
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        } else {
            AppContext.showToast(errMsg);
        }
    }

    @Override
    public void loadUploadFileResult(BaseRespose baseRespose) {
        if (baseRespose != null) {
            if (baseRespose.isSuccess()) {
                uiHandler.post(new ExternalImproveThread(4));
            } else {
                this.stopLoading();
                requestPositon = 3;
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        } else {
            this.stopLoading();
            requestPositon = 3;
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override
    public void loadUploadDataResult(BaseRespose<String> baseRespose) {
        if (baseRespose != null) {
            if (baseRespose.isSuccess()) {
                String uuid = baseRespose.data;
                if (uuid != null && uuid.length() > 0) {
                    uiHandler.post(new ExternalImproveThread(3, uuid));
                } else {
                    requestPositon = 2;
                    this.stopLoading();
                }
            } else {
                requestPositon = 2;
                this.stopLoading();
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        }
    }

    @Override
    public void loadUploadTicketDataResult(BaseRespose baseRespose) {
        if (baseRespose != null) {
            if (baseRespose.isSuccess()) {
                requestPositon = 2;
                AppContext.showToast(R.string.picture_upload_success);
                this.getActivity().finish();
            } else {
                requestPositon = 4;
                this.stopLoading();
                AppContext.showToast(R.string.picture_upload_faile);
            }
        }
    }

    @Override
    public void showLoading() {
        uiHandler.post(new ExternalImproveThread(5));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new ExternalImproveThread(6));
    }

    @Override
    public void showErrorTip(String errMsg) {
        AppContext.showToast(errMsg);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008 && resultCode == 1008) {
            if (data != null) {
                try {
                    OilCodeInfo oilCodeInfo = (OilCodeInfo) data.getSerializableExtra("oilCodeInfo");
                    if (oilCodeInfo != null) {
                        // Step 1 shows the station's branch name and keeps the whole OilCodeInfo
                        // as the tag for step 2.
                        uiHandler.post(new ExternalImproveThread(1, oilCodeInfo));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1042 && resultCode == 1103) {
            if (data != null) {
                try {
                    ExternalOilImproveInfo improveInfo = (ExternalOilImproveInfo) data.getSerializableExtra("externalOilImproveInfo");
                    if (improveInfo != null) {
                        // scanType 1 makes the watcher accept the plate set by step -1 without a
                        // new check, and clearing isQuickReq keeps a scan from starting an upload.
                        scanType = 1;
                        isQuickReq = false;
                        uiHandler.post(new ExternalImproveThread(-1, improveInfo));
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

    @Override
    public boolean onBackPressed() {
        return requestPositon != 2;
    }

    private TextWatcher mPlateNoTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String plateNo = s.toString();

            if (plateNo.length() > 0) {
                if (scanType != 0) {
                    scanType = 0;
                    isNeedCheckFlag = false;
                    tempPlateNoStr = plateNo;
                } else {
                    if (!plateNo.equals(tempPlateNoStr)) {
                        tempPlateNoStr = plateNo;
                        isNeedCheckFlag = true;
                    } else {
                        isNeedCheckFlag = false;
                    }
                }
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    };

    /**
     * Instances are posted to uiHandler, so each step runs on that handler's looper; what picks
     * the action, and the constructor used fills the one payload that action reads, with id
     * holding the plate for step 0 and the record id for step 3.
     */
    public class ExternalImproveThread implements Runnable {
        private int what;
        private OilCodeInfo oilCodeInfo;
        private ExternalOilImproveInfo oilImproveInfo;
        private String id;

        public ExternalImproveThread(int what, String uuid) {
            this.what = what;
            this.id = uuid;
        }

        public ExternalImproveThread(int what) {
            this.what = what;
        }

        public ExternalImproveThread(int what, OilCodeInfo oilCodeInfo) {
            this.what = what;
            this.oilCodeInfo = oilCodeInfo;
        }

        public ExternalImproveThread(int what, ExternalOilImproveInfo improveInfo) {
            this.what = what;
            this.oilImproveInfo = improveInfo;
        }

        @Override
        public void run() {
            switch (what) {
                case -1:// 通过IC卡或车牌查询所绑定的车辆信息返回
                    // tempPlateNoStr is refreshed before setText so that, when the looked-up plate
                    // equals the current text, the watcher clears isNeedCheckFlag; a different
                    // plate keeps a check required unless scanType is still 1.
                    tempPlateNoStr = mTvPlateNo.getText().toString();
                    if (oilImproveInfo != null) {
                        String plateNoStr = oilImproveInfo.getPlateNumber();
                        if (!TextUtils.isEmpty(plateNoStr)) {
                            mTvPlateNo.setText(plateNoStr);
                            mTvPlateNo.setSelection(plateNoStr.length());
                        }
                    } else {
                        isNeedCheckFlag = true;
                    }
                    // Only a query started by submit (isQuickReq) goes on to the upload, repeating
                    // the image checks of the submit path; a scan result only closes the wait
                    // dialog.
                    if (isQuickReq) {
                        selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                        if (selectedMedia != null) {
                            if (selectedMedia.size() > 0) {
                                if (requestPositon != 2) {
                                    requestDataByPosition(requestPositon);
                                } else {
                                    uiHandler.post(new ExternalImproveThread(2));
                                }
                            } else {
                                AppContext.showToast(R.string.repair_select_photo_tips);
                            }
                        } else {
                            AppContext.showToast(R.string.repair_select_photo_tips);
                        }
                    } else {
                        ExternalOilImproveFragment.this.hideWaitDialog();
                    }
                    break;
                case 0:// 根据号牌查询加油信息
                    // The plate goes in as the second argument, with an empty first argument and
                    // "x" as the third; the reply returns through
                    // callBackQueryExteralOilInfoByICardOrNumber.
                    if (mPresenter != null) {
                        ((ExternalOilImprovePresenterImpl) ExternalOilImproveFragment.this.mPresenter)
                                .requestQueryOilInfoByICardOrPlateNumber("", id, "x");
                    }
                    break;
                case 1:// 加油站
                    if (oilCodeInfo != null) {
                        mTvExporeNo.setText(oilCodeInfo.getBranchName());
                        mTvExporeNo.setTag(oilCodeInfo);
                    }
                    break;
                case 2:// 提交加油数据到系统
                    if (mPresenter != null) {
                        String shopAddr = "";
                        // The branch code comes from the OilCodeInfo that step 1 stored as the
                        // tag; shopAddr stays empty if that tag is null.
                        OilCodeInfo codeInfo = (OilCodeInfo) mTvExporeNo.getTag();
                        if (codeInfo != null) {
                            shopAddr = codeInfo.getBranchCode();
                        }
                        final String plateNo = mTvPlateNo.getText().toString();
                        String cardCode = mEtOilNum.getText().toString();
                        String oilDate = mTvOilDate.getTag().toString();
                        if (plateNo.length() > 0 && oilDate.length() > 0) {
                            requestPositon = 2;
                            mPresenter.requestUploadExternalOilManagerData(shopAddr, plateNo, cardCode, oilDate);
                        }
                    }
                    break;
                case 3:// 上传图片
                    if (mPresenter != null) {
                        List<String> imgList = new ArrayList<>();
                        // Uses the compressed path of each selected image; with none, nothing is
                        // sent and requestPositon and uploadSystemId are left as they were.
                        if (selectedMedia != null && selectedMedia.size() > 0) {
                            for (LocalMedia result : selectedMedia) {
                                imgList.add(result.getCompressPath());
                            }
                        }
                        if (imgList.size() > 0) {
                            // Kept so that step 4 and a later retry through
                            // requestDataByPosition(3) use the same record id.
                            uploadSystemId = id;
                            requestPositon = 3;
                            mPresenter.requestUploadExternalOilPictureFile(uploadSystemId, "vms_oil_trip_external_code", imgList);
                        }
                    }
                    break;
                case 4:// 上传加油小票
                    if (mPresenter != null) {
                        requestPositon = 4;
                        // Sends the ticket for the record id that step 3 stored.
                        mPresenter.requestUploadExternalOilTicket(uploadSystemId);
                    }
                    break;
                case 5:// 数据加载中
                    ExternalOilImproveFragment.this.showWaitDialog(R.string.loading);
                    break;
                case 6:// 关闭加载提示框
                    ExternalOilImproveFragment.this.hideWaitDialog();
                    break;
            }
        }
    }
}
