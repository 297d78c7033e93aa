/*
 * Lets the user pick several vehicles from a list passed in the launching intent and hands the
 * picks back to the caller. initData copies the incoming devices into devicesInfos, restores
 * selection flags from AppContext's selectedDeviceList and builds the adapter. Tab changes, row
 * taps and the select-all toggle then filter or flip flags on devicesInfos and call refreshData,
 * getHaveSelected and updateSelectedNum in that order. selectDevices is always rebuilt from the
 * full devicesInfos, not from the current tab, so picks made under another tab are kept. The
 * confirm button returns selectDevices under "selected_list" with result code 1003.
 */
package com.dallato.vehicle.ui.monitor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.ui.monitor.adapter.MultipleListViewChoiseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆监控-车辆多选界面
 *
 */
public class MultipleChoiseActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    protected ListView mRecyclerView;
    @BindView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    @BindView(R.id.tabLayout)
    protected TabLayout mTabLayout;
    @BindView(R.id.tv_multiple_title)
    TextView mTvMultiple;
    @BindView(R.id.btn_choise)
    protected Button mBtnChoise;

    /**
     * Created once in initData over devicesInfos; later refreshes hand it the tab-filtered list
     * through notifyData.
     */
    protected MultipleListViewChoiseAdapter multipleChoiseAdapter;

    /**
     * devicesInfos is the working list whose entries carry the selected flag; dataSource holds the
     * raw intent list; selectDevices is derived from devicesInfos; CARTYPE is the filter value, -1
     * for all, 1 for online, 0 for offline.
     */
    private List<DevicesInfo> devicesInfos = new ArrayList<>();
    //返回选中设备List
    private List<DevicesInfo> selectDevices = new ArrayList<>();
    //设备List
    private List<DevicesInfo> dataSource = new ArrayList<>();
    //全部车辆\在线车辆\离线车辆
    public int CARTYPE = -1;

    /**
     * Value the next select-all tap writes to every device; doSelectAll flips it afterwards, so
     * taps alternate between selecting all and clearing all.
     */
    boolean isSelectAll = true;


    @Override
    protected int getContentView() {
        return R.layout.activity_multiple_choise;
    }

    /**
     * Starts the picker with request code 1003; the bundle must carry the device list under
     * "multiple_list" for initData to show anything.
     */
    public static void show(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, MultipleChoiseActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1003);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The first tab is selected while no listener is registered yet, so opening the screen
        // does not trigger refreshData here.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.monitor_all_cars), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.monitor_online_cars));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.monitor_outline_cars));

        //全部车辆\在线车辆\离线车辆
        //Tab切换监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to the online filter: 0 to -1 (all), 1 to 1 (online), 2 to 0
                // (offline); the retry handler below repeats the same mapping.
                switch (tab.getPosition()) {
                    case 0:
                        CARTYPE = -1;
                        break;
                    case 1:
                        CARTYPE = 1;
                        break;
                    case 2:
                        CARTYPE = 0;
                        break;
                }
                refreshData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mErrorLayout.setOnLayoutClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Sets error type 2, rebuilds CARTYPE from whichever tab is selected, then
                // refilters.
                mErrorLayout.setErrorType(2);
                int tabPosition = mTabLayout.getSelectedTabPosition();
                switch (tabPosition){
                    case 0:
                        CARTYPE = -1;
                        break;
                    case 1:
                        CARTYPE = 1;
                        break;
                    case 2:
                        CARTYPE = 0;
                        break;
                }
                refreshData();
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();

        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // If the intent has no extras, bundle is null and the resulting exception is caught,
            // leaving dataSource empty.
            ArrayList<DevicesInfo> allDevices = bundle.getParcelableArrayList("multiple_list");
            if (allDevices != null) {
                dataSource.addAll(allDevices);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //记录选中状态
        List<DevicesInfo> dataSelect = AppContext.getInstance().selectedDeviceList;
        // With a stored selection, each device is first cleared and then takes the flag of any
        // stored device with the same vmsId; if several match, the last one wins.
        if (dataSelect.size() > 0) {
            for (DevicesInfo deviceInfo : dataSource) {
                deviceInfo.setSelected(false);
                for (DevicesInfo devicesInfo : dataSelect) {
                    if (deviceInfo.getVmsId().equals(devicesInfo.getVmsId())) {
                        deviceInfo.setSelected(devicesInfo.isSelected());
                    }
                }
                devicesInfos.add(deviceInfo);
            }
        } else {
            // No stored selection: the flags that came with the intent list are kept as they are.
            devicesInfos.addAll(dataSource);
        }

        //适配器
        multipleChoiseAdapter = new MultipleListViewChoiseAdapter(getApplicationContext(), devicesInfos);
        mRecyclerView.setAdapter(multipleChoiseAdapter);
        //适配器数据处理
        if (devicesInfos.size() == 0) {
            mErrorLayout.setErrorType(3);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mErrorLayout.setErrorType(4);
            mRecyclerView.setVisibility(View.VISIBLE);
            //获取已经选中的
            getHaveSelected(devicesInfos);
        }

        //列表监听
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Depends on the row view carrying its DevicesInfo under the tag key
                // R.id.rb_multiple.
                DevicesInfo devicesInfo = (DevicesInfo) view.getTag(R.id.rb_multiple);
                refreshDataForAdapter(devicesInfo);
            }
        });

        // Runs after selectDevices is seeded, so the title count and button state match the
        // restored picks.
        updateSelectedNum();
    }

    @OnClick({R.id.tv_multiple_all, R.id.tv_multiple_close, R.id.btn_choise})
    public void topBtnClick(View view) {
        // The bundle is only filled and used for the confirm button.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_multiple_all:
                doSelectAll();
                break;
            case R.id.tv_multiple_close:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_choise:
                // The cast holds because selectDevices is created as an ArrayList.
                bundle.putParcelableArrayList("selected_list", (ArrayList<? extends Parcelable>) selectDevices);
                searchBackResult(bundle);
                break;
        }
    }

    /**
     * 回传选中的数据
     */
    public void searchBackResult(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Result code 1003 is the same number show() uses as its request code.
        setResult(1003, intent);
        AppManager.getAppManager().finishActivity();
    }


    /**
     * 刷新数据,全部车辆、在线车辆、离线车辆
     */
    public void refreshData() {
        // Stays null when there are no devices, which setListData treats as empty.
        List<DevicesInfo> deviceList = null;

        if (devicesInfos.size() > 0) {
            //刷新数据
            deviceList = sortDeviceList(devicesInfos, CARTYPE);
        }
        setListData(deviceList);
    }


    /**
     * 数据处理
     * @param deviceInfos   需要数据处理的List
     * @param whichType     (-1;1;0)
     */
    public List<DevicesInfo> sortDeviceList(List<DevicesInfo> deviceInfos, int whichType){
        List<DevicesInfo> devicesInfo = new ArrayList<>();
        // A negative type starts the result with every device; each device whose getOnLine()
        // equals the type is then appended. Example: online values [1, 0, 1] with type 1 give the
        // first and third devices; type -1 gives all three.
        if (whichType < 0){
            devicesInfo.addAll(deviceInfos);
        }
        for (DevicesInfo devices : deviceInfos){
            if (devices.getOnLine() == whichType){
                devicesInfo.add(devices);
            }
        }
        return devicesInfo;
    }


    /**
     * 列表数据刷新
     */
    protected void setListData(final List<DevicesInfo> devicesInfos){
        // Emptiness is decided before posting; the view changes run in the posted Runnable.
        final boolean finalIsEmpty = devicesInfos == null || devicesInfos.size() == 0;
        AppOperator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (finalIsEmpty){
                    mRecyclerView.setVisibility(View.GONE);
                    mErrorLayout.setErrorType(3);
                }
                else {
                    // The filtered list holds the same DevicesInfo objects as devicesInfos, so
                    // flags changed there show up here.
                    multipleChoiseAdapter.notifyData(devicesInfos);

                    mErrorLayout.setErrorType(4);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 已选中的车辆个数
     */
    public void updateSelectedNum() {
        String text = getString(R.string.multiple_title);
        // Example: 3 selected puts "3" into the multiple_selected format and enables the button; 0
        // keeps multiple_title and disables it.
        if (selectDevices.size() > 0) {
            text = String.format(getString(R.string.multiple_selected), "" + selectDevices.size());
            mBtnChoise.setEnabled(true);
        }
        else {
            mBtnChoise.setEnabled(false);
        }
        mTvMultiple.setText(text);
    }

    /**
     * 刷新数据--Adapter
     */
    public void refreshDataForAdapter(DevicesInfo devicesInfo) {
        // Every entry sharing the tapped device's vmsId gets the opposite of the tapped device's
        // current flag.
        for (DevicesInfo deviceInfo : devicesInfos) {
            if (deviceInfo.getVmsId().equals(devicesInfo.getVmsId())) {
                deviceInfo.setSelected(!devicesInfo.isSelected());
            }
        }
        // Refilter first, then rebuild selectDevices from the whole list, then update title and
        // button from that new count.
        refreshData();
        getHaveSelected(devicesInfos);
        updateSelectedNum();
    }

    //已选中的车辆
    public void getHaveSelected(List<DevicesInfo> data) {
        // Cleared and refilled each call, so it never keeps stale or duplicate entries across
        // calls.
        selectDevices.clear();
        for (DevicesInfo devices : data) {
            if (devices.isSelected()) {//已选中的
                selectDevices.add(devices);
            }
        }
    }

    /**
     * 全选
     */
    public void doSelectAll() {
        // Example: the first tap sets every flag to true and selectDevices to the full list; the
        // second sets all to false and disables the confirm button.
        for (DevicesInfo devicesInfo : devicesInfos) {
            devicesInfo.setSelected(isSelectAll);
        }
        refreshData();
        getHaveSelected(devicesInfos);
        updateSelectedNum();
        isSelectAll = !isSelectAll;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }
}
