/*
 * Lets the user resubmit an oil record: they enter the current reading and pick one to five photos
 * in a child image-selector fragment, then a three-step upload chain runs through the presenter.
 * Step 1 sends the reading and expects an id back. Step 2 uploads the photos' compressed paths
 * under that id. Step 3 uploads a ticket carrying the logged-in user name. Each presenter callback
 * posts the next step to uiHandler, and requestPostion records which step to retry, so a failed
 * step re-runs on the next confirm click instead of restarting from step 1.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.interf.IFragmentPhotoInterf;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.oil.contract.OilManagerReloadContract;
import com.dallato.vehicle.ui.vmanager.oil.model.OilManagerReloadModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.presenter.OilManagerReloadPresenterImpl;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class OilManagerReUploadFragment extends BaseMvpFragment<OilManagerReloadPresenterImpl,OilManagerReloadModelImpl>
        implements OilManagerReloadContract.OilManagerReloadView{

    @BindView(R.id.tv_now_record)
    EditText mTvOilNowRecord;
    @BindView(R.id.btn_oilmanager)
    Button mBtnOk;

    private IFragmentPhotoInterf iFragmentPhotoInterf;

    /**
     * Filled on each confirm click and read by step 2 when it builds the file list.
     */
    private List<LocalMedia> selectedMedia = null;
    /**
     * The id returned by step 1, reused by step 3 and by any retry of steps 2 or 3.
     */
    private String uploadSystemId;
    /**
     * 1 means start from the reading, 2 means redo the photo upload, 3 means redo the ticket;
     * final success and a step-1 failure both reset it to 1.
     */
    private int requestPostion = 1;

    /**
     * A no-argument Handler runs posted tasks on the looper of the thread that created the
     * fragment, so every step and dialog change runs there in posting order.
     */
    private Handler uiHandler = new Handler();

    /**
     * Despite its name this is a Runnable posted to uiHandler, not a thread; what selects 1
     * reading upload, 2 photo upload, 3 ticket upload, 5 show dialog or 6 hide dialog.
     */
    public class OilManagerReloadThread implements Runnable{
        private int what;
        private String oilSeal;
        public OilManagerReloadThread(int what) {
            this.what = what;
        }

        public OilManagerReloadThread(int what, String oilSeal) {
            this.what = what;
            this.oilSeal = oilSeal;
        }

        @Override
        public void run() {
            // Any other value of what does nothing.
            switch (what) {
                case 1:
                    if (mPresenter != null) {
                        mPresenter.requestReUploadOilManagerDataByOilSeal(oilSeal);
                    }
                    break;
                case 2:
                    if (mPresenter != null) {
                        List<String> fileList = new ArrayList<>();
                        // Example: two selected images give a fileList of two compressed paths;
                        // with none, no request is sent and so no callback follows.
                        if (selectedMedia != null && selectedMedia.size() > 0) {
                            for (LocalMedia media : selectedMedia) {
                                fileList.add(media.getCompressPath());
                            }
                        }
                        if (fileList.size() > 0) {
                            // Stored before the request so that a failure, which sets
                            // requestPostion back to 2, retries with the same id.
                            uploadSystemId = oilSeal;
                            requestPostion = 2;
                            mPresenter.requestUploadOilPictureFile(uploadSystemId,
                                    "vms_oil_trip_img_code",fileList);
                        }
                    }
                    break;
                case 3:
                    if (mPresenter != null) {
                        // With no user info or an empty user name, step 3 sends nothing.
                        UserInfo userInfo = AppContext.getInstance().getUserInfo();
                        String employeeId = "";
                        if (userInfo != null) {
                            employeeId = userInfo.getUserName();
                        }
                        if (employeeId.length() > 0) {
                            requestPostion = 3;
                            mPresenter.requestUploadOilTicket(uploadSystemId,"10", employeeId);
                        }
                    }
                    break;
                case 5:
                    showWaitDialog(R.string.loading);
                    break;
                case 6:
                    hideWaitDialog();
                    break;
            }
        }
    }

    @Override
    @NonNull
    protected OilManagerReloadPresenterImpl BaseMvpPresenter() {
        return OilManagerReloadPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oilmanager_reupload;
    }

    @Override
    protected void initView() {
        super.initView();
        // Keeps the confirm button enabled only while the reading field has text.
        mTvOilNowRecord.addTextChangedListener(mPlateTextWatcher);
        //照片选择器
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(5, 1);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
        transaction.commit();
    }

    private TextWatcher mPlateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            int dataLen = s.length();
            // Example: deleting the last character gives length 0 and disables the button.
            if (dataLen > 0) {
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    };


    @OnClick(R.id.btn_oilmanager)
    public void onOIlReloadClick(View view){
        // Validation runs in order: the reading first, then the photos.
        String oilNowRecord = mTvOilNowRecord.getText().toString();
        if (oilNowRecord.length() == 0) {
            AppContext.showToast(R.string.oil_vmanager_now_record_hint_v2);
            return;
        }
        //获取照片
        selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
        // A null result shows the select-photo tip; otherwise the count must lie between 1 and 5,
        // matching the checks below.
        if (selectedMedia != null) {
            if (selectedMedia.size() < 1) {
                AppContext.showToast(R.string.picture_upload_error_one);
                return;
            }
            if (selectedMedia.size() > 5) {
                AppContext.showToast(R.string.picture_upload_max5);
                return;
            }
            // A step that failed earlier is retried directly and the reading is not sent again.
            if (requestPostion != 1) {
                requestDataByPositionForFaile(requestPostion);
            } else {
                // Fresh start: step 1 uses the typed reading as its oilSeal argument.
                uiHandler.post(new OilManagerReloadThread(1,oilNowRecord));
            }
        } else {
            AppContext.showToast(R.string.repair_select_photo_tips);
        }
    }

    //上传失败请求项，执行对应请求
    public void requestDataByPositionForFaile(int position) {
        // Shows the wait dialog before re-posting the failed step; position 1 is not handled here
        // because the click starts step 1 itself.
        showLoading();
        switch (position) {
            case 2:
                uiHandler.post(new OilManagerReloadThread(2, uploadSystemId));
                break;
            case 3:
                uiHandler.post(new OilManagerReloadThread(3));
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so the child selector receives results delivered to this fragment.
        super.onActivityResult(requestCode, resultCode, data);
        if (iFragmentPhotoInterf != null) {
            Fragment fragment = (Fragment) iFragmentPhotoInterf;
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }




    @Override
    public void loadReUploadOilResult(BaseRespose<String> respose) {
        // On success, non-empty data becomes the id for step 2; on failure or a null response,
        // requestPostion goes back to 1 so the next click restarts with the reading.
        if (respose != null) {
            if (respose.isSuccess()) {
                String data = respose.data;
                if (data != null && data.length() > 0) {
                    uiHandler.post(new OilManagerReloadThread(2, data));
                }
            } else {
                stopLoading();
                requestPostion = 1;
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        } else {
            stopLoading();
            requestPostion = 1;
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override
    public void loadUploadFileResult(BaseRespose respose) {
        if (respose != null) {
            if (respose.isSuccess()) {
                // On success the chain moves to step 3; on failure requestPostion stays at 2 so
                // the next click re-uploads the photos with the stored id.
                uiHandler.post(new OilManagerReloadThread(3));
            } else {
                stopLoading();
                requestPostion = 2;
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        } else {
            stopLoading();
            requestPostion = 2;
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override
    public void loadUploadTicketDataResult(BaseRespose respose) {
        if (respose != null) {
            if (respose.isSuccess()) {
                // Final success resets the chain and finishes the hosting activity.
                requestPostion = 1;
                AppContext.showToast(R.string.oil_upload_data_success);
                getActivity().finish();
            } else {
                stopLoading();
                requestPostion = 3;
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        } else {
            stopLoading();
            requestPostion = 3;
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is shown and hidden through posted tasks, so these calls queue in order with
        // the step tasks on uiHandler.
        uiHandler.post(new OilManagerReloadThread(5));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new OilManagerReloadThread(6));
    }

    @Override
    public void showErrorTip(String msg) {
        stopLoading();
        AppContext.showToast(msg);
    }

    @Override
    public void loginError(String code, String msg) {
        stopLoading();
        // For these two codes the user is shown LoginActivity and AppManager is asked to finish
        // all activities; any other code only shows its message.
        if ("100201".equals(code)
                || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(msg);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true while a chain is mid-way or waiting for a retry, that is, whenever
        // requestPostion is not 1.
        return requestPostion != 1;
    }
}
