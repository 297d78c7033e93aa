/*
 * Shows the detail of one repair query record. show packs a RepairQueryInfo into the intent under
 * "repairQueryInfo", initWidget adds RepairQueryDetailFragment to main_container, and initData
 * reads the extra back and hands it to the fragment. initData depends on the fragment field set in
 * initWidget; if that field is null, the info is never delivered.
 */
package com.dallato.vehicle.ui.vmanager.repair.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairQueryInfo;
import com.dallato.vehicle.ui.vmanager.repair.fragment.RepairQueryDetailFragment;
import com.dallato.vehicle.ui.vmanager.repair.interf.IRepairQueryFragmentInterf;

public class RepairQueryDetailActivity extends BaseActivity {

    private IRepairQueryFragmentInterf iRepairQueryFragmentInterf = null;
    private RepairQueryInfo repairQueryInfo = null;
    /**
     * The extra key must match the one read in initData, and the object travels as a Serializable.
     */
    public static void show(Activity cx, RepairQueryInfo repairQueryInfo){
        Intent _intent = new Intent(cx, RepairQueryDetailActivity.class);
        _intent.putExtra("repairQueryInfo", repairQueryInfo);
        cx.startActivity(_intent);
    }
    protected void initWidget() {
        super.initWidget();
        iRepairQueryFragmentInterf = RepairQueryDetailFragment.newInstance();
        // The fragment is held through its interface and cast back to Fragment so it can be added.
        addFragment(R.id.main_container, (Fragment) iRepairQueryFragmentInterf);
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // If reading or casting the extra fails, repairQueryInfo stays null, and null is still
            // passed to the fragment.
            repairQueryInfo = (RepairQueryInfo) getIntent().getSerializableExtra("repairQueryInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null!=iRepairQueryFragmentInterf){
            iRepairQueryFragmentInterf.loadRepairQueryDetailInfo(repairQueryInfo);
        }
    }
    @OnClick({R.id.left_back})
    public void onRepairQueryDetailClick(View view){
        if (view.getId()==R.id.left_back){
            // Only left_back is bound, and closing goes through AppManager rather than finish().
            AppManager.getAppManager().finishActivity();
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_vamanger_repair_query_detail;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }
}
