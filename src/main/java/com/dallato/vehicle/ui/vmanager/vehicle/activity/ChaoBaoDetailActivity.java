/*
 * Shows the detail screen for one ChaoBaoInfo. show packs the object and an optional title into an
 * Intent. initWidget attaches a ChaoBaoDetailFragment, and initData reads the extras back, sets
 * the header title and passes the object to that fragment. initData relies on detailFragmentInterf
 * having been set by initWidget; if it is still null, the data is never loaded.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.fragment.ChaoBaoDetailFragment;
import com.dallato.vehicle.ui.vmanager.vehicle.interf.IChaoBaoDetailFragmentInterf;

/**
 * 超拨管理详情页
 */

public class ChaoBaoDetailActivity extends BaseActivity{

    private String topTitle;

    private ChaoBaoInfo mChaoBaoInfo;

    @BindView(R.id.top_title)
    TextView mTopTitle;

    /**
     * Holds the fragment through its interface so initData can push data into it; null until
     * initWidget runs.
     */
    private IChaoBaoDetailFragmentInterf detailFragmentInterf = null;

    /**
     * 显示超拨详情页
     * */
    public static void show(Context context, ChaoBaoInfo chaoBaoInfo,String title){
        // The keys "chaoBaoInfo" and "title" must match the ones initData reads; initData reads
        // the object back with getSerializableExtra and a cast.
        Intent it = new Intent(context, ChaoBaoDetailActivity.class);
        it.putExtra("chaoBaoInfo",chaoBaoInfo);
        it.putExtra("title",title);
        context.startActivity(it);
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_chaobao_manager_detail;
    }

    /**
     * 初始化UI
     * */
    @Override
    protected void initWidget(){
        super.initWidget();

        detailFragmentInterf = ChaoBaoDetailFragment.newInstance();
        // The cast requires the object returned by newInstance to be a support Fragment.
        addFragment(R.id.main_container,(Fragment)detailFragmentInterf);
    }

    /**
     * 初始化数据
     * */
    @Override
    protected void initData(){
        super.initData();

        try {
            Intent it = getIntent();

            // A missing extra gives null here, and an exception is only printed, so either way the
            // checks below fall back instead of failing.
            mChaoBaoInfo = (ChaoBaoInfo) it.getSerializableExtra("chaoBaoInfo");

            topTitle = it.getStringExtra("title");

        }catch (Exception e){
            e.printStackTrace();
        }

        // A null or empty title uses the default string; for example, show(ctx, info, "") shows
        // vehicle_chaobao_detail_title.
        if(topTitle != null && topTitle.length() > 0)
            mTopTitle.setText(topTitle);
        else
            mTopTitle.setText(R.string.vehicle_chaobao_detail_title);

        //加载数据
        if(mChaoBaoInfo != null && detailFragmentInterf != null){
            detailFragmentInterf.loadChaoBaoInfo(mChaoBaoInfo);
        }

    }

    @OnClick(R.id.left_back)
    public void onChaoBaoClick(View view){
        AppManager.getAppManager().finishActivity(this);
    }


}
