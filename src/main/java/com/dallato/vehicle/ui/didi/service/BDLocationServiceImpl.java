/*
 * Runs Baidu location tracking from an IntentService and logs the route into the local tb_didi
 * table. An intent with the action "com.dallato.vehicle.ui.didi.service" starts the
 * LocationService, creating it first if needed, and fixes then arrive at mListener. The first
 * usable fix stores a starting point with mile 0. Each later fix measures the distance from the
 * last stored point, updates that same DiDiBeanInfo and, when it moved, posts a DataHandler to
 * dataHandler. DataHandler copies the bean's fields into a row, inserts it and closes the
 * database.
 */
package com.dallato.vehicle.ui.didi.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.didi.bean.DiDiBeanInfo;

public class BDLocationServiceImpl extends IntentService {

    public LocationService locationService;
    /**
     * Together with diDiBeanInfo, decides whether a fix starts the track; cleared once the first
     * row is posted.
     */
    private boolean isFirstLoc = true;
    /**
     * The last recorded point, reused in place; null until the first fix, after which later fixes
     * read its lat and lng as the previous position.
     */
    private DiDiBeanInfo diDiBeanInfo = null;

    public BDLocationServiceImpl(String name) {
        super(name);
    }

    public BDLocationServiceImpl() {
        this("BDLocationServiceImpl");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Listener and options are set up when the service is created, before any intent is
        // handled.
        initLocation();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Other actions and null intents are ignored; repeated start intents do not restart a
        // running client because isStart is checked first.
        if (intent != null && "com.dallato.vehicle.ui.didi.service".equals(intent.getAction())) {

            /***
             * 使用百度定位SDK
             */
            if (locationService != null) {
                if (!locationService.isStart()) {
                    locationService.start();
                }
            } else {
                // Covers an intent arriving while locationService is null.
                initLocation();
                if (!locationService.isStart()) {
                    locationService.start();
                }
            }
        }
    }

    /**
     * 实现实位回调监听(百度地图)
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Fixes reported as server errors are dropped without touching the stored point.
                if (location.getLocType() == BDLocation.TypeServerError) {
                    // 服务器错误

                } else {
                    UserInfo userInfo = AppContext.getInstance().getUserInfo();
                    // The first fix writes a row with mile 0 and dstatus 0; userCode and userId
                    // stay unset if getUserInfo returns null.
                    if (isFirstLoc && diDiBeanInfo == null) {
                        diDiBeanInfo = new DiDiBeanInfo();
                        diDiBeanInfo.setGpstime(TimeUtil.formatDate(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
                        diDiBeanInfo.setIsnstallApk(true);
                        diDiBeanInfo.setLat(location.getLatitude());
                        diDiBeanInfo.setLng(location.getLongitude());
                        diDiBeanInfo.setMile(0);
                        if (userInfo != null) {
                            diDiBeanInfo.setUserCode(userInfo.getUserCode());
                            diDiBeanInfo.setUserId(userInfo.getOpenuId());
                        }
                        diDiBeanInfo.setDstatus(0);
                        isFirstLoc = false;
                        dataHandler.post(new DataHandler(0, diDiBeanInfo));
                    } else {
                        //new一个LatLng对象
                        LatLng latLng = new LatLng(diDiBeanInfo.getLat(), diDiBeanInfo.getLng());
                        // Distance is measured from the previously stored point to the new fix.
                        LatLng latLng1 = new LatLng(location.getLatitude(), location.getLongitude());
                        double distance = DistanceUtil.getDistance(latLng1, latLng);
                        // A zero distance, meaning identical coordinates, writes no row and leaves
                        // the stored point unchanged.
                        if (distance > 0) {
                            DiDiBeanInfo diDiBean = diDiBeanInfo;
                            // Stores the leg length converted from metres to kilometres, not a
                            // running total: a 250 m move gives 0.25, and getDiDiMileByUserId sums
                            // these legs.
                            diDiBean.setMile(distance / 1000);
                            diDiBean.setGpstime(TimeUtil.formatDate(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
                            diDiBean.setLat(location.getLatitude());
                            diDiBean.setLng(location.getLongitude());
                            // The same object is posted again, so the row holds whatever the bean
                            // contains when the Runnable runs.
                            dataHandler.post(new DataHandler(0, diDiBean));
                        }


                    }
                }
            }
        }
    };

    /**
     * Runnable carrying a message code and a bean; only code 0, which writes a location row, has a
     * case, and other values do nothing.
     */
    protected class DataHandler implements Runnable {
        private int what;
        private DiDiBeanInfo di;

        protected DataHandler(int what, DiDiBeanInfo di) {
            this.what = what;
            this.di = di;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:// 定位
                    if (di != null) {
                        ContentValues values = new ContentValues();
                        values.put("dtime", di.getGpstime());
                        values.put("dlat", di.getLat());
                        values.put("dlng", di.getLng());
                        values.put("dmile", di.getMile());
                        values.put("ducode", di.getUserCode());
                        values.put("duid", di.getUserId());
                        values.put("dstatus", di.getDstatus());
                        // Each column takes one bean field; the database is closed after every
                        // insert.
                        AppContext.getDb().insert("tb_didi", values);
                        AppContext.getDb().close();
                    }
                    break;
            }
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {

        // mListener is registered before the default options are applied, so fixes from this
        // client are delivered to it.
        locationService = new LocationService(getApplicationContext());
        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    /**
     * Created along with the service, so posts run on the looper of the thread that constructed it
     * rather than on the IntentService worker thread.
     */
    private Handler dataHandler = new Handler();
}
