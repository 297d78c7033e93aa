/*
 * Hosts the phone-login screen. show() starts it from any Context, and initData() places a
 * LoginByPhoneFragment into the rl_content container of activity_login, with swipe-back turned
 * off.
 */
package com.dallato.vehicle.ui.user.login.activity;

import android.content.Context;
import android.content.Intent;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.user.login.fragment.LoginByPhoneFragment;

public class LoginActivity extends BaseActivity {

    /**
     * 登录界面
     */
    public static void show(Context context) {
        Intent intent_login = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity, for example
        // the application context; without it, startActivity throws.
        intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent_login);
    }



    @Override
    public void initData() {
        setSwipeBackEnable(false);

        addFragment(R.id.rl_content, LoginByPhoneFragment.newInstance());

    }

    @Override
    protected boolean isCanGoBack() {

        return true;
    }

    @Override
    public int getContentView() {

        return R.layout.activity_login;
    }
}
