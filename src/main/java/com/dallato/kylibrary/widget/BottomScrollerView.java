/*
 * Moves the whole layout by translationY between 0 (expanded) and its height minus the first
 * child's height (collapsed), so that collapsed only the header band stays inside its bounds.
 * startGesture records each gesture at the down event. onInterceptTouchEvent takes the gesture
 * from the children once a mostly vertical move passes the touch slop and either began on the
 * header or pulls the expanded sheet down while nothing under the finger can scroll up.
 * onTouchEvent then follows the finger within that range and, on release, animates to the nearer
 * end, which mExpanded remembers.
 */
package com.dallato.kylibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical bottom sheet. Collapsed, only its first child (the header) shows at the bottom of
 * its place; dragging the header up (or dragging down the expanded sheet while its list is at the
 * top) moves it, and on release it settles at the top or the bottom, whichever is nearer.
 */
public class BottomScrollerView extends LinearLayout {

    private static final int SETTLE_DURATION = 250;

    private final int mTouchSlop;
    /**
     * The end the sheet last settled at or is animating to; isTop and onLayout read it.
     */
    private boolean mExpanded;
    private boolean mDragging;
    /**
     * Whether the down fell inside the header band; decides if onTouchEvent claims a down that no
     * child handled.
     */
    private boolean mDownOnHeader;
    private float mDownRawX;
    private float mDownRawY;
    /**
     * Translation at the down event; moves are added to it, so a drag that interrupts an animation
     * continues from where the sheet was.
     */
    private float mStartTranslation;

    public BottomScrollerView(Context context) {
        this(context, null);
    }

    public BottomScrollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * True while the sheet is fully up.
     */
    public boolean isTop() {
        // Still false while the animation to the top runs, since translation has not yet reached
        // 0.
        return mExpanded && getTranslationY() == 0;
    }

    /**
     * Slides the sheet down until only its header shows.
     */
    public void scrollToBottom() {
        mExpanded = false;
        animate().cancel();
        animate().translationY(collapsedTranslation()).setDuration(SETTLE_DURATION).start();
    }

    private void scrollToTop() {
        mExpanded = true;
        animate().cancel();
        animate().translationY(0).setDuration(SETTLE_DURATION).start();
    }

    private float collapsedTranslation() {
        int header = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        // E.g. a 600px sheet with a 120px header collapses to 480; never negative, as when heights
        // are still 0 before layout.
        return Math.max(0, getHeight() - header);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The collapsed offset depends on heights that can change, so it is reapplied after each
        // layout; skipped while dragging or expanded so a layout pass does not snap the sheet
        // away.
        if (!mDragging && !mExpanded) {
            animate().cancel();
            setTranslationY(collapsedTranslation());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // The down is never intercepted, so children still get taps; it is recorded here
                // because onTouchEvent may never see it.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownRawX;
                float dy = ev.getRawY() - mDownRawY;
                // Only a move past the slop that is more vertical than horizontal can start a
                // drag, leaving horizontal swipes to children.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // A downward pull on the expanded sheet is taken only when the content under
                    // the finger is already at its top, so inner lists scroll first.
                    if (mDownOnHeader || (mExpanded && dy > 0 && !childCanScrollUp(this, ev.getRawX(), ev.getRawY()))) {
                        mDragging = true;
                        return true;
                    }
                }
                return false;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // Reached when no child handled the down; outside the header it returns false and
                // the down goes on to the parent.
                return mDownOnHeader;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mDownRawY;
                // A drag can also begin here, when the header claimed the down directly and no
                // interception happened.
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Follows the finger, clamped from 0 to collapsed: starting at 480 and moving
                    // 300px up gives 180.
                    float target = Math.max(0, Math.min(collapsedTranslation(), mStartTranslation + dy));
                    setTranslationY(target);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Settles at the nearer end: with collapsed 480, a release at 200 is under 240
                    // and goes up, while a release at 300 goes down.
                    if (getTranslationY() < collapsedTranslation() / 2f) {
                        scrollToTop();
                    } else {
                        scrollToBottom();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        mDownRawX = ev.getRawX();
        mDownRawY = ev.getRawY();
        mStartTranslation = getTranslationY();
        mDragging = false;
        int header = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        // ev.getY() is local to this view, so the header is the band [0, header).
        mDownOnHeader = ev.getY() < header;
        // Stops any settle animation so the finger picks the sheet up where it currently is.
        animate().cancel();
    }

    /**
     * Whether a scrollable view under the point can still scroll towards its top.
     */
    private static boolean childCanScrollUp(View view, float rawX, float rawY) {
        // Searches depth first for a visible descendant under the point that can scroll up itself
        // or holds one that can; only ViewGroups are searched, so the sheet itself is never asked.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && contains(child, rawX, rawY)
                        && (child.canScrollVertically(-1) || childCanScrollUp(child, rawX, rawY))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean contains(View view, float rawX, float rawY) {
        int[] location = new int[2];
        // Compares screen coordinates because the touch point is raw, which also takes this
        // sheet's translation into account.
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }
}
