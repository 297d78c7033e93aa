/*
 * Shows the monitored vehicles as a list inside MonitorActivity, filtered by a three-tab selector
 * into all, online or offline vehicles. The full device list comes from AppContext or from
 * deviceListCallBack and is kept in sourceDeviceList. sortDeviceList filters it by CARTYPE, and
 * setListData pushes the result to ListMonitorAdapter, switching between the list and EmptyLayout.
 * Row buttons open track history, focus the vehicle on the activity's map or open a call dialog,
 * and the multi-select view launches MultipleChoiseActivity. Login failures passed to loginError
 * go to NoLeakHandler, which either returns to the login screen or shows the empty state.
 */
package com.dallato.vehicle.ui.monitor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.OnClick;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.DriverInfoJson;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.monitor.activity.MonitorActivity;
import com.dallato.vehicle.ui.monitor.activity.MultipleChoiseActivity;
import com.dallato.vehicle.ui.monitor.adapter.ListMonitorAdapter;
import com.dallato.vehicle.ui.monitor.interf.IMonitorListener;
import com.dallato.vehicle.ui.track.activity.HistoryActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.widget.BottomCallphoneDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ListMonitorFragment extends BaseFragment implements IMonitorListener {

    /**
     * Message code that NoLeakHandler reacts to; loginError is the only place in this class that
     * builds such a message.
     */
    protected static final int LOGIN_FAILE = 5;

    protected TabLayout mTabLayout;

    protected ListView mRecyclerView;

    protected EmptyLayout mErrorLayout;

    private ListMonitorAdapter listMonitorAdapter = null;

    /**
     * The adapter is built over this list in initData; later results reach the adapter as filtered
     * lists passed to notifyData.
     */
    public List<DevicesInfo> devicesAdapterInfos = new ArrayList<DevicesInfo>();

    /**
     * Unfiltered device list that every filter pass starts from; refreshData and multipleClick
     * reassign it to AppContext's list, while initData and deviceListCallBack fill it in place.
     */
    public List<DevicesInfo> sourceDeviceList = new ArrayList<DevicesInfo>();

    public int CARTYPE = -1;//-1为所有车，1为在线车，0为离线车

    /**
     * Holds only a weak reference to the activity stored in onAttach.
     */
    private NoLeakHandler noLeakHandler = null;

    protected MonitorActivity activity = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MonitorActivity, otherwise this cast throws ClassCastException.
        this.activity = (MonitorActivity) context;
    }

    public static ListMonitorFragment newInstance() {
        ListMonitorFragment fragment = new ListMonitorFragment();
        return fragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        noLeakHandler = new ListMonitorFragment.NoLeakHandler(activity);
        mTabLayout = (TabLayout) root.findViewById(R.id.tabLayout);
        mRecyclerView = (ListView) root.findViewById(R.id.listView);
        mErrorLayout = (EmptyLayout) root.findViewById(R.id.error_layout);

        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.monitor_all_cars), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.monitor_online_cars));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.monitor_outline_cars));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to CARTYPE in the order the tabs were added above; an unknown
                // position leaves CARTYPE unchanged before refreshData filters with it.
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
        this.mErrorLayout.setOnLayoutClickListener(new OnNoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                mErrorLayout.setErrorType(2);
                // A retry tap re-reads the selected tab so that CARTYPE matches it before
                // reloading.
                switch (mTabLayout.getSelectedTabPosition()) {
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monitor_list;
    }

    @Override
    protected void initData() {
        super.initData();
        listMonitorAdapter = new ListMonitorAdapter(mContext, devicesAdapterInfos);
        mRecyclerView.setAdapter(listMonitorAdapter);
        listMonitorAdapter.setOnAdapterItemClick(new ListMonitorAdapter.OnAdapterItemClickListener() {
            @Override
            public void itemClick(View convertView, DevicesInfo devicesInfo) {
                // The adapter reports which view inside the row was tapped, and its id picks the
                // action.
                switch (convertView.getId()) {
                    case R.id.tv_cars_play://轨迹回放
                        if (devicesInfo != null && activity != null) {
                            double lat = devicesInfo.getLatitude();
                            double lon = devicesInfo.getLongitude();
                            // A device whose latitude and longitude are both exactly zero counts
                            // as having no position: 0.0/0.0 only shows a toast, while 0.0/31.2
                            // opens the history screen.
                            if (lat == 0 && lon == 0) {
                                AppContext.showToast(R.string.error_no_data_unbind);
                            } else {
                                // Packs the device mobile, plate number and vmsId (as the vehicle
                                // id) into a PlatNumInfo under the key platNumInfo.
                                Bundle bundle = new Bundle();
                                PlatNumInfo platNumInfo = new PlatNumInfo();
                                platNumInfo.setDeviceMobile(devicesInfo.getDeviceMobile());
                                platNumInfo.setPlateNumber(devicesInfo.getPlateNumber());
                                platNumInfo.setVehicleId(devicesInfo.getVmsId());
                                bundle.putParcelable("platNumInfo", platNumInfo);
                                HistoryActivity.show(activity, bundle);
                            }
                        }
                        break;
                    case R.id.item_car_list://车辆列表
                        if (devicesInfo != null && activity != null) {
                            double lat = devicesInfo.getLatitude();
                            double lon = devicesInfo.getLongitude();
                            if (lat == 0 && lon == 0) {
                                AppContext.showToast(R.string.tips_have_no_location);
                            } else {
                                activity.updateDeviceInfoOnMap(devicesInfo);
                            }
                        }
                        break;
                    case R.id.tv_cars_call://电话拨打
                        List<DriverInfoJson> driverInfos = null;
                        // Any exception from getDriver leaves driverInfos null, which leads to the
                        // no-phone toast.
                        try {
                            if (devicesInfo != null) {
                                driverInfos = devicesInfo.getDriver();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (driverInfos == null || driverInfos.size() <= 0) {
                            AppContext.showToast(R.string.tips_have_no_phone);
                        } else {
                            // The dialog receives the whole device, not only the driver list
                            // checked above.
                            new BottomCallphoneDialog(getContext(), R.style.ActionSheetDialogStyle, devicesInfo).show();
                        }
                        break;
                }
            }
        });
        // Seeds sourceDeviceList from AppContext's cached list; when nothing is cached, the list
        // view is hidden and the activity is asked to load device locations instead of filtering.
        List<DevicesInfo> devicesInfos = AppContext.getInstance().getSourceDeviceList();
        if (devicesInfos != null && devicesInfos.size() > 0) {
            sourceDeviceList.addAll(devicesInfos);
        }
        if (sourceDeviceList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            if (activity != null) {
                activity.loadDeviceLocationListByVmsId(true);
            }
        } else {
            refreshData();
        }
    }

    protected void setListData(final List<DevicesInfo> devicesInfos) {
        // Emptiness is decided before posting, and all view changes are wrapped in a Runnable
        // passed to AppOperator.runOnMainThread; null and an empty list both lead to the hidden
        // list and the error layout.
        final boolean isEmpty = (devicesInfos == null || devicesInfos.size() == 0);
        AppOperator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isEmpty) {
                    mRecyclerView.setVisibility(View.GONE);
                    mErrorLayout.setErrorType(0);
                    mErrorLayout.setErrorType(3);
                } else {
                    listMonitorAdapter.notifyData(devicesInfos);
                    mErrorLayout.setErrorType(4);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * A negative DEVICETYPE copies the whole list; otherwise it keeps only the devices whose
     * getOnLine equals DEVICETYPE. With type 1 and devices whose states are 1, 0 and 1, two
     * devices are returned.
     */
    public List<DevicesInfo> sortDeviceList(List<DevicesInfo> sourceDeviceList, int DEVICETYPE) {
        List<DevicesInfo> devicesInfos = new ArrayList<DevicesInfo>();
        if (sourceDeviceList == null || sourceDeviceList.size() == 0) {
            devicesInfos.addAll(sourceDeviceList);
            return devicesInfos;
        } else {
            if (DEVICETYPE < 0) {
                devicesInfos.addAll(sourceDeviceList);
            }
            for (DevicesInfo deviceinfo : sourceDeviceList) {
                if (deviceinfo.getOnLine() == DEVICETYPE)
                    devicesInfos.add(deviceinfo);
            }
            return devicesInfos;
        }
    }

    @OnClick(R.id.tv_multi_selected)
    public void multipleClick() {
        try {
            // Reads AppContext's list fresh; the cast to ArrayList and any other exception end in
            // the catch, which shows the same no-cars toast as an empty list.
            sourceDeviceList = AppContext.getInstance().getSourceDeviceList();
            if (sourceDeviceList != null && sourceDeviceList.size() > 0) {
                if (activity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("multiple_list", (ArrayList<? extends Parcelable>) sourceDeviceList);
                    MultipleChoiseActivity.show(activity, bundle);
                }
            } else {
                AppContext.showToast(R.string.tips_mutiple_no_cars);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.showToast(R.string.tips_mutiple_no_cars);
        }
    }

    public void loginError(String code, String msg) {
        // handleMessage is called directly instead of sending the message, so it runs at once on
        // the caller's thread; the code and message travel as a two-element String array.
        Message msgs = new Message();
        msgs.what = LOGIN_FAILE;
        msgs.obj = new String[]{code, msg};
        noLeakHandler.handleMessage(msgs);
    }

    @Override
    public void refreshData() {
        List<DevicesInfo> devicesInfos;
        try {
            sourceDeviceList = AppContext.getInstance().getSourceDeviceList();
            // The list is hidden first, and setListData shows it again only when the filtered
            // result is non-empty; any exception while reading or filtering becomes null, which
            // gives the empty state.
            mRecyclerView.setVisibility(View.GONE);
            devicesInfos = sortDeviceList(sourceDeviceList, CARTYPE);
        } catch (Exception e) {
            e.printStackTrace();
            devicesInfos = null;
        }
        setListData(devicesInfos);
    }

    @Override
    public void deviceListCallBack(List<DevicesInfo> deviceListCallBack) {
        List<DevicesInfo> result = null;
        // A null result keeps the previous sourceDeviceList but still shows the empty state;
        // otherwise the contents are replaced and re-filtered with the current CARTYPE.
        if (deviceListCallBack != null) {
            sourceDeviceList.clear();
            sourceDeviceList.addAll(deviceListCallBack);
            result = sortDeviceList(sourceDeviceList, CARTYPE);
        }
        setListData(result);
    }

    @Override
    public void deviceInfoCallBack(DevicesInfo deviceInfo) {

    }

    @Override
    public void deviceInfoMultipleCallBack(List<DevicesInfo> multipleList) {

    }

    @Override
    public void hiddleBottomFlag(boolean hiddle) {

    }

    /**
     * Acts only on LOGIN_FAILE messages and ignores every other what value.
     */
    public class NoLeakHandler extends Handler {
        private WeakReference<MonitorActivity> mActivity;

        public NoLeakHandler(MonitorActivity activity) {
            mActivity = new WeakReference<MonitorActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOGIN_FAILE) {
                String[] str = (String[]) msg.obj;
                String code = str[0];
                String message = str[1];
                // Codes 10403 and 10404 show the message, open LoginActivity from the referenced
                // activity and finish an activity through AppManager; any other code shows the
                // message and switches the list to its empty state.
                if ("10403".equals(code) || "10404".equals(code)) {
                    AppContext.showToast(message);
                    LoginActivity.show(mActivity.get());
                    AppManager.getAppManager().finishActivity();
                } else {
                    AppContext.showToast(message);
                    setListData(null);
                }
            }
        }
    }

}
