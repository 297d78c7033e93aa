/*
 * Collects a vehicle plate number and ticket pictures, then submits them in two server steps for
 * one record id: first a picture upload, then a form submission. A typed plate is first looked up
 * through the presenter, and the result fills the plate field and uploadSystemId. A scanned result
 * arrives in onActivityResult and skips that lookup. isNeedCheckFlag, scanType and tempPlateNoStr
 * are shared by the click handler, the lookup result and the text watcher; together they decide
 * whether the next OK click looks the plate up or uploads. requestPositon records which server
 * step must run or be retried. Presenter requests and the wait dialog run as
 * ExternalImproveTicketThread tasks posted to uiHandler.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.interf.IFragmentPhotoInterf;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.ExternalOilTicketImproveContract;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilTicketImproveModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.presenter.ExternalOilTicketImprovePresenterImpl;
import com.dallato.vehicle.utils.UIHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The contract methods below receive the lookup, picture upload and form submission results for
 * the requests made from ExternalImproveTicketThread.
 */
public class ExternalOilTicketUploadFragment extends BaseMvpFragment<ExternalOilTicketImprovePresenterImpl,ExternalOilTicketImproveModelImpl>
        implements ExternalOilTicketImproveContract.ExternalOilTicketImproveView{

    @BindView(R.id.tv_scaner_plate)
    EditText mTvPlateNo;
    @BindView(R.id.btn_oilmanager)
    Button mBtnOk;
    /**
     * Child image selector added in initView; it is read for the chosen pictures on OK and
     * receives every activity result that is not a scan.
     */
    private IFragmentPhotoInterf iFragmentPhotoInterf;
    /**
     * Pictures read from the selector on the last OK click; THREAD_3 builds the upload list from
     * their compressed paths.
     */
    private List<LocalMedia> selectedMedia = null;
    /**
     * Filled from the lookup or scan result in M_1 and used as the record id for both the picture
     * upload and the form submission.
     */
    protected String uploadSystemId;//上传时的id
    /**
     * True while the plate text has not been confirmed by a lookup or scan; while it is true, OK
     * runs the plate lookup instead of uploading.
     */
    private boolean isNeedCheckFlag = true;
    /**
     * Next server step: 3 starts with the picture upload, 4 means the pictures are done and only
     * the form is sent again. Only these two values are ever assigned, and onBackPressed reads it
     * too.
     */
    private int requestPositon = 3;
    /**
     * Set just before a scan result is applied so the text change it causes is accepted without a
     * lookup; the watcher resets it to 0.
     */
    private int scanType = 0; //0表示不是扫码 1表示是扫码
    /**
     * Last plate text seen by the watcher or M_1; a change that leaves the text equal to it needs
     * no new lookup.
     */
    private String tempPlateNoStr = "";
    /**
     * Bound to the looper of the thread that constructs the fragment; posted tasks run there in
     * posting order.
     */
    private Handler uiHandler = new Handler();

    @NonNull
    @Override
    protected ExternalOilTicketImprovePresenterImpl BaseMvpPresenter() {
        return ExternalOilTicketImprovePresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_improve_external_oil_uploadticket;
    }

    @Override
    protected void initView() {
        // The watcher is attached before anything sets the text, so every later change, including
        // those made by M_1, updates the lookup flags.
        super.initView();
        mTvPlateNo.addTextChangedListener(mPlateNoTextWatcher);
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(2, 1);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(R.id.image_selector,(Fragment) iFragmentPhotoInterf);
        beginTransaction.commit();
    }

    /**
     * Serves both the scan icon and the OK button, told apart by view id.
     */
    @OnClick({R.id.iv_right_click, R.id.btn_oilmanager})
    public void onExternalOilClick(View v){
        switch (v.getId()){
            case R.id.iv_right_click:
                Intent intent = new Intent(getActivity(), ScanerCodeActivity.class);
                intent.putExtra("type",1103);
                // Request code 1103 is the value onActivityResult expects in both requestCode and
                // resultCode before treating the result as a scan.
                getActivity().startActivityForResult(intent, 1103);
                break;
            case R.id.btn_oilmanager:
                String licenseStr = mTvPlateNo.getText().toString();
                if(licenseStr.length() == 0){
                    AppContext.showToast(R.string.car_swipe_scaner_hint);
                    return;
                }
                // Plate not confirmed yet: THREAD_1 looks it up and the click ends here, so the
                // user presses OK again after M_1 has applied the result.
                if(isNeedCheckFlag){
                    //根据车牌号查询卡片号
                    uiHandler.post(new ExternalImproveTicketThread(ExternalImproveTicketThread.EXTERNAL_OIL_TICKET_UPLOAD_THREAD_1,licenseStr));
                    return;
                }

                // A null or empty selection shows the photo hint and sends nothing.
                selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                if(selectedMedia != null){
                    if(selectedMedia.size() > 0){
                        // A value of 4 means a form submission failed after the pictures were
                        // uploaded, so only the form is sent again.
                        if(requestPositon != 3){
                            requestDataByPosition(requestPositon);
                        }else{
                            //上传图片
                            showLoading();
                            uiHandler.post(new ExternalImproveTicketThread(ExternalImproveTicketThread.EXTERNAL_OIL_TICKET_UPLOAD_THREAD_3,uploadSystemId));
                        }
                    }else{
                        AppContext.showToast(R.string.repair_select_photo_tips);
                    }
                }else{
                    AppContext.showToast(R.string.repair_select_photo_tips);
                }

                break;
        }
    }

    /**
     * Shows the wait dialog, then restarts the flow at the given step: 3 uploads the pictures and
     * then the form, 4 only resubmits the form. Any other value starts no request.
     */
    public void requestDataByPosition(int position) {
        showLoading();
        switch (position){
            case 3:
                //上传图片
                uiHandler.post(new ExternalImproveTicketThread(ExternalImproveTicketThread.EXTERNAL_OIL_TICKET_UPLOAD_THREAD_3,uploadSystemId));
                break;
            case 4:
                //重新提交表单
                uiHandler.post(new ExternalImproveTicketThread(ExternalImproveTicketThread.EXTERNAL_OIL_TICKET_UPLOAD_THREAD_4));
                break;
        }
    }

    /**
     * 处理扫描二维码的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan needs both codes equal to 1103 and a non-null ExternalOilImproveInfo extra.
        // scanType is set before M_1 is posted, so the text change M_1 causes is taken as scanned
        // and clears isNeedCheckFlag.
        if(requestCode == 1103 && resultCode == 1103){
            if(data != null){
                // A failing cast of the extra is caught and printed, leaving the form unchanged.
                try {
                    ExternalOilImproveInfo oilImproveInfo = (ExternalOilImproveInfo) data.getSerializableExtra("externalOilImproveInfo");
                    if(oilImproveInfo != null){
                        scanType = 1; //设置为扫码
                        uiHandler.post(new ExternalImproveTicketThread(ExternalImproveTicketThread.EXTERNAL_OIL_TICKET_UPLOAD_THREAD_M_1,oilImproveInfo));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else{
            //交给图片选择器处理
            if(iFragmentPhotoInterf != null){
                ((Fragment)iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        //进入录入数据界面
        UIHelper.showSimpleBack(getActivity(), SimpleBackPage.VMS_EXTERNAL_OID_ADD);
    }

    @Override
    public void loginError(String code, String msg) {
        stopLoading();
        //重新登录系统 弹出提示
        if("100201".equals(code) || "100202".equals(code)){
            //重新跳转到登录界面
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        }else{
            AppContext.showToast(msg);
        }
    }

    @Override
    public void callBackQueryExteralOilInfoByICardOrNumber(ExternalOilImproveInfo oilImproveInfo) {
        uiHandler.post(new ExternalImproveTicketThread(ExternalImproveTicketThread.EXTERNAL_OIL_TICKET_UPLOAD_THREAD_M_1,oilImproveInfo));
    }

    @Override
    public void loadUploadFileResult(BaseRespose respose) {
        if(respose != null){
            if(respose.isSuccess()){
                uiHandler.post(new ExternalImproveTicketThread(ExternalImproveTicketThread.EXTERNAL_OIL_TICKET_UPLOAD_THREAD_4));
            }else{
                //图片上传失败
                stopLoading();
                requestPositon = 3;
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        }else{
            //图片上传失败
            stopLoading();
            requestPositon = 3;
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override
    public void loadUploadTicketDataResult(BaseRespose respose) {
        if(respose != null){
            if(respose.isSuccess()){
                requestPositon = 3;
                AppContext.showToast(R.string.oil_upload_data_success);
                getActivity().finish();
            }else{
                requestPositon = 4;
                //表单上传失败
                stopLoading();
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        }
    }

    @Override
    public void showLoading() {
        // Posted rather than run directly, so the dialog changes keep their order with the other
        // queued tasks on uiHandler's thread.
        uiHandler.post(new ExternalImproveTicketThread(ExternalImproveTicketThread.EXTERNAL_OIL_TICKET_UPLOAD_THREAD_5));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new ExternalImproveTicketThread(ExternalImproveTicketThread.EXTERNAL_OIL_TICKET_UPLOAD_THREAD_6));
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }


    /**
     * 拦截事件监听
     * @return
     */
    @Override
    public boolean onBackPressed(){
        // Reports the back press as handled while requestPositon is 4. That covers the time from
        // the start of a form submission until it succeeds, and the time after it fails.
        if(requestPositon != 3){
            return true;
        }
        return false;
    }

    /**
     * The what code selects one step, and the constructor used decides the payload. M_1 carries an
     * ExternalOilImproveInfo, THREAD_1 and THREAD_3 carry a string, and the other steps carry
     * nothing. The task reads and writes the fragment's fields directly when uiHandler runs it.
     */
    public class ExternalImproveTicketThread implements Runnable{
        private int what;
        private ExternalOilImproveInfo oilImproveInfo;
        private String id;

        public static final int EXTERNAL_OIL_TICKET_UPLOAD_THREAD_M_1 = -1;//回填查询到的车牌号和id
        public static final int EXTERNAL_OIL_TICKET_UPLOAD_THREAD_1 = 1;//根据车牌号查询IC卡号

        public static final int EXTERNAL_OIL_TICKET_UPLOAD_THREAD_3 = 3;//图片上传
        public static final int EXTERNAL_OIL_TICKET_UPLOAD_THREAD_4 = 4;//表单上传

        public static final int EXTERNAL_OIL_TICKET_UPLOAD_THREAD_5 = 5;//loading
        public static final int EXTERNAL_OIL_TICKET_UPLOAD_THREAD_6 = 6;//stoploading

        public ExternalImproveTicketThread(int what,ExternalOilImproveInfo exteralOilImproveInfo){
            this.what = what;
            this.oilImproveInfo = exteralOilImproveInfo;
        }

        /**
         * For THREAD_1 the string is the plate number to look up; for THREAD_3 it is the record
         * id.
         */
        public ExternalImproveTicketThread(int what,String id){
            this.what = what;
            this.id = id;
        }

        public ExternalImproveTicketThread(int what){
            this.what = what;
        }

        @Override
        public void run() {
            switch (what){
                case EXTERNAL_OIL_TICKET_UPLOAD_THREAD_M_1:
                    // Saves the text before setText so the watcher can compare the returned plate
                    // against it. Example: the user typed ABC and the lookup returns ABC, so the
                    // watcher sees equal text and clears isNeedCheckFlag. If it returns ABD
                    // instead, the text differs, the flag stays true and the next OK looks up ABD.
                    tempPlateNoStr = mTvPlateNo.getText().toString();
                    if(oilImproveInfo != null){
                        String plateNumber = oilImproveInfo.getPlateNumber();
                        // An empty returned plate leaves the field text and isNeedCheckFlag as
                        // they were.
                        if(!TextUtils.isEmpty(plateNumber)){
                            mTvPlateNo.setText(plateNumber);
                            mTvPlateNo.setSelection(plateNumber.length());
                        }
                        uploadSystemId = oilImproveInfo.getId();
                    }else{
                        // With no result the plate is treated as unconfirmed, so the next OK looks
                        // it up again.
                        isNeedCheckFlag = true;
                    }
                    break;
                case EXTERNAL_OIL_TICKET_UPLOAD_THREAD_1:
                    if(mPresenter != null){
                        ((ExternalOilTicketImprovePresenterImpl)mPresenter).requestQueryOilInfoByICardOrPlateNumber("",id,"Y");
                    }
                    break;

                case EXTERNAL_OIL_TICKET_UPLOAD_THREAD_3:
                    if(mPresenter != null){
                        List<String> fileList = new ArrayList<>();
                        if(selectedMedia != null && selectedMedia.size() > 0){
                            for(LocalMedia media:selectedMedia){
                                String compressPath = media.getCompressPath();
                                fileList.add(compressPath);
                            }
                        }
                        if(fileList.size() > 0){
                            // id is the uploadSystemId passed in by the caller; requestPositon 3
                            // marks the picture step as the one to retry.
                            uploadSystemId = id;
                            //调用上传图片的接口
                            requestPositon = 3;
                            ((ExternalOilTicketImprovePresenterImpl)mPresenter).requestUploadExternalOilPictureFile(uploadSystemId,"vms_oil_trip_external_code",fileList);
                        }
                    }
                    break;
                case EXTERNAL_OIL_TICKET_UPLOAD_THREAD_4:
                    if(mPresenter != null){
                        // Set before the request, so onBackPressed reports true while the form is
                        // in flight; only a successful form result sets it back to 3.
                        requestPositon = 4;
                        ((ExternalOilTicketImprovePresenterImpl)mPresenter).requestUploadExternalOilTicket(uploadSystemId);
                    }
                    break;
                case EXTERNAL_OIL_TICKET_UPLOAD_THREAD_5:
                    showWaitDialog(R.string.loading);
                    break;
                case EXTERNAL_OIL_TICKET_UPLOAD_THREAD_6:
                    hideWaitDialog();
                    break;
            }
        }
    }

    private TextWatcher mPlateNoTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String mPlateStr = s.toString();
            if(mPlateStr.length() > 0){
                if(scanType != 0){
                    scanType = 0;
                    isNeedCheckFlag = false;
                    tempPlateNoStr = mPlateStr;
                }else{
                    if(!mPlateStr.equals(tempPlateNoStr)){
                        tempPlateNoStr = mPlateStr;
                        isNeedCheckFlag = true;
                    }else{
                        isNeedCheckFlag = false;
                    }
                }
                mBtnOk.setEnabled(true);
            }else{
                mBtnOk.setEnabled(false);
            }
        }
    };
}
