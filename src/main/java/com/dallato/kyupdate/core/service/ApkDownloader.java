/*
 * Downloads an update package and hands it to the system installer. start claims a process-wide
 * flag, builds a GET request, posts a 0% notification and enqueues the call on the shared OkHttp
 * client. The response is streamed on OkHttp's thread into a ".part" file, which is renamed once
 * it is complete. onFinished and onFailed clear the flag and post to the main thread, where the
 * installer is opened or the failure is toasted. Every notification uses the same id, so each one
 * replaces the one before, and none is shown when no NotificationBuilder is given.
 */
package com.dallato.kyupdate.core.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.dallato.kyupdate.R;
import com.dallato.kyupdate.builder.NotificationBuilder;
import com.dallato.kyupdate.core.http.AllenHttp;
import com.dallato.kyupdate.utils.ALog;
import com.dallato.kyupdate.utils.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new package into {@link FileHelper#getDownloadApkCachePath()} on a worker
 * thread, shows the progress in a notification and opens the installer when done.
 */
public class ApkDownloader {
    private static final String CHANNEL_ID = "kyupdate_download";
    /**
     * One id serves progress, failure and finish, so each of them replaces the notification before
     * it.
     */
    private static final int NOTIFICATION_ID = 2910;
    private static final String APK_MIME = "application/vnd.android.package-archive";
    /** Only one download at a time: two would write the same file. */
    private static final AtomicBoolean DOWNLOADING = new AtomicBoolean(false);

    private final Context appContext;
    private final NotificationBuilder notificationBuilder;
    private final String downloadUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last percentage shown. It starts at -1 so that the first call, showProgress(0), always
     * posts.
     */
    private int lastProgress = -1;

    public ApkDownloader(Context context, NotificationBuilder notificationBuilder, String downloadUrl) {
        // Keeps the application context, because the download can outlive any activity, and the
        // toasts and the installer are started from this context.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.notificationBuilder = notificationBuilder;
        this.downloadUrl = downloadUrl;
    }

    /**
     * @return false when no download was started (one is running already)
     */
    public boolean start() {
        // Only the caller that flips the flag from false to true goes on. The flag is static, so
        // it holds across instances.
        if (!DOWNLOADING.compareAndSet(false, true)) {
            return false;
        }
        final Request request;
        try {
            request = AllenHttp.buildDownloadRequest(downloadUrl);
        } catch (RuntimeException e) {
            ALog.e("download url rejected: " + downloadUrl);
            // onFailed clears the flag again. start still returns true, and the failure is
            // reported by toast and notification.
            onFailed();
            return true;
        }
        // The folder comes from FileHelper and the name from fileName.
        final File apk = new File(FileHelper.getDownloadApkCachePath(), fileName(request));
        showProgress(0);
        AllenHttp.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ALog.e("download failed: " + e);
                onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closes the body on every path; a null body is simply not closed.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        ALog.e("download failed: HTTP " + response.code());
                        onFailed();
                        return;
                    }
                    // save runs on OkHttp's thread, so the copy stays off the main thread.
                    save(body, apk);
                    onFinished(apk);
                } catch (IOException e) {
                    ALog.e("download failed: " + e);
                    onFailed();
                }
            }
        });
        return true;
    }

    private String fileName(Request request) {
        List<String> segments = request.url().pathSegments();
        // OkHttp hands over path segments already decoded, so an escaped slash would show up here
        // as a slash.
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        // For example, ".../app/release.APK" keeps "release.APK", while ".../latest", or a name
        // holding a slash, becomes the package name plus ".apk".
        return last.toLowerCase(Locale.US).endsWith(".apk") && !last.contains("/") ? last : appContext.getPackageName() + ".apk";
    }

    private void save(ResponseBody body, File apk) throws IOException {
        // Writing to a side file means the target name only ever holds complete downloads; a
        // failed copy leaves just the ".part" file.
        File part = new File(apk.getPath() + ".part");
        // This is -1 when the server sends no length, and then no progress beyond 0% is shown.
        long total = body.contentLength();
        long done = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // For example, 4 MB of 8 MB gives 50. With 8 KB reads, an 8 MB file takes 1024
                    // reads, but showProgress posts only when the percentage changes, about 101
                    // times.
                    showProgress((int) (done * 100 / total));
                }
            }
        }
        // The old package is removed first, so the rename does not depend on the platform
        // replacing an existing file.
        if (apk.exists() && !apk.delete()) {
            throw new IOException("cannot replace " + apk);
        }
        if (!part.renameTo(apk)) {
            throw new IOException("cannot write " + apk);
        }
    }

    private void onFailed() {
        // Cleared before posting, so a new download may start at once.
        DOWNLOADING.set(false);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (notificationBuilder != null) {
                    // The same id replaces the ongoing progress notification with one the user can
                    // swipe away.
                    notificationManager().notify(NOTIFICATION_ID, baseNotification()
                            .setContentText(appContext.getString(R.string.versionchecklib_download_fail))
                            .setAutoCancel(true)
                            .build());
                }
                // The toast shows even when no notification is posted.
                Toast.makeText(appContext, R.string.versionchecklib_download_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onFinished(final File apk) {
        DOWNLOADING.set(false);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent install;
                try {
                    // Built first: if this fails, neither the finished notification nor the
                    // installer start is attempted.
                    install = installIntent(apk);
                } catch (RuntimeException e) {
                    // No file provider is declared, or it does not cover the download folder.
                    ALog.e("cannot share " + apk + ": " + e);
                    Toast.makeText(appContext, R.string.versionchecklib_download_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (notificationBuilder != null) {
                    // Posted anew so that it rings once more when the ringtone is on.
                    NotificationManager manager = notificationManager();
                    manager.cancel(NOTIFICATION_ID);
                    // FLAG_IMMUTABLE exists only from API 23 on, so older devices get
                    // FLAG_UPDATE_CURRENT alone.
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    if (Build.VERSION.SDK_INT >= 23) {
                        flags |= PendingIntent.FLAG_IMMUTABLE;
                    }
                    NotificationCompat.Builder finished = baseNotification()
                            .setContentText(appContext.getString(R.string.versionchecklib_download_finish))
                            .setContentIntent(PendingIntent.getActivity(appContext, 0, install, flags))
                            .setAutoCancel(true);
                    if (notificationBuilder.isRingtone()) {
                        finished.setDefaults(NotificationCompat.DEFAULT_SOUND);
                    }
                    manager.notify(NOTIFICATION_ID, finished.build());
                }
                try {
                    // Opens the installer at once as well; the notification stays for a later tap.
                    appContext.startActivity(install);
                } catch (ActivityNotFoundException e) {
                    ALog.e("no installer: " + e);
                }
            }
        });
    }

    private Intent installIntent(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".kyupdate.fileprovider", apk);
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME);
        // Needed to start an activity from the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void showProgress(int progress) {
        // Without a NotificationBuilder there are no notifications, and a repeated percentage is
        // skipped.
        if (notificationBuilder == null || progress == lastProgress) {
            return;
        }
        lastProgress = progress;
        // Marked ongoing so it cannot be swiped away during the download; only-alert-once keeps
        // the updates silent.
        notificationManager().notify(NOTIFICATION_ID, baseNotification()
                .setContentText(progressText(progress))
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build());
    }

    private String progressText(int progress) {
        String text = notificationBuilder.getContentText();
        // A null text, or one without "%d", is used as it stands.
        if (text == null || !text.contains("%d")) {
            return text;
        }
        try {
            return String.format(Locale.getDefault(), text, progress);
        } catch (IllegalFormatException e) {
            return text;
        }
    }

    private NotificationCompat.Builder baseNotification() {
        // An icon of 0 falls back to the application's icon, because a notification needs a small
        // icon.
        int icon = notificationBuilder.getIcon() != 0 ? notificationBuilder.getIcon() : appContext.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(notificationBuilder.getContentTitle());
        if (!TextUtils.isEmpty(notificationBuilder.getTicker())) {
            builder.setTicker(notificationBuilder.getTicker());
        }
        return builder;
    }

    private NotificationManager notificationManager() {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 on, a notification on a missing channel is not shown, so the channel is
        // created on first use.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    appContext.getString(R.string.versionchecklib_notification_channel),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }
}
