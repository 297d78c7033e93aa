/*
 * Lets the user type or scan an employee number and returns the matching driver record to the
 * calling screen through setResult. A typed number or one scanned in ScanerCodeActivity fills the
 * field, and the add button then runs checkAndAddEmployee. That method looks the number up in the
 * locally stored selected-driver history, keyed by userIdStr, before it asks the presenter to
 * query the number. Each step after a click or callback is queued on uiHandler as a DataThread
 * whose integer code picks the action, so presenter callbacks and dialog changes run on the
 * handler's looper. Both success paths finish with result code DRIVER_SCANER_CODE and the extras
 * driverType and vmDriverInfo.
 */
package com.dallato.vehicle.ui.vmanager.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpActivity;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.widget.ClearableEditText;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.driver.contract.EmployeeContract;
import com.dallato.vehicle.ui.vmanager.driver.model.EmployeeModelImpl;
import com.dallato.vehicle.ui.vmanager.driver.presenter.EmployeePresenterImpl;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.List;

public class DriverAddActivity extends BaseMvpActivity<EmployeePresenterImpl, EmployeeModelImpl>
        implements EmployeeContract.EmployeeView {
    @BindView(R.id.root_container)
    ConstraintLayout mRootContainer;
    @BindView(R.id.tv_scaner_employee)
    ClearableEditText mEtEmployee;
    @BindView(R.id.cb_driver)
    CheckBox mCbDriver;
    @BindView(R.id.btn_add_driver)
    Button mBtnAddDriver;

    /**
     * Used as the result code whenever the screen returns a driver; DriverSelectedActivity also
     * passes it as the request code and checks for 1000 on both codes.
     */
    public static final  int DRIVER_SCANER_CODE = 1000;
    /**
     * Built in a field initialiser with no explicit looper, so it posts to the looper of the
     * thread that constructs the activity, which in normal Android use is the main thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Key for the stored selection history, set in initWidget to the user's openuId, an underscore
     * and the sf_type; it stays empty when no UserInfo is available.
     */
    private String userIdStr = "";

    public String getUserIdStr() {
        return userIdStr;
    }

    public void setUserIdStr(String userIdStr) {
        this.userIdStr = userIdStr;
    }

    /**
     * Starts this screen for a result; sfType travels as the sf_type extra and becomes part of the
     * history key.
     */
    public static void show(Activity context,int requestCode,int sfType) {
        Intent intent = new Intent(context, DriverAddActivity.class);
        intent.putExtra("sf_type",sfType);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Keeps the add button enabled only while the field holds at least one character, so a scan
     * result written by DataThread code 0 also enables it.
     */
    private TextWatcher mEtEmployeeWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.length() > 0){
                mBtnAddDriver.setEnabled(true);
            }else{
                mBtnAddDriver.setEnabled(false);
            }
        }
    };

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vmanager_add_driver;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //获取sftype
        try {
            Bundle bundle = getIntent().getExtras();
            // The default of 1 applies both when there are no extras and when sf_type is absent;
            // for example an openuId of abc with no extras gives the key abc_1.
            int sfType = 1;
            if (bundle != null) {
                sfType = bundle.getInt("sf_type", 1);
            }
            UserInfo userInfo = AppContext.getInstance().getUserInfo();
            if (userInfo != null) {
                setUserIdStr(userInfo.getOpenuId() + "_" + sfType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mEtEmployee.addTextChangedListener(mEtEmployeeWatcher);
        // Walks the whole layout from the root, so touching anywhere outside a text field hides
        // the keyboard.
        setTouchListener(mRootContainer);
    }

    @NonNull
    @Override
    protected EmployeePresenterImpl BaseMvpPresenter() {
        return EmployeePresenterImpl.newInstance();
    }

    @OnClick({R.id.iv_right,R.id.btn_add_driver,R.id.ll_cbox,R.id.left_back})
    public void onArmClick(View view){
        // ll_cbox flips the checkbox so the whole row acts as its touch target; iv_right opens the
        // scanner with type 7 under request code 1010, which onActivityResult matches.
        switch (view.getId()){
            case R.id.left_back:
                //返回
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.ll_cbox:
                //切换checkbox
                mCbDriver.setChecked(!mCbDriver.isChecked());
                break;
            case R.id.iv_right:
                //跳转扫码界面
                Intent intent = new Intent(DriverAddActivity.this, ScanerCodeActivity.class);
                intent.putExtra("type",7);//工号
                startActivityForResult(intent,1010);
                break;
            case R.id.btn_add_driver:
                checkAndAddEmployee();
                break;
                default:
                    break;
        }
    }
    /**
     * 检查工号符合规则
     */
    private void checkAndAddEmployee() {
        // Empty input only shows a hint toast; a non-empty number is not checked here but posted
        // as DataThread code 1, which runs checkEmployExsit on a later pass of the handler's
        // looper.
        String employeeNumber = mEtEmployee.getText().toString();
        if(employeeNumber.length() == 0){
            AppContext.showToast(R.string.employee_number_hint);
            return;
        }
        //检查是否存在与已选中的里面
        uiHandler.post(new DataThread(1, employeeNumber));
    }

    /**
     * 检查员工是否已经存在已经选中的员工里面
     * @param employeeNumber
     */
    public void checkEmployExsit(String employeeNumber){
        // Compares the number with each stored record: a match posts code 5, which returns that
        // stored record without a server query, while a missing list or no match posts code 2 to
        // query the presenter. The loop breaks, so only the first match is used.
        boolean hasSame = false;//false表示未存在
        // History is read per userIdStr, so the same user with a different sf_type sees a
        // different list.
        List<VMDriverInfo> vmDriverInfoList = KyeSharedPreference.getInstance().getCarSwipeSelectedDriverHistoryByUserId(getUserIdStr());
        if(vmDriverInfoList == null){
            //以选乘务员为空,则直接添加即可
            uiHandler.post(new DataThread(2, employeeNumber));
            return;
        }
        for (VMDriverInfo vmDriverInfo:vmDriverInfoList) {
            if(employeeNumber.equals(vmDriverInfo.getEmployeeNumber())){
                //该员工已添加
                hasSame = true;
                uiHandler.post(new DataThread(5, vmDriverInfo));
                break;
            }
        }
        if(!hasSame){
            //不存在相同工号,跳转查询
            uiHandler.post(new DataThread(2, employeeNumber));
        }
    }

    /**
     * 写入数据
     * @param vmDriverInfo
     */
    public void writeDataToFile(VMDriverInfo vmDriverInfo){
        // Ends the path where the server found the employee: it shows the success toast, then
        // returns the record with driverType 0 under DRIVER_SCANER_CODE. These are the same extras
        // that case 5 sends, minus the toast.
        AppContext.showToast(R.string.employee_add_success);
        Intent intent = new Intent();
        intent.putExtra("driverType",0);
        intent.putExtra("vmDriverInfo",vmDriverInfo);
        setResult(DriverAddActivity.DRIVER_SCANER_CODE, intent);
        finish();
    }

    /**
     * 登录错误提示
     *
     * @param status
     * @param message
     */
    @Override
    public void loginError(String status, String message) {
        // Status 100202 or 100201 opens LoginActivity and closes this screen; any other status
        // only shows the server message.
        if("100202".equals(status) || "100201".equals(status)){
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(DriverAddActivity.this);
            AppManager.getAppManager().finishActivity();
        }else{
            AppContext.showToast(message);
        }
    }

    /**
     * 加载工号信息
     *
     * @param vmDriverInfo
     */
    @Override
    public void loadEmployeeListResult(VMDriverInfo vmDriverInfo) {
        // A non-null record is posted as code 6 and reaches writeDataToFile; null shows the
        // employee_have_error toast and leaves the screen open.
        if(vmDriverInfo != null){
            uiHandler.post(new DataThread(6, vmDriverInfo));
        }else{
            AppContext.showToast(R.string.employee_have_error);
        }
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading() {
        // Posted rather than run directly, so the dialog changes on the handler's looper whichever
        // thread calls this; stopLoading does the same with code 4.
        uiHandler.post(new DataThread(3));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new DataThread(4));
    }

    /**
     * 网络提示语
     *
     * @param errorMessage
     */
    @Override
    public void showErrorTip(String errorMessage) {
        AppContext.showToast(errorMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request and result code 1010 with data present. The scanned text from the
        // scaner_result extra is only placed in the field, so the user must still tap add.
        if (requestCode == 1010 && resultCode == 1010 && data != null) {
            String scanResult = data.getStringExtra("scaner_result");
            if(scanResult != null){
                uiHandler.post(new DataThread(0, scanResult));
            }
        }
    }

    /**
     * 线程处理handler
     */
    public class DataThread implements Runnable {
        /**
         * Action code set by the constructor. numStr serves codes 0 to 2 and vmDriverInfo serves
         * codes 5 and 6; codes 3 and 4 use neither, and unknown codes do nothing.
         */
        private int what = 0;
        private String numStr = null;
        private VMDriverInfo vmDriverInfo = null;

        public DataThread( int what) {
            this.what = what;
        }

        public DataThread( int what,String numStr) {
            this.what = what;
            this.numStr = numStr;
        }

        public DataThread( int what,VMDriverInfo vmDriverInfo) {
            this.what = what;
            this.vmDriverInfo = vmDriverInfo;
        }

        @Override
        public void run() {
            // Runs on the handler's looper, not on a thread of its own. A new number found on the
            // server passes through codes 1, 2 and then 6; a number already in the history passes
            // through 1 and then 5.
            switch (what){
                case 0:
                    //扫码得到结果
                    mEtEmployee.setText(numStr);
                    break;
                case 1:
                    //检查是否在已选择的员工中
                    checkEmployExsit(numStr);
                    break;
                case 2:
                    // With no presenter the query is skipped without any message.
                    if(mPresenter != null){
                        mPresenter.requestQueryEmployeeByNum(numStr);
                    }
                    break;
                case 3:
                    showWaitDialog(R.string.loading);
                    break;
                case 4:
                    hideWaitDialog();
                    break;
                case 5:
                    Intent intent = new Intent();
                    intent.putExtra("driverType",0);
                    intent.putExtra("vmDriverInfo",vmDriverInfo);
                    setResult(DriverAddActivity.DRIVER_SCANER_CODE, intent);
                    finish();
                    break;
                case 6:
                    if(vmDriverInfo != null){
                        writeDataToFile(vmDriverInfo);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置触摸事件监听
     * @param view
     */
    protected void setTouchListener(View view){
        // Gives this view the listener and recurses into every child of a ViewGroup, so nested
        // containers are covered; EditText and its subclasses are skipped, so tapping a field
        // keeps the keyboard.
        if(view == null){
            return;
        }
        if(!(view instanceof EditText)){
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TDevice.hideSoftKeyboard(view);
                    // Returning false leaves the touch unconsumed, so buttons and rows still get
                    // their own click handling.
                    return false;
                }
            });
        }

        if(view instanceof ViewGroup){
            for (int i=0;i<((ViewGroup)view).getChildCount();i++){
                setTouchListener(((ViewGroup)view).getChildAt(i));
            }
        }
    }
}
