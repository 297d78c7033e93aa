/*
 * Opens an accident detail screen. The static show method packs an AccidentInfo into the launching
 * intent. initWidget places an AccidentDetailFragment in main_container, and initData reads the
 * record back and passes it to that fragment. initData calls the fragment stored by initWidget, so
 * that fragment must already exist when data loading runs. The back button closes the screen
 * through AppManager.
 */
package com.dallato.vehicle.ui.vmanager.accident.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.accident.bean.AccidentInfo;
import com.dallato.vehicle.ui.vmanager.accident.fragment.AccidentDetailFragment;

/**
 * 类描述：事故详情
 */
public class AccidentDetailActivity extends BaseActivity {

    private AccidentDetailFragment iAccidetailInterf = null;
    private AccidentInfo kyAccident = null;

    /**
     * 展示当前界面
     */
    public static void show(Activity activity, AccidentInfo accident) {
        // The key "accidentInfo" must match the one read back with getSerializableExtra in
        // initData.
        Intent intent = new Intent(activity, AccidentDetailActivity.class);
        intent.putExtra("accidentInfo", accident);
        activity.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_vmanager_accident_detail;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iAccidetailInterf = AccidentDetailFragment.newInstance();
        addFragment(
                R.id.main_container,
                iAccidetailInterf
        );
    }

    @Override
    protected void initData() {
        super.initData();

        //获取传输过来的数据
        try {
            // The catch also covers a ClassCastException if the extra is not an AccidentInfo. In
            // that case, and when the extra is absent, the field stays null and no detail is
            // loaded.
            kyAccident = (AccidentInfo) getIntent().getSerializableExtra("accidentInfo");
        }catch(Exception e){
            e.printStackTrace();
        }

        if(null != kyAccident){
            //加载事故详情数据
            iAccidetailInterf.loadAccidentDetailInfo(kyAccident);
        }
    }

    /**
     * 处理控件事件
     */
    @OnClick({R.id.left_back})
    public void onAccidentDetailClick(View view) {

        switch (view.getId())
        {
            //返回
            case R.id.left_back:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
}
