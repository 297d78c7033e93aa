/*
 * Posts a CommonEvent carrying only the given event type, marked successful and with no data, on
 * the default EventBus.
 */
package com.dallato.kyupdate.utils;

import com.dallato.kyupdate.core.eventbus.CommonEvent;

import org.greenrobot.eventbus.EventBus;

public class KyEventBusUtils {
    public static void  sendEventBus(int  eventBusCode){
        CommonEvent post = new CommonEvent();
        post.setSuccessful(true);
        post.setEventType(eventBusCode);
        EventBus.getDefault().post(post);

    }
}
