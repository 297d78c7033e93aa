package com.dallato.kyupdate.callback;

import android.app.Dialog;
import android.content.Context;

import com.dallato.kyupdate.builder.UIData;

/**
 * Builds the app's own update dialog. A view with id {@code versionchecklib_version_dialog_commit}
 * in it starts the download; one with id {@code versionchecklib_version_dialog_cancel} closes it.
 */
public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
