/*
 * Holds the look of the download notification that ApkDownloader shows; without one, ApkDownloader
 * posts no notification at all. Each setter returns the builder, so calls can be chained.
 */
package com.dallato.kyupdate.builder;

/**
 * How the download notification looks. The content text may hold one {@code %d}, which is
 * replaced by the download progress in percent.
 */
public class NotificationBuilder {
    /**
     * Adds the default sound, and only to the notification shown when the download finishes.
     */
    private boolean ringtone;
    /**
     * The default, 0, makes ApkDownloader use the application's icon.
     */
    private int icon;
    /**
     * A null or empty ticker leaves the ticker unset.
     */
    private String ticker;
    private String contentTitle;
    /**
     * For example, "Downloading %d%%" shows "Downloading 42%". A text that does not format, such
     * as "%d of %s", is shown as it stands.
     */
    private String contentText;

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public NotificationBuilder setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public boolean isRingtone() {
        return ringtone;
    }

    public int getIcon() {
        return icon;
    }

    public String getTicker() {
        return ticker;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }
}
