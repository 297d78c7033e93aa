/*
 * Builds the User-Agent from the app's package version and the device's Build fields. It falls
 * back to an empty version name and code 0 when there is no context or the package lookup throws.
 */
package com.dallato.vehicle.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.dallato.kylibrary.base.app.BaseApplication;

/**
 * 客户端请求头辅助类
 */
public class ApiClientHelper {

    private static final String APP_NAME = "DallatoVehicle";

    /**
     * 默认的User-Agent: 应用名/版本名_版本号/Android/系统版本/机型/设备ID
     */
    public static String getDefaultUserAgent() {
        String versionName = "";
        long versionCode = 0;
        Context context = BaseApplication.context();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName == null ? "" : info.versionName;
                versionCode = info.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: versionName 1.2.0, versionCode 12 and Android 9 give
        // APP_NAME/1.2.0_12/Android/9/, followed by Build.MODEL and Build.ID. With no package info
        // the version part reads /_0.
        StringBuilder ua = new StringBuilder(APP_NAME);
        ua.append('/').append(versionName).append('_').append(versionCode);
        ua.append("/Android");
        ua.append('/').append(Build.VERSION.RELEASE);
        ua.append('/').append(Build.MODEL);
        ua.append('/').append(Build.ID);
        return ua.toString();
    }
}
