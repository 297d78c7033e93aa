package com.dallato.kyupdate.builder;

import android.content.Context;

import com.dallato.kyupdate.callback.CustomVersionDialogListener;
import com.dallato.kyupdate.callback.RequestVersionListener;
import com.dallato.kyupdate.core.service.AllenChecker;
import com.dallato.kyupdate.core.service.VersionMission;

/**
 * A version check ready to run: the request, the listener that reads its answer, the dialog and
 * the download notification. It can be executed again; each run asks the server anew.
 */
public class DownloadBuilder {
    private final RequestVersionBuilder requestVersionBuilder;
    private final RequestVersionListener requestVersionListener;
    private NotificationBuilder notificationBuilder;
    private CustomVersionDialogListener customVersionDialogListener;

    DownloadBuilder(RequestVersionBuilder requestVersionBuilder, RequestVersionListener requestVersionListener) {
        this.requestVersionBuilder = requestVersionBuilder;
        this.requestVersionListener = requestVersionListener;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener customVersionDialogListener) {
        this.customVersionDialogListener = customVersionDialogListener;
        return this;
    }

    /**
     * Requests the version information; when the listener returns {@link UIData}, shows the
     * dialog on {@code context} and, once confirmed, downloads and installs the new package.
     */
    public void excuteMission(Context context) {
        AllenChecker.init(context);
        new VersionMission(context, this).start();
    }

    public RequestVersionBuilder getRequestVersionBuilder() {
        return requestVersionBuilder;
    }

    public RequestVersionListener getRequestVersionListener() {
        return requestVersionListener;
    }

    public NotificationBuilder getNotificationBuilder() {
        return notificationBuilder;
    }

    public CustomVersionDialogListener getCustomVersionDialogListener() {
        return customVersionDialogListener;
    }
}
