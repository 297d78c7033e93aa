/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.ShareAction. share() hands the link on to
 * Android's share sheet (ACTION_SEND with the UMWeb url, title and description as text) and reports to
 * the UMShareListener: onStart at once, onError if nothing can take the text, and onResult/onCancel when
 * the sheet returns through UMShareAPI.onActivityResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        String title = web != null ? web.getTitle() : null;
        StringBuilder text = new StringBuilder();
        if (web != null) {
            appendLine(text, web.getTitle());
            appendLine(text, web.getDescription());
            appendLine(text, web.toUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (Config.DEBUG) {
            Log.d("ShareAction", "share to " + platform + ": " + text);
        }
        UMShareAPI api = UMShareAPI.get(activity);
        api.startShare(platform, listener);
        try {
            activity.startActivityForResult(Intent.createChooser(send, title), UMShareAPI.REQUEST_CODE_SHARE);
        } catch (ActivityNotFoundException e) {
            api.cancelShare();
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    private static void appendLine(StringBuilder text, String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }
}
