/*
 * Second login step, where the user types an SMS verification code for the phone number passed in
 * the "phone" extra. Each step runs through NoLeakHandler messages. A completed code sends message
 * 0, which asks for a token. The token callback sends 2, which fetches user info. That callback
 * sends 3, which logs in by employee code. loginByTokenResult then opens MainActivity on success.
 * Message 1 asks for a new SMS code and is reached from the countdown button. mHandler is only
 * created in initWidget, and every callback that sends a message goes through it.
 */
package com.dallato.vehicle.ui.user.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.UrlAddr;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.user.login.bean.LoginResultToken;
import com.dallato.vehicle.ui.user.login.bean.LoginUserToken;
import com.dallato.vehicle.ui.user.login.contract.LoginByCodeContract;
import com.dallato.vehicle.ui.user.login.model.LoginByCodeModelImpl;
import com.dallato.vehicle.ui.user.login.presenter.LoginByCodePresenterImpl;
import com.dallato.vehicle.widget.CountDownButton;
import com.dallato.vehicle.widget.PhoneEditText;
import com.dallato.vehicle.widget.codeview.VerifyEditText;

import java.lang.ref.WeakReference;

public class LoginPhoneCodeActivity extends BaseMvpActivity<LoginByCodePresenterImpl, LoginByCodeModelImpl> implements LoginByCodeContract.LoginByCodeView{


    /**
     * 界面显示
     */
    public static void show(Activity activity, String phone) {
        Intent intent_login = new Intent(activity, LoginPhoneCodeActivity.class);
        // The key "phone" must match the one initData reads back.
        intent_login.putExtra("phone", phone);
        activity.startActivity(intent_login);

    }


    //手机号 编辑文本
    @BindView(R.id.tv_phone_code_hint)
    PhoneEditText mTvPhoneCode;


    //获取验证码
    @BindView(R.id.btn_login_byphone)
    CountDownButton mBtnLoginPhone;


    @BindView(R.id.vf_etcode)
    VerifyEditText mVFEditText;


    /**
     * Replaced by the extra in initData. getStringExtra returns null when the extra is absent,
     * which is why the null check below is needed.
     */
    public String userPhone = "";
    private NoLeakHandler mHandler;



