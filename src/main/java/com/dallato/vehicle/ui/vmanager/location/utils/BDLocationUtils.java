/*
 * Keeps at most one live instance in a static field: locate stops the current instance, then
 * builds a new one whose constructor registers an internal listener on a fresh LocationService and
 * starts it. Each fix that reaches that listener is filtered, then forwarded as latitude,
 * longitude and the raw BDLocation to the callback stored for that instance. stopLoc reverses the
 * register and start steps on whichever instance is current.
 */
package com.dallato.vehicle.ui.vmanager.location.utils;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dallato.vehicle.ui.didi.service.LocationService;

/**
 * Starts one location request per locate call and passes each accepted fix to the caller's
 * listener until stopLoc is called or locate is called again.
 */
public class BDLocationUtils {

    /**
     * Null fixes and fixes whose location type is 167 are dropped without any call to the caller,
     * who then waits for a later fix that passes.
     */
    private BDAbstractLocationListener mKyLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null && bdLocation.getLocType() != 167) {
                    if (mOnLocateCompletedListener != null) {
                        mOnLocateCompletedListener.onLocateCompleted(bdLocation.getLatitude(), bdLocation
                                .getLongitude(), bdLocation);
                    }
                }
        }
    };

    /**
     * Unregisters the listener before stopping the service, the reverse of the constructor's
     * register-then-start order.
     */
    public void stopLocation() {
        if (locationService != null) {
            locationService.unregisterListener(mKyLocationListener);
            locationService.stop();
        }
    }

    private OnLocateCompletedListener mOnLocateCompletedListener;

    public interface OnLocateCompletedListener {
        void onLocateCompleted(double latitude, double longitude, BDLocation bdLocation);
    }

    private LocationService locationService;

    private BDLocationUtils(Context context, OnLocateCompletedListener onLocateCompletedListener) {
        mOnLocateCompletedListener = onLocateCompletedListener;
        // The service receives the application context rather than the activity passed to locate,
        // so this instance keeps no reference to that activity.
        locationService = new LocationService(context.getApplicationContext());
        //注册监听
        locationService.registerListener(mKyLocationListener);
        locationService.start();
    }

    /**
     * Only the newest instance is referenced; stopLoc stops it but leaves the reference in place.
     */
    private static BDLocationUtils kyLocationUtils;

    public static void locate(Activity activity, OnLocateCompletedListener onLocateCompletedListener) {
        // The previous instance is stopped first, so only the newest one runs and stopLoc reaches
        // it.
        stopLoc();
        kyLocationUtils = new BDLocationUtils(activity, onLocateCompletedListener);
    }

    public static void stopLoc() {
        if (kyLocationUtils != null) {
            kyLocationUtils.stopLocation();
        }
    }
}
