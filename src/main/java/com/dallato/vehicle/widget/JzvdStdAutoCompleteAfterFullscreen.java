package com.dallato.vehicle.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The alarm-video player (ArmVideoPlayeActivity). It is set up straight in full-screen mode
 * (setUp(url, title, SCREEN_FULLSCREEN)); when the video completes, JzvdStd 7 keeps it in full
 * screen and shows the replay controls, which is the behaviour this player relies on.
 */
public class JzvdStdAutoCompleteAfterFullscreen extends JzvdStd {

    public JzvdStdAutoCompleteAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdAutoCompleteAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
