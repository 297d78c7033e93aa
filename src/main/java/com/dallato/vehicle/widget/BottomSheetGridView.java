package com.dallato.vehicle.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView that scrolls inside a bottom sheet: it takes part in nested scrolling, and while it
 * can still scroll up it keeps the drag from the sheet, so the sheet only moves once the grid is
 * at its top.
 */
public class BottomSheetGridView extends GridView {

    public BottomSheetGridView(Context context) {
        super(context);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }

    public BottomSheetGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }

    public BottomSheetGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(canScrollVertically(-1));
        }
        return super.onInterceptTouchEvent(ev);
    }
}
