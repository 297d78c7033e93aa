/*
 * Wraps PopupWindow so that showing it applies a stored alpha to the host activity's window and
 * dismissing it sets the alpha back to 1. The nested Builder collects layout, size, dim level,
 * touch behaviour and animation. create() then inflates the layout, sets up a new popup and passes
 * the inflated view to the ViewInterface before returning the popup. Instances can only come from
 * the Builder, because the constructor is private.
 */
package com.dallato.vehicle.widget.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout. While it shows, the host window can be dimmed (background
 * level 0..1, 1 = not dimmed); dismissing restores it. The ViewInterface gets the inflated view
 * once, when the popup is created, to find and wire its children.
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context mContext;
    /**
     * Copied from the Builder in create(); 1.0 leaves the host window unchanged.
     */
    private float mBackGroundLevel = 1.0f;

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Applied only after the popup is showing.
        applyBackGroundLevel(mBackGroundLevel);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        applyBackGroundLevel(mBackGroundLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets to 1 whatever the stored level was, so the host window is not left dimmed once
        // the popup closes.
        applyBackGroundLevel(1.0f);
    }

    private void applyBackGroundLevel(float level) {
        // Only an Activity has a window to change; with any other context, showing and dismissing
        // leave the host as it is.
        if (!(mContext instanceof Activity)) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = level;
        // Exactly 1.0 clears the dim flag; any other value, e.g. 0.5, sets both that alpha and
        // FLAG_DIM_BEHIND.
        if (level == 1.0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to the attribute copy take effect only once they are set back on the window.
        window.setAttributes(params);
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutResId;
        /**
         * Defaults: the popup wraps its content, does not dim the host and closes on outside
         * touch.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float mBackGroundLevel = 1.0f;
        private boolean mOutsideTouchable = true;
        /**
         * 0 means none was set, and create() then keeps PopupWindow's own animation.
         */
        private int mAnimationStyle;
        private ViewInterface mViewInterface;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /**
         * @param level alpha of the host window while the popup shows, 0..1
         */
        public Builder setBackGroundLevel(float level) {
            mBackGroundLevel = level;
            return this;
        }

        /**
         * Whether a touch outside the popup (or back) closes it.
         */
        public Builder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            mViewInterface = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(mContext);
            // Inflated without a parent, so the size comes from setWidthAndHeight rather than the
            // layout root's own layout params.
            View view = LayoutInflater.from(mContext).inflate(mLayoutResId, null, false);
            popupWindow.setContentView(view);
            popupWindow.setWidth(mWidth);
            popupWindow.setHeight(mHeight);
            // The Builder can set this private field directly because it is a nested class.
            popupWindow.mBackGroundLevel = mBackGroundLevel;
            if (mAnimationStyle != 0) {
                popupWindow.setAnimationStyle(mAnimationStyle);
            }
            // A background is what lets outside touches and back reach the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(mOutsideTouchable);
            // Focusability follows the same flag, so a popup that closes on outside touch also
            // takes focus from the host window while it shows.
            popupWindow.setFocusable(mOutsideTouchable);
            if (mViewInterface != null) {
                // Called after the popup is fully set up; the layout id lets one callback handle
                // several layouts.
                mViewInterface.getChildView(view, mLayoutResId);
            }
            return popupWindow;
        }
    }
}
