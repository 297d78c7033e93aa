/*
 * Lets the user type an address, sends each edit after a 300 ms delay to a map-provider search
 * fragment, and returns the picked place to the caller. show starts it for a result, passing a
 * city name and code as extras. initData reads them back and then calls changeMapFragmentByType,
 * which picks the Gaode, Baidu or Google fragment from the saved map type and attaches it. The
 * text watcher hands the query, the city code and the city name to that fragment through
 * IFSearchAddrInterf. callBackSearchAddr sends the chosen PositionInfo back under result code
 * 10007 and closes the screen.
 */
package com.dallato.vehicle.ui.vmanager.location.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.widget.ClearableEditText;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.fragment.BaiduSearchAddrFragment;
import com.dallato.vehicle.ui.vmanager.location.fragment.GaodeSearchAddrFragment;
import com.dallato.vehicle.ui.vmanager.location.fragment.GoogleSearchAddrFragment;
import com.dallato.vehicle.ui.vmanager.location.interf.IFSearchAddrInterf;
import com.dallato.vehicle.utils.KyeSharedPreference;

public class VMSearchAddrActivity extends BaseActivity {

    @BindView(R.id.et_search_addr) ClearableEditText mSearchText;
    @BindView(R.id.search_contranit) ConstraintLayout mConstraintLayout;
    /**
     * Filled from the launch intent in initData and passed unchanged with every search query; both
     * stay null if the extras are absent.
     */
    private String cityName,cityCode;

    /**
     * The attached search fragment, seen through its interface; it is null until
     * changeMapFragmentByType runs, and the null check in the runnable drops any query that runs
     * before then.
     */
    private IFSearchAddrInterf ifSearchAddrInterf;

    private TextWatcher mSearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(final Editable s) {
            try{
                // Each edit schedules its own lookup 300 ms later and nothing removes the ones
                // already queued, so typing three characters quickly makes three calls; each call
                // reads s when it runs, not when the edit happened.
                mSearchText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(ifSearchAddrInterf != null){
                            ifSearchAddrInterf.refreshAddrListByKey(
                                    s.toString(), cityCode, cityName);
                        }
                    }
                }, 300);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * The extra keys "cName" and "cCode" must match the ones initData reads back.
     */
    public static void show(Activity activity,int requestCode
            ,String cityName, String cityCode){
        Intent intent = new Intent(activity, VMSearchAddrActivity.class);
        intent.putExtra("cName", cityName);
        intent.putExtra("cCode", cityCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vmanager_search_address;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mSearchText.addTextChangedListener(mSearchWatcher);

        // Passes the root layout so that every view below it, except the input, hides the keyboard
        // when touched.
        setTouchListener(mConstraintLayout);
    }

    @Override
    protected void initData() {
        super.initData();

        try{
            Intent intent = getIntent();
            if(intent != null){
                cityCode = intent.getStringExtra("cCode");
                cityName = intent.getStringExtra("cName");
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Runs after the city extras are stored, so the fragment is attached before the user can
        // type a query into the watcher.
        changeMapFragmentByType();
    }

    /**
     * 根据选择的地图类型，切换显示对应的地图Fragment
     */
    public void changeMapFragmentByType(){
        KyeSharedPreference sp = KyeSharedPreference.getInstance();
        int curShowMapType = sp.getMapTypeKey();
        // Only map types 0, 1 and 2 assign a fragment; the null checks keep an existing fragment
        // if this method is called again.
        switch (curShowMapType){
            case 0: //高德
                if(ifSearchAddrInterf == null){
                    ifSearchAddrInterf = GaodeSearchAddrFragment.newInstance();
                }
                break;
            case 1: //百度
                if(ifSearchAddrInterf == null){
                    ifSearchAddrInterf = BaiduSearchAddrFragment.newInstance();
                }
                break;
            case 2: //谷歌
                if(ifSearchAddrInterf == null){
                    ifSearchAddrInterf = GoogleSearchAddrFragment.newInstance();
                }
                break;
        }
        // Attaches to rl_content whatever the switch left in the field, so each search fragment
        // must be a support Fragment as well as an IFSearchAddrInterf.
        addFragment(R.id.rl_content, (Fragment)ifSearchAddrInterf);
    }

    @OnClick({R.id.btn_search_cancle})
    public void onVMSearchClick(View view){
        int id = view.getId();
        if(id == R.id.btn_search_cancle){
            AppManager.getAppManager().finishActivity();
        }

    }

    /**
     * 给所有非输入框视图设置触摸事件监听器：点击界面上除输入框区域的其他区域导致软键盘隐藏
     */
    protected void setTouchListener(View v){

        if(v == null){
            return;
        }

        // EditText views are skipped so that tapping the input keeps the keyboard open; every
        // other view, container layouts included, gets this listener in place of any touch
        // listener it already had.
        if(!(v instanceof EditText)){
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TDevice.hideSoftKeyboard(v);
                    return false; //不消费
                }
            });
        }

        // Walks the view tree depth first, so views at any depth are covered, but only views
        // present when this runs; views added later get no listener.
        if(v instanceof ViewGroup){
            ViewGroup parent = (ViewGroup) v;
            for(int i=0; i<parent.getChildCount(); i++){
                View child = parent.getChildAt(i);
                setTouchListener(child);
            }
        }
    }

    /**
     * Result code 10007 is the one VMSelectedLocationActivity.onActivityResult checks, together
     * with its own request code 10007, before it reads the "positionInfo" extra.
     */
    public void callBackSearchAddr(PositionInfo positionInfo){
        Intent intent = new Intent();
        intent.putExtra("positionInfo", positionInfo);
        setResult(10007, intent);
        AppManager.getAppManager().finishActivity();
    }

}
