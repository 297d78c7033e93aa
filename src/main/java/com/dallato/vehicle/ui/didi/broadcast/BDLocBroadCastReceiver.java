/*
 * Starts the location service when the user unlocks the device, but only if a stored flag is on
 * and an app with a given package name is installed. A null intent or any other broadcast action
 * does nothing.
 */
package com.dallato.vehicle.ui.didi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.ui.didi.service.BDLocationServiceImpl;
import com.dallato.vehicle.ui.didi.utils.DidiUtils;
import com.dallato.vehicle.utils.KyeSharedPreference;

public class BDLocBroadCastReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent!=null && Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
            //判断是否安装滴滴
            boolean isDidi = DidiUtils.isApplicationAvilible(BaseApplication.context(),"com.sdu.didi.gsui");
            // Both checks must pass. With the flag off or the app missing, no service is started.
            if(KyeSharedPreference.getInstance().getDidiLocFlag() && isDidi){
                Intent mIntent = new Intent();
                mIntent.setClass(context, BDLocationServiceImpl.class);
                mIntent.setAction("com.dallato.vehicle.ui.didi.service");
                // If the service is already running, startService delivers another start command
                // to it rather than creating a second instance.
                context.startService(mIntent);
            }
        }
    }

}