    @Override
    protected void initData() {
        super.initData();


        //隐藏删除按钮
        mTvPhoneCode.setShowDeleteFlag(false);

        try {

            Intent intent = this.getIntent();
            if (intent != null) {
                userPhone= intent.getStringExtra("phone");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With a phone number present, the field is filled and the countdown starts at once. This
        // path does not itself send message 1.
        if (userPhone != null && userPhone.length() > 0) {
            mTvPhoneCode.setText(userPhone);
            if (mBtnLoginPhone != null) {
                mBtnLoginPhone.onStart();
            }
        }


    }


    @Override
    protected void initWidget() {
        super.initWidget();

        // The no-argument Handler constructor binds to the calling thread's Looper, so queued
        // messages are handled on the thread that runs initWidget.
        mHandler = new NoLeakHandler(this);

        //输入完成 监听事件
        mVFEditText.setInputCompleteListener(new VerifyEditText.inputCompleteListener() {
            @Override
            public void inputComplete(VerifyEditText verifyEditText, String content) {




                Message msg = new Message();
                msg.what = 0;
                // Two-element array: case 0 reads index 0 as the phone and index 1 as the typed
                // code.
                msg.obj = new String[] {userPhone, content};
                mHandler.sendMessage(msg);


            }
        });


    }





    @OnClick({R.id.left_back, R.id.btn_login_byphone})
    public void onLoginPhoneClick(View view) {

        switch (view.getId()) {

            //返回按钮
            case R.id.left_back:
                AppManager.getAppManager().finishActivity();

                break;


            //获取验证码
            case R.id.btn_login_byphone:

                // Message 1 is only dispatched when the countdown button's callOnClick() returns
                // true.
                if (mBtnLoginPhone.callOnClick()){

                    toLoginByPhone();
                }

                break;


        }

    }



    @NonNull
    @Override
    protected LoginByCodePresenterImpl BaseMvpPresenter() {
        return LoginByCodePresenterImpl.newInstance();
    }






    @Override
    public void loginError(String code, String msg) {
        // Closes the wait dialog before showing the server message, so a failed step does not
        // leave it open.
        stopLoading();

        AppContext.showToast(msg);

    }

    @Override
    public void loadTokenResultSuccess(LoginResultToken tokenModel) {


        // Only a non-null model with a non-empty access token moves the chain on to message 2;
        // otherwise nothing further happens.
        if (tokenModel != null) {
            String token = tokenModel.getAccess_token();

            if (token != null && token.length() > 0) {

                Message msg = new Message();
                msg.what = 2;
                msg.obj = token;
                mHandler.sendMessage(msg);


            }

        }


    }

    @Override
    public void loadUserInfoByToken(LoginUserToken.LoginHeader loginHeader) {

        if (loginHeader != null) {

            Message msg = new Message();
            msg.what = 3;
            msg.obj = loginHeader;
            mHandler.sendMessage(msg);

        }


    }

    @Override
    public void loadMobileCodeSuccess(BaseRespose baseRespose) {

        if (baseRespose != null) {

            boolean isSuccess = baseRespose.isSuccess();
            // After the SMS request succeeds, the phone field is refreshed with userPhone.
            if (isSuccess) {

                mTvPhoneCode.setText(userPhone);



            }

        }

    }

    @Override
    public void loginByTokenResult(boolean isSuccess, String msg) {

        stopLoading();

        if (isSuccess) {

            AppContext.showToast(R.string.tips_login_success);

            // MainActivity is started first, and then AppManager finishes the activities it
            // tracks.
            MainActivity.show(this);

            AppManager.getAppManager().finishAllActivity();

        } else {
            AppContext.showToast(msg);
        }


    }






    public void toLoginByPhone(){

        Message msg = new Message();
        msg.what = 1;
        // handleMessage is called directly rather than through sendMessage, so message 1 runs
        // right away on the calling thread instead of being queued.
        mHandler.handleMessage(msg);

    }


    /**
     * Dispatches on msg.what: 0 requests a token, 1 requests an SMS code, 2 loads user info, and 3
     * logs in by employee code. Any other code is ignored. Every branch does nothing while
     * mPresenter is null.
     */
    private class NoLeakHandler extends Handler {

        WeakReference<Activity> mActivity;

        public NoLeakHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                //登录操作(验证码+手机号)
                case 0:

                    if (mPresenter != null) {
                        String[] array = (String[]) msg.obj;
                        String phone = array[0];
                        String mobileCode = array[1];
                        // Both branches make the same V2 call, so isPre() does not change the
                        // request.
                        if (UrlAddr.getUrlAddr().isPre()) {
                            mPresenter.requestGetTokenForLoginByPhoneV2(phone, mobileCode);
                        }else {
                            mPresenter.requestGetTokenForLoginByPhoneV2(phone, mobileCode);


                        }

                    }

                    break;

                //获取手机验证码
                case 1:

                    if (mPresenter != null) {

                        // Uses the number from the extra, not the text currently shown in the
                        // phone field.
                        String phone = userPhone;
                        if (phone != null && phone.length() > 0) {

                            if (UrlAddr.getUrlAddr().isPre()) {
                                mPresenter.requestGetMessageByPhoneV2(userPhone);
                            }else {
                                mPresenter.requestGetMessageByPhoneV2(userPhone);
                            }

                        }



                    }




                    break;

                //根据token获取用户信息
                case 2:

                    if (mPresenter != null) {

                        String token = (String) msg.obj;

                        // The only sender of message 2, loadTokenResultSuccess, has already
                        // rejected null and empty tokens.
                        if (token.length() > 0) {
                            mPresenter.requestGetUserInfoByToken(token);
                        }


                    }

                    break;


                //根据工号登录
                case 3:

                    if (mPresenter != null) {

                        LoginUserToken.LoginHeader header = (LoginUserToken.LoginHeader) msg.obj;
                        if (header != null) {


                            // Last step of the chain: the employee code from the user-info header
                            // is passed on for the actual login.
                            mPresenter.requestGetLogin(header.getEmployeeCode());

                        }


                    }

                    break;


            }

        }
    }




    @Override
    public void showErrorTip(String str) {

        AppContext.showToast(str);

    }



    @Override
    public void showLoading() {

        // Dialogs must be touched on the main thread, so showing and hiding are routed through
        // AppOperator.runOnMainThread.
        AppOperator.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                showWaitDialog();

            }
        });

    }



    @Override
    public void stopLoading() {

        AppOperator.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                hideWaitDialog();

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


        try {

            // Pairs with the onStart() call in initData. Exceptions are caught so onDestroy still
            // completes.
            if (mBtnLoginPhone != null) {
                mBtnLoginPhone.onCancel();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int getContentView() {

        return R.layout.fragment_login_byphone_sendcode;
    }

}
