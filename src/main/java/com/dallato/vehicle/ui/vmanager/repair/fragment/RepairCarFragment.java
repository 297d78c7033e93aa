/*
 * Drives the repair-request screen: the user scans a vehicle, picks a repair option, writes a
 * description of up to 50 characters and attaches photos through a child image selector.
 * Submitting runs a chain of presenter calls, each started from a RepairThread posted to
 * uiHandler: fetch a system id, save the repair record under it, then upload the selected photos
 * with that same id. requestPositon holds the current or last failed step (1, 5 or 2), so pressing
 * the button again after a failure resumes at that step instead of starting over. Success closes
 * the activity, and the failure callbacks hide the loading dialog and show a toast.
 */
package com.dallato.vehicle.ui.vmanager.repair.fragment;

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
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairCarContract;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairCarModelImpl;
import com.dallato.vehicle.ui.vmanager.repair.presenter.RepairCarPresenterImpl;
import com.dallato.vehicle.widget.BottomRepairOptionDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * RepairCarFragment
 * 报修
 */
public class RepairCarFragment extends BaseMvpFragment<RepairCarPresenterImpl, RepairCarModelImpl> implements RepairCarContract.RepairCarView, BottomRepairOptionDialog.BottomAccidentTypeListener {

    /**
     * Plate text is filled only from a scan result, and its watcher enables the submit button
     * whenever the text is non-empty.
     */
    @BindView(R.id.tv_plate)
    TextView mTvPlateNo;
    @BindView(R.id.et_repair_desc)
    EditText mEtRepairDesc;
    /**
     * Shows the remaining-character counter, which is redrawn on every edit of the description.
     */
    @BindView(R.id.tv_repair_max)
    TextView mTvRepairMax;
    @BindView(R.id.btn_repair)
    Button mBtnOk;
    @BindView(R.id.tv_repair_option)
    TextView mTvRepairOption;


    //图片选择器插件接口
    private IFragmentPhotoInterf iFragmentPhotoInterf;

    //上传图片的参数
    private List<LocalMedia> selectedMedia = null;

    //维修工单系统ID
    protected String uploadSystemId;

    /**
     * 车辆编码id
     */
    protected String plateNoId = "";

    /**
     * 维修选项
     */
    private String maintenaceOption = "";

    //控制维修事故类型弹框控件
    private int selectRepairType = 0;


    /**
     * Created without a Looper argument, so it runs posted work on the thread that constructed the
     * fragment. Every RepairThread goes through it in posting order, including the show and hide
     * of the loading dialog.
     */
    private Handler uiHandler = new Handler();

    //流程
    private int requestPositon = 1;


    /**
     * Supplies a fresh RepairCarPresenterImpl to the MVP base class.
     */
    @Override
    @NonNull
    protected RepairCarPresenterImpl BaseMvpPresenter() {
        return RepairCarPresenterImpl.newInstance();
    }

    /**
     * Attaches both text watchers, then adds the image selector as a child fragment inside
     * R.id.image_selector. The same instance is kept in iFragmentPhotoInterf, so the save step can
     * read the chosen images from it and activity results can be forwarded to it.
     */
    @Override
    protected void initView() {
        super.initView();

        mTvPlateNo.addTextChangedListener(mPlateNoTextWatcher);
        mEtRepairDesc.addTextChangedListener(mEditRepairContentWatcher);

        //图片选择器插件
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(9, 1);
        FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
        transaction.commit();


    }

    /**
     * Result of step 1. A non-empty id starts step 5, the save, with that id. A null or empty id
     * resets the flow to step 1, so the next click fetches a new id.
     */
    @Override
    public void loadSystemIdcenter(String systemId) {
        if (systemId != null && systemId.length() > 0) {
            uiHandler.post(new RepairThread(5, systemId));
        } else {
            requestPositon = 1;
            stopLoading();
            AppContext.showToast(R.string.repair_apply_faile);
        }
    }

    /**
     * Result of step 5. On success the selected images are read at this moment: with none, the
     * request is done and the activity closes; otherwise step 2 uploads them. On failure or a null
     * response, requestPositon stays at 5, so the next click saves again with the stored
     * uploadSystemId.
     */
    @Override
    public void loadRepairCarSaveResult(BaseRespose<String> respose) {
        if (respose != null) {
            if (respose.isSuccess()) {
                //图片集合
                selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                // A null image list changes nothing here: no toast is shown and the dialog state
                // is left as it is.
                if (selectedMedia != null) {
                    if (selectedMedia.size() == 0) {
                        stopLoading();
                        AppContext.showToast(R.string.repair_apply_success);
                        getActivity().finish();
                    } else {
                        uiHandler.post(new RepairThread(2));
                    }
                }

            } else {
                requestPositon = 5;
                stopLoading();
                AppContext.showToast(R.string.repair_apply_faile);
            }
        } else {
            requestPositon = 5;
            stopLoading();
            AppContext.showToast(R.string.repair_apply_faile);
        }
    }


