/*
 * Collects runtime permissions through chained addPermission calls, dropping duplicates.
 * initPermission then requests only those not yet granted, in a single ActivityCompat request with
 * code REQUEST_CODE_PERMISSIONS. The answer arrives through the Activity's own permission
 * callback; this class does not receive it.
 */
package com.dallato.vehicle.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请:收集权限后一次性申请尚未授予的权限
 */
public class RxPermissionsTool {

    public static final int REQUEST_CODE_PERMISSIONS = 1;

    private final Activity mActivity;
    private final List<String> permissionList = new ArrayList<>();

    private RxPermissionsTool(Activity activity) {
        this.mActivity = activity;
    }

    public static RxPermissionsTool with(Activity activity) {
        return new RxPermissionsTool(activity);
    }

    public RxPermissionsTool addPermission(String permission) {
        if (!permissionList.contains(permission)) {
            permissionList.add(permission);
        }
        return this;
    }

    /**
     * 申请未授予的权限;全部已授予时什么也不做
     */
    public void initPermission() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissionList) {
            // The check runs at call time, so a permission granted after it was added is not asked
            // for again.
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            // Nothing is requested when the list is empty, so no dialog appears and no result
            // callback follows.
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[denied.size()]), REQUEST_CODE_PERMISSIONS);
        }
    }
}
