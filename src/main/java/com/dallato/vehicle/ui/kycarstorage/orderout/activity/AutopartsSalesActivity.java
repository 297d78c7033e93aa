/*
 * Entry screen for parts sales. It is started with a plain startActivity, so it returns no result
 * to its caller. It hosts AutoPartSalesFragment in main_container and passes activity results to
 * that fragment.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.kycarstorage.orderout.fragment.AutoPartSalesFragment;
import com.dallato.vehicle.ui.kycarstorage.orderout.interf.AutoPartSalesFragmentInterf;

public class AutopartsSalesActivity extends BaseActivity {

    /**
     * Set in initWidget. It is the fragment that receives forwarded results.
     */
    private AutoPartSalesFragmentInterf autoPartSalesFragmentInterf = null;

    /**
     * 跳转
     *
     * @param mainActivity
     */
    public static void show(Activity mainActivity) {
        Intent intent = new Intent(mainActivity, AutopartsSalesActivity.class);
        mainActivity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_autoparts_sales_out;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        autoPartSalesFragmentInterf = AutoPartSalesFragment.newInstance();
        addFragment(R.id.main_container, (Fragment) autoPartSalesFragmentInterf);
    }

    @OnClick({R.id.left_back})
    public void onAutoPartSalesClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                // Finishing goes through AppManager, the same as the detail screen's back button.
                AppManager.getAppManager().finishActivity(this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with null data are not forwarded, so the fragment never sees a cancellation that
        // carries no intent.
        if (data != null && autoPartSalesFragmentInterf != null) {
            ((Fragment) autoPartSalesFragmentInterf).onActivityResult(requestCode, resultCode, data);
        }
    }

}
