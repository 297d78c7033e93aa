/*
 * Shows a screen built from activity_vmanager and fills its main_container with a new
 * VManagerFragment when data initialisation runs. The left_back view closes the screen through
 * AppManager, while the dialog and result overrides only pass through to BaseActivity.
 */
package com.dallato.vehicle.ui.vmanager.main.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.main.fragment.VManagerFragment;

public class VManagerActivity extends BaseActivity {

    /**
     * Starts this screen from any Context with a plain explicit intent that carries no extras.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context,VManagerActivity.class));
    }



    @Override
    protected int getContentView() {
        return R.layout.activity_vmanager;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // super.initData runs first; a fresh fragment instance is added on every call.
        addFragment(R.id.main_container, VManagerFragment.newInstance());
    }

    @OnClick(R.id.left_back)
    public void onArmClick(View view) {
        // Only left_back is routed here by the click binding, and closing goes through AppManager
        // rather than a direct finish call.
        switch (view.getId()){
            case R.id.left_back:
                AppManager.getAppManager().finishActivity(VManagerActivity.this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return super.showWaitDialog();
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return super.showWaitDialog(resid);
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        return super.showWaitDialog(message);
    }

    @Override
    public void hideWaitDialog() {
        super.hideWaitDialog();
    }


}
