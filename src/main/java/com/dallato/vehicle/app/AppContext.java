/*
 * Acts as the process-wide application object: onCreate() stores a static self-reference, then
 * starts crash reporting, the local SQLite database, shared preferences, the HTTP client, the
 * Baidu map SDK and Umeng sharing and analytics. Other classes reach it through getInstance() and
 * use it as an in-memory store for device lists, site and device id sets, selection flags, the
 * chosen device and a plate search. User info is not cached here; each call reads it from or
 * writes it to KyeSharedPreference.
 */
package com.dallato.vehicle.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.api.ApiHttpClient;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.didi.db.DataBaseOpenHelper;
import com.dallato.vehicle.ui.didi.db.OnSqliteUpdateListener;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AppContext extends BaseApplication {

    /**
     * Assigned in onCreate(); until then getInstance() returns null, so static callers must check
     * for null.
     */
    private static AppContext instance;

    private static DataBaseOpenHelper dataBaseOpenHelper;

    /**
     * Public and mutable so other classes may change them directly; as HashSets they hold each id
     * once and keep no order.
     */
    public Set<String> siteIds;
    public Set<String> deviceIds;
    public List<DevicesInfo> selectedDeviceList;
    private List<DevicesInfo> sourceDeviceList;
    private boolean needShowBottomView;
    private boolean isSelectedMarker;
    private DevicesInfo devicesInfo;
    private PlatNumInfo armVideoSearchByPlate;

    /**
     * Creates the collections at construction so they are non-null before onCreate() or any caller
     * uses them; the share platform keys are also registered here.
     */
    public AppContext() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
                "http://sns.whalecloud.com/sina2/callback");
        siteIds = new HashSet<>();
        deviceIds = new HashSet<>();
        selectedDeviceList = new ArrayList<>();
        sourceDeviceList = new ArrayList<>();
    }

    /**
     * Order matters: instance is stored first so getInstance() and getDb() work for anything
     * started below, and KyeSharedPreference.init() runs before the getInstance() calls on it that
     * follow.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //初始化数据库
        initDb(this);

        KyeSharedPreference.init(this, "key_update_sp");
        //api
        ApiHttpClient.init(this);
        if (KyeSharedPreference.getInstance().hasShowUpdate() && 14 > KyeSharedPreference.getInstance().getUpdateVersion())
            KyeSharedPreference.getInstance().putShowUpdate(true);

        initBaiduMap();
        initUMShareSDK();
        initUMAnalytics();
    }

    private void initUMShareSDK() {
        UMShareAPI.init(this, "YOUR_UMENG_APP_KEY");
        Config.DEBUG = true;
    }

    private void initUMAnalytics() {
        //日志开关
        UMConfigure.setLogEnabled(true);
        try {
            Class<?> t = Class.forName("com.umeng.commonsdk.UMConfigure");
            Field[] allFields = t.getDeclaredFields();
            for (Field f : allFields) {
                Log.e("xxxxxx", "ff=" + f.getName() + "   " + f.getType().getName());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setProcessEvent(true);

        //设置后台页面统计方式模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Registers one table, tb_didi, at schema version 1 with dno as its auto-incrementing key; "if
     * not exists" lets the statement run on every launch without failing once the table exists.
     */
    private void initDb(Context context) {
        List<String> sqlCrs = new ArrayList<>();
        //创建表的sql语句
        sqlCrs.add("create table if not exists tb_didi (dno integer primary key autoincrement, dlat text null, dlng text null, dmile text null, dtime text null,dstatus integer null,dapk integer, duid text null, ducode text null);");
        dataBaseOpenHelper = DataBaseOpenHelper.getInstance(context, "db_kycar", 1, sqlCrs);
        //设置数据库更新监听
        dataBaseOpenHelper.setOnSqliteUpdateListener(new OnSqliteUpdateListener() {

            @Override
            public void onSqliteUpdateListener(SQLiteDatabase db, int oldVersion, int newVersion) {
                // 暂无升级操作
            }
        });
    }

    /**
     * Rebuilds the helper through initDb() if the static field is null; before onCreate() has set
     * instance, getInstance() is null and this returns null.
     */
    public static DataBaseOpenHelper getDb() {
        if (dataBaseOpenHelper == null && getInstance() != null)
            getInstance().initDb(getInstance());
        return dataBaseOpenHelper;
    }

    /**
     * Any exception from the map SDK is printed and swallowed so the remaining onCreate() steps
     * still run; BD09LL selects Baidu's latitude/longitude coordinates.
     */
    private void initBaiduMap() {
        try {
            SDKInitializer.initialize(context());
            SDKInitializer.setCoordType(CoordType.BD09LL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized AppContext getInstance() {
        return instance;
    }

    /**
     * 获取登陆的用户信息
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = KyeSharedPreference.getInstance().getUserInfo();
        // Returns null when no user is stored; otherwise a null user name becomes an empty string
        // so callers can read it without a null check.
        if (userInfo != null) {
            String userName = userInfo.getUserName();
            if (userName == null || userName.length() == 0) {
                userInfo.setUserName("");
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        KyeSharedPreference.getInstance().setUserInfo(userInfo);
    }

    /**
     * 推送注册ID，当前固定返回空字符串
     */
    public String getJPushRegisterID() {
        return "";
    }

    /**
     * Returns a new array on each call; its order follows HashSet iteration and is not stable, and
     * an empty set yields a zero-length array.
     */
    public String[] getSiteIds() {
        return siteIds.toArray(new String[siteIds.size()]);
    }

    public String[] getDeviceIds() {
        return deviceIds.toArray(new String[deviceIds.size()]);
    }

    public List<DevicesInfo> getSourceDeviceList() {
        return sourceDeviceList;
    }

    /**
     * Keeps the caller's list object itself, so a later clearSourceData() empties that same list.
     */
    public void setSourceDeviceList(List<DevicesInfo> sourceDeviceList) {
        this.sourceDeviceList = sourceDeviceList;
    }

    public void clearSelectedDeviceData() {
        if (selectedDeviceList != null)
            selectedDeviceList.clear();
    }

    public void clearSourceData() {
        if (sourceDeviceList != null)
            sourceDeviceList.clear();
    }

    /**
     * Resets both lists, both id sets and the marker flag; needShowBottomView, the selected device
     * and the plate search keep their values.
     */
    public void clearCache() {
        clearSelectedDeviceData();
        clearSourceData();
        siteIds.clear();
        deviceIds.clear();
        setSelectedMarker(false);
    }

    public boolean isNeedShowBottomView() {
        return needShowBottomView;
    }

    public void setNeedShowBottomView(boolean needShowBottomView) {
        this.needShowBottomView = needShowBottomView;
    }

    public boolean isSelectedMarker() {
        return isSelectedMarker;
    }

    public void setSelectedMarker(boolean selectedMarker) {
        isSelectedMarker = selectedMarker;
    }

    /**
     * Keeps one entry per vmsId and returns them sorted by vmsId. TreeSet.add ignores an element
     * whose id compares equal, so the first occurrence wins. For ids B, A, B the result is [A, B],
     * holding the first B. A null vmsId or a null list throws NullPointerException.
     */
    public static ArrayList<DevicesInfo> removeDuplicateUser(List<DevicesInfo> lst) {
        Set<DevicesInfo> set = new TreeSet<>(new Comparator<DevicesInfo>() {
            @Override
            public int compare(DevicesInfo o1, DevicesInfo o2) {
                return o1.getVmsId().compareTo(o2.getVmsId());
            }
        });
        set.addAll(lst);
        return new ArrayList<>(set);
    }

    public DevicesInfo getSelectedDevicesInfo() {
        return devicesInfo;
    }

    public void setDevicesInfo(DevicesInfo devicesInfo) {
        this.devicesInfo = devicesInfo;
    }

    public PlatNumInfo getArmVideoSearchByPlate() {
        return armVideoSearchByPlate;
    }

    public void setArmVideoSearchByPlate(PlatNumInfo armVideoSearchByPlate) {
        this.armVideoSearchByPlate = armVideoSearchByPlate;
    }
}
