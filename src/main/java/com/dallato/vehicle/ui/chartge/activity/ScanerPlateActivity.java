/*
 * Hosts a ScanerPlateFragment for plate scanning. initWidget builds a ZxingConfig with full-screen
 * scanning off and plate scanning on, puts it into the launching intent, hands that intent's
 * extras to the fragment, and adds the fragment to main_container. The back view closes the screen
 * through AppManager. Activity results are passed on to the fragment.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.kyscaner.bean.ZxingConfig;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.checkcode.fragment.ScanerPlateFragment;

public class ScanerPlateActivity extends BaseActivity {
    private ScanerPlateFragment scanerPlateFragment = null;

    /**
     * 启动ScanerPlateActivity界面
     * @param context
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ScanerPlateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // bundle stays null if any step in the try throws, and the fragment is then created with a
        // null bundle.
        Bundle bundle = null;
        try {
            Intent oldIntent = getIntent();
            ZxingConfig zxingConfig = new ZxingConfig();
            zxingConfig.setFullScreenScan(false);
            zxingConfig.setScanPlate(true);
            // The config is written into the activity's own intent, so getExtras on the next line
            // returns it under the key "zxingConfig" together with any extras the caller sent.
            oldIntent.putExtra("zxingConfig", zxingConfig);
            bundle = oldIntent.getExtras();
        } catch (Exception e) {
            e.printStackTrace();
        }
        scanerPlateFragment = ScanerPlateFragment.newInstance(bundle);
        addFragment(R.id.main_container, scanerPlateFragment);
    }

    @OnClick(R.id.left_back)
    public void onScanerClick(View view) {
        int i = view.getId();
        // Only left_back is handled; clicks from any other id do nothing.
        if (i == R.id.left_back) {
            AppManager.getAppManager().finishActivity(this);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_charg_scanerplate;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The null check covers results that arrive before initWidget has created the fragment.
        if(scanerPlateFragment != null){
            scanerPlateFragment.onActivityResult(requestCode,resultCode,data);
        }
    }
}
