/*
 * Stand-in for the Baidu location SDK's LocationClient: hands on to Android's LocationManager.
 * start() checks the location permission, reports the newest last known fix of the option's
 * providers at once, then asks those providers for updates (every scan span ms, or until the
 * first fix when the span is under 1000 ms). Each fix (WGS-84) is turned into the option's
 * coordinate type and reported as a BDLocation to every registered listener on the main thread.
 * Without permission or provider a TypeCriteriaException result at (0, 0) is reported.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.dallato.stub.map.CoordMath;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean updating;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!started)
                return;
            if (option.scanSpan < 1000)
                stopUpdates();
            deliver(toBDLocation(location));
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null)
            this.option = new LocationClientOption(option);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Unlike Baidu's client, which locates through its own service, this stub uses only the
     * device's LocationManager providers, so it gives no fix without a GPS or network provider.
     */
    public void start() {
        if (started)
            return;
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = providers(manager);
        if (providers.isEmpty()) {
            fail();
            return;
        }
        Location last = null;
        for (String p : providers) {
            try {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime()))
                    last = l;
            } catch (SecurityException ignored) {
                // the provider is skipped
            }
        }
        if (last != null) {
            final BDLocation first = toBDLocation(last);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (started)
                        deliver(first);
                }
            });
            if (option.scanSpan < 1000)
                return;
        }
        long interval = Math.max(1000, option.scanSpan);
        for (String p : providers) {
            try {
                manager.requestLocationUpdates(p, interval, 0f, updates, Looper.getMainLooper());
                updating = true;
            } catch (SecurityException | IllegalArgumentException ignored) {
                // the provider is skipped
            }
        }
        if (!updating)
            fail();
    }

    public void stop() {
        started = false;
        stopUpdates();
    }

    private void stopUpdates() {
        if (updating) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null)
                manager.removeUpdates(updates);
            updating = false;
        }
    }

    /** The providers the option asks for that this device has and the app may use. */
    private List<String> providers(LocationManager manager) {
        List<String> result = new ArrayList<>();
        if (manager == null)
            return result;
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = fine || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationClientOption.LocationMode mode = option.locationMode;
        boolean gps = fine && (mode == LocationClientOption.LocationMode.Device_Sensors
                || (mode == LocationClientOption.LocationMode.Hight_Accuracy && option.openGps));
        boolean network = coarse && mode != LocationClientOption.LocationMode.Device_Sensors;
        List<String> all = manager.getAllProviders();
        if (gps && all.contains(LocationManager.GPS_PROVIDER))
            result.add(LocationManager.GPS_PROVIDER);
        if (network && all.contains(LocationManager.NETWORK_PROVIDER))
            result.add(LocationManager.NETWORK_PROVIDER);
        return result;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every failure is reported as TypeCriteriaException, so this stub never gives TypeServerError
     * or Baidu's other error codes.
     */
    private void fail() {
        final BDLocation failure = new BDLocation();
        failure.setLocType(BDLocation.TypeCriteriaException);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(failure);
            }
        });
    }

    private void deliver(BDLocation location) {
        for (BDAbstractLocationListener l : listeners)
            l.onReceiveLocation(location);
    }

    private BDLocation toBDLocation(Location fix) {
        BDLocation result = new BDLocation();
        result.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        double lat = fix.getLatitude(), lng = fix.getLongitude();
        double[] bd = CoordMath.wgs84ToBd09(lat, lng);
        double[] out;
        if ("bd09ll".equals(option.coorType))
            out = bd;
        else if ("wgs84".equals(option.coorType))
            out = new double[]{lat, lng};
        else
            out = CoordMath.wgs84ToGcj02(lat, lng);
        result.setLatitude(out[0]);
        result.setLongitude(out[1]);
        result.setRadius(fix.hasAccuracy() ? fix.getAccuracy() : 0f);
        // The address comes from the nearest entry in a local place table within 50 km, and the
        // building name only within 200 m, not from Baidu's reverse geocoding.
        if (option.needAddress) {
            LatLng here = new LatLng(bd[0], bd[1]);
            Places.Place place = Places.nearest(here, 50000);
            if (place != null)
                result.setAddress(place.city, String.valueOf(place.cityCode), place.address,
                        Places.distance(here, place.location) <= 200 ? place.name : null);
        }
        return result;
    }
}
