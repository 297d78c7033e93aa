/*
 * Hosts the ChaoBao list screen and its search entry. initWidget creates a
 * ChaoBaoViewPagerFragment inside a Runnable given to AppOperator.runOnMainThread and keeps it as
 * IChaoBaoFragmentInterf. onArmClick either closes the screen or opens ChaoBaoSearchActivity with
 * the title and id of the type the fragment reports as selected. Because the field is set only
 * when that Runnable runs, the search branch checks it for null before using it.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoTypeInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.interf.IChaoBaoFragmentInterf;
import com.dallato.vehicle.ui.vmanager.vehicle.viewpager.ChaoBaoViewPagerFragment;

public class ChaoBaoManagerActivity extends BaseActivity{

    public static void show(Context context){
        Intent it = new Intent(context, ChaoBaoManagerActivity.class);
        context.startActivity(it);
    }

    /**
     * Stays null until the Runnable in initWidget has run.
     */
    private IChaoBaoFragmentInterf iChaoBaoFragmentInterf = null;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_chaobao_manager_list;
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

        setSwipeBackEnable(false);

        AppOperator.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The cast requires the object returned by newInstance to be a support Fragment.
                iChaoBaoFragmentInterf = ChaoBaoViewPagerFragment.newInstance();
                addFragment(R.id.main_container, (Fragment)iChaoBaoFragmentInterf);
            }
        });
    }


    @OnClick({R.id.left_back,R.id.search_icon})
    public void onArmClick(View view){
        switch (view.getId()){
            case R.id.left_back:
                AppManager.getAppManager().finishActivity(this);
                break;

            case R.id.search_icon:
                // With no network, or no fragment yet, the handler shows the same network-error
                // toast and opens nothing.
                if(!TDevice.hasInternet() || iChaoBaoFragmentInterf == null){
                    AppContext.showToast(R.string.tip_network_error);
                    return;
                }

                // These defaults apply when no type is selected; if getSelectTitle returns null,
                // the search opens with the chaobao_query_title text and id 10.
                int chaoBaoId = 10;

                ChaoBaoTypeInfo chaoBaoTypeInfo = iChaoBaoFragmentInterf.getSelectTitle();

                String title = BaseApplication.context().getString(R.string.chaobao_query_title);

                if(chaoBaoTypeInfo != null){
                    title = chaoBaoTypeInfo.getChaoBaoName();
                    chaoBaoId = chaoBaoTypeInfo.getChaoBaoId();
                }

                // The id is sent as a string, for example 10 becomes "10", because
                // ChaoBaoSearchActivity reads it with getStringExtra.
                ChaoBaoSearchActivity.show(this,title,""+chaoBaoId);

                break;
        }
    }

}
