/*
 * Runs one version check from request to download. start() sends the request built from the
 * builder through OkHttp, and every outcome, success or failure, is posted to the main thread
 * before the builder's RequestVersionListener sees it. A non-null UIData from the listener opens
 * either the app's custom dialog or the default one, and the commit button leads to
 * onDownloadConfirmed. When external storage is present but the write permission is missing, the
 * UIData waits in pendingDownload while PermissionDialogActivity asks, and onPermissionEvent picks
 * it up from the EventBus answer. Otherwise the download starts at once.
 */
package com.dallato.kyupdate.core.service;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dallato.kyupdate.R;
import com.dallato.kyupdate.builder.DownloadBuilder;
import com.dallato.kyupdate.builder.UIData;
import com.dallato.kyupdate.callback.CustomVersionDialogListener;
import com.dallato.kyupdate.callback.RequestVersionListener;
import com.dallato.kyupdate.core.eventbus.CommonEvent;
import com.dallato.kyupdate.core.http.AllenHttp;
import com.dallato.kyupdate.core.ui.PermissionDialogActivity;
import com.dallato.kyupdate.utils.ALog;
import com.dallato.kyupdate.utils.FileHelper;
import com.dallato.kyupdate.widget.BaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One run of a {@link DownloadBuilder}: asks the server on a worker thread, hands the answer to
 * the listener on the main thread, shows the update dialog for the {@link UIData} it returns and,
 * once the user confirms, gets the storage permission and starts the download.
 */
public class VersionMission {
    /** Event type {@link PermissionDialogActivity} posts with the permission result. */
    private static final int EVENT_STORAGE_PERMISSION = 99;

    private final Context context;
    private final DownloadBuilder builder;
    /**
     * Bound to the main looper whatever thread builds the mission, so OkHttp's callback threads
     * can pass results to listener and UI code through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only while the permission screen is open, and onPermissionEvent reads and clears it. A
     * second confirm before the answer replaces it with the newer UIData.
     */
    private UIData pendingDownload;

    public VersionMission(Context context, DownloadBuilder builder) {
        this.context = context;
        this.builder = builder;
    }

    /**
     * Returns before any result exists: the call is enqueued, and the listener hears back later on
     * the main thread.
     */
    public void start() {
        Request request;
        // A request that cannot be built fails the same way as a network error, so the listener
        // sees a single failure path.
        try {
            request = AllenHttp.buildVersionRequest(builder.getRequestVersionBuilder());
        } catch (RuntimeException e) {
            ALog.e("version request not built: " + e);
            postFailure(e.getMessage());
            return;
        }
        AllenHttp.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ALog.e("version request failed: " + e);
                postFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body after string() has read it. A null body is
                // skipped by the close and gives an empty result.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        final String result = body != null ? body.string() : "";
                        ALog.e("version request result: " + result);
                        // The listener may build UI, so its success call is moved off the OkHttp
                        // thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onVersionResult(result);
                            }
                        });
                    } else {
                        // A non-2xx status reports the HTTP reason phrase, not the body.
                        postFailure(response.message());
                    }
                } catch (IOException e) {
                    // Reached when reading the body fails after a successful status.
                    postFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * The message may be null, for example from an IOException without one, and the listener gets
     * it as it is.
     */
    private void postFailure(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RequestVersionListener listener = builder.getRequestVersionListener();
                if (listener != null) {
                    listener.onRequestVersionFailure(message);
                }
            }
        });
    }

    /**
     * Runs on the main thread. Without a listener the result is dropped, and a null UIData from
     * the listener means no dialog is shown.
     */
    private void onVersionResult(String result) {
        RequestVersionListener listener = builder.getRequestVersionListener();
        if (listener == null) {
            return;
        }
        UIData uiData = listener.onRequestVersionSuccess(result);
        if (uiData != null) {
            showVersionDialog(uiData);
        }
    }

    private void showVersionDialog(final UIData uiData) {
        // A screen that closed meanwhile (for example after a login error) can host no dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = null;
        // The custom listener may return null to fall back to the default layout.
        CustomVersionDialogListener custom = builder.getCustomVersionDialogListener();
        if (custom != null) {
            dialog = custom.getCustomVersionDialog(context, uiData);
        }
        if (dialog == null) {
            dialog = createDefaultDialog(uiData);
        }
        final Dialog versionDialog = dialog;
        // Shown before the buttons are looked up, because a dialog that sets its layout in
        // onCreate has no views until it is first shown.
        versionDialog.show();
        View commit = versionDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
        // A custom dialog without these ids keeps its own button handling, and nothing is wired
        // here.
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the download path runs, whichever branch that path
                    // takes.
                    versionDialog.dismiss();
                    onDownloadConfirmed(uiData);
                }
            });
        }
        View cancel = versionDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    versionDialog.dismiss();
                }
            });
        }
    }

    private Dialog createDefaultDialog(UIData uiData) {
        BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, R.layout.versionchecklib_version_dialog);
        TextView title = dialog.findViewById(R.id.versionchecklib_version_title);
        TextView content = dialog.findViewById(R.id.versionchecklib_version_textView);
        // An empty title keeps whatever text the layout holds. The content is set even when it is
        // empty.
        if (!TextUtils.isEmpty(uiData.getTitle())) {
            title.setText(uiData.getTitle());
        }
        content.setText(uiData.getContent());
        return dialog;
    }

    private void onDownloadConfirmed(UIData uiData) {
        // The package goes to external storage when there is one, which needs the write permission.
        if (FileHelper.checkSDCard() && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Held here because the permission answer arrives later as an event, not as a return
            // value.
            pendingDownload = uiData;
            // EventBus rejects registering the same subscriber twice, which a second confirm while
            // the permission screen is open would otherwise do.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            Intent intent = new Intent(context, PermissionDialogActivity.class);
            // Starting an activity from a context that is not an Activity needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            download(uiData);
        }
    }

    /**
     * The answer of {@link PermissionDialogActivity}: downloads the confirmed package when the
     * permission was granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(CommonEvent event) {
        // Other CommonEvent types pass through untouched and keep the subscription alive.
        if (event.getEventType() != EVENT_STORAGE_PERMISSION) {
            return;
        }
        // Unregisters on the first matching answer, so each permission request leads to at most
        // one download.
        EventBus.getDefault().unregister(this);
        UIData uiData = pendingDownload;
        pendingDownload = null;
        // Only a Boolean true counts as granted. False, null or any other data drops the pending
        // download.
        if (uiData != null && Boolean.TRUE.equals(event.getData())) {
            download(uiData);
        }
    }

    private void download(UIData uiData) {
        // The toast appears only when start() reports true.
        if (new ApkDownloader(context, builder.getNotificationBuilder(), uiData.getDownloadUrl()).start()) {
            Toast.makeText(context, R.string.versionchecklib_downloading, Toast.LENGTH_SHORT).show();
        }
    }
}
