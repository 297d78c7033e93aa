/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.media.WBShareCallBackActivity, the screen Weibo
 * returns to after a share. The stand-in shares through Android's share sheet, so no Weibo callback ever
 * arrives: the screen closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
