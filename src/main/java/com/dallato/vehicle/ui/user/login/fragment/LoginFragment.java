/*
 * Login screen that takes a user name and password, enables the login button once both fields have
 * text, and passes the trimmed credentials to the presenter. The debounced button click and the
 * keyboard Done action both call userLogin. userLogin checks the fields, stores them in userName
 * and userPasswd, and calls toLogin. toLogin hands a what=0 message to NoLeakHandler, which calls
 * mPresenter.userLogin with those stored fields. The presenter answers through loginStatus,
 * loginError, showLoading and stopLoading. initWidget relies on the LoginActivity captured in
 * onAttach, and touching any view that is not an EditText hides the soft keyboard.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.kylibrary.widget.ClearableEditText;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.user.login.contract.LoginContract;
import com.dallato.vehicle.ui.user.login.model.LoginModelImpl;
import com.dallato.vehicle.ui.user.login.presenter.LoginPresenterImpl;

import java.lang.ref.WeakReference;

public class LoginFragment extends BaseMvpFragment<LoginPresenterImpl, LoginModelImpl>
        implements LoginContract.LoginView,TextView.OnEditorActionListener{


    /**
     * Assigned by LoginFragment_ViewBinding from R.id.et_user_name and set back to null when the
     * binding is unbound.
     */
    @BindView(R.id.et_user_name)
    ClearableEditText mEtUserName;
    @BindView(R.id.et_user_pass)
    ClearableEditText mEtUserPwd;
    @BindView(R.id.btn_user_login)
    Button mUserBtnLogin;

    /**
     * Set in onAttach by casting the host context, so the fragment can only be attached to a
     * LoginActivity; any other host throws ClassCastException.
     */
    private LoginActivity activity;
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
         // Depends on activity already having been set in onAttach.
         im =(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The handler keeps the activity only through a WeakReference, but its handleMessage reads
        // this fragment's presenter and credential fields directly.
        mHandler=new NoLeakHandler(activity);
        // Starts the recursive walk at the layout root, so every non-EditText view in the tree
        // gets the keyboard-hiding touch listener.
        setTouchListener(root);
    }

    @Override
    protected void initView() {
        // Only the password field is watched, so the button state is recomputed when the password
        // changes, not when the name alone changes. Lengths are untrimmed here: name " " with
        // password "1" gives lengths 1 and 1 and enables the button, and userLogin later rejects
        // the name after trimming.
        mEtUserPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd=s.toString();
                String name=mEtUserName.getText().toString();
                if(pwd.length() > 0 && name.length() > 0){
                    mUserBtnLogin.setEnabled(true);
                }else{
                    mUserBtnLogin.setEnabled(false);
                }
            }
        });
        // OnNoDoubleClickListener filters rapid repeat taps before userLogin runs.
        mUserBtnLogin.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                userLogin();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    /**
     * Only a true state acts: it toasts success, opens MainActivity and finishes the login
     * activity through AppManager. False does nothing, and with no attached activity only the
     * toast appears.
     */
    @Override
    public void loginStatus(boolean loginState) {
        if (loginState) {
            AppContext.showToast(R.string.tips_login_success);
            if (activity != null) {
                MainActivity.show(activity);
                AppManager.getAppManager().finishActivity(activity);
            }
        }
    }

    @Override
    public void loginError(String code, String message) {
        // The four listed codes show the fixed tip_api_token_outime string instead of the server
        // text; any other code, including the models' "404" and "000000", shows message as given.
        if ("100201".equals(code) ||"100202".equals(code) ||"10403".equals(code) ||"10404".equals(code)){
            AppContext.showToast(R.string.tip_api_token_outime);
        }else {
            AppContext.showToast(message);
        }

    }

    @Override
    public void showLoading() {
        Log.i("TAG","====执行这个方法=====");
        // The dialog is posted through AppOperator so that it is shown on the main thread,
        // whichever thread calls showLoading.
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
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }

    /**
     * 用户登录
     */
    public void userLogin() {
        // Both values are trimmed and stored before validation, so the fields can hold rejected
        // input, but the handler only reads them after both checks below pass.
        userName = mEtUserName.getText().toString().trim();
        userPasswd = mEtUserPwd.getText().toString().trim();
        // The name is checked first, so when both fields are empty only the name hint is shown.
        if (TextUtils.isEmpty(userName)) {
            AppContext.showToast(R.string.user_login_name_hint);
            return;
        }
        if (TextUtils.isEmpty(userPasswd)) {
            AppContext.showToast(R.string.user_login_pwd_hint);
            return;
        }
        toLogin();
    }



    private InputMethodManager im;
    public String userName;
    public String userPasswd;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=(LoginActivity)context;
    }

    @NonNull
    @Override
    protected LoginPresenterImpl BaseMvpPresenter() {
        // Factory the MVP base class uses to obtain this screen's presenter.
        return LoginPresenterImpl.newInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden only if a host activity was attached.
        if (activity != null) {
            TDevice.hideSoftKeyboard(mRoot);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is consumed (true); any other action returns false so default
        // handling continues. The keyboard is hidden after userLogin whether or not validation
        // passed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            userLogin();
            im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏输入法
            im.hideSoftInputFromWindow(mEtUserPwd.getWindowToken(), 0);
            return true;
        }
        return false;
    }


    private NoLeakHandler mHandler;
    public void toLogin()
    {
        // what=0 is the only code NoLeakHandler acts on. The message goes straight to
        // handleMessage, so the presenter call runs synchronously on the calling thread rather
        // than through the message queue.
        Message msg=new Message();
        msg.what=0;
        mHandler.handleMessage(msg);
    }

    /**
     * Inner non-static class, so it reaches the fragment's mPresenter, userName and userPasswd
     * through the implicit outer reference.
     */
    private class NoLeakHandler extends Handler {
        WeakReference<Activity> mActivity;

        public NoLeakHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                // With no presenter, the login is skipped with no message to the user.
                if(mPresenter!=null){
                    mPresenter.userLogin(userName, userPasswd);
                }
            }
        }
    }

    @Override
    protected void setTouchListener(View view) {

        // A null view ends the recursion; depth follows the nesting depth of the layout.
        if (view == null) {
            return;
        }

        // 非EditText的控件触摸时隐藏软键盘
        if (!(view instanceof EditText)) {
            // Returning false from onTouch leaves the event unconsumed, so the view's own click or
            // scroll handling still runs after the keyboard is hidden.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TDevice.hideSoftKeyboard(view);
                    return false;
                }
            });
        }
        // 如果是GroupView控件
        if (view instanceof ViewGroup) {

            // 循环设置组里面的每个View
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each child is handled the same way, so nested EditTexts are skipped while their
                // parent containers still hide the keyboard.
                View innerView = ((ViewGroup) view).getChildAt(i);

                // 递归调用，查找ViewGroup
                setTouchListener(innerView);
            }
        }
    }

}
