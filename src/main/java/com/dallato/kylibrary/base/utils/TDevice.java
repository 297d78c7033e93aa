package com.dallato.kylibrary.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;

import java.util.regex.Pattern;

/**
 * Device helpers: network state, soft keyboard, sizes, clipboard and small text checks.
 */
public class TDevice {

    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final int FAST_CLICK_DELAY = 1000;
    private static long lastClickTime;

    private TDevice() {
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean hasInternet() {
        Context context = BaseApplication.context();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String getVersionName() {
        Context context = BaseApplication.context();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * dp to pixels with the screen density.
     */
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float dipToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int getPixelsFromDp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when the text is one or more ASCII digits.
     */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    /**
     * Puts the text on the clipboard and says so.
     */
    public static void copyTextToBoard(String text) {
        Context context = BaseApplication.context();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            BaseApplication.showToast(R.string.kylibrary_copy_success);
        }
    }

    /**
     * Masks the middle of a phone number: "13812345678" gives "138****5678". Numbers shorter
     * than 8 characters are returned unchanged.
     */
    public static String getPhoneHidleMiddle(String phone) {
        if (phone == null) {
            return "";
        }
        String number = phone.trim();
        if (number.length() < 8) {
            return number;
        }
        int end = number.length() - 4;
        StringBuilder sb = new StringBuilder(number.substring(0, 3));
        for (int i = 3; i < end; i++) {
            sb.append('*');
        }
        return sb.append(number.substring(end)).toString();
    }

    /**
     * True when this is called again within a second of the last call that returned false.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Puts the cursor after the last character.
     */
    public static void setEditTextCursorLocation(EditText editText) {
        if (editText == null) {
            return;
        }
        CharSequence text = editText.getText();
        editText.setSelection(text == null ? 0 : text.length());
    }
}