    /**
     * Result of step 2. Success clears uploadSystemId and closes the activity. Failure or null
     * keeps requestPositon at 2, so a retry re-uploads the same files under the same id without
     * saving the record again.
     */
    @Override
    public void loadUploadFileResult(BaseRespose respose) {
        if (respose != null) {
            if (respose.isSuccess()) {
                uploadSystemId = "";
                AppContext.showToast(R.string.repair_apply_success);
                getActivity().finish();
            } else {
                requestPositon = 2;
                stopLoading();
                AppContext.showToast(R.string.repair_apply_faile);
            }
        } else {
            requestPositon = 2;
            stopLoading();
            AppContext.showToast(R.string.repair_apply_faile);
        }
    }

    /**
     * The two listed codes show a tip, open the login screen and finish the current activity
     * through AppManager. Any other code only shows msg as a toast.
     */
    @Override
    public void loginError(String code, String msg) {
        stopLoading();
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        } else {
            AppContext.showToast(msg);
        }
    }

    /**
     * Both loading methods post a RepairThread instead of acting directly, so show and hide are
     * applied in the same order as the other queued steps.
     */
    @Override
    public void showLoading() {
        uiHandler.post(new RepairThread(3));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new RepairThread(4));
    }

    @Override
    public void showErrorTip(String msg) {
        stopLoading();
        AppContext.showToast(msg);
    }

    /**
     * rl_plate starts the scanner from the host activity with type 1 and request code 10011, the
     * same code that onActivityResult checks.
     */
    @OnClick({R.id.btn_repair, R.id.rl_plate, R.id.rl_repair_option})
    public void onRepairCarClick(View view) {
        switch (view.getId()) {
            case R.id.rl_plate:
                Intent codeIntent = new Intent(getActivity(), ScanerCodeActivity.class);
                codeIntent.putExtra("type", 1);
                getActivity().startActivityForResult(codeIntent, 10011);
                break;
            case R.id.btn_repair:
                // Only the option and the description are checked here. The plate is guarded only
                // by the watcher that disables the button while the plate text is empty.
                if (maintenaceOption.length() == 0) {
                    AppContext.showToast(R.string.repair_option_title_hint);
                    return;
                }

                if (mEtRepairDesc.getText().toString().length() == 0) {
                    AppContext.showToast(R.string.repair_desc_tips_error);
                    return;
                }

                // Step 1 starts the full chain, and any other step retries from where the flow
                // stopped. For example, a failed upload leaves 2, so this click re-runs only the
                // upload.
                if (requestPositon != 1) {
                    requestDataByPosition(requestPositon);
                } else {
                    uiHandler.post(new RepairThread(1));
                }
                break;
            case R.id.rl_repair_option:
                // Passes the last stored selectRepairType back into the dialog, and the choice
                // returns through selectedAccidentType.
                BottomRepairOptionDialog mBottomAccidentTypeDialog = new BottomRepairOptionDialog(getActivity(), selectRepairType, this);
                mBottomAccidentTypeDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 根据位置进行流程请求
     *
     * @param requestPositon
     */
    private void requestDataByPosition(int requestPositon) {
        // The loading dialog is queued before the retry step, so it appears first. A step 5 retry
        // with no stored id queues nothing after it.
        showLoading();
        switch (requestPositon) {
            case 2:
                uiHandler.post(new RepairThread(2));
                break;
            case 5:
                // Reuses the stored id, so the record is saved again without fetching a new one.
                if (uploadSystemId != null && uploadSystemId.length() > 0) {
                    uiHandler.post(new RepairThread(5, uploadSystemId));
                }
                break;
        }
    }


    /**
     * Stores the numeric typeId as text for the save request (typeId 3 becomes "3") and keeps type
     * for the next time the dialog opens.
     */
    @Override
    public void selectedAccidentType(int type, String typeName, int typeId) {
        selectRepairType = type;
        maintenaceOption = ""+typeId;
        mTvRepairOption.setText(typeName);
    }


    /**
     * Only a scan result, where both request and result code are 10011, is handled here; every
     * other result goes to the image selector fragment. The vehicle array is applied through
     * RepairThread 0, which reads index 0 as the plate text and index 1 as the vehicle id, so the
     * array needs at least two entries.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10011 && resultCode == 10011) {
            if (data != null) {
                try {
                    String[] vehicleInfo = data.getStringArrayExtra("vehicleId");
                    if (vehicleInfo != null) {
                        uiHandler.post(new RepairThread(0, vehicleInfo));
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

    /**
     * Returns true once the flow is past step 1, meaning a save or upload has begun, including
     * after one has failed. Returns false while the flow is at step 1.
     */
    @Override
    public boolean onBackPressed() {
        return requestPositon != 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_repaircar;
    }

    /**
     * 输入框监听
     */
    private TextWatcher mPlateNoTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button follows the plate text, so clearing the plate or never scanning one keeps
            // submit disabled.
            if (s.length() > 0) {
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    };

    /**
     * Caps the description at 50 characters and keeps the counter in step with it.
     */
    private TextWatcher mEditRepairContentWatcher = new TextWatcher() {
        private CharSequence wordNum;//记录输入的内容
        private int selectionStart;
        private int selectionEnd;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the new text so that afterTextChanged can test its length.
            wordNum = s;//实时记录输入的内容
        }

        @Override
        public void afterTextChanged(Editable s) {

            // For example, 12 characters shows (38/50). On a 51-character pass it shows (-1/50)
            // until the trim below rewrites the text.
            int number = 50 - s.length();
            mTvRepairMax.setText("(" + number + "/50)");
            selectionStart = mEtRepairDesc.getSelectionStart();
            selectionEnd = mEtRepairDesc.getSelectionEnd();
            // Over 50, it deletes the extra characters before the cursor. Example:
            // typing a 51st character at the end deletes range 50 to 51. setText runs this watcher
            // again and redraws the counter from the trimmed text.
            if (wordNum.length() > 50) {
                //截取新字符串
                int excess = s.length() - 50;
                // Example of a paste in the middle: 48 characters plus 5 pasted at position 10
                // gives 53, excess 3 and selectionEnd 15. That deletes 12 to 15 and puts the
                // cursor at 12. The max keeps the start at 0 or above when the cursor sits before
                // the excess, for example cursor 1 with excess 3 deletes 0 to 3.
                int deleteEnd = Math.max(selectionEnd, excess);
                s.delete(deleteEnd - excess, deleteEnd);
                int tempSelection = deleteEnd - excess;
                // setText replaces the content and moves the cursor, so the saved position is
                // restored right after it.
                mEtRepairDesc.setText(s);
                mEtRepairDesc.setSelection(tempSelection);//恢复光标位置
            }

        }
    };

    /**
     * A Runnable, not a thread: each instance runs one step on uiHandler, chosen by what. The
     * steps are 0 apply a scan, 1 fetch a system id, 2 upload photos, 3 show and 4 hide the
     * loading dialog, 5 save the record. Each constructor fills only the data its step needs.
     */
    protected class RepairThread implements Runnable {

        private int what;
        private String[] vehicles;

        private String systemId;

        protected RepairThread(int what) {
            this.what = what;
        }

        public RepairThread(int what, String[] vehicles) {
            this.what = what;
            this.vehicles = vehicles;
        }


        public RepairThread(int what, String systemId) {
            this.what = what;
            this.systemId = systemId;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    //获取从二维码返回的车牌号
                    if (vehicles != null) {
                        String plate = vehicles[0];
                        if (!TextUtils.isEmpty(plate)) {
                            mTvPlateNo.setText(plate);
                        }
                        String plateNoIds = vehicles[1];
                        // The id is kept both in plateNoId, which the save sends, and as the tag
                        // of the plate view.
                        if (!TextUtils.isEmpty(plateNoIds)) {
                            plateNoId = plateNoIds;
                            mTvPlateNo.setTag(plateNoId);
                        }

                    }
                    break;
                case 1:
                    if (mPresenter != null) {
                        // Resets the step before the id request, so a failed id fetch also
                        // restarts from here.
                        requestPositon = 1;
                        mPresenter.requestSystemIdcenter();
                    }
                    break;
                case 2:
                    if (mPresenter != null) {
                        //获取图片的地址
                        List<String> fileNames = new ArrayList<>();
                        //图片集合
                        if (selectedMedia != null && selectedMedia.size() > 0) {
                            // Sends the compressed path of each selected image.
                            for (LocalMedia media : selectedMedia) {
                                fileNames.add(media.getCompressPath());
                            }
                        }
                        //开始上传图片
                        if (fileNames.size() > 0) {
                            // With no paths, nothing is sent and requestPositon is left unchanged.
                            // The upload uses uploadSystemId, the id the record was saved with,
                            // and a fixed file type string.
                            requestPositon = 2;
                            ((RepairCarPresenterImpl) mPresenter).requestCarHygienePhotoUploadFile(uploadSystemId, "vms_maintenace_code", fileNames);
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
                    if (mPresenter != null) {
                        // Stored before the checks below, so a later step 5 retry from
                        // requestDataByPosition can reuse it.
                        uploadSystemId = systemId;
                        UserInfo userInfo = AppContext.getInstance().getUserInfo();

                        // A missing user gives empty strings here, but the check below then skips
                        // the save altogether.
                        String mUserNo = userInfo == null ? "" : userInfo.getOpenuId();
                        String userName = userInfo == null ? "" : userInfo.getUserName();
                        String plateNo = mTvPlateNo.getText().toString();
                        String repairDesc = mEtRepairDesc.getText().toString();

                        //判断下字段长度
                        if (userInfo != null && maintenaceOption.length() > 0) {
                            // requestPositon moves to 5 only when the save request is actually
                            // sent.
                            requestPositon = 5;
                            mPresenter.requestSaveRepairCarRecord(mUserNo, userName,
                                    plateNoId, plateNo, repairDesc, uploadSystemId, "", maintenaceOption);
                        }
                    }
                    break;
            }

        }
    }
}
