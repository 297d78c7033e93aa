/*
 * Lets the user pick tire photos and a scanned plate number, then uploads them in three steps:
 * fetch a system ID, upload the photo files under that ID, then save a record tying the ID to the
 * user and plate. Each step is a TiresPhotoThread runnable posted to a Handler made with the
 * fragment, and it calls the presenter. The view callbacks then post the next step. reqestPosition
 * holds the step to resume from (1, 2 or 5, matching the runnable's constants), so the next tap
 * after a failure retries only the failed step. Scan results come back through onActivityResult,
 * and every other result is passed on to the embedded image selector.
 */
package com.dallato.vehicle.ui.vmanager.tires.fragment;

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
import com.dallato.vehicle.ui.vmanager.tires.contract.TiresPhotoContract;
import com.dallato.vehicle.ui.vmanager.tires.model.TiresPhotoModelImpl;
import com.dallato.vehicle.ui.vmanager.tires.presenter.TiresPhotoPresenterImpl;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class VehicleTiresFragment extends BaseMvpFragment<TiresPhotoPresenterImpl, TiresPhotoModelImpl> implements TiresPhotoContract.TiresPhotoView {
    @BindView(R.id.tv_plate)
    TextView mTvPlateNo;

    @BindView(R.id.btn_repair)
    Button mBtnOk;

    /**
     * Refreshed from the selector on each submit tap and read later by the upload-file step; it
     * can therefore change between a failed upload and its retry.
     */
    private List<LocalMedia> selectedMedia = null;
    private IFragmentPhotoInterf iFragmentPhotoInterf;

    protected String plateNoId = "";
    /**
     * Set when the file upload starts. It is reused both when the upload is retried and as the
     * second argument of the save request.
     */
    protected String uploadSystemId;
    protected int reqestPosition = 1;
    /**
     * Created with the no-argument constructor, so runnables run on the thread that built the
     * fragment rather than on a new thread.
     */
    private Handler uiHandler = new Handler();

    @NonNull
    @Override
    protected TiresPhotoPresenterImpl BaseMvpPresenter() {
        return TiresPhotoPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_tire_photo;
    }


    @Override
    protected void initView() {
        super.initView();
        mTvPlateNo.addTextChangedListener(mPlateTextWatcher);
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(5, 1);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The selector must also be a Fragment, or this cast throws ClassCastException; added as a
        // child, it is the target of the results forwarded in onActivityResult.
        transaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
        transaction.commit();
    }

    @OnClick({R.id.btn_repair, R.id.rl_plate})
    public void onCarHygienePhotoClick(View v) {
        switch (v.getId()) {
            case R.id.rl_plate:
                Intent starRoadData = new Intent(getActivity(), ScanerCodeActivity.class);
                starRoadData.putExtra("type",1);
                // The host activity starts the scanner, so the result reaches this fragment's
                // onActivityResult only if the activity passes it down; 10011 must match the check
                // there.
                getActivity().startActivityForResult(starRoadData, 10011);
                break;
            case R.id.btn_repair:
                // 上传图片
                selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                // A null selection returns silently, while an empty list shows a toast.
                if (selectedMedia == null) {
                    return;
                }

                if (selectedMedia.size() == 0) {
                    AppContext.showToast(R.string.tire_upload_photo_tips);
                    return;
                }

                if (selectedMedia.size() > 5) {
                    AppContext.showToast(R.string.tire_upload_photo_max_tips);
                    return;
                }

                // For example, after a failed photo upload reqestPosition is 2, so the tap
                // re-uploads under the stored uploadSystemId instead of asking for a new ID.
                if(reqestPosition != 1){
                    requestDataByPosition(reqestPosition);
                }else {
                    uiHandler.post(new TiresPhotoThread(TiresPhotoThread.REQUEST_GET_SYSTEM_ID));
                }
                break;
        }
    }

    // 手动上传流程
    private void requestDataByPosition(int reqestPosition) {
        showLoading();
        switch(reqestPosition){
            case 2:// 上传图片
                uiHandler.post(new TiresPhotoThread(TiresPhotoThread.REQUEST_UPLOAD_FILE, uploadSystemId));
                break;
            case 5:// 上传数据
                uiHandler.post(new TiresPhotoThread(TiresPhotoThread.REQUEST_UPLOAD_DATA));
                break;
        }
    }


    @Override
    public void loadSystemIdcenter(String ids) {
        if (ids != null && ids.length() > 0) {
            uiHandler.post(new TiresPhotoThread(TiresPhotoThread.REQUEST_UPLOAD_FILE, ids));
        } else {
            this.reqestPosition = 1;
        }
    }

    // 上传图片返回状态
    @Override
    public void loadUploadFileResult(BaseRespose baseRespose) {
        if(baseRespose != null){
            if(baseRespose.isSuccess()){
                // The save step reads the uploadSystemId field stored when the upload began, not
                // the ID passed to this runnable.
                uiHandler.post(new TiresPhotoThread(TiresPhotoThread.REQUEST_UPLOAD_DATA, uploadSystemId));
            }else {
                // Step 2 makes the next tap re-upload the photos under the same ID; a null
                // response sets the same step without a toast.
                this.reqestPosition = 2;
                AppContext.showToast(R.string.picture_upload_faile);
            }
        }else {
            this.reqestPosition = 2;
        }
    }
    // 上传数据返回状态
    @Override
    public void loadTiresUploadDataResult(BaseRespose baseRespose) {
        if(baseRespose != null){
            if(baseRespose.isSuccess()){
                // After a successful save the step is reset and the host activity is closed.
                this.reqestPosition = 1;
                AppContext.showToast(R.string.picture_upload_success);
                getActivity().finish();
            }else {
                // Step 5 makes the next tap resend only the save request, since the photos are
                // already uploaded.
                this.reqestPosition = 5;
                AppContext.showToast(R.string.picture_upload_faile);
            }
        }else {
            this.reqestPosition = 5;
        }
    }

    /**
     * A Runnable, not a thread: run executes on the Handler's thread. what selects the step, and
     * systemId or vehicles are set only by the constructors that need them.
     */
    public class TiresPhotoThread implements Runnable{
        private int what;
        private String systemId;
        private String[] vehicles;
        public static final int REQUEST_SCANCODE = 0;
        public static final int REQUEST_GET_SYSTEM_ID = 1;
        public static final int REQUEST_UPLOAD_FILE = 2;
        public static final int REQUEST_SHOW_LOADING = 3;
        public static final int REQUEST_STOP_LOADING = 4;
        public static final int REQUEST_UPLOAD_DATA = 5;

        public TiresPhotoThread(int what) {
            this.what = what;
        }

        public TiresPhotoThread(int what, String[] vehicles) {
            this.what = what;
            this.vehicles = vehicles;
        }

        public TiresPhotoThread(int what, String systemId) {
            this.what = what;
            this.systemId = systemId;
        }

        @Override
        public void run() {
            switch(what){
                case REQUEST_SCANCODE:
                    if(vehicles != null){
                        // The scan array must have at least two elements, plate text then plate
                        // ID. An index error here escapes the try in onActivityResult, because run
                        // executes after that method returns.
                        String plateNo = vehicles[0];
                        if(!TextUtils.isEmpty(plateNo)){
                            // Setting the text fires mPlateTextWatcher, which enables the submit
                            // button.
                            mTvPlateNo.setText(plateNo);
                        }

                        String plateId = vehicles[1];
                        if(!TextUtils.isEmpty(plateId)){
                            plateNoId = plateId;
                            mTvPlateNo.setTag(plateId);
                        }
                    }
                    break;
                case REQUEST_GET_SYSTEM_ID: // 获取上传ID
                    if(mPresenter != null){
                        mPresenter.requestSystemIdcenter();
                    }
                    break;
                case REQUEST_UPLOAD_FILE: // 上传图片
                    if(mPresenter != null){
                        List<String> files = new ArrayList<>();
                        if(selectedMedia != null && selectedMedia.size() > 0){
                            for(LocalMedia localMedia : selectedMedia){
                                files.add(localMedia.getCompressPath());
                            }
                        }
                        // With no compressed paths nothing is sent and the stored ID and step stay
                        // as they were.
                        if(files.size() > 0){
                            // The ID and step are stored before the request, so a failure callback
                            // can retry with the same ID.
                            uploadSystemId = systemId;
                            reqestPosition = 2;
                            mPresenter.requestCarHygienePhotoUploadFile(systemId, "vms_vehicle_tyre_code", files);
                        }
                    }
                    break;
                case REQUEST_SHOW_LOADING:
                    showWaitDialog(R.string.loading);
                    break;
                case REQUEST_STOP_LOADING:
                    hideWaitDialog();
                    break;
                case REQUEST_UPLOAD_DATA:
                    // Step 5 is set before the request, so a failure, or a missing user that sends
                    // nothing, leaves the retry at the save step.
                    reqestPosition = 5;
                    if(mPresenter != null){
                        UserInfo userInfo = AppContext.getInstance().getUserInfo();
                        if(userInfo != null){
                            String plateNo = mTvPlateNo.getText().toString();
                            // The plate is read from the text view at send time, so a plate
                            // scanned after the upload is what gets saved.
                            mPresenter.requestTiresPhotoUploadSave(userInfo.getUserName(), uploadSystemId, userInfo.getOpenuId(), plateNo);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void loginError(String code, String msg) {
        stopLoading();
        // Only these two codes open the login screen and finish the current activity; any other
        // code shows the server's message.
        if("100201".equals(code) || "100202".equals(code)){
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        }else {
            AppContext.showToast(msg);
        }
    }

    @Override
    public void showLoading(){
        // Posting keeps dialog changes on the Handler's thread even when callbacks arrive on
        // another thread.
        uiHandler.post(new VehicleTiresFragment.TiresPhotoThread(VehicleTiresFragment.TiresPhotoThread.REQUEST_SHOW_LOADING));
    }

    @Override
    public void stopLoading(){
        uiHandler.post(new VehicleTiresFragment.TiresPhotoThread(VehicleTiresFragment.TiresPhotoThread.REQUEST_STOP_LOADING));
    }

    @Override
    public void showErrorTip(String msg) {
        stopLoading();
        AppContext.showToast(msg);
    }

    private TextWatcher mPlateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // The submit button is enabled only while the plate text is non-empty.
            if(editable.length() > 0){
                mBtnOk.setEnabled(true);
            }else {
                mBtnOk.setEnabled(false);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both be 10011; the scanner returns its string
        // array under "vehicleId".
        if(requestCode == 10011 && resultCode == 10011){
            if(data != null){
                try{
                    String[] result = data.getStringArrayExtra("vehicleId");
                    if(result != null){
                        uiHandler.post(new VehicleTiresFragment.TiresPhotoThread(VehicleTiresFragment.TiresPhotoThread.REQUEST_SCANCODE, result));
                    }
                }catch (Exception exception){
                    exception.printStackTrace();
                }
            }
        }else {
            // Every other result, such as an image picker result, goes to the selector so it can
            // update its chosen media.
            if(iFragmentPhotoInterf != null){
                ((Fragment)iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
