/*
 * Shows a map fragment for picking a location, plus a bottom bar with the chosen address and a
 * confirm button, and returns the confirmed PositionInfo to the caller. initWidget attaches the
 * Gaode, Baidu or Google fragment chosen by the saved map type. initData sets the title, reads the
 * starting position and hands it to that fragment. updateMoveLocationBottomView puts a position's
 * address in the bar and stores the position as the address view's tag; the confirm button reads
 * that tag and setLocationResult returns it under the caller's own request code. The search button
 * opens VMSearchAddrActivity, and onActivityResult passes its result to the fragment.
 */
package com.dallato.vehicle.ui.vmanager.location.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.fragment.BaiduSelectedLocFragment;
import com.dallato.vehicle.ui.vmanager.location.fragment.GaoDeSelectedLocFragment;
import com.dallato.vehicle.ui.vmanager.location.fragment.GoogleSelectedLocFragment;
import com.dallato.vehicle.ui.vmanager.location.interf.ISelectedLocation;
import com.dallato.vehicle.utils.KyeSharedPreference;

public class VMSelectedLocationActivity extends BaseActivity {

    @BindView(R.id.top_title) TextView mTopTitle;
    @BindView(R.id.tv_address) TextView mTvAddress;
    @BindView(R.id.tv_address_ok) TextView mTvAddressOk;

