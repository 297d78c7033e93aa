/*
 * Runs the hygiene photo upload screen. The user scans a vehicle to fill in the plate, picks
 * photos in an embedded image selector, and presses the button to start a chain of presenter
 * calls. Step 1 fetches a system id. Step 2 uploads the photos' compressed files under that id.
 * Step 5 saves a record linking the plate id, the current time and the user name to that id. Each
 * presenter callback posts the next step as a HygienePhotoThread on uiHandler, and the wait dialog
 * is driven the same way. requestPostion remembers which step failed, so a later press resumes
 * there instead of starting over.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.fragment;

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

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.interf.IFragmentPhotoInterf;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.carhygiene.contract.CarHygienePhotoContract;
import com.dallato.vehicle.ui.vmanager.carhygiene.model.CarHygienePhotoModelImpl;
import com.dallato.vehicle.ui.vmanager.carhygiene.presenter.CarHygienePhotoPresenterImpl;
import com.dallato.vehicle.widget.BottomHygienePhotoProDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class CarHygieneImproviePhotoFragment extends BaseMvpFragment<CarHygienePhotoPresenterImpl, CarHygienePhotoModelImpl>
        implements CarHygienePhotoContract.CarHygienePhotoView {
    @BindView(R.id.tv_plate)
    TextView mTvPlateNo;
    @BindView(R.id.btn_repair)
    Button  mBtnOk;
    /**
     * Child image selector attached in initView. It is read on each button press and receives
     * every activity result that is not a scan result.
     */
    private IFragmentPhotoInterf iFragmentPhotoInterf;
    /**
     * Photos taken at the last button press. Step 2 reads them when it runs, so a retry uploads
     * whatever was selected at that press.
     */
    private List<LocalMedia> selectedMedia = null;
    /**
     * Vehicle id from the scan result, sent with the saved record in step 5. It stays empty until
     * a scan supplies a non-empty id.
     */
    protected String plateNoId = "";
    /**
     * System id the photos went up under. Step 2 sets it, and both step 5 and any retry of step 2
     * or 5 reuse it.
     */
    protected String uploadSystemId;
    /**
     * Step the next press starts from: 1 fetches a new system id, 2 re-uploads the files, 5
     * re-saves the record.
     */
    protected int requestPostion = 1;
    @Override
    @NonNull
    protected CarHygienePhotoPresenterImpl BaseMvpPresenter() {
        return CarHygienePhotoPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_carhygiene_photo;
    }
    @Override
    protected void initView() {
        super.initView();
        mTvPlateNo.addTextChangedListener(mPlateTextWatcher);
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(9, 6, false);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
        transaction.commit();
    }
    @Override
    public void loadCarHygienePhotoSystemId(String id) {
        if(id != null && id.length() > 0){
            uiHandler.post(new HygienePhotoThread(2, id));
        }else {
            requestPostion = 1;
        }
    }

    @Override
    public void loadCarHygienePhotoUploadResult(BaseRespose<String> uploadResult) {
        if(uploadResult != null){
            if(uploadResult.isSuccess()){
                AppContext.showToast(R.string.picture_upload_success);
                getActivity().finish();
            }else {
                requestPostion = 5;
                stopLoading();
                AppContext.showToast(R.string.picture_upload_faile);
            }
        }else {
            requestPostion = 5;
            stopLoading();
        }
    }

    @Override
    public void loadCarHygienePhotoUploadFileResult(BaseRespose uploadFileResult) {
        if(uploadFileResult != null){
            if(uploadFileResult.isSuccess()){
                uiHandler.post(new HygienePhotoThread(5, uploadSystemId));
            }else {
                requestPostion = 2;
                stopLoading();
                AppContext.showToast(R.string.picture_upload_faile);
            }
        }else {
            requestPostion = 2;
            stopLoading();
        }
    }

    @Override
    public void loginError(String eCode, String eMsg) {
        stopLoading();
        if ("100201".equals(eCode) || "100202".equals(eCode)){
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        }else{
            AppContext.showToast(eMsg);
        }
    }

    @Override
    public void showLoading() {
        uiHandler.post(new HygienePhotoThread(3));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new HygienePhotoThread(4));
    }

    @Override
    public void showErrorTip(String eMsg) {
        stopLoading();
        AppContext.showToast(eMsg);
    }

    @Override
    public void onRightClick() {
        new BottomHygienePhotoProDialog(mContext).show();
    }

    @OnClick({R.id.btn_repair, R.id.rl_plate})
    public void onCarHygienePhotoClick(View view){
        switch (view.getId()){
            case R.id.btn_repair:
                // Re-read on every press, so photos changed after a failure are the ones a retry
                // uploads.
                selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                if(selectedMedia != null){
                    if(selectedMedia.size() < 6){
                        AppContext.showToast(R.string.picture_upload_error_six);
                    }else {
                        if(requestPostion != 1) {
                            requestDataByPosition(requestPostion);
                        }else {
                            uiHandler.post(new HygienePhotoThread(1));
                        }
                    }
                }else {
                    AppContext.showToast(R.string.repair_select_photo_tips);
                }
                break;
            case R.id.rl_plate:
                // Opens the scanner with type 1. The reply is recognised in onActivityResult by
                // request code 10011.
                Intent intent = new Intent(getActivity(), ScanerCodeActivity.class);
                intent.putExtra("type", 1);
                getActivity().startActivityForResult(intent, 10011);
                break;
        }
    }

    /**
     * Resumes a failed chain at step 2 or 5 with the stored uploadSystemId. It hides the wait
     * dialog first. Any other value posts nothing.
     */
    private void requestDataByPosition(int requestPostions){
        stopLoading();
        switch (requestPostions){
            case 2:
                uiHandler.post(new HygienePhotoThread(2, uploadSystemId));
                break;
            case 5:
                uiHandler.post(new HygienePhotoThread(5, uploadSystemId));
                break;
        }
    }
    /**
     * Enables the button only while the plate text is non-empty, so a plate must be set before a
     * press can reach the upload chain.
     */
    private TextWatcher mPlateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    };
    /**
     * Created along with the fragment, so its runnables run on the Looper of the thread that
     * constructed the fragment.
     */
    private Handler uiHandler = new Handler();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10011 && resultCode == 10011){
            if(data != null){
                try {
                    String[] vehicles = data.getStringArrayExtra("vehicleId");
                    if(vehicles != null){
                        uiHandler.post(new HygienePhotoThread(0, vehicles));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            if(iFragmentPhotoInterf != null) {
                ((Fragment) iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * One unit of UI work for uiHandler. what picks the step, and the constructor used supplies
     * its argument: a system id, the scanned vehicle array, or nothing.
     */
    public class HygienePhotoThread implements Runnable {
        private int what;
        private String systemId;
        private String[] vehicles;

        public HygienePhotoThread(int what) {
            this.what = what;
        }
        public HygienePhotoThread(int what, String[] vehicles) {
            this.what = what;
            this.vehicles = vehicles;
        }
        public HygienePhotoThread(int what, String systemId) {
            this.what = what;
            this.systemId = systemId;
        }
        @Override
        public void run() {
            // Values of what: 0 applies a scan, 1 asks for a system id, 2 uploads files, 3 and 4
            // show and hide the wait dialog, 5 saves the record.
            switch (what) {
                case 0:
                    if(vehicles != null){
                        // Element 0 becomes the plate text. Element 1 becomes plateNoId and the
                        // view's tag. An empty element leaves the previous value unchanged.
                        String vPlateNo = vehicles[0];
                        if (!TextUtils.isEmpty(vPlateNo)) {
                            mTvPlateNo.setText(vPlateNo);
                        }
                        String vPlateNoId = vehicles[1];
                        if (!TextUtils.isEmpty(vPlateNoId)) {
                            plateNoId = vPlateNoId;
                            mTvPlateNo.setTag(plateNoId);
                        }
                    }
                    break;
                case 1:
                    if(mPresenter != null){
                        mPresenter.requestCarHygienePhotoSystemGetIdcenter();
                    }
                    break;
                case 2:
                    // Marked current before any check, so even if nothing is sent here the next
                    // press retries step 2.
                    requestPostion = 2;
                    if(mPresenter != null){
                        List<String> selectImages = new ArrayList<>();
                        if(selectedMedia != null && selectedMedia.size() > 0){
                            for (LocalMedia localMedia : selectedMedia){
                                selectImages.add(localMedia.getCompressPath());
                            }
                        }
                        // Nothing is sent when no photos are present. uploadSystemId changes only
                        // when files actually go out.
                        if(selectImages.size() > 0){
                            uploadSystemId = systemId;
                            mPresenter.requestCarHygienePhotoUploadFile(systemId, "vms_vehicle_clean_img_code", selectImages);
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
                    // Marked current first, so if no user info is available the next press retries
                    // the save.
                    requestPostion = 5;
                    if(mPresenter != null){
                        // The record carries the time this step runs, formatted with
                        // TimeUtil.dateFormatYMDHMS, so each retry sends a fresh time.
                        String uploadDate = TimeUtil.formatDate(TimeUtil.getDateLongMills(), TimeUtil.dateFormatYMDHMS);
                        UserInfo mUserInfo = AppContext.getInstance().getUserInfo();
                        if(mUserInfo != null){
                            mPresenter.requestCarHygienePhotoUploadDataSave(plateNoId, uploadDate,
                                    mUserInfo.getUserName(), systemId);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

}
