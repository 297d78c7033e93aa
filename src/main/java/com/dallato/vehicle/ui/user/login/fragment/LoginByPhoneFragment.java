/*
 * Runs a login fragment with two modes, account plus password and phone number plus SMS code,
 * toggled by one button and tracked in isLoginByNum. A shared text watcher enables the login
 * button only when the fields of the active mode pass a check. Pressing login validates the input,
 * stores it in the public userName, userPasswd or userPhone fields, and hands a request to a
 * NoLeakHandler. Presenter callbacks then chain through the same handler: a token is saved to
 * KyeSharedPreference and used to fetch user info, and the user info triggers the login check. On
 * success the fragment opens MainActivity and calls AppManager's finishAllActivity.
 */
package com.dallato.vehicle.ui.user.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.widget.ClearableEditText;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.UrlAddr;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginPhoneCodeActivity;
import com.dallato.vehicle.ui.user.login.bean.LoginResultToken;
import com.dallato.vehicle.ui.user.login.bean.LoginUserToken;
import com.dallato.vehicle.ui.user.login.contract.LoginOpenApiGetTokenContract;
import com.dallato.vehicle.ui.user.login.model.LoginOpenApiGetTokenModelImpl;
import com.dallato.vehicle.ui.user.login.presenter.LoginOpenApiGetTokenPresenterImpl;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.widget.PhoneEditText;

import java.lang.ref.WeakReference;

/**
 * 使用手机号登录
 */
