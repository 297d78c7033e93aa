/*
 * Shows the detail screen for one advert. The static launcher stores the AdvertInfo in the Intent
 * extra "advertInfo". initWidget adds AdvertDetailFragment into main_container, and initData reads
 * the extra back and passes it to that fragment. initData therefore assumes initWidget has already
 * set iAdvertDetailFragment.
 */
package com.dallato.vehicle.ui.vmanager.vmad.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.vmad.bean.AdvertInfo;
import com.dallato.vehicle.ui.vmanager.vmad.fragment.AdvertDetailFragment;
import com.dallato.vehicle.ui.vmanager.vmad.interf.IAdvertDetailFragment;

public class AdvertDetailActivity extends BaseActivity {

    private IAdvertDetailFragment iAdvertDetailFragment = null;

    private AdvertInfo advertInfo = null;

    public static void show(Activity context, AdvertInfo advertInfo) {
        Intent mIntent = new Intent(context, AdvertDetailActivity.class);
        // This key must match the one read back in initData; AdvertInfo travels as a Serializable
        // extra.
        mIntent.putExtra("advertInfo", advertInfo);
        context.startActivity(mIntent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iAdvertDetailFragment = AdvertDetailFragment.newInstance();
        addFragment(R.id.main_container, (Fragment) iAdvertDetailFragment);
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // A missing extra yields null, and a failed read or cast is caught and printed, so in
            // either case the fragment is simply not updated.
            advertInfo = (AdvertInfo) getIntent().getSerializableExtra("advertInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is only updated when an advert actually arrived, so a launch without the
        // extra shows the fragment as created.
        if (advertInfo != null) {
            iAdvertDetailFragment.upDateDetailFragment(advertInfo);
        }
    }

    @OnClick({R.id.left_back})
    public void onHygieneDetailClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vmanager_advert_detail;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }
}
