/*
 * Shows the detail of one YearCheckInfo. show stores it in an Intent under "yearCheckInfo", and
 * initWidget attaches a YearCheckDetailFragment through IYearCheckFragmentInterf. initData reads
 * the object back and passes it to that fragment. Only the fragment reference is checked before
 * the call, so the fragment receives null when the extra is missing.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.YearCheckInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.fragment.YearCheckDetailFragment;
import com.dallato.vehicle.ui.vmanager.vehicle.interf.IYearCheckFragmentInterf;

public class YearCheckDetailActivity extends BaseActivity{

    /**
     * Set in initWidget; initData uses it, and it stays null until initWidget runs.
     */
    private IYearCheckFragmentInterf iYearCheckFragmentInterf = null;

    private YearCheckInfo yearCheckInfo = null;

    /**
     * 显示年审详情页
     * */
    public static void show(Activity activity, YearCheckInfo yearCheckInfo){
        Intent it = new Intent(activity,YearCheckDetailActivity.class);
        // The key must match the one read in initData.
        it.putExtra("yearCheckInfo",yearCheckInfo);
        activity.startActivity(it);
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_vamanger_yearcheck_detail;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    /**
     * 初始化UI
     * */
    @Override
    protected void initWidget(){
        super.initWidget();

        iYearCheckFragmentInterf = YearCheckDetailFragment.newInstance();
        // The cast requires the object returned by newInstance to be a support Fragment.
        addFragment(R.id.main_container,(Fragment)iYearCheckFragmentInterf);

    }

    /**
     * 初始化数据
     * */
    @Override
    protected void initData(){
        super.initData();

        try {
            Intent it = getIntent();
            // The cast assumes the extra is a YearCheckInfo; a missing extra gives null, and an
            // exception is only printed, leaving the field null.
            yearCheckInfo = (YearCheckInfo) it.getSerializableExtra("yearCheckInfo");
        }catch (Exception e){
            e.printStackTrace();
        }

        // yearCheckInfo itself is not checked, so null is passed through unchanged.
        if(iYearCheckFragmentInterf != null){
            iYearCheckFragmentInterf.updateYearCheckDetailInfo(yearCheckInfo);
        }
    }

    @OnClick({R.id.left_back})
    public void onRepairQueryDetailClick(View view){

        // Only left_back is bound; it closes the screen through AppManager.
        switch (view.getId()){
            case R.id.left_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }

    }



}