public class LoginByPhoneFragment extends BaseMvpFragment<LoginOpenApiGetTokenPresenterImpl
        , LoginOpenApiGetTokenModelImpl>
                        implements LoginOpenApiGetTokenContract.LoignOpenApiGetTokenView {

    @BindView(R.id.et_user_phone)
    PhoneEditText mEtUserPhone;
    @BindView(R.id.btn_user_login)
    Button mUserBtnLogin;
    @BindView(R.id.btn_login_byphone)
    Button mBtnLoginPhone;

    /**
     * Set in onAttach by casting the host context, so the fragment must be attached to a
     * LoginActivity or that cast throws ClassCastException.
     */
    private LoginActivity activity;

    /**
     * Created in initWidget with the no-argument Handler constructor, so messages queued with
     * sendMessage run on the looper of the thread that called initWidget.
     */
    private NoLeakHandler mHandler;

    /**
     * These three fields are captured from the edit texts when login is pressed. The handler cases
     * and loadMobileCodeSuccess read them later, so they hold the values of the most recent
     * attempt.
     */
    public String userName;
    public String userPasswd;
    public String userPhone;

    @BindView(R.id.et_user_name)
    ClearableEditText mEtUserName;
    @BindView(R.id.et_user_pass)
    ClearableEditText mEtUserPasswd;

    @BindView(R.id.ll_input_phone)
    LinearLayout mLLInputPhone;
    @BindView(R.id.ll_input_user_name)
    LinearLayout mLLInputUserName;

    /**
     * 标记是否是账号登录
     */
    boolean isLoginByNum = false;

    public static LoginByPhoneFragment newInstance() {
        return new LoginByPhoneFragment();
    }

    @Override
    @NonNull
    protected LoginOpenApiGetTokenPresenterImpl BaseMvpPresenter() {
        return LoginOpenApiGetTokenPresenterImpl.newInstance();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Relies on onAttach having run first; otherwise activity is still null when it is wrapped
        // in the handler's weak reference.
        mHandler = new NoLeakHandler(activity);

        // 隐藏键盘
        setTouchListener(root);
    }

    @Override
    protected void initView() {
        super.initView();
        // isLoginByNum starts false, so this first call flips it and the screen opens in
        // account-and-password mode.
        changeLoginStyle();
        // The watcher is attached after the first style switch, which already ran it once by hand
        // to set the initial button state; from then on, typing in any of the three fields
        // re-checks it.
        setShowOrHiddleLoginBtnViewListener();
    }

    @OnClick({R.id.btn_login_byphone, R.id.btn_user_login})
    public void onLoginBtnClick(View view) {
        int resId = view.getId();
        switch (resId) {
            case R.id.btn_login_byphone:
                changeLoginStyle();// 改变登录界面样式
                break;
            case R.id.btn_user_login:
                userLoginByStyle();// 根据当前状态执行登录操作
                break;
            default:
                break;
        }
    }// end onLoginBtnClick

    /**
     * 改变登录界面样式,两种任选一种
     * 1.手机号登录 + 验证码
     * 2.用户名  + 密码
     */
    public void changeLoginStyle() {

        // Each call inverts the mode: true shows account login with the toggle offering phone
        // login, and false is the reverse.
        if (isLoginByNum) {
            // 切换到手机号登录
            isLoginByNum = false;
            mLLInputUserName.setVisibility(View.GONE);
            mLLInputPhone.setVisibility(View.VISIBLE);
            mBtnLoginPhone.setText(R.string.login_by_user_pwd);
            mUserBtnLogin.setText(R.string.login_send_code_msg);
            // Re-checks the login button for phone mode; the watcher never reads the Editable
            // passed in and fetches the phone field itself.
            loginTextWacher.afterTextChanged(mBtnLoginPhone.getEditableText());
        } else {
            // 切换到账号登录
            isLoginByNum = true;
            mLLInputUserName.setVisibility(View.VISIBLE);
            mLLInputPhone.setVisibility(View.GONE);
            mBtnLoginPhone.setText(R.string.login_by_phone);
            mUserBtnLogin.setText(R.string.user_login_str);
            // The watcher reads both fields itself, so this call only re-evaluates the button state.
            loginTextWacher.afterTextChanged(mEtUserPasswd.getEditableText());

        }
    }// end changeLoginStyle()

    /**
     * 设置输入框内容改变监听事件，以处理登录按钮的可用和不可用状态。
     */
    public void setShowOrHiddleLoginBtnViewListener(){
        mEtUserName.addTextChangedListener(loginTextWacher);
        mEtUserPasswd.addTextChangedListener(loginTextWacher);
        mEtUserPhone.addTextChangedListener(loginTextWacher);
    }

    /**
     *  根据当前状态执行登录操作
     */
    public void userLoginByStyle() {
        // Uses the same flag that changeLoginStyle set together with field visibility, so the
        // action matches the inputs on screen.
        if (isLoginByNum) {
            //执行账号登录
            userLoginByUserName();
        } else {
            // 执行手机号登录
            userLoginByPhone();
        }
    }// end userLoginByStyle()


    /**
     * 输入框内容改变时的监听，校验输入信息时候合法以完成登录按钮是否可用。
     *
     */
    private TextWatcher loginTextWacher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isLoginByNum) {
                String strPasswd = mEtUserPasswd.getText().toString();
                String strUserName = mEtUserName.getText().toString();

                // Account mode needs both fields non-empty, measured before trimming, so a
                // password of only spaces enables the button but is then rejected by
                // userLoginByUserName.
                if (strPasswd.length() > 0 && strUserName.length() > 0) {
                    mUserBtnLogin.setEnabled(true);
                } else {
                    mUserBtnLogin.setEnabled(false);
                }
            } else {
               // 手机号登录
                String strPhone = mEtUserPhone.getText().toString();
                // The button is enabled only when the phone text is exactly 13 characters long; a
                // 12-character entry, for example, leaves it disabled.
                if(strPhone.length() > 0 && (strPhone.length() == 13)){
                    mUserBtnLogin.setEnabled(true);
                } else{
                    mUserBtnLogin.setEnabled(false);
                }
            }
        }
    };

    /**
     * 使用账号登录
     */
    public void userLoginByUserName() {

        // The trimmed values are written to the shared fields before validation, so a failed check
        // still overwrites the previous values.
        userName = mEtUserName.getText().toString().trim();
        userPasswd = mEtUserPasswd.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            AppContext.showToast(R.string.user_login_name_hint);
            return ;
        }
        if (TextUtils.isEmpty(userPasswd)) {
            AppContext.showToast(R.string.user_login_pwd_hint);
            return ;
        }
        toLoginByuserNameOrPwd();
    }// end userLogin

    public void userLoginByPhone(){
        userPhone = mEtUserPhone.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            AppContext.showToast(R.string.login_phone_null);
            return ;
        }
        toLoginByPhone();
    }

    @Override
    public void loginError(String code, String msg) {
        hideWaitDialog();
        // Two specific error codes show the token-timeout text resource; any other code shows the
        // msg argument as is.
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
        } else {
            AppContext.showToast(msg);
        }
    }

    @Override
    public void loadTokenResultSuccess(LoginResultToken obj) {
        // Only a non-null result with a non-empty access token is forwarded; anything else is
        // dropped silently.
        if (obj != null) {
            String access_token = obj.getAccess_token();
            if (access_token != null && access_token.length() > 0) {
                Message msg = new Message();
                // Code 2 makes the handler save the token and request user info on the handler's
                // looper thread.
                msg.what = 2;
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void loadMobileCodeSuccess(BaseRespose obj) {
        // Opens the code-entry screen with the phone captured by userLoginByPhone; an unsuccessful
        // response is ignored here.
        if (obj != null && obj.isSuccess()) {
            // 验证码发送成功
            LoginPhoneCodeActivity.show(getActivity(), userPhone);
        }
    }

    @Override
    public void loginByTokenResult(boolean result, String data) {
        if (result) {
            // 登录成功
            AppContext.showToast(R.string.tips_login_success);
            // Navigation is skipped if the fragment has no attached activity, though the success
            // toast still shows.
            if (activity != null) {
                MainActivity.show(activity);
                AppManager.getAppManager().finishAllActivity();
            }
        } else {
            // 登录失败
            AppContext.showToast(data);
        }
    }

    @Override
    public void loadUserInfoByToken(LoginUserToken.LoginHeader obj) {
        if (obj != null) {
            Message msg = new Message();
            // Code 3 makes the handler read the saved token back and request the login check.
            msg.what = 3;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void showLoading() {
        // Unlike loginError and showErrorTip, which hide the dialog on the calling thread, the
        // loading callbacks hand dialog work to AppOperator.runOnMainThread.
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
    public void showErrorTip(String error) {
        hideWaitDialog();
        AppContext.showToast(error);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (LoginActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            TDevice.hideSoftKeyboard(mRoot);
        }
    }

    /**
     * 使用账号密码登录
     */
    public void toLoginByuserNameOrPwd() {
        // Calls handleMessage directly instead of sendMessage, so the request runs synchronously
        // on the current thread without passing through the message queue.
        Message msg = new Message();
        msg.what = 0;
        mHandler.handleMessage(msg);
    }

    /**
     * 使用手机验证码登录
     */
    public void toLoginByPhone(){
        Message msg = new Message();
        msg.what = 1;
        mHandler.handleMessage(msg);
    }

    /**
     * 设置软键盘监听事件
     */
    @Override
    protected void setTouchListener(View view) {
        // Walks the view tree depth-first. Every view except an EditText gets a touch listener
        // that hides the soft keyboard, and the children of every ViewGroup are visited the same
        // way.
        if (view == null) {
            return;
        }

        // Skipping EditText views keeps the keyboard up when the user touches an input field.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v,
                                       MotionEvent event) {
                    TDevice.hideSoftKeyboard(view);
                    // Returning false leaves the touch unconsumed, so clicks and other handling on
                    // the view still happen.
                    return false;
                }
            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setTouchListener(innerView);
            }
        }
    }// end setTouchListener()


    /**
     * 通过弱引用持有Activity的Handler
     */
    private class NoLeakHandler extends Handler {

        WeakReference<Activity> mActivity;

        public NoLeakHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);// 通过弱引用持有Activity
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 0 and 1 arrive through direct handleMessage calls from the login methods;
            // codes 2 and 3 are queued from presenter callbacks with sendMessage.
            switch (msg.what) {
                case 0:
                    // 使用用户名和密码登录
                    if (mPresenter != null) {
                        if (UrlAddr.getUrlAddr().isPre()) {
                            mPresenter.requestGetTokenForLoginByUserNameV2(userName, userPasswd);
                        } else {
                            mPresenter.requestGetTokenForLoginByUserNameV2(userName, userPasswd);
                        }
                    }
                    break;

                case 1:
                    // 获取手机验证码
                    if (mPresenter != null) {
                        if (UrlAddr.getUrlAddr().isPre()) {
                            mPresenter.requestGetMessageByPhoneV2(userPhone);
                        } else {
                            mPresenter.requestGetMessageByPhoneV2(userPhone);
                        }
                    }
                    break;

                case 2:
                    // 根据token登录返回值,获取token,获取用户信息
                    if (mPresenter != null) {
                        LoginResultToken data = (LoginResultToken) msg.obj;
                        if (data != null) {
                            // The token is saved before the user-info request so that case 3 can
                            // read it back from KyeSharedPreference.
                            String access_token = data.getAccess_token();
                            if (access_token != null && access_token.length() > 0) {
                                // 如果access_token不为空,则保存,然后立刻通过access_token获取用户信息
                                KyeSharedPreference.getInstance().setApiToken(access_token);
                                // 通过token获取用户信息
                                mPresenter.requestGetUserInfoByToken(access_token);
                            }
                        }
                    }
                    break;

                case 3:
                    // 通过token获取用户信息返回值
                    if (mPresenter != null) {
                        LoginUserToken.LoginHeader userinfo = (LoginUserToken.LoginHeader) msg.obj;
                        if (userinfo != null) {
                            // The user info object is only null-checked; the token used here comes
                            // from preferences, where case 2 wrote it.
                            String access_token = KyeSharedPreference.getInstance().getApiToken();
                            if (access_token != null && access_token.length() > 0) {
                                // 如果token不为空,判断是否登录,获取登录状态,通过token去登录界面拿token
                                mPresenter.requestGetLogin(access_token, userName);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }// end class NoLeakHandler

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_byphone;
    }
}
