/*
 * Drives a parts-sale checkout screen. The user enters or scans an order number and a six-digit
 * pickup employee number, chooses a pickup way and then confirms. Lookups go through mPresenter,
 * and its callbacks open AutoPartDetailActivity. Employee and order objects come back through
 * onActivityResult under request codes 1000 and 1001 and are kept in myEmployeeInfo and
 * myAutoPartSaleInfo. Results and loading changes are posted to uiHandler as DataThread tasks
 * whose what code picks the action. Confirming opens AutoPartOrderInfoActivity only when both
 * stored objects exist, match the typed text and the order is not finished.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.kycarstorage.orderout.activity.AutoPartDetailActivity;
import com.dallato.vehicle.ui.kycarstorage.orderout.activity.AutoPartOrderInfoActivity;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.contract.AutoPartSaleContract;
import com.dallato.vehicle.ui.kycarstorage.orderout.interf.AutoPartSalesFragmentInterf;
import com.dallato.vehicle.ui.kycarstorage.orderout.model.AutoPartSaleModelImpl;
import com.dallato.vehicle.ui.kycarstorage.orderout.presenter.AutoPartSalePresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;
import com.dallato.vehicle.widget.BottomGetWaysDialog;

/**
 * Acts as the presenter's view, as the listener for the pickup-way dialog and as the target of the
 * fragment interface, so the presenter, the dialog and other activities all call back into this
 * one object.
 */
public class AutoPartSalesFragment extends BaseMvpFragment<AutoPartSalePresenterImpl, AutoPartSaleModelImpl> implements BottomGetWaysDialog.OnBottomSelectWaysListener, AutoPartSalesFragmentInterf, AutoPartSaleContract.AutoPartSaleView {

    @BindView(R.id.tv_order_code)
    EditText mTvOrderCode;

    @BindView(R.id.tv_vehicle_part_get_user)
    EditText mTvGetUser;

    @BindView(R.id.tv_getway_type)
    TextView mTvGetWayType;

    @BindView(R.id.tv_send_code)
    EditText mTvSendCode;

    @BindView(R.id.rl_send_code)
    RelativeLayout mRlSendCodeLayout;

    @BindView(R.id.ll_view)
    View mLLView;

    @BindView(R.id.btn_part_sale)
    Button mBtnOk;

    /*查询到的员工信息*/
    private EmployeeInfo myEmployeeInfo;
    /**
     * Set only by DataThread case 6 from an order returned under request code 1001; later employee
     * and pickup-way choices are written into this same object.
     */
    private AutoPartSaleInfo myAutoPartSaleInfo;

    public EmployeeInfo getMyEmployeeInfo() {
        return myEmployeeInfo;
    }

    public void setMyEmployeeInfo(EmployeeInfo myEmployeeInfo) {
        this.myEmployeeInfo = myEmployeeInfo;
    }

    public AutoPartSaleInfo getMyAutoPartSaleInfo() {
        return myAutoPartSaleInfo;
    }

    public void setMyAutoPartSaleInfo(AutoPartSaleInfo myAutoPartSaleInfo) {
        this.myAutoPartSaleInfo = myAutoPartSaleInfo;
    }

    /**
     * Gates the six-character text watcher. It is cleared while DataThread case 5 fills the field
     * in code, so that fill does not trigger a second employee query, and it is reset to true
     * after a failed lookup.
     */
    boolean isNeedRequest = true;
    /**
     * Mirrors whether a returned order is loaded; DataThread case 6 enables or disables the
     * confirm button from it.
     */
    boolean isOrderCheckFlag = false;

    /**
     * Pickup way. The default 20 shows the vehicle_part_getway_ziti label and hides the send-code
     * row; the dialog callback replaces it with the chosen type.
     */
    protected int   get_ways_style  = 20;
    /**
     * Paging arguments passed with every order query from DataThread case 1.
     */
    protected int  page             = 1;
    protected int  pageSize         = 10;

    public static AutoPartSalesFragment newInstance() {

        return new AutoPartSalesFragment ( );
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_vehicle_part_sale_in;
    }

    @NonNull
    @Override
    protected AutoPartSalePresenterImpl BaseMvpPresenter() {

        return AutoPartSalePresenterImpl.newInstance ( );
    }

