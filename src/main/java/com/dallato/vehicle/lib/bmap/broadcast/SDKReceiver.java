/*
 * Logs a localized message for map SDK broadcasts: a key check failure and a network error each
 * get their own string.
 */
package com.dallato.vehicle.lib.bmap.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dallato.vehicle.R;

/**
 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
 */
public class SDKReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(
            Context context,
            Intent intent) {
        String s = intent.getAction();
        if (s.equals("permission check error")) {
            Log.i("TAG",context.getString(R.string.map_error_key));
        } else if (!s.equals("permission check ok")) {
            if (s.equals("network error")) {
                Log.i("TAG",context.getString(R.string.tip_network_error));
            }
        }
    }
}
