/*
 * Hosts the alarm-video list screen. On setup it clears any plate filter stored in AppContext and
 * adds the view-pager fragment, keeping it through the ArmTypeInterf interface. The search button
 * opens SearchActivity with request code 1001, but only when the device has internet. The
 * PlatNumInfo that comes back is stored in AppContext and also passed to the fragment through
 * loadPlaterInfo. Pressing the left back button clears the stored plate again before the activity
 * finishes.
 */
package com.dallato.vehicle.ui.armvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.armvideo.fragment.ArmVideoViewPagerFragment;
import com.dallato.vehicle.ui.armvideo.interf.ArmTypeInterf;
import com.dallato.vehicle.ui.search.activity.SearchActivity;

/**
 * 报警视频列表
 */
public class ArmVideoListActivity extends BaseActivity {

    /**
     * Filled in by the binding class; clicks on this button are routed to onArmClick.
     */
    @BindView(R.id.search_icon)
    ImageButton mSearchIcon;

    /**
     * Set only inside the runnable posted from initWidget, so it stays null until that runnable
     * runs; onActivityResult calls loadPlaterInfo on it.
     */
    private ArmTypeInterf armVideoInterf = null;

    public static void show(Context context) {
        Intent intent =
                new Intent(context, ArmVideoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setSwipeBackEnable(false);
        // Clears any plate filter left over from an earlier visit before the fragment is created.
        AppContext.getInstance().setArmVideoSearchByPlate(null);
        AppOperator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                armVideoInterf = ArmVideoViewPagerFragment.newInstance();
                // The instance is cast to Fragment for adding, so newInstance must return an
                // object that is both a Fragment and an ArmTypeInterf, or this cast throws.
                addFragment(R.id.main_container, (Fragment) armVideoInterf);
            }
        });
    }

    @OnClick({R.id.left_back, R.id.search_icon})
    public void onArmClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                AppContext.getInstance().setArmVideoSearchByPlate(null);
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.search_icon:
                if (TDevice.hasInternet()) {
                    // 1001 is the request code that onActivityResult matches.
                    SearchActivity.show(this, 1001);
                } else {
                    AppContext.showToast(R.string.tip_network_error);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent for request 1001 whose platNumber
        // extra is non-null applies the filter.
        if (requestCode == 1001 && data != null) {
            // If getExtras returns null, the exception is caught and printed before the filter is
            // set, so the current filter stays unchanged.
            try {
                PlatNumInfo platNumInfo = data.getExtras().getParcelable("platNumber");
                if (platNumInfo != null){
                    AppContext.getInstance().setArmVideoSearchByPlate(platNumInfo);
                    armVideoInterf.loadPlaterInfo(platNumInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_armvideo_list;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }
}
