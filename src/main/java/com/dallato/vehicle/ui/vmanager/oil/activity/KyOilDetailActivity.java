/*
 * Shows the detail of one KyOilInfo record. show() puts the record in the launch intent under the
 * key "kyOil", and initWidget attaches a KyOilDetailFragment to main_container. initData then
 * reads the record back and hands it to that fragment through IKyeFragmentInterf. The back button
 * finishes the activity through AppManager.
 */
package com.dallato.vehicle.ui.vmanager.oil.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.oil.bean.KyOilInfo;
import com.dallato.vehicle.ui.vmanager.oil.fragment.KyOilDetailFragment;
import com.dallato.vehicle.ui.vmanager.oil.interf.IKyeFragmentInterf;

/**
 * 加油详细信息
 */
public class KyOilDetailActivity extends BaseActivity {

    private IKyeFragmentInterf iKyeFragmentInterf = null ;
    private KyOilInfo kyOilInfo = null ;

    public static void show(Activity ctx, KyOilInfo item){
        Intent intent = new Intent(ctx, KyOilDetailActivity.class);
        intent.putExtra("kyOil", item);
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vmanager_kyoil_detail;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        iKyeFragmentInterf = KyOilDetailFragment.newInstance() ;
        addFragment(R.id.main_container, (Fragment) iKyeFragmentInterf);
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            kyOilInfo = (KyOilInfo) getIntent().getSerializableExtra("kyOil");
        }catch (Exception e){
            e.printStackTrace();
        }

        // The fragment is created in initWidget, so this step must run after it. A missing or
        // unreadable extra leaves kyOilInfo null, and the fragment is then never loaded.
        if(kyOilInfo != null)
            iKyeFragmentInterf.loadKyeDetailInfo(kyOilInfo);
    }

    @OnClick(R.id.left_back)
    public void onHygieneDetailClick(View view){
        if(view.getId() == R.id.left_back) {
            AppManager.getAppManager().finishActivity();
        }
    }
}
