/*
 * Base window for the scanner's dialogs. The constructors turn off the title and make the window
 * transparent, centred and 85% of the screen wide, all before any subclass sets its content.
 */
package com.dallato.kyscaner.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dallato.vehicle.R;

/**
 * Base dialog of the scanner screens: no title, transparent window, centred, 85% of the screen
 * wide; subclasses set their own content.
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context) {
        // Uses the scanner's own dialog theme.
        this(context, R.style.kyscaner_dialog);
    }

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    /**
     * This constructor keeps the platform's default dialog theme.
     */
    public RxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow();
    }

    private void initWindow() {
        // This must run before content is set, which is why it sits in the constructors, ahead of
        // any subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // For example, a screen 1080 pixels wide gives a window 918 pixels wide; the height
        // follows the content.
        window.setLayout((int) (metrics.widthPixels * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
