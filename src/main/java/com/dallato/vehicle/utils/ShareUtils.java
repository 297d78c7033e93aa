/*
 * Shares a web link through the Umeng social SDK: shareWeb wraps the URL, title and description in
 * a UMWeb and sends it to the chosen SHARE_MEDIA platform through a ShareAction bound to the
 * activity. Results are reported to the given UMShareListener.
 */
package com.dallato.vehicle.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享
 */

public class ShareUtils {

    public static void shareWeb(Activity activity, String url,
                                String title, String content, String imageUrl,
                                int defImage, SHARE_MEDIA shareMEDIA, UMShareListener listener){
        // Exceptions thrown while building or starting the share are only printed, and shareWeb
        // returns normally.
        try{
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setDescription(content);
            new ShareAction(activity)
                    .setPlatform(shareMEDIA)
                    .withMedia(web)
                    .setCallback(listener)
                    .share();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
