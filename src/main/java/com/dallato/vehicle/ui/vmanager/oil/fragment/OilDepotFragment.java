/*
 * Runs an oil intake form: the user scans an oil code and a provider, picks a date, a quantity
 * unit, a density, receivers and photos, and submits. Activity results and presenter callbacks
 * become OilDepotThread tasks posted on uiHandler, which either update views or issue presenter
 * requests. Submission is a chain of three uploads (form data, then pictures under the returned
 * id, then the ticket), and requestPosition records how far it got, so a failed step can be
 * retried from where it stopped. The unit in OilNumDanW decides whether the quantity is sent in
 * the litre field or the ton field.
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
import com.dallato.vehicle.app.AppConfig;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.driver.activity.DriverSelectedActivity;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilProviderInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.OilDepotInContract;
import com.dallato.vehicle.ui.vmanager.oil.model.OilDepotInModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.presenter.OilDepotInPresenterImpl;
import com.dallato.vehicle.utils.DataUtils;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.widget.BottomUnitDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库
 */
public class OilDepotFragment extends BaseMvpFragment<OilDepotInPresenterImpl,OilDepotInModelImpl>
        implements OilDepotInContract.OilDepotInView , BottomUnitDialog.OnBottomUnitistener{

    @BindView(R.id.tv_scaner_oil) TextView mTvScanerOilNo;
    @BindView(R.id.tv_oil_date) TextView mTvOilDate;
    @BindView(R.id.tv_oil_total) EditText mTvOilNum;
    @BindView(R.id.tv_oil_midu) EditText mTvOilMidu;
    @BindView(R.id.tv_oil_provider) TextView mTvOilProvider;
    @BindView(R.id.tv_oil_reciver) TextView mTvOilReciver;
    @BindView(R.id.btn_repair) Button mBtnOk;
    @BindView(R.id.tv_oil_num) TextView mTvOilNumUnit;
    /**
     * Child image selector added in initView; its selection is read on submit, and activity
     * results not handled here are forwarded to it.
     */
    private IFragmentPhotoInterf iFragmentPhotoInterf ;
    /**
     * Quantity unit code. 10 is the default: it sends the quantity in the litre field and shows
     * the oil_in_unit_shen label. Any other value from the unit dialog uses the ton field.
     */
    private int OilNumDanW = 10;//入库油量单位

    public int getOilNumDanW() {
        return OilNumDanW;
    }

    public void setOilNumDanW(int oilNumDanW) {
        OilNumDanW = oilNumDanW;
    }

    @Override
    @NonNull
    protected OilDepotInPresenterImpl BaseMvpPresenter() {
        return OilDepotInPresenterImpl.newInstance();
    }

    @Override
    protected void initView() {
        super.initView();
        // The submit button follows whether a scanned oil number is shown; see mOilNoTextWatcher.
        mTvScanerOilNo.addTextChangedListener(mOilNoTextWatcher);
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(9,1);
        // The selector is attached to the image_selector container through the child fragment
        // manager, so it lives inside this fragment's view.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.image_selector ,(Fragment) iFragmentPhotoInterf);
        fragmentTransaction.commit();
        // The quantity uses the shared DataUtils limit; density uses the local watcher defined at
        // the end of this class.
        DataUtils.setEditTextNumLimit(mTvOilNum);
        setEditTextNumLimitForMiDu(mTvOilMidu);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_oil_in;
    }

    @Override
    protected void initData() {
        super.initData();
        //设置日期
        long timeLong = TimeUtil.getDateLongMills();
        String dateTime = TimeUtil.formatDate(timeLong,TimeUtil.dateFormatYMD);
        // The tag holds the selected date in milliseconds, and the form upload reads it back as a
        // Long.
        mTvOilDate.setTag(timeLong);
        mTvOilDate.setText(dateTime);
        // Only the default unit 10 gets its label here; other units get theirs from
        // OnBottomUnitPosition.
        if(getOilNumDanW() == 10){
            mTvOilNumUnit.setText(R.string.oil_in_unit_shen);
        }
    }

    @OnClick({R.id.rl_oil_scaner ,R.id.rl_oil_date ,R.id.tv_oil_num,
            R.id.rl_oil_provider ,R.id.rl_oil_reciver,R.id.btn_repair})
    public void oilDepotClick(View view){
        switch (view.getId()){
            case R.id.rl_oil_scaner:
                // The oil code scan result is handled under code 1008 in onActivityResult and
                // fills the number field.
                Intent scanerOilCode = new Intent(getActivity() , ScanerCodeActivity.class);
                scanerOilCode.putExtra("type", 5);
                getActivity().startActivityForResult(scanerOilCode,1008);
                break;
            case R.id.rl_oil_date:
                // The current text and its parsed millis are captured so that a rejected pick can
                // restore both.
                final String startTime = mTvOilDate.getText().toString().trim();
                final long timeStr = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMD,startTime);
                TimePickerDialog picker = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextSize(12)
                        .setCurrentMillseconds(timeStr)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setTitleStringId(getString(R.string.picker_title))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, final long millseconds) {
                                // Dates later than now are refused: text and tag go back to the
                                // previous day and a tip dialog is shown.
                                if(millseconds > System.currentTimeMillis()){
                                    mTvOilDate.setText(startTime);
                                    mTvOilDate.setTag(timeStr);
                                    DialogHelper.getMessageDialog(getActivity(), BaseApplication.context()
                                            .getString(R.string.oil_in_msg_tips)).create().show();
                                    return;
                                }
                                final String datetime = TimeUtil.formatDate(millseconds, TimeUtil.dateFormatYMD);
                                // Text and tag change together on the main thread, so the upload
                                // reads a tag that matches the shown date.
                                AppOperator.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvOilDate.setTag(millseconds);
                                        mTvOilDate.setText(datetime);
                                    }
                                });
                            }
                        })
                        .build();
                picker.show(getActivity().getSupportFragmentManager(), "year_month_day");
                break;
            case R.id.tv_oil_num:
                // The dialog reports the chosen unit back through OnBottomUnitPosition.
                BottomUnitDialog mUnitDialog = new BottomUnitDialog(getActivity());
                mUnitDialog.setListener(this);
                mUnitDialog.show();
                break;
            case R.id.rl_oil_provider:
                Intent scanerProvider = new Intent(getActivity() , ScanerCodeActivity.class);
                scanerProvider.putExtra("type", 6);
                getActivity().startActivityForResult(scanerProvider,1009);
                break;
            case R.id.rl_oil_reciver:
                // Receiver selection; a 1001 result reloads the receiver list through task 7.
                DriverSelectedActivity.show(getActivity(), 1001, 4);
                break;
            case R.id.btn_repair:
                // Checks run in order and stop at the first gap: oil number, provider, quantity,
                // density, then at least one photo. Date and receivers are not required.
                if(mTvScanerOilNo.getText().toString().length() == 0){
                    AppContext.showToast(R.string.expore_car_scaner_no);
                }else if(mTvOilProvider.getText().toString().length() == 0){
                    AppContext.showToast(R.string.oil_in_provider_title_hint);
                }else if(mTvOilNum.getText().toString().length() == 0){
                    AppContext.showToast(R.string.oil_in_total_title_hint);
                }else if(mTvOilMidu.getText().toString().length() == 0){
                    AppContext.showToast(R.string.oil_in_midu_title_hint);
                }else{
                    // The photo selection is read only here, so a retry of the picture step uses
                    // the photos chosen at the latest submit.
                    selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                    if(selectedMedia == null || selectedMedia.size() <= 0){
                        AppContext.showToast(R.string.repair_select_photo_tips);
                    }else{
                        // A position other than 2 means the form data was already accepted, so
                        // only the failed picture or ticket step is repeated instead of sending
                        // the form again.
                        if(requestPosition != 2){
                            requestDataByPositionForFaile(requestPosition);
                        }else{
                            uiHandler.post(new OilDepotThread(2));
                        }
                    }
                }
                break;
        }
    }
    /**
     * Photos captured at submit; step 3 sends their compressed paths.
     */
    private List<LocalMedia> selectedMedia = null;
    /**
     * Next step of the submit chain: 2 is form data, 3 is pictures, 4 is the ticket. A form
     * failure or a ticket success puts it back to 2.
     */
    private int requestPosition = 2;
    /**
     * Every view update and presenter request in this fragment is posted here, so they run one at
     * a time, in posting order, on the thread that created the fragment.
     */
    private Handler uiHandler = new Handler();
    /**
     * Task posted on uiHandler, and what picks the action: 0 sets the provider, 1 the oil code, 2
     * uploads the form, 3 the pictures, 4 the ticket. 5 and 6 show and hide the wait dialog, and 7
     * reloads the receivers. Each constructor fills only the payload its action reads.
     */
    public class OilDepotThread implements Runnable {

        private int what = 0;
        private OilProviderInfo oilProviderInfo;
        private OilCodeInfo oilCodeInfo;
        private String oilDepotStr;

        public OilDepotThread(int what){
            this.what = what;
        }

        public OilDepotThread(int what , String oilDepotStr){
            this.what = what;
            this.oilDepotStr = oilDepotStr;
        }
        public OilDepotThread(int what,OilCodeInfo oilCodeInfo){
            this.what = what;
            this.oilCodeInfo = oilCodeInfo;
        }

        public OilDepotThread(int what,OilProviderInfo oilProviderInfo){
            this.what = what;
            this.oilProviderInfo = oilProviderInfo;
        }

        @Override
        public void run() {
            switch (what){
                case 0:
                    // The provider object is kept in the tag and its depot name is shown. The
                    // shown name is what the form upload sends as the provider.
                    if(oilProviderInfo != null){
                        mTvOilProvider.setTag(oilProviderInfo);
                        mTvOilProvider.setText(oilProviderInfo.getDepotName());
                    }
                    break;
                case 1:
                    if(oilCodeInfo != null){
                        // Setting the text also fires mOilNoTextWatcher, which enables submit.
                        mTvScanerOilNo.setText(oilCodeInfo.getBranchName());
                        mTvScanerOilNo.setTag(oilCodeInfo);
                    }
                    break;
                case 2:
                    requestPosition = 2;
                    // The branch code from the tagged scan result is sent, not the shown branch
                    // name; without a tag the code stays empty.
                    OilCodeInfo oCodeInfo = (OilCodeInfo) mTvScanerOilNo.getTag();
                    String qrCode = "";
                    if(oCodeInfo != null){
                        qrCode = oCodeInfo.getBranchCode();
                    }
                    String scanerTickStr = mTvOilDate.getText().toString();
                    String strOilDensity = mTvOilMidu.getText().toString();
                    String strOillName = mTvOilProvider.getText().toString();
                    String driverOilReciver = mTvOilReciver.getText().toString();
                    String tonOil = "";
                    String litreOil = "";
                    // Only one of litreOil and tonOil carries the quantity and the other stays
                    // empty; the unit code is sent alongside.
                    if(OilNumDanW == 10){
                        litreOil = mTvOilNum.getText().toString();
                    }else{
                        tonOil = mTvOilNum.getText().toString();
                    }
                    String receiveTimeStr = "";
                    // With a date shown, the tag's millis are reformatted with a time part. Empty
                    // date text falls back to the current time, and a tag that is not positive
                    // leaves the time empty.
                    if(scanerTickStr.length() > 0){
                        long receiveDate = (Long) mTvOilDate.getTag();
                        if(receiveDate > 0){
                            receiveTimeStr = TimeUtil.getStringByFormat(receiveDate,TimeUtil.dateFormatYMDHMS);
                        }
                    }else{
                        receiveTimeStr =  TimeUtil.getCurrentDate(TimeUtil.dateFormatYMDHMS);
                    }
                    if(mPresenter != null){
                        mPresenter.requestUploadOilDepotManagerData(
                                qrCode,
                                receiveTimeStr,
                                OilNumDanW+"",
                                strOilDensity,
                                litreOil,
                                tonOil,
                                strOillName,
                                driverOilReciver
                        );
                    }
                    break;
                case 3:
                    // The position is set before sending, so a failure or a back press during this
                    // upload sees step 3.
                    requestPosition = 3;
                    if(mPresenter != null){
                        List<String> picLists = new ArrayList<>();
                        if(selectedMedia != null && selectedMedia.size() > 0){
                            for(LocalMedia localMedia:selectedMedia){
                                String compressPath = localMedia.getCompressPath();
                                picLists.add(compressPath);
                            }
                        }
                        // When no paths were gathered, nothing is sent and uploadSystemId keeps
                        // its old value. Otherwise the id from the form upload is stored for the
                        // ticket step and for retries.
                        if(picLists.size() > 0){
                            uploadSystemId = this.oilDepotStr;
                            mPresenter.requestUploadOilDepotPictureFile(uploadSystemId,"vms_oil_depot_kye_img_code",picLists);
                        }
                    }
                    break;
                case 4:
                    requestPosition = 4;
                    if(mPresenter != null){
                        // Sends the id stored by step 3; loadUploadTicketDataResult handles the
                        // outcome.
                        mPresenter.requestUploadOilDepotTicket(uploadSystemId);
                    }
                    break;
                case 5:
                    showWaitDialog(R.string.loading);
                    break;
                case 6:
                    hideWaitDialog();
                    break;
                case 7:
                    UserInfo userInfo = AppContext.getInstance().getUserInfo();
                    if(userInfo != null){
                        List<VMDriverInfo> lists = null;
                        // Receiver history is stored per user under a config id built from the
                        // user id and 4, the same value passed to DriverSelectedActivity.
                        lists = KyeSharedPreference.getInstance().getCarSwipeSelectedDriverHistoryByUserId(AppConfig.getConfigId(userInfo.getOpenuId(),4));
                        if(lists != null){
                            // An empty history is seeded with the current user as a checked,
                            // writable entry and saved, so that user appears as receiver by
                            // default. A null history leaves the view untouched.
                            if(lists.size() == 0){
                                VMDriverInfo vmDriverInfo = new VMDriverInfo();
                                vmDriverInfo.setCheck(true);
                                vmDriverInfo.setSelf(false);
                                vmDriverInfo.setWriteFlag(true);
                                vmDriverInfo.setVmId(userInfo.getOpenuId());
                                vmDriverInfo.setVmDesc(userInfo.getUserCode());
                                vmDriverInfo.setVmDriverType(0);
                                vmDriverInfo.setEmployeeNumber(userInfo.getUserCode());
                                vmDriverInfo.setVmDriverName(userInfo.getUserName());
                                lists.add(vmDriverInfo);
                                KyeSharedPreference.getInstance().saveCarSwipeSelectdDriverHistoryByUserId(AppConfig.getConfigId(userInfo.getOpenuId() , 4),lists);
                            }
                            updateCarSwipeDriverView(lists);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Retries from a stopped step: 3 uploads the pictures again with the stored id, and 4 resends
     * the ticket. Any other value only shows the loading dialog.
     */
    public void requestDataByPositionForFaile(int requestPosition){
        showLoading();
        switch (requestPosition){
            case 3:
                uiHandler.post(new OilDepotThread(3,uploadSystemId));
                break;
            case 4:
                uiHandler.post(new OilDepotThread(4));
                break;
        }
    }

    /**
     * System id returned by the form upload, kept across retries of the picture and ticket steps.
     */
    protected String uploadSystemId;

    @Override
    public void showLoading() {
        // Dialog changes go through the handler so they stay ordered with the upload tasks.
        uiHandler.post(new OilDepotThread(5));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new OilDepotThread(6));
    }

    @Override
    public void showErrorTip(String msg) {
        stopLoading();
        AppContext.showToast(msg);
    }
    /**
     * Comma-joined ids of the selected receivers, rebuilt by updateCarSwipeDriverView.
     */
    protected String swipeWithOtherDriverId = "";
    @Override
    public void onResume() {
        super.onResume();
        // Receivers are reloaded on each resume, so history saved by the selection screen shows
        // up.
        uiHandler.post(new OilDepotThread(7));
    }

    @Override
    public void loginError(String code, String msg) {
        stopLoading();
        // Both of these codes send the user to login and finish the current activity; any other
        // code only shows its message.
        if("100201".equals(code) || "100202".equals(code))
        {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        }
        else
        {
            AppContext.showToast(msg);
        }
    }

    @Override
    public void loadUploadFileResult(BaseRespose baseRespose) {
        // Picture upload result. Success moves on to the ticket step. A null or failed response
        // keeps position 3, so the next submit retries only the pictures.
        if(baseRespose != null){
            if(!baseRespose.isSuccess()){
                requestPosition = 3;
                stopLoading();
                AppContext.showToast(R.string.oil_upload_data_faile);
            }else{
                uiHandler.post(new OilDepotThread(4));
            }
        }else{
            requestPosition = 3;
            stopLoading();
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override
    public void loadUploadDataResult(BaseRespose<String> baseRespose) {
        // Form upload result. Success carries the new system id in data and starts the picture
        // step with it, while a success with an empty id posts nothing. A null or failed response
        // resets to 2, so the form is sent again.
        if(baseRespose != null){
            if(!baseRespose.isSuccess()){
                requestPosition = 2;
                stopLoading();
                AppContext.showToast(R.string.oil_upload_data_faile);
            }else{
                String systemId = baseRespose.data;
                if(systemId != null && systemId.length() > 0){
                    uiHandler.post(new OilDepotThread(3,systemId));
                }
            }
        }else{
            requestPosition = 2;
            stopLoading();
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override
    public void loadUploadTicketDataResult(BaseRespose baseRespose) {
        // Ticket result. Success resets the position to 2 and finishes the host activity. Failure
        // keeps 4, so the next submit resends only the ticket.
        if(baseRespose != null){
            if(!baseRespose.isSuccess()){
                requestPosition = 4;
                stopLoading();
                AppContext.showToast(R.string.oil_upload_data_faile);
            }else{
                requestPosition = 2;
                AppContext.showToast(R.string.oil_upload_data_success);
                getActivity().finish();
            }
        }else{
            requestPosition = 4;
            stopLoading();
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }



    private TextWatcher mOilNoTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Submit is enabled only while the scanned number shows text.
            if (s.length() > 0) {
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    };

    @Override
    public void OnBottomUnitPosition(int position) {
        // The dialog position is stored as the unit code itself. 10 gets the oil_in_unit_shen
        // label and anything else gets oil_in_unit_dun, matching the litre and ton fields in step
        // 2.
        setOilNumDanW(position);
        if(position == 10){
            mTvOilNumUnit.setText(R.string.oil_in_unit_shen);
        }else{
            mTvOilNumUnit.setText(R.string.oil_in_unit_dun);
        }
    }
    /**
     * Example: A (id a1, checked, writable), B (checked, not writable) and C (id c1, checked,
     * writable) give the text "A,C" and the ids "a1,c1".
     */
    public void updateCarSwipeDriverView(List<VMDriverInfo> lists){
        // The id resets first, but the text is replaced only when at least one entry qualifies, so
        // an empty selection leaves the old names shown.
        swipeWithOtherDriverId = "";
        StringBuffer sb = new StringBuffer();
        StringBuffer sb_id = new StringBuffer();
        List<String> lNameLists = new ArrayList<>();
        List<String> lIdLists = new ArrayList<>();
        for(int i = 0;i < lists.size();i++){
            VMDriverInfo vmInfo = lists.get(i);
            if(vmInfo.isCheck() && vmInfo.isWriteFlag()){
                String dName = vmInfo.getVmDriverName();
                String dId = vmInfo.getVmId();
                lNameLists.add(dName);
                lIdLists.add(dId);
            }
        }
        if(lNameLists.size() > 0){
            for(int i = 0;i < lNameLists.size();i++){
                sb.append(lNameLists.get(i));
                sb_id.append(lIdLists.get(i));
                // Commas go only between items; appending an empty string after the last item
                // leaves the result unchanged.
                if(i < lNameLists.size() -1){
                    sb.append(",");
                    sb_id.append(",");
                }else{
                    sb.append("");
                    sb_id.append("");
                }
            }
        }
        if(sb.length() > 0){
            mTvOilReciver.setText(sb.toString());
            swipeWithOtherDriverId = sb_id.toString();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Oil code scan result. A failed cast is caught and logged, and the field stays as it was.
        if(requestCode == 1008 && resultCode == 1008){
            if(data != null){
                try{
                    OilCodeInfo oilCodeInfo  = (OilCodeInfo) data.getSerializableExtra("oilCodeInfo");
                    if(oilCodeInfo != null){
                        uiHandler.post(new OilDepotThread(1,oilCodeInfo));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        // This chain is separate from the 1008 check, so a 1008 result also reaches the final else
        // and is forwarded to the image selector.
        if(requestCode == 1009 && resultCode == 1009){
            if(data != null){
                try{
                    OilProviderInfo oilProviderInfo  = (OilProviderInfo) data.getSerializableExtra("oilProviderInfo");
                    if(oilProviderInfo != null){
                        uiHandler.post(new OilDepotThread(0,oilProviderInfo));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }else if(requestCode == 1001 && resultCode == 1001){
            // The receiver selection changed, so the list is reloaded from the stored history.
            uiHandler.post(new OilDepotThread(7));
        }else{
            // Results not matched above are passed on to the child image selector.
            if(iFragmentPhotoInterf != null){
                ((Fragment)iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    @Override
    public boolean onBackPressed(){
        // Returns true while the submit chain sits at step 3 or 4, including during those uploads,
        // and false at 2.
        if(requestPosition != 2){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Density limits: at most 10 integer digits, at most 3 decimals, and a leading 0 must be
     * followed by a point. Each setText fires this watcher again on the cut text, which then
     * passes unchanged.
     */
    public static void setEditTextNumLimitForMiDu(final EditText et){
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().contains(".")){
                    int flotLen = s.toString().indexOf(".");//最大显示的整数
                    // Example: "12345678901.5" has its point at index 11, so the first 10 digits
                    // plus ".5" give "1234567890.5" and the cursor goes to 10.
                    if(flotLen > 10){
                        s = s.toString().subSequence(0, 10)+s.toString().substring(s.toString().indexOf("."));
                        et.setText(s);
                        et.setSelection(10);
                    }
                }else{
                    // Without a point, input longer than 10 characters is cut to its first 10.
                    if(s.toString().length() > 10){
                        s = s.toString().subSequence(0, 10);
                        et.setText(s);
                        et.setSelection(10);
                    }
                }
                //控制一次性最大输入到小数点的位数
                if(s.toString().contains(".") && (s.length()-1-s.toString().indexOf("."))>3){
                    // Example: "1.23456" has 5 digits after the point at index 1, so it is cut at
                    // index 1+4, giving "1.234".
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 4);
                    et.setText(s);
                    et.setSelection(s.length());
                }
                // Example: "05" becomes "0", while "0.5" passes because its second character is
                // the point.
                if(s.toString().startsWith("0")&& s.toString().trim().length()>1){
                    if(!s.toString().substring(1, 2).equals(".")){
                        et.setText(s.subSequence(0, 1));
                        et.setSelection(1);
                        return;
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // This runs after the checks above, so a lone "." typed first becomes "0." here.
                if(et.getText().toString().trim()!=null && !et.getText().toString().trim().equals("")){
                    // Prefixing 0 turns ".5" into "0.5", with the cursor at the end.
                    if(et.getText().toString().trim().substring(0,1).equals(".")){
                        et.setText("0"+et.getText().toString().trim());
                        et.setSelection(et.getText().length());
                    }
                }
            }
        });
    }

}