    @Override
    protected void initData() {
        super.initData ( );
        // Any value other than 20 shows the send-code row here, while the dialog callback shows it
        // only for 10.
        if(get_ways_style == 20){
            mTvGetWayType.setText ( R.string.vehicle_part_getway_ziti );
            mRlSendCodeLayout.setVisibility ( View.GONE );
            mLLView.setVisibility ( View.GONE );
        }else{
            mTvGetWayType.setText ( R.string.vehicle_part_getway_youji );
            mRlSendCodeLayout.setVisibility ( View.VISIBLE );
            mLLView.setVisibility ( View.VISIBLE );
        }
        mTvGetUser.addTextChangedListener ( new TextWatcher ( ) {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A query fires only when the text reaches exactly six characters. For example,
                // "123456" queries the presenter, "12a456" shows the error toast, and five or
                // seven characters do nothing.
                if(s != null && s.length ( ) == 6){
                    if(mPresenter != null && isNeedRequest){
                        TDevice.hideSoftKeyboard ( mRoot );
                        if(TDevice.isNumeric ( s.toString ( ) )){
                            mPresenter.requestQueryEmployeeByNum ( s.toString ( ) );
                        }else{
                            AppContext.showToast ( R.string.vehicle_part_get_user_error );
                        }

                    }
                }
            }
        } );

