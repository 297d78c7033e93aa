package com.dallato.kylibrary.base.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.dallato.vehicle.R;

/**
 * Builders of the app's standard dialogs. Each returns the builder, so the caller may change it
 * before create().show(). Buttons without a listener just close the dialog.
 */
public class DialogHelper {

    private DialogHelper() {
    }

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * A message with an OK button.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        return getMessageDialog(context, "", message, context.getString(R.string.kylibrary_dialog_ok), null);
    }

    /**
     * A titled message with one button.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, CharSequence message,
                                                       String positiveText,
                                                       DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = getDialog(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        return builder;
    }

    /**
     * A titled message with the given positive button and a cancel button.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, CharSequence message,
                                                       String positiveText,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = getMessageDialog(context, title, message, positiveText, positiveListener);
        builder.setNegativeButton(context.getString(R.string.kylibrary_dialog_cancel), negativeListener);
        return builder;
    }

    /**
     * A dialog showing the given view, with the given positive button and a cancel button.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, View view, String positiveText,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setView(view);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(context.getString(R.string.kylibrary_dialog_cancel), negativeListener);
        return builder;
    }

    /**
     * A question with OK and cancel; only OK has an action.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener positiveListener) {
        return getConfirmDialog(context, message, positiveListener, null);
    }

    /**
     * A question with OK and cancel.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        return getConfirmDialog(context, "", message, context.getString(R.string.kylibrary_dialog_ok),
                context.getString(R.string.kylibrary_dialog_cancel), positiveListener, negativeListener);
    }

    /**
     * A titled question with both button texts given.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = getDialog(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        return builder;
    }

    /**
     * As above; a dialog that is not cancelable stays until a button is tapped.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText,
                                                       boolean cancelable,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        return getConfirmDialog(context, title, message, positiveText, negativeText, positiveListener,
                negativeListener).setCancelable(cancelable);
    }

    /**
     * The wait dialog the base activity and fragment show while a request runs.
     */
    public static ProgressDialog getWaitDialog(Context context, String message) {
        ProgressDialog waitDialog = new ProgressDialog(context);
        waitDialog.setIndeterminate(true);
        waitDialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(message)) {
            waitDialog.setMessage(message);
        }
        return waitDialog;
    }
}
