/*
 * Asks the user for external-storage write permission and reports the outcome on two channels
 * before closing itself. onCreate either requests the permission with request code 291 or, when it
 * is already granted, reports success at once, and onRequestPermissionsResult handles the answer
 * for that same code. sendBroadcast is the exit path for every branch: it sends a broadcast intent
 * with a boolean result extra, posts a CommonEvent of type 99 on the default EventBus, then
 * finishes the activity, so listeners on either channel hear the outcome.
 */
package com.dallato.kyupdate.core.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.dallato.kyupdate.R;
import com.dallato.kyupdate.core.eventbus.CommonEvent;

import org.greenrobot.eventbus.EventBus;

public class PermissionDialogActivity extends AllenBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(
                        PermissionDialogActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 291);
            } else {
                ActivityCompat.requestPermissions(PermissionDialogActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 291);

            }
        } else {

            // Already granted: no dialog is shown, and the activity reports success and finishes
            // right away.
            sendBroadcast(true);
        }
    }

    @Override
    public void showDefaultDialog() {

    }

    @Override
    public void showCustomDialog() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 291 is handled; an empty grantResults array, as on a cancelled
            // request, counts as denial, shows a toast and reports false.
            case 291: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendBroadcast(true);
                } else {
                    // permission denied
                    Toast.makeText(this, getString(R.string.versionchecklib_write_permission_deny), Toast.LENGTH_LONG)
                            .show();
                    sendBroadcast(false);
                }
                return;
            }
        }
    }

    /***
     * 发送权限广播状态
     */
    private void sendBroadcast(boolean isSuccess)
    {
        Intent intent = new Intent();
        intent.setAction("com.allenliu.versionchecklib.filepermisssion.action");
        intent.putExtra("result", isSuccess);
        sendBroadcast(intent);

        CommonEvent<Boolean> event = new CommonEvent();
        event.setEventType(99);
        // The event is always marked successful; the grant outcome travels only in its data.
        event.setSuccessful(true);
        event.setData(isSuccess);
        EventBus.getDefault().post(event);

        finish();
    }
}
