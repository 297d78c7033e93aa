/*
 * Shows one car hygiene record on a detail screen. show puts the record into an intent extra. On
 * start, initWidget places the detail fragment in the main container, then initData reads the
 * extra back and passes it to that fragment. initData needs initWidget to have run first, because
 * it calls the fragment field that initWidget sets. Tapping the back view finishes the screen
 * through the app manager.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.fragment.CarHygieneDetailFragment;
import com.dallato.vehicle.ui.vmanager.carhygiene.interf.IHygieneFragmentInterf;

public class HygieneDetailActivity extends BaseActivity {

    private IHygieneFragmentInterf hygieneFragmentInterf = null;
    private VMCarHygieneInfo vmCarHygieneInfo = null;

    public static void show(Activity activity, VMCarHygieneInfo vmCarHygieneInfo) {
        Intent intent = new Intent(activity, HygieneDetailActivity.class);
        // This key must match the one read back in initData.
        intent.putExtra("vmCarHygieneInfo", vmCarHygieneInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        hygieneFragmentInterf = CarHygieneDetailFragment.newInstance();

        // The cast holds only if the object from newInstance is also a support Fragment; the field
        // keeps it as the interface for the later update.
        addFragment(R.id.main_container, (Fragment) hygieneFragmentInterf);
    }

    @Override
    protected void initData() {
        super.initData();

        try {
            vmCarHygieneInfo = (VMCarHygieneInfo)getIntent().getSerializableExtra("vmCarHygieneInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing extra or a failed cast leaves the field null, and the fragment is then not
        // updated.
        if (vmCarHygieneInfo != null) {
            hygieneFragmentInterf.upDateHygieneFragment(vmCarHygieneInfo);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vmanager_hygiene_detail;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }


    @OnClick({R.id.left_back
    })
    public void onHygieneDetailClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                //返回时销毁当前页面
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
}
