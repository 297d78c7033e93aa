/*
 * Scrolls a RecyclerView so that the focused text field is not hidden by the soft keyboard.
 * attachToActivity switches the window to resize mode and starts with the keyboard hidden, then
 * builds the helper. bind registers focus and layout listeners on the given group. On each event,
 * a check runs 100 ms later that measures the keyboard height from the visible frame. If the
 * field's bottom has less room than popupWindowHeight plus offset above the keyboard, the list is
 * scrolled by the shortfall. offset is read each time the check runs, so changing it after bind
 * still affects later scrolls.
 */
package com.dallato.vehicle.help;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dallato.vehicle.R;

public class InputManagerHelper {

    private static final String TAG = "InputManagerHelper";

    /**
     * Space in pixels that must stay free below the focused field, read once from a dimension
     * resource in the constructor.
     */
    private final int popupWindowHeight;

    private int offset;

    /**
     * Written on every check but not read anywhere in this class.
     */
    private int lastKeyBoardHeight;

    private Activity activity;
    private InputManagerHelper(Activity activity) {
        this.activity = activity;
        popupWindowHeight = activity.getResources().getDimensionPixelSize(R.dimen.size_200);
        offset = activity.getResources().getDimensionPixelSize(R.dimen.space_20);

    }

    public static InputManagerHelper attachToActivity(Activity activity) {
        Window window = activity.getWindow();
        // Resize mode makes the visible display frame shrink when the keyboard opens, and the
        // keyboard height is derived from that shrink.
        int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        window.setSoftInputMode(softInputMode);
        return new InputManagerHelper(activity);
    }

    public InputManagerHelper bind(final ViewGroup viewGroup) {
        focusChanged(viewGroup);
        return this;
    }

    public InputManagerHelper offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Both listeners stay registered on the group's tree observer and run the same delayed check,
     * so focus moves and keyboard-driven relayouts both lead to a scroll.
     */
    private void focusChanged(final ViewGroup viewGroup) {
        viewGroup.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View view, View view1) {
                smoothScrollBy(viewGroup);
            }
        });

        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                smoothScrollBy(viewGroup);
            }});
    }

    private void smoothScrollBy(final ViewGroup viewGroup) {
        // The Handler is bound to the calling thread's looper, so the check runs later on that
        // same thread, after the current focus or layout callback returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int screenHeight = viewGroup.getRootView().getHeight();
                Log.d(TAG, "screenHeight-->" + screenHeight);
                Rect rect = new Rect();
                viewGroup.getWindowVisibleDisplayFrame(rect);
                int availableHeight = rect.bottom - rect.top;
                // Worked example: a 1920 px root view, a 1000 px visible frame and a 60 px status
                // bar give a keyboard height of 1920 - 1000 - 60 = 860.
                int keyboardHeight = screenHeight - availableHeight - getStatusBarHeight();
                lastKeyBoardHeight = keyboardHeight;
                View view = activity.getWindow().getCurrentFocus();
                // A computed height of 300 px or less is treated as no keyboard. A non-text
                // focused view, or no focused view at all, also skips scrolling.
                if (keyboardHeight > 300 && view != null && view instanceof TextView) {
                    int location[] = new int[2];
                    view.getLocationOnScreen(location);
                    int bottom = location[1] + view.getHeight();
                    // Continuing the example, a field bottom at 900 leaves 1920 - 860 - 900 = 160
                    // px. With popupWindowHeight 400 and offset 40, the list scrolls by 440 - 160
                    // = 280.
                    int emptyHeight = screenHeight - keyboardHeight - bottom;
                    if (emptyHeight < popupWindowHeight + offset) {
                        int scrollHeight = popupWindowHeight + offset - emptyHeight;
                        // Only a RecyclerView is scrolled; any other group type is measured but
                        // never moved.
                        if (viewGroup instanceof RecyclerView) {
                            ((RecyclerView) viewGroup).smoothScrollBy(0, scrollHeight);
                        }
                    }
                }
            }
        }, 100);
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the height is then treated as 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    private int getActionBarHeight() {
        int actionBarHeight = 0;
        // Casts the activity to AppCompatActivity, which throws ClassCastException for any other
        // Activity type. The method returns 0 when there is no support action bar or when the
        // theme does not resolve actionBarSize.
        if (((AppCompatActivity) activity).getSupportActionBar() != null) {
            TypedValue tv = new TypedValue();
            if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
            }
        }
        return actionBarHeight;
    }
}
