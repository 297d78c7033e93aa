/*
 * Provides a BottomSheetDialog base that resizes the window for the soft keyboard, hides the
 * keyboard when a non-text view is touched, and opens fully expanded. setContentView runs
 * initialize, which creates the BottomSheetBehavior, so it must come before show, which uses that
 * behavior. Subclasses size the sheet by overriding getPeekHeight and getWindowHeight. Dragging
 * the sheet to hidden dismisses the dialog and resets it to collapsed.
 */
package com.dallato.vehicle.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.dallato.kylibrary.base.utils.TDevice;

public class BottomDialog extends BottomSheetDialog {
    protected BottomSheetBehavior behavior;

    /**
     * When getWindow returns null, all window setup is skipped. fullScreen additionally makes the
     * status bar translucent.
     */
    public BottomDialog(@NonNull Context context, boolean fullScreen) {
        super(context);

        Window window = getWindow();

        if (null == window) {
            return;
        }

        // ADJUST_RESIZE lets the window shrink so fields stay above the keyboard; STATE_HIDDEN
        // keeps the keyboard closed when the dialog opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Same window setup with a custom theme, but without the translucent status option.
     */
    public BottomDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        Window window = getWindow();
        if (null == window) {
            return;
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void setContentView(final View contentView) {
        super.setContentView(contentView);

        initialize(contentView);

        // Dialog keeps a single dismiss listener, so a later setOnDismissListener call replaces
        // this reset. On dismiss it reattaches touch listeners, which also covers views added
        // since, and collapses the sheet.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setTouchListener(contentView);

                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        // 触摸时隐藏键盘
        setTouchListener(contentView);
    }

    /**
     * Walks the whole view tree recursively. Every view that is not an EditText gets a listener
     * that hides the keyboard and returns false, so normal touch handling continues. EditText
     * views are skipped so that tapping a field does not close the keyboard. Any touch listener
     * already set on those views is replaced.
     */
    protected void setTouchListener(final View view) {
        if (null == view) {
            return;
        }

        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    TDevice.hideSoftKeyboard(view);
                    return false;
                }
            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0, count = ((ViewGroup) view).getChildCount(); i < count; i++) {
                setTouchListener(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void show() {
        super.show();

        // Expands on every show, whatever state the sheet was left in.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    protected void initialize(View contentView) {
        // The parent is the sheet container created by BottomSheetDialog; the cast below assumes
        // it sits in a CoordinatorLayout.
        ViewGroup parent = (ViewGroup) contentView.getParent();

        // The base getWindowHeight returns 0, so the container height is overridden only when a
        // subclass returns a positive value.
        if (getWindowHeight() > 0) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            params.height = getWindowHeight();
            parent.setLayoutParams(params);
        }

        behavior = BottomSheetBehavior.from(parent);

        if (null == behavior) {
            return;
        }

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The default peek height is the full display height, e.g. 1920 px on a 1080×1920 screen,
        // so a collapsed sheet shorter than the screen still shows in full.
        behavior.setPeekHeight(getPeekHeight());

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();

                    // Resets the state after dismissing so the sheet is not left hidden for the
                    // next show.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    protected int getPeekHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    protected int getWindowHeight() {
        return 0;
    }
}
