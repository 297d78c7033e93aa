/*
 * Hosts LocationUploadFragment under main_container, closes when the back view is tapped, and
 * forwards activity results to that fragment. show starts it without expecting a result.
 */
package com.dallato.vehicle.ui.vmanager.location.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.location.fragment.LocationUploadFragment;

public class VMUploadLocActivity extends BaseActivity {

    /**
     * Created in initWidget and null before then, which onActivityResult checks before forwarding.
     */
    private LocationUploadFragment locationUploadFragment = null;

    public static void show(Context context){
        context.startActivity(new Intent(context, VMUploadLocActivity.class));
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vmanager_upload_location;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The null check reuses the existing fragment if initWidget runs again on this instance.
        if(locationUploadFragment == null){
            locationUploadFragment = LocationUploadFragment.newIstance();
        }
        addFragment(R.id.main_container, locationUploadFragment);
    }

    @OnClick({R.id.left_back})
    public void onVmUploadLocClick(View view){
        int id = view.getId();
        if(id == R.id.left_back){
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on unfiltered, whatever its codes, so the fragment must pick out
        // its own request codes.
        if(locationUploadFragment != null){
            locationUploadFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
