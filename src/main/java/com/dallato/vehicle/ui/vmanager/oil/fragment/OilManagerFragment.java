/*
 * Records one oil meter reading for a vehicle: the user scans a plate and a reading, picks the
 * accompanying drivers and photos, then submits. Submission is a chain of three presenter requests
 * driven by OilManagerThread runnables posted to uiHandler. Step 7 uploads the form data, and its
 * callback passes the returned system id to step 8, which uploads the photos under that id. Step 9
 * then submits the ticket for the same id. requestPostion holds the step to retry, so a failed
 * upload resumes from that step on the next button press, and 0 marks success.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.interf.IFragmentPhotoInterf;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppConfig;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.driver.activity.DriverSelectedActivity;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerLastInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.OilManagerContract;
import com.dallato.vehicle.ui.vmanager.oil.model.OilManagerModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.presenter.OilManagerPresenterImpl;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.utils.UIHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class OilManagerFragment extends BaseMvpFragment<OilManagerPresenterImpl,OilManagerModelImpl>
        implements OilManagerContract.OilManagerView {

    @BindView(R.id.tv_last_record)
    TextView mTvOilLastRecord;
    @BindView(R.id.tv_scaner_plate)
    TextView mTvPlateNo;
    @BindView(R.id.tv_oil_employee)
    TextView mTvOilEmployee;
    @BindView(R.id.tv_now_record)
    EditText mTvOilNowRecord;
    @BindView(R.id.btn_oilmanager)
    Button mBtnOk;


    /**
     * Step to run on the next submit: 7 starts from the data upload, 8 and 9 retry from the photo
     * or ticket step, 4 is set when no photo system id came back, and 0 is set after the ticket
     * succeeds. onBackPressed also reads it.
     */
    private int requestPostion = 7; //0代表成功  fragment不需要错误
    //图片选择Fragment
    private IFragmentPhotoInterf iFragmentPhotoInterf = null;

    /**
     * Photos read from the selector once submit passes its checks; step 8 uploads their compressed
     * paths.
     */
    private List<LocalMedia> selectedMedia = null;

    /**
     * Plate set from a scan result; submit is refused while it is empty.
     */
    protected String plateNoId = "";  //当前车牌ID

    /**
     * Sent as "0" or "1" with the data upload, chosen by whether the scan result carried a
     * document code.
     */
    private int uploadType = 0;   //0、正常上传  1、修改上传

    /**
     * Empty for a new record; otherwise passed along with the data upload.
     */
    private String documentCode = "";  //修改上传的ID

    /**
     * Every OilManagerThread is posted here, so upload steps, dialog toggles and view updates run
     * in posting order on this handler's looper.
     */
    private Handler uiHandler = new Handler();

    /**
     * Comma-joined ids of the selected drivers, rebuilt by updateCarSwipeDriverView.
     */
    protected  String swipeWithOtherDriverId = "";

    /**
     * System id returned by step 7; steps 8 and 9 and their retries reuse it.
     */
    protected String uploadSystemId; //上传图片的Id


    @NonNull
    @Override
    protected OilManagerPresenterImpl BaseMvpPresenter() {
        return OilManagerPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_oilmanager;
    }

    private TextWatcher mPlateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // The submit button is enabled only while the plate view shows text, so it stays disabled
        // until a plate scan fills it.
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                mBtnOk.setEnabled(true);
            } else
                mBtnOk.setEnabled(false);
        }
    };


    @Override
    protected void initView() {
        super.initView();
        mTvPlateNo.addTextChangedListener(mPlateTextWatcher);
       //图片展示Fragment初始化
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(5,1);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction beginTransaction =childFragmentManager.beginTransaction();
        beginTransaction.add(R.id.image_selector,(Fragment) iFragmentPhotoInterf);
        beginTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the saved driver selection each time the fragment returns to the foreground.
        uiHandler.post(new OilManagerThread(10));
    }

    @Override
    public void loadSystemIdcenter(String systemId) {
            if(systemId!=null&&systemId.length()>0){
                uiHandler.post(new OilManagerThread(7,systemId));
            }else{
                requestPostion = 4;
            }
    }

    @Override
    public void loadUploadFileResult(BaseRespose respose) {
        // Photo upload result: success moves on to the ticket step. A null or failed response
        // hides the dialog and sets 8, so the next submit retries only the photos with the kept
        // uploadSystemId.
        if(respose!=null){
            if(respose.isSuccess()){
                uiHandler.post(new OilManagerThread(9));
            }else{
                stopLoading();
                requestPostion = 8;
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        }else{
            stopLoading();
            requestPostion = 8;
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override
    public void loadUploadDataResult(BaseRespose<String> respose) {
        // Data upload result: the returned data is the system id that the photo step uploads
        // under. A failure keeps requestPostion at 7, so the whole chain restarts.
        if(respose!=null){
            if(respose.isSuccess()){
                String systemId = respose.data;
                if(systemId!=null&&systemId.length()>0){
                    uiHandler.post(new OilManagerThread(8,systemId));
                }
            }else{
                stopLoading();
                requestPostion = 7;
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        }else{
            stopLoading();
            requestPostion = 7;
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override
    public void loadUploadTicketDataResult(BaseRespose respose) {
        // Last step: success records 0, shows a toast and closes the host activity. A failure sets
        // 9, so only the ticket is resent.
        if(respose!=null){
            if(respose.isSuccess()){
                requestPostion = 0;
                AppContext.showToast(R.string.oil_upload_data_success);
                getActivity().finish();
            }else{
                stopLoading();
                requestPostion = 9;
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        }else{
            stopLoading();
            requestPostion = 9;
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    /**
     * Resumes the chain at a failed step with the loading dialog shown. Step 8 reuses
     * uploadSystemId from the earlier data upload, so it depends on step 7 having succeeded once.
     */
    public void requestDataByPositionForFaile(int position) {
        showLoading();
        switch (position){
            case 7: //STEP1
                uiHandler.post(new OilManagerThread(7));
                break;
            case 8: //STEP2
                uiHandler.post(new OilManagerThread(8,uploadSystemId));
                break;
            case 9:
                uiHandler.post(new OilManagerThread(9));
                break;
        }
    }

    @Override
    public void loginError(String errorCode, String errMessage) {
        stopLoading();
        // These two error codes send the user to the login screen and close the current activity;
        // any other code only shows the message.
        if("100201".equals(errorCode)||"100202".equals(errorCode)){
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        }else{
            AppContext.showToast(errMessage);
        }
    }

    @Override
    public void showLoading() {
        // Posted like the other steps, so the dialog appears only after the runnables already
        // queued on uiHandler.
        uiHandler.post(new OilManagerThread(5));
    }

    @Override
    public void stopLoading() {
    uiHandler.post(new OilManagerThread(6));
    }

    @Override
    public void showErrorTip(String msg) {
        stopLoading();
        AppContext.showToast(msg);
    }


    @OnClick({R.id.btn_oilmanager, R.id.rl_car_scaner,
                R.id.rl_oil_now_record,R.id.rl_oil_employee
    })
    public void onOilManagerClick(View v) {
        Intent intent = null;
        // Both scan screens use request 1005, and onActivityResult tells them apart by result
        // code: 1005 carries the last record and 1000 the current reading.
        switch (v.getId()){
            case R.id.rl_car_scaner: //扫描车牌
                intent = new Intent(getActivity(), ScanerCodeActivity.class);
                intent.putExtra("type", 3);
                getActivity().startActivityForResult(intent,1005);
                break;
            case R.id.rl_oil_now_record: //弹出本次录入
                intent = new Intent(getActivity(), ScanerCodeActivity.class);
                intent.putExtra("type",4);
                getActivity().startActivityForResult(intent,1005);
                break;
            case R.id.rl_oil_employee: //进入车辆一扫多人页面
                // Request 1001 is answered in onActivityResult by reloading the saved driver list.
                DriverSelectedActivity.show(getActivity(),1001,3);
                break;
            case R.id.btn_oilmanager: //进行数据上传请求
                // Checks run in order: current reading, then plate, then a photo count from 1 to
                // 5. Each failure shows a toast and leaves requestPostion unchanged.
                String mstrNum = mTvOilNowRecord.getText().toString();
                if(mstrNum.length()==0){
                    AppContext.showToast(R.string.oil_vmanager_now_record_hint);
                    return;
                }
                if(plateNoId==null||plateNoId.length()==0){
                    AppContext.showToast(R.string.car_swipe_scaner_hint);
                    return;
                }
                selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                if(selectedMedia==null){
                    AppContext.showToast(R.string.repair_select_photo_tips);
                }else if(selectedMedia.size()<1){
                    AppContext.showToast(R.string.picture_upload_error_one);
                }else if(selectedMedia.size()>5){
                    AppContext.showToast(R.string.picture_upload_max5);
                }else{
                    // Any value other than 7 resumes from that step. For example, after a failed
                    // photo upload requestPostion is 8, so the form data is not sent again.
                    if(requestPostion!=7){
                        //从上次失败的步骤继续
                        requestDataByPositionForFaile(requestPostion);
                    }else{
                        uiHandler.post(new OilManagerThread(7));
                    }

                }

        }
    }

    /**
     * Keeps only entries that are both checked and writable, then shows their names joined by
     * commas and stores their ids the same way. The tag gets the names joined by hyphens, and step
     * 7 sends the tag. For drivers A (id 1) and B (id 2), the text is "A,B", the tag is "A-B" and
     * swipeWithOtherDriverId is "1,2". If no entry qualifies, the view keeps its old text and tag
     * while the id string stays cleared.
     */
    public void updateCarSwipeDriverView(List<VMDriverInfo> list){
        swipeWithOtherDriverId = "";
        StringBuffer strDriverName = new StringBuffer();
        StringBuffer strDriverID = new StringBuffer();
        StringBuffer strDriverNameTag = new StringBuffer();
        StringBuffer strDriverIDTag = new StringBuffer();

        List<String> strIds = new ArrayList<String>();
        List<String> strNames = new ArrayList<String>();
        VMDriverInfo mDriverInfo = null;
        for (int i = 0; i < list.size(); i++) {
            mDriverInfo = list.get(i);
            if(!mDriverInfo.isCheck()||!mDriverInfo.isWriteFlag()){
                continue;
            }
            String name = (mDriverInfo.getVmDriverName());
            String id = (mDriverInfo.getVmId());
            strNames.add(name);
            strIds.add(id);

        }
        if (strNames!=null && strNames.size() > 0) {
            for (int i = 0; i < strNames.size(); i++) {
                strDriverName.append(strNames.get(i));
                strDriverID.append(strIds.get(i));
                if (i < strNames.size() - 1) {
                    strDriverName.append(",");
                    strDriverID.append(",");
                } else {
                    strDriverName.append("");
                    strDriverID.append("");
                }
            }
            //tag用来存储后提交的进行服务器比较与的车辆id转换字段
            if (strNames!=null && strNames.size() > 0) {
                for (int i = 0; i < strNames.size(); i++) {
                    strDriverNameTag.append(strNames.get(i));
                    strDriverIDTag.append(strIds.get(i));
                    if (i < strNames.size() - 1) {
                        strDriverNameTag.append("-");
                        strDriverIDTag.append("-");
                    } else {
                        strDriverNameTag.append("");
                        strDriverIDTag.append("");
                    }
                }
            }
            if(strDriverName.length()>0){
                mTvOilEmployee.setText(strDriverName.toString());
                mTvOilEmployee.setTag(strDriverNameTag.toString());
                swipeWithOtherDriverId = strDriverID.toString();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005
                && resultCode == 1005) {
            if (data != null) {
                try {
                    // A cast failure or an unreadable extra is caught and logged, leaving the form
                    // unchanged.
                    OilManagerLastInfo mOilInfo = (OilManagerLastInfo) data.getSerializableExtra("oilManagerInfo");
                    if (mOilInfo != null) {
                        uiHandler.post(new OilManagerThread(OilManagerThread.TYPE_SETOILDATA, mOilInfo,0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == 1005
                && resultCode == 1000) {
            // Result 1000 carries the current reading under "oilNumber".
            String phone = data.getStringExtra("oilNumber");
            if (phone != null && phone.length() > 0) {
                uiHandler.post(new OilManagerThread(OilManagerThread.TYPE_SETOILNOW, phone));
            }
        } else if (requestCode == 1001
                && resultCode == 1001) {
          uiHandler.post(new OilManagerThread(10));
        }else if(iFragmentPhotoInterf!=null){
            ((Fragment)iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is let through only while requestPostion is 7, that is, before or during the data
        // step. Once a later step is current, true is returned to consume the press.
        if(requestPostion == 7){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        UIHelper.showSimpleBack(getActivity(), SimpleBackPage.OILMANAGER_RELOAD);
    }


    /**
     * Each instance carries one action code plus the argument its constructor stored, and run
     * switches on the code. The string argument holds the reading or the system id, depending on
     * the action.
     */
    public class OilManagerThread implements Runnable {
        public final static int TYPE_SETOILDATA = 1,TYPE_SETOILNOW = 2,
                TYPE_REQUEST_FAILED_SYSTEMID = 4, TYPE_LOADINGDIALOG = 5,TYPE_HIDELOADINGDIALOG = 6,
                TYPE_UPLOADDATA = 7,TYPE_UPLOADPHOTO = 8,TYPE_UPLOADTICKET = 9,TYPE_GETCARSWIPEDATA = 10;
        private int what;
        private OilManagerInfo managerInfo;
        private String plateNoStr;
        private OilManagerLastInfo oilManagerLastInfo;

        public OilManagerThread(int what) {
            this.what = what;
        }

        public OilManagerThread(int what,OilManagerLastInfo oilManagerInfo,int size) {
            this.what = what;
            this.oilManagerLastInfo = oilManagerInfo;
        }

        public OilManagerThread(int what, OilManagerInfo oilManagerInfo) {
            this.what = what;
            this.managerInfo = oilManagerInfo;
        }

        public OilManagerThread(int what, String str) {
            this.what = what;
            this.plateNoStr = str;
        }

        public void run() {
            switch (what) {
                case TYPE_SETOILDATA: {  //赋值页面加油卡相关信息
                    if(oilManagerLastInfo!=null){
                        // Setting the plate text also fires mPlateTextWatcher, which enables
                        // submit when the plate is non-empty.
                        plateNoId = oilManagerLastInfo.getPlateNumber();
                        mTvPlateNo.setText(plateNoId);
                        documentCode =oilManagerLastInfo.getDocumentCode();
                        // With no document code the record is a new upload showing getOilSeal;
                        // with a code it is an edit upload showing getOilPreSeal instead.
                        if(TextUtils.isEmpty(documentCode)){
                            uploadType = 0;
                            mTvOilLastRecord.setText(oilManagerLastInfo.getOilSeal());
                        }else{
                           uploadType = 1;
                            mTvOilLastRecord.setText(oilManagerLastInfo.getOilPreSeal());
                        }
                    }

                    break;
                }
                case TYPE_SETOILNOW: {  //赋值本次抄表页面信息
                    mTvOilNowRecord.setText(plateNoStr);
                    String mOilNum = mTvOilNowRecord.getText().toString();
                    if(mOilNum.length() > 0) {
                        // Move the cursor to the end of the inserted reading.
                        mTvOilNowRecord.setSelection(mOilNum.length());
                    }
                    break;
                }
                case TYPE_REQUEST_FAILED_SYSTEMID:{
                    if(mPresenter!=null){
                        // Records 4 and asks the presenter again for a photo system id; its answer
                        // arrives in loadSystemIdcenter.
                        requestPostion = 4;
                        mPresenter.requestUploadPhotoSystemIdcenter();
                    }
                    break;
                }
                case TYPE_LOADINGDIALOG:{
                    showWaitDialog(R.string.loading);
                    break;
                }
                case TYPE_HIDELOADINGDIALOG:{
                    hideWaitDialog();
                    break;
                }
                case TYPE_UPLOADDATA:{
                    if(mPresenter!=null){
                        String empName = "";  //伴随者信息
                        try {
                            // The tag holds the hyphen-joined driver names. When no tag was set,
                            // toString on null throws, and the displayed text is sent instead.
                            Object mobj = mTvOilEmployee.getTag();
                            empName =((Object)mobj).toString();
                        }catch (Exception e){
                            e.printStackTrace();
                            empName = mTvOilEmployee.getText().toString();
                        }
                        String lastSeal = mTvOilLastRecord.getText().toString();
                        String thisSeal = mTvOilNowRecord.getText().toString();
                        // The current time, formatted with TimeUtil.dateFormatYMDHMS, is sent as
                        // the record date. The user name fills two of the fields, and "10" is
                        // passed as a fixed value.
                        String mDate = TimeUtil.getCurrentDate(TimeUtil.dateFormatYMDHMS);
                        UserInfo userInfo = AppContext.getInstance().getUserInfo();
                        String mUserName = "";
                        if(userInfo!=null){
                            mUserName = userInfo.getUserName();
                        }
                        // Set before the request, so a failure callback leaves the chain at step
                        // 7.
                        requestPostion = 7;
                        mPresenter.requestUploadOilManagerData(""+uploadType,plateNoId,empName,lastSeal,thisSeal
                                    ,mUserName,mDate,"10",mUserName,documentCode);
                    }
                    break;
                }
                case TYPE_UPLOADPHOTO:{
                    if(mPresenter!=null){
                        List<String> photos = new ArrayList<String>();
                        // Only compressed paths are sent. If the list yields no paths, no request
                        // is made and requestPostion stays as it was.
                        if(selectedMedia!=null&&selectedMedia.size()>0){
                            for(LocalMedia mlocalMedia : selectedMedia){
                                photos.add(mlocalMedia.getCompressPath());
                            }
                        }
                        if(photos.size()>0){
                            // Here plateNoStr holds the system id from step 7; it is kept in
                            // uploadSystemId for step 9 and for retries.
                            uploadSystemId = plateNoStr;
                            requestPostion = 8;
                            mPresenter.requestUploadOilPictureFile(uploadSystemId,"vms_oil_trip_img_code",photos);
                        }
                    }
                    break;
                }
                case TYPE_UPLOADTICKET:{
                    if(mPresenter!=null){
                        UserInfo userInfo = AppContext.getInstance().getUserInfo();
                        String mUserName = "";
                        if(userInfo!=null){
                            mUserName = userInfo.getUserName();
                        }
                        // The ticket is sent only when a user name is available; otherwise nothing
                        // is requested.
                        if(mUserName.length()>0){
                            requestPostion = 9;
                            mPresenter.requestUploadOilTicket(uploadSystemId,"10",mUserName);
                        }
                    }
                    break;
                }
                case TYPE_GETCARSWIPEDATA:{
                    UserInfo userInfo = AppContext.getInstance().getUserInfo();
                    if (userInfo != null) { //获取保存在本地的车辆驾驶员Id
                        // The saved selection is keyed by the user's openuId combined with 3
                        // through AppConfig.getConfigId.
                        String configId = AppConfig.getConfigId(userInfo.getOpenuId(),3);
                        List<VMDriverInfo> saveCarSwipeDriverList = KyeSharedPreference.getInstance()
                                .getCarSwipeSelectedDriverHistoryByUserId(configId);
                        if (saveCarSwipeDriverList != null) {
                            // An empty saved list is seeded with the current user as a checked,
                            // writable driver and saved back, so the employee field defaults to
                            // that user.
                            if(saveCarSwipeDriverList.size() == 0){
                                VMDriverInfo mDriverInfo = new VMDriverInfo();
                                mDriverInfo.setCheck(true);
                                mDriverInfo.setSelf(false);
                                mDriverInfo.setWriteFlag(true);
                                mDriverInfo.setVmId(userInfo.getOpenuId());
                                mDriverInfo.setVmDesc(userInfo.getUserCode());
                                mDriverInfo.setVmDriverType(0);
                                mDriverInfo.setEmployeeNumber(userInfo.getUserCode());
                                mDriverInfo.setVmDriverName(userInfo.getUserName());
                                saveCarSwipeDriverList.add(mDriverInfo);
                                //保存当前人为默认选中的人
                                KyeSharedPreference.getInstance()
                                        .saveCarSwipeSelectdDriverHistoryByUserId(configId, saveCarSwipeDriverList);
                            }
                            //将拉去到的之前存储的数据分装到列表中
                            updateCarSwipeDriverView(saveCarSwipeDriverList);
                        }
                    }
                    break;
                }
            }
        }
    }

}