        mTvGetUser.setOnFocusChangeListener ( new View.OnFocusChangeListener ( ) {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the field with one to five characters, a hint toast appears; an empty
                // field or six or more characters stay silent.
                if(!hasFocus){
                    String userCom = mTvGetUser.getText ( ).toString ( );
                    if(userCom != null && userCom.length ( ) > 0 && userCom.length ( )<6){
                        AppContext.showToast ( R.string.vehicle_part_getuser_hint );
                    }
                }
            }
        } );
    }

    @OnClick({R.id.tv_get_code, R.id.rl_getway_type, R.id.iv_get_employee, R.id.btn_part_sale})
    public void autoPartClick(View view){

        switch (view.getId ( )){
            // The scanner returns its text under "scaner_result", which onActivityResult accepts
            // only when both the request code and the result code are 1010.
            case R.id.iv_get_employee:
                /*扫一扫-车管入参是  type  =7  */
                TDevice.hideSoftKeyboard ( mRoot );
                Intent intent = new Intent(getActivity (), ScanerCodeActivity.class );
                intent.putExtra ( "type",7 );/*车管 ---扫一扫*/
                startActivityForResult ( intent,1010 );
                break;
            // The chosen type arrives later in OnBottomSelectWaysPosition, because this fragment
            // is registered as the listener.
            case R.id.rl_getway_type:
                /*取件类型的选择*/
                BottomGetWaysDialog getWaysDialog = new BottomGetWaysDialog(getActivity ());
                getWaysDialog.setListener ( this );
                getWaysDialog.show ();
                break;
            // Checks run in a fixed order: order text, pickup text, then the send code for non-20
            // ways, then that both stored objects exist, and finally that both typed values match
            // them. For example, a typed order "A1" with a stored apply number "A2" shows the
            // order-mismatch toast.
            case R.id.btn_part_sale:
                String orderNumber = mTvOrderCode.getText ( ).toString ( ).trim ( );
                if(orderNumber.length ( ) == 0){
                    /*提示不能为空*/
                    AppContext.showToast ( R.string.vehicle_part_order_hint );
                }else{
                    String getuNumber = mTvGetUser.getText ( ).toString ( ).trim ( );
                    if(getuNumber.length ( ) == 0){
                        AppContext.showToast ( R.string.vehicle_part_employee_hint );
                    }else{
                        String sendcodes = mTvSendCode.getText ( ).toString ( );
                        // The send code must have at least eight characters; "1234567" is
                        // rejected. It is written into the stored order as its inner number before
                        // the null checks, so nothing is written when no order is loaded yet.
                        if(get_ways_style != 20){
                            if(TextUtils.isEmpty ( sendcodes )){
                                AppContext.showToast ( R.string.vehicle_part_send_hint );
                                return;
                            }else{
                                if(sendcodes.length ( ) < 8){
                                    AppContext.showToast ( R.string.vehicle_part_send_error );
                                    return;
                                }else{
                                      if(getMyAutoPartSaleInfo () != null){
                                          TDevice.hideSoftKeyboard ( mRoot );
                                          myAutoPartSaleInfo.setMyInnerNo ( sendcodes );
                                      }
                                }
                            }
                        }

                        if(getMyAutoPartSaleInfo () == null){
                            AppContext.showToast ( R.string.vehicle_part_order_error_tips );
                            return;
                        }

                        if(getMyEmployeeInfo()== null){
                            AppContext.showToast ( R.string.vehicle_part_employee_error_tips );
                            return;
                        }

                        if(orderNumber.equals ( getMyAutoPartSaleInfo().getApplyNumber ( ) )){
                            if(getuNumber.equals ( getMyEmployeeInfo().getEmployeeNumber ( ) )){
                                if(getMyAutoPartSaleInfo ( ).isFinishOk ( )){
                                    AppContext.showToast ( R.string.vehicle_part_order_out_finish );
                                }else{
                                    AutoPartOrderInfoActivity.show ( getActivity (),getMyAutoPartSaleInfo () );
                                }
                            }else{
                                /*取件人不匹配*/
                                AppContext.showToast ( R.string.vehicle_part_get_user_error );
                            }
                        }else{
                            AppContext.showToast ( R.string.vehicle_part_get_order_error);
                        }
                    }
                }
                break;
            // The order number is carried in DataThread's employno field, which case 1 passes to
            // the order query.
            case R.id.tv_get_code:
                String orderNo = mTvOrderCode.getText ().toString ().trim ();
                if(TextUtils.isEmpty ( orderNo )){
                    AppContext.showToast ( R.string.vehicle_part_order_hint );
                }else{
                    uiHandler.post(new DataThread(1,orderNo));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 10 shows the send-code row; every other value hides it. The type is also written
     * into any stored order so the confirm screen receives the current choice.
     */
    @Override
    public void OnBottomSelectWaysPosition(int type) {
        this.get_ways_style = type;
        if(getMyAutoPartSaleInfo () != null){
            getMyAutoPartSaleInfo ().setGetWaysType ( type );
        }
        if(type == 10){
            mTvGetWayType.setText ( R.string.vehicle_part_getway_youji );
            mRlSendCodeLayout.setVisibility ( View.VISIBLE );
            mLLView.setVisibility ( View.VISIBLE );
        }else{
            mTvGetWayType.setText ( R.string.vehicle_part_getway_ziti );
            mRlSendCodeLayout.setVisibility ( View.GONE );
            mLLView.setVisibility ( View.GONE );
        }
    }

    /**
     * A found employee opens the detail screen in mode 2. A missing one re-enables watcher queries
     * and returns focus to the pickup field.
     */
    @Override
    public void loadEmployeeListResult(EmployeeInfo info) {
        if(info != null){
            AutoPartDetailActivity.show ( getActivity (),2,info );
        }else{
            isNeedRequest = true;
            mTvGetUser.requestFocus ();
            AppContext.showToast ( R.string.vehicle_part_get_user_error );
        }
    }

    /**
     * The two listed codes show the token-timeout toast, open the login screen and finish the
     * current activity through AppManager. Any other code re-enables watcher queries and shows the
     * server message.
     */
    @Override
    public void loginError(String error_code,String message) {
        if("100201".equals ( error_code ) || "100202".equals ( error_code )){
            AppContext.showToast ( R.string.tip_api_token_outime );
            LoginActivity.show ( getActivity ());
            AppManager.getAppManager ().finishActivity ();
        }else{
            isNeedRequest = true;
            AppContext.showToast ( message );
        }
    }

    /**
     * A found order opens the detail screen in mode 1; otherwise the order-error toast is shown.
     */
    @Override
    public void loadQueryStrogeOrderInfo(AutoPartSaleInfo info) {
        if(info != null){
            AutoPartDetailActivity.show ( getActivity (),1,info );

        }else{
            /*订单不存在错误*/
            AppContext.showToast ( R.string.vehcile_part_order_error );
        }
    }

    /**
     * Loading-dialog changes are posted to uiHandler, so they run on the thread that created the
     * fragment.
     */
    @Override
    public void showLoading() {
        uiHandler.post(new DataThread(3));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new DataThread(4));
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast ( msg );
    }

    /**
     * Each branch requires the request code and the result code to be equal. For example, request
     * 1000 with result 1001 is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
      if(requestCode == 1010 && resultCode == 1010){
          if(data != null){
              String employeeNo = data.getStringExtra ( "scaner_result" );
              if(employeeNo != null){
                  uiHandler.post(new DataThread(0,employeeNo));
              }
          }
      }else if(requestCode == 1000 && resultCode == 1000){
          if(data != null){
              EmployeeInfo employeeInfo = (EmployeeInfo) data.getSerializableExtra ( "employee_info" );
              if(employeeInfo != null){
                  uiHandler.post(new DataThread(5,employeeInfo));
              }
          }
      }else if(requestCode == 1001 && resultCode == 1001){
          if(data != null){
              AutoPartSaleInfo autoPartSaleInfo = (AutoPartSaleInfo) data.getSerializableExtra ( "auto_part_sale_info" );
              if(autoPartSaleInfo != null){
                  uiHandler.post(new DataThread(6,autoPartSaleInfo));
              }
          }
      }else if(requestCode == 10012 && resultCode == 10012){
          if(data != null){
              int position = data.getIntExtra ( "type",0 );
              // Result 10012 with a non-zero "type" clears the order flag and disables confirm; a
              // missing extra reads as 0 and leaves both unchanged.
              if(position != 0){
                  isOrderCheckFlag = false;
                  mBtnOk.setEnabled ( false );
              }
          }
      }
    }

    //UI 处理相关
    protected class DataThread implements Runnable{
        private int what;
        private String employno;
        private EmployeeInfo employeeInfo;
        private AutoPartSaleInfo autoPartSaleInfo;

        public DataThread(int what, String employno) {
            this.employno = employno;
            this.what = what;
        }

        public DataThread(int what, EmployeeInfo employeeInfo) {
            this.employeeInfo = employeeInfo;
            this.what = what;
        }

        public DataThread(int what, AutoPartSaleInfo autoPartSaleInfo) {
            this.autoPartSaleInfo = autoPartSaleInfo;
            this.what = what;
        }

        public DataThread(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            switch (what){
                case 0://从扫码界面返回-取件人码
                    // Requires exactly six characters, so the length > 0 test adds nothing; a
                    // non-numeric six-character scan shows the same error as a wrong length.
                    if(mPresenter != null && employno != null && employno.length ()>0 && employno.length () == 6){
                        mTvGetUser.requestFocus ();
                        if(TDevice.isNumeric ( employno)) {
                            mPresenter.requestQueryEmployeeByNum ( employno );
                        }else{
                            mTvGetUser.requestFocus ();
                            AppContext.showToast ( R.string.vehicle_part_get_user_error );
                        }
                    }else{
                        mTvGetUser.requestFocus ();
                        /*提示*/
                        AppContext.showToast ( R.string.vehicle_part_get_user_error );
                    }
                    break;
                case 1://自动查询订单
                    if(mPresenter != null){
                        mPresenter.requestQueryStrogeByNumber (employno,page,pageSize);
                    }
                    break;
                case 3://显示加载对话框
                    showWaitDialog(R.string.loading);
                    break;
                case 4://隐藏加载对话框
                    hideWaitDialog();
                    break;
                // Together with case 6, this lets the employee and the order arrive in either
                // order: whichever comes second copies the employee's name, department, number, id
                // and area into the stored order.
                case 5://从执行出库记录中打开对应的员工信息
                    isNeedRequest = false;
                    if(employeeInfo != null){
                        AutoPartSalesFragment.this.setMyEmployeeInfo ( employeeInfo );
                        String employeeNumber = employeeInfo.getEmployeeNumber ( );
                        mTvGetUser.setText ( employeeNumber );
                        mTvGetUser.setSelection ( employeeNumber.length ( ) );
                        if(getMyAutoPartSaleInfo() != null){
                            AutoPartSalesFragment.this.getMyAutoPartSaleInfo().setGetuName ( employeeInfo.getName () );
                            AutoPartSalesFragment.this.getMyAutoPartSaleInfo ().setGetuPart (employeeInfo.getDepartment () );
                            AutoPartSalesFragment.this.getMyAutoPartSaleInfo ().setGetWaysType ( get_ways_style );
                            AutoPartSalesFragment.this.getMyAutoPartSaleInfo ().setGetuCode ( employeeInfo .getEmployeeNumber () );
                            AutoPartSalesFragment.this.getMyAutoPartSaleInfo ().setGetuId ( employeeInfo .getId () );
                            AutoPartSalesFragment.this.getMyAutoPartSaleInfo ().setEmployeeArea ( employeeInfo.getEmployeeArea() );
                        }
                        isNeedRequest = true;
                    }
                    break;
                case 6://从执行出库记录中打开对应的订单信息
                    if(autoPartSaleInfo != null){
                        AutoPartSalesFragment.this.isOrderCheckFlag = true;
                        AutoPartSalesFragment.this.setMyAutoPartSaleInfo ( autoPartSaleInfo);
                        String applyCode = AutoPartSalesFragment.this.getMyAutoPartSaleInfo ( ).getApplyNumber ( );
                        mTvOrderCode.setText ( applyCode );
                        mTvOrderCode.setSelection ( applyCode.length ( ) );
                        if(getMyEmployeeInfo () != null){
                            autoPartSaleInfo.setGetuName ( getMyEmployeeInfo().getName () );
                            autoPartSaleInfo.setGetuPart ( getMyEmployeeInfo ().getDepartment () );
                            autoPartSaleInfo.setGetWaysType ( get_ways_style);
                            autoPartSaleInfo.setGetuCode ( getMyEmployeeInfo ().getEmployeeNumber () );
                            autoPartSaleInfo.setGetuId ( getMyEmployeeInfo ().getId () );
                            autoPartSaleInfo.setEmployeeArea ( getMyEmployeeInfo ().getEmployeeArea() );
                        }
                    }
                    // When the returned order is null, the flag keeps its earlier value and the
                    // button follows it.
                    if(AutoPartSalesFragment.this.isOrderCheckFlag){
                        mBtnOk.setEnabled ( true );
                    }else{
                        mBtnOk.setEnabled ( false );
                    }
                    break;
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the fragment.
     */
    private Handler uiHandler = new Handler();

}
