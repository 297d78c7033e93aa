/*
 * Hosts a market view-pager fragment inside a titled screen and asks it to refresh its data every
 * 30 seconds while the screen is visible. initSubViewData creates the fragment and keeps it as
 * markerViewPagerInterf. The right title button opens the record list at the tab index and title
 * the fragment reports, and activity results are passed on to the fragment. onResume calls
 * startRefreshData to begin a self-reposting runnable, and onStop and onDestroy call
 * stopRefreshData, which sets the fragment's finish flag and removes pending posts. The runnable
 * reposts itself only while the fragment's isFinish() returns false.
 */
package com.dallato.vehicle.ui.market.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dallato.kylibrary.base.activities.BaseTitleActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.ui.market.main.interf.IMarkerViewPagerInterf;
import com.dallato.vehicle.ui.market.main.viewpager.MarketViewPagerFragment;
import com.dallato.vehicle.ui.market.record.activity.MarkerRecordListActivity;

public class MarkerMainActivity extends BaseTitleActivity{
    private IMarkerViewPagerInterf markerViewPagerInterf=null;
    private Handler monitorHandler=new Handler();
    /**
     * Delay between refreshes in milliseconds: 30*1000 = 30000, so 30 seconds.
     */
    private long monitorTime=30*1000;
    public static void show(Context context){
        context.startActivity(new Intent(context,MarkerMainActivity.class));
    }
    @Override
    protected void initWidget(){
        super.initWidget();
        setSwipeBackEnable(false);
        setBaseTopTitle(R.string.home_menu_cars_market);
        setBaseRightText(R.string.market_car_record_right);
    }

    @Override
    protected void initData(){
        super.initData();
    }

    @Override
    protected boolean isCanGoBack(){
        return true;
    }

    @Override
    public void onBaseRightClick(){
        super.onBaseRightClick();
        // The fragment's answer is read as element 0 holding the tab index as a decimal string and
        // element 1 holding its title, e.g. {"2", title} opens the record list at tab 2. With no
        // fragment or an empty array, tab 0 and an empty title are used.
        String[] tabs=null;
        if(markerViewPagerInterf!=null){
            tabs=markerViewPagerInterf.MarkerTabsIndex();
        }
        int tabIndex=0;
        String title="";
        if(tabs!=null&&tabs.length>0){
            tabIndex=Integer.valueOf(tabs[0]);
            title=tabs[1];
        }
        MarkerRecordListActivity.show(this,tabIndex,title);
    }

    @Override
    public int getSubViewLayout(){
        return R.layout.base_marker_activity;
    }

    @Override
    public void initSubViewData(){
        // Creation is handed to AppOperator.runOnMainThread, so markerViewPagerInterf stays null
        // until that runnable has run, and every other use null-checks it.
        AppOperator.runOnMainThread(new Runnable(){
            @Override
            public void run(){
                markerViewPagerInterf=MarketViewPagerFragment.newInstance();
                // The same object serves as the interface for polling and as the Fragment placed
                // in main_container.
                addFragment(R.id.main_container,(Fragment)markerViewPagerInterf);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Results reaching the activity are forwarded to the fragment. Results that arrive before
        // the fragment exists are dropped.
        if(markerViewPagerInterf!=null){
            ((Fragment)markerViewPagerInterf).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One polling step. If the fragment does not exist yet, it neither refreshes nor reposts, so
     * polling only starts again on the next startRefreshData.
     */
    private Runnable monitorRunable=new Runnable(){
        @Override
        public void run(){
            if(markerViewPagerInterf!=null){
                if(!markerViewPagerInterf.isFinish()){
                    markerViewPagerInterf.onRefreshData();
                    monitorHandler.postDelayed(monitorRunable,monitorTime);
                }else{
                    monitorHandler.removeCallbacks(monitorRunable);
                }
            }
        }
    };

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stopping on both onStop and onDestroy is harmless, because setting the flag and removing
        // callbacks again changes nothing.
        stopRefreshData();
    }

    @Override
    public void onResume(){
        super.onResume();
        startRefreshData();
    }

    public void startRefreshData(){
        if(markerViewPagerInterf!=null){
            // The flag is cleared before posting, otherwise the runnable's isFinish check would
            // end the chain at once after a previous stop.
            markerViewPagerInterf.setFinish(false);
        }
        // Any pending run is dropped before posting, so only one chain runs at a time.
        // removeCallbacks in stopRefreshData drops all pending runs at once.
        monitorHandler.removeCallbacks(monitorRunable);
        monitorHandler.post(monitorRunable);
    }

    public void stopRefreshData(){
        if(markerViewPagerInterf!=null){
            markerViewPagerInterf.setFinish(true);
        }
        monitorHandler.removeCallbacks(monitorRunable);
    }

    @Override
    public void onStop(){
        super.onStop();
        stopRefreshData();
    }
}
