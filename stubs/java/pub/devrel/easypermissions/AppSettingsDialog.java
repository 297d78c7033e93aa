/*
 * Stand-in for EasyPermissions' pub.devrel.easypermissions.AppSettingsDialog (support-library era): only
 * the members the app calls. show() asks with an AlertDialog whether to open this app's page in the
 * system settings (ACTION_APPLICATION_DETAILS_SETTINGS); the positive button opens it for a result under
 * the dialog's request code, so the caller re-checks its permissions in onActivityResult.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final Fragment fragment;
    private final String title;
    private final String rationale;
    private final String positiveButton;
    private final String negativeButton;
    private final int requestCode;
    private final boolean openInNewTask;

    private AppSettingsDialog(Builder builder) {
        this.activity = builder.activity;
        this.fragment = builder.fragment;
        Context context = builder.context;
        // An unset title stays null here, so no title is shown, and the same holds for the
        // rationale; the library falls back to its own default title and rationale text instead.
        this.title = builder.title != null ? builder.title : text(context, builder.titleRes);
        this.rationale = builder.rationale;
        String positive = builder.positiveButton != null ? builder.positiveButton : text(context, builder.positiveButtonRes);
        this.positiveButton = positive != null ? positive : context.getString(android.R.string.ok);
        String negative = builder.negativeButton != null ? builder.negativeButton : text(context, builder.negativeButtonRes);
        this.negativeButton = negative != null ? negative : context.getString(android.R.string.cancel);
        this.requestCode = builder.requestCode > 0 ? builder.requestCode : DEFAULT_SETTINGS_REQ_CODE;
        this.openInNewTask = builder.openInNewTask;
    }

    private static String text(Context context, int res) {
        return res != 0 ? context.getString(res) : null;
    }

    public void show() {
        Activity host = fragment != null ? fragment.getActivity() : activity;
        if (host == null || host.isFinishing()) {
            return;
        }
        // The negative button only closes the dialog here, so onActivityResult is not called when
        // the user declines. In the library the dialog lives in its own activity, which is started
        // for a result, so declining also reaches onActivityResult under the request code.
        new AlertDialog.Builder(host)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettings();
                    }
                })
                .setNegativeButton(negativeButton, null)
                .show();
    }

    private void openSettings() {
        Context context = fragment != null ? fragment.getContext() : activity;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null));
        if (openInNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private final Context context;
        private String title;
        private int titleRes;
        private String rationale;
        private String positiveButton;
        private int positiveButtonRes;
        private String negativeButton;
        private int negativeButtonRes;
        private int requestCode = -1;
        private boolean openInNewTask;

        public Builder(@NonNull Activity activity) {
            this.activity = activity;
            this.fragment = null;
            this.context = activity;
        }

        public Builder(@NonNull Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
            this.context = fragment.getContext();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.titleRes = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setPositiveButton(@StringRes int text) {
            this.positiveButtonRes = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeButton = text;
            return this;
        }

        public Builder setNegativeButton(@StringRes int text) {
            this.negativeButtonRes = text;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setOpenInNewTask(boolean openInNewTask) {
            this.openInNewTask = openInNewTask;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
