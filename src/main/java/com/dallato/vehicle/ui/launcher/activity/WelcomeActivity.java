/*
 * Launch screen that shows the app version, clears the stored site and plate data, and then
 * decides where to send the user. When offline, it opens the main screen if a stored user has a
 * non-empty user code, and the login screen otherwise. When online with no stored apiToken, it
 * goes straight to login. Otherwise the presenter checks the token, and the answer arrives through
 * checkTokenResult or loginError. Each branch that runs starts the main or the login screen and
 * finishes an activity.
 */
package com.dallato.vehicle.ui.launcher.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpActivity;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.launcher.contract.InitContract;
import com.dallato.vehicle.ui.launcher.model.InitModelImpl;
import com.dallato.vehicle.ui.launcher.presenter.InitPresenterImpl;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

/**
 * 首次启动软件，做一些初始化的操作
 * 清空原来数据，检查授权
 */
public class WelcomeActivity extends BaseMvpActivity<InitPresenterImpl, InitModelImpl> implements InitContract.IInitView {
    /**
     * Bound by ButterKnife to the version label, which initData fills in.
     */
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    public int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    public void initData() {
        // Swipe-back is turned off so the launch screen cannot be swiped away before routing
        // finishes.
        setSwipeBackEnable(false);
        // Site and plate data are cleared on every launch before any check, including launches
        // that go straight to the main screen.
        KyeSharedPreference.getInstance().clearSiteInfoAndPlateJson();
        // Fills the launcher_version format with the name returned by TDevice.getVersionName.
        mTvVersion.setText(String.format(BaseApplication.context().getString(R.string.launcher_version), TDevice.getVersionName()));
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This short delay runs on a background thread. If the sleep is interrupted,
                    // checkToken is not called. checkToken toasts and starts activities, so it is
                    // posted to the main thread.
                    Thread.sleep(200);
                    AppOperator.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            checkToken();
                        }
                    });
                } catch (InterruptedException e) {
                   e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查apiToken是否过期了，要重新登录
     */
    public void checkToken() {
        UserInfo userInfo= AppContext.getInstance().getUserInfo();
        if (!TDevice.hasInternet()) {
            // Offline, a stored user with a user code counts as logged in. The token is not
            // checked, and the main screen opens after the network toast.
            if(userInfo!=null && userInfo.getUserCode().length()>0){
                AppContext.showToast(R.string.tip_network_error);
                 MainActivity.show(this);
                 AppManager.getAppManager().finishActivity(this);
            }else{
                KyeSharedPreference.getInstance().clearSiteInfoAndPlateJson();
                AppContext.showToast(R.string.tip_network_error);
                LoginActivity.show(this);
                AppManager.getAppManager().finishActivity();
            }
            return;
        }
        //检查apiToken是否存在本地
        if (TextUtils.isEmpty(KyeSharedPreference.getInstance().getApiToken())){
            // TextUtils.isEmpty treats both null and "" as missing. Either case skips the server
            // check and goes to login.
            KyeSharedPreference.getInstance().clearSiteInfoAndPlateJson();
            LoginActivity.show(this);
            AppManager.getAppManager().finishActivity();
        }else {
            //校验apiToken
            AppOperator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // If the presenter is null, no check is sent and this screen stays open.
                    if (mPresenter != null)
                        mPresenter.checkToken();
                }
            });
        }
    }

    /**
     * apiToken到期需要重新登录
     *
     * @param isHave
     */
    @Override
    public void checkTokenResult(boolean isHave) {
        // A valid token shows a welcome-back toast with the stored user's name, then opens the
        // main screen.
        if (isHave) {
            UserInfo userInfo= AppContext.getInstance().getUserInfo();
             AppContext.showToast(String.format(getString(R.string.tips_message_come_back),userInfo.getUserName()));
            // 跳转到主页面
             MainActivity.show(this);
             AppManager.getAppManager().finishActivity(this);
        } else {
            // An expired token clears both the base data and the user data before the login screen
            // opens.
            KyeSharedPreference.getInstance().clearSiteInfoAndPlateJson();;//清空基础数据
            KyeSharedPreference.getInstance().clearUserInfo();//清空用户数据
            //跳转到登录页面
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(this);
            AppManager.getAppManager().finishActivity(this);
        }
    }

    @Override
    public void loginError(String code, String message) {
        // These four codes show the token-expired text, and any other code shows the server
        // message; for example, "10403" gives the expired text. Every code ends on the login
        // screen.
        if ("100201".equals(code) || "100202".equals(code)||"10403".equals(code)||"10404".equals(code))
            AppContext.showToast(R.string.tip_api_token_outime);
        else
            AppContext.showToast(message);
        LoginActivity.show(this);
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void showLoading() {
        // Both show and hide are posted to the main thread, so callers on any thread may invoke
        // them.
        AppOperator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showWaitDialog(R.string.loading);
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

    @NonNull
    @Override
    protected InitPresenterImpl BaseMvpPresenter() {
        // Supplies a new InitPresenterImpl to the base activity.
        return InitPresenterImpl.newInstance();
    }

    /**
     * The message is ignored here; errors reach the user through loginError instead.
     */
    @Override
    public void showErrorTip(String msg) {

    }
}
