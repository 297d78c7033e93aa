/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.UMShareAPI: one instance per process that
 * remembers the share in progress and, when the share sheet returns (the activity forwards
 * onActivityResult here), reports the outcome to its UMShareListener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** Request code ShareAction starts the share sheet with. */
    static final int REQUEST_CODE_SHARE = 0x5A3E;

    private static UMShareAPI instance;

    private String appKey;
    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public static void init(Context context, String appKey) {
        get(context).appKey = appKey;
    }

    void startShare(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
    }

    void cancelShare() {
        pendingPlatform = null;
        pendingListener = null;
    }

    /** OK from the share sheet counts as shared, anything else as cancelled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SHARE || pendingListener == null) {
            return;
        }
        UMShareListener listener = pendingListener;
        SHARE_MEDIA platform = pendingPlatform;
        cancelShare();
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