    /**
     * The attached map fragment, seen through its interface; changeMapFragmentByType sets it once,
     * and it stays null for any map type value other than 0, 1 or 2.
     */
    private ISelectedLocation mSelectedLocation;
    /**
     * Copied from the starting position in initData, sent to the search screen, and stamped onto
     * any search result that comes back.
     */
    private String cityCode,cityName;
    /**
     * Stays 1000 when the intent carries no "requestCode" extra.
     */
    private int requestCode = 1000;

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vmanager_selected_location;
    }

    /**
     * The request code also goes in as an extra so that the result can be returned under the same
     * code; with no ischnageTitle extra, the default accident-location title is shown.
     */
    public static void show(Activity activity, PositionInfo positionInfo, int requestCode){
        Intent intent = new Intent(activity, VMSelectedLocationActivity.class);
        intent.putExtra("position", positionInfo);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Same as the three-argument form plus a flag: any non-zero ischnageTitle selects the
     * market_select_onmap title.
     */
    public static void show(Activity activity, PositionInfo positionInfo
            , int requestCode, int ischnageTitle){
        Intent intent = new Intent(activity, VMSelectedLocationActivity.class);
        intent.putExtra("position", positionInfo);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("ischnageTitle", ischnageTitle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        changeMapFragmentByType();
    }

    /**
     * 根据选择的地图类型，切换显示对应的地图Fragment
     */
    public void changeMapFragmentByType(){
        KyeSharedPreference sp = KyeSharedPreference.getInstance();
        int curShowMapType = sp.getMapTypeKey();
        switch (curShowMapType){
            case 0: //高德
                if(mSelectedLocation == null){
                    mSelectedLocation = GaoDeSelectedLocFragment.newInstance();
                }
                break;
            case 1: //百度
                if(mSelectedLocation == null){
                    mSelectedLocation = BaiduSelectedLocFragment.newInstance();
                }
                break;
            case 2: //谷歌
                if(mSelectedLocation == null){
                    mSelectedLocation = GoogleSelectedLocFragment.newInstance();
                }
                break;
        }
        // The cast requires each selected-location fragment to be a support Fragment as well as an
        // ISelectedLocation.
        addFragment(R.id.main_container, (Fragment)mSelectedLocation);
    }

    @Override
    protected void initData() {
        super.initData();

        try{
            Intent intent = getIntent();
            PositionInfo pos = (PositionInfo) intent
                    .getSerializableExtra("position");
            int ischnageTitle = intent.getIntExtra("ischnageTitle", 0);
            // Example: show(activity, pos, 2001) stores 2001 here, so setLocationResult later
            // answers with result code 2001.
            requestCode = intent.getIntExtra("requestCode", 1000);
            if(ischnageTitle != 0){
                mTopTitle.setText(R.string.market_select_onmap);
            }else{
                mTopTitle.setText(R.string.accident_location_title);
            }
            // With no fragment yet or no starting position, the bar is cleared and confirm is
            // disabled; the city code and name then stay null for the search screen.
            if(mSelectedLocation == null || pos == null){
                updateMoveLocationBottomView(null);
            }else{
                cityCode = pos.getCityCode();
                cityName = pos.getCityName();
                mSelectedLocation.loadLastSelectedPosition(pos);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @OnClick({R.id.btn_search_addr, R.id.tv_address_ok, R.id.left_back
            , R.id.iv_refresh_loc})
    public void onVmUploadLocClick(View view){
        int id = view.getId();
        if(id == R.id.btn_search_addr){ //地址搜索
            // Request code 10007 matches the result code that
            // VMSearchAddrActivity.callBackSearchAddr sets, and onActivityResult requires both.
            VMSearchAddrActivity.show(this, 10007,
                    this.cityName, this.cityCode);
        }else if(id == R.id.tv_address_ok){
            // Only uiHandler sets this tag, and only for a position with a non-empty address, so
            // tapping confirm with no such position does nothing.
            PositionInfo locInfo = (PositionInfo)mTvAddress.getTag();
            if(locInfo != null){
                setLocationResult(locInfo);
            }
        }else if(id == R.id.left_back){ //退出当前页
            AppManager.getAppManager().finishActivity();
        }else if(id == R.id.iv_refresh_loc){
            if(mSelectedLocation != null){
                mSelectedLocation.refreshMyLocation();
            }
        }
    }

    /**
     * The result code is the request code taken from the intent, not a fixed success code, so
     * callers compare resultCode against their own request code.
     */
    public void setLocationResult(PositionInfo pos){
        Intent intent = new Intent();
        intent.putExtra("position", pos);
        setResult(requestCode, intent);
        AppManager.getAppManager().finishActivity();
    }

    /**
     * 更新位置信息
     */
    public void updateMoveLocationBottomView(PositionInfo locInfo){
        if (locInfo != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = locInfo;
            // handleMessage is called directly rather than sent, so the bar is updated at once on
            // the calling thread instead of through the message queue.
            uiHandler.handleMessage(msg);
            if (mTvAddressOk != null)
                mTvAddressOk.setEnabled(true);
        }else {
            // The null checks cover calls made while the views are not bound; the stored tag is
            // left as it was.
            if (mTvAddressOk == null || mTvAddress == null)
                return;

            mTvAddress.setText("");
            mTvAddressOk.setEnabled(false);
        }
    }

    /**
     * Only a message with what 0 and a non-null PositionInfo changes the bar; an empty or null
     * address clears the text and disables confirm but does not clear the old tag.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                PositionInfo locInfo = (PositionInfo) msg.obj;
                if (locInfo != null) {
                    String address = locInfo.getAddress();
                    if (address == null || address.length() == 0) {
                        mTvAddress.setText("");
                        mTvAddressOk.setEnabled(false);
                    } else {
                        mTvAddressOk.setEnabled(true);
                        mTvAddress.setText(address);
                        mTvAddress.setTag(locInfo);
                    }
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 10007: the request code this screen used to open the search, and the
        // result code that screen sets.
        if(requestCode == 10007
                && resultCode == 10007){
            if(data == null){
                return;
            }

            try{
                PositionInfo pos = (PositionInfo)data.getSerializableExtra("positionInfo");
                if(pos != null){
                    // The search result takes this screen's city code, and a null result is still
                    // passed on to the fragment.
                    pos.setCityCode(this.cityCode);
                }
                if(mSelectedLocation != null){
                    mSelectedLocation.refreshDataForSearch(pos);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

}
