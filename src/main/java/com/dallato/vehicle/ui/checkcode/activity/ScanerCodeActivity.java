/*
 * Screen that hosts ScanerCodeFragment in its main container. During widget setup it stores a
 * ZxingConfig with full-screen scanning turned off in the launching intent under "zxingConfig",
 * then hands all the intent extras to the fragment as its arguments. Activity results are passed
 * on to that fragment, and the back button finishes the screen through AppManager.
 */
package com.dallato.vehicle.ui.checkcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.kyscaner.bean.ZxingConfig;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.checkcode.fragment.ScanerCodeFragment;

public class ScanerCodeActivity extends BaseActivity {

    private ScanerCodeFragment scanerCodeFragment = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_scaner_code;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Stays null if reading or changing the intent throws, and the fragment is then created
        // with null arguments.
        Bundle bundle = null;
        try {
            Intent intent = getIntent();
            ZxingConfig config = new ZxingConfig();
            config.setFullScreenScan(false);
            intent.putExtra("zxingConfig", config);
            bundle = intent.getExtras();
        } catch (Exception e) {
            e.printStackTrace();
        }
        scanerCodeFragment = ScanerCodeFragment.newInstance(bundle);
        addFragment(R.id.main_container, scanerCodeFragment);
    }
    @OnClick({R.id.left_back})
    public void onScanerClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                AppManager.getAppManager().finishActivity(ScanerCodeActivity.this);
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results reach the fragment only once initWidget has created it.
        if (scanerCodeFragment != null) {
            scanerCodeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
