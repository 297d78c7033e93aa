/*
 * Hosts a DriverListFragment, referenced through DriverUpdateInterf, and opens DriverAddActivity
 * to add a driver. The sf type arrives in the type extra and is forwarded to DriverAddActivity as
 * sf_type. The same extras bundle becomes the fragment's arguments. When DriverAddActivity
 * finishes with request and result code 1000, the returned driverType and vmDriverInfo go to the
 * fragment through updateOrAddSelectedDrivers.
 */
package com.dallato.vehicle.ui.vmanager.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.driver.fragment.DriverListFragment;
import com.dallato.vehicle.ui.vmanager.driver.interf.DriverUpdateInterf;

public class DriverSelectedActivity extends BaseActivity {
    @BindView(R.id.top_title)
    TextView mTvTopTitle;

    /**
     * Holds 1000, the same value as DriverAddActivity.DRIVER_SCANER_CODE and the literal that
     * onActivityResult compares against.
     */
    public static final int DRIVER_ADD_CODE = 1000;
    private DriverUpdateInterf driverUpdateInterf = null;
    /**
     * Defaults to 1 when the type extra is missing, matching DriverAddActivity's own default for
     * sf_type.
     */
    private int sfType = 1;
    public static void show(Activity context, int requestCode, int sfType) {
        Intent intent = new Intent(context, DriverSelectedActivity.class);
        intent.putExtra("type",sfType);
        context.startActivityForResult(intent,requestCode);
    }
    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vmanager_driver_selected;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Stays null when there are no extras or reading them throws, and that null is then handed
        // to the fragment as its arguments.
        Bundle bundle = null;
        //获取sftype
        try {
            bundle = getIntent().getExtras();
            //获取类型
            if(bundle != null){
                sfType = bundle.getInt("type",1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Kept as DriverUpdateInterf so results can be forwarded to it, and cast to Fragment only
        // to set its arguments and attach it to main_container.
        driverUpdateInterf = DriverListFragment.newInstance();
        ((DriverListFragment)driverUpdateInterf).setArguments(bundle);
        addFragment(R.id.main_container, (Fragment) driverUpdateInterf);
    }

    @Override
    protected void initData() {
        super.initData();

    }


    @OnClick({R.id.left_back,R.id.ll_add_driver})
    public void onArmClick(View view){
        switch (view.getId()){
            case R.id.left_back:
                //返回
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.ll_add_driver:
                //添加员工
                DriverAddActivity.show(DriverSelectedActivity.this,DriverAddActivity.DRIVER_SCANER_CODE,sfType);
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both codes to equal 1000 and a non-null Intent; a missing driverType reads as -1
        // and is dropped, and so is a missing record.
        if (requestCode == 1000 && resultCode == 1000 && data != null) {
            //返回
            int driverType = data.getIntExtra("driverType",-1);
            VMDriverInfo vmDriverInfo = data.getParcelableExtra("vmDriverInfo");
            if(driverType != -1 && vmDriverInfo != null && driverUpdateInterf != null){
                driverUpdateInterf.updateOrAddSelectedDrivers(driverType,vmDriverInfo);
            }
        }
    }

    /**
     * 更新标题内容
     * @param selectedCount
     */
    public void updateTitleView(int selectedCount){
        // Fills the employeee_selected_title format string with the count; for example a count of
        // 3 puts 3 in its placeholder.
        String title = String.format(getString(R.string.employeee_selected_title),selectedCount);
        mTvTopTitle.setText(title);
    }
}
