package com.dallato.kylibrary.widget.scrollayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.dallato.kylibrary.widget.scrollayout.content.ContentListView;

/**
 * A sheet that slides its content up and down over what lies behind it. The layout fills its
 * parent; its content sits at one of three heights:
 * <ul>
 * <li>{@link Status#OPENED}: the content top is {@link #setMinOffset(int) minOffset} below the
 * layout's top;</li>
 * <li>{@link Status#CLOSED}: the content top is {@link #setMaxOffset(int) maxOffset} below it;</li>
 * <li>{@link Status#EXIT}: only {@link #setExitOffset(int) exitOffset} of the content shows at the
 * bottom (when {@link #setIsSupportExit(boolean) supported}).</li>
 * </ul>
 * Vertical drags on the content move it and it settles on the nearest height (or the next one in
 * the fling's direction). When open, drags go to a {@link ContentListView} inside until it is
 * scrolled to its top. Touches above the content fall through to the views behind. The
 * background keeps filling the whole layout; listeners get the progress 0 (open) to 1 (closed),
 * more than 1 below closed.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /** 0 when open, 1 when closed, more than 1 towards exit. */
        void onScrollProgressChanged(float currentProgress);

        /** The content came to rest. */
        void onScrollFinished(Status currentStatus);

        /** The list inside scrolled; top is the first row's top. */
        void onChildScroll(int top);
    }

    private static final int SCROLL_DURATION = 300;
    private static final int FLING_VELOCITY_DP = 400;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final float mFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private int minOffset = 0;
    private int maxOffset = 0;
    private int exitOffset = 0;
    private boolean isSupportExit;
    private boolean isAllowHorizontalScroll = true;

    private Status currentStatus = Status.CLOSED;
    private Status targetStatus;
    private OnScrollChangedListener listener;

    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mIsDragging;
    private boolean mIgnoreGesture;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFlingVelocity = FLING_VELOCITY_DP * context.getResources().getDisplayMetrics().density;
        // Callers fade the background with the progress, so there must be one, and one of its own:
        // a drawable from the resources shares its state with every other user of that resource.
        if (getBackground() == null) {
            setBackground(new ColorDrawable(Color.parseColor("#99000000")));
        } else {
            setBackground(getBackground().mutate());
        }
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
        settle();
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
        settle();
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
        settle();
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    /**
     * True lets mostly horizontal drags pass to the content (pagers, horizontal lists).
     */
    public void setAllowHorizontalScroll(boolean isAllowHorizontalScroll) {
        this.isAllowHorizontalScroll = isAllowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Opens at once.
     */
    public void setToOpen() {
        jumpTo(Status.OPENED);
    }

    /**
     * Goes to the exit height at once.
     */
    public void setToExit() {
        jumpTo(Status.EXIT);
    }

    /**
     * Slides down to the exit height.
     */
    public void scrollToExit() {
        smoothTo(Status.EXIT);
    }

    private int scrollYOf(Status status) {
        switch (status) {
            case OPENED:
                return -minOffset;
            case EXIT:
                return -(getHeight() - exitOffset);
            default:
                return -maxOffset;
        }
    }

    private int lowestScrollY() {
        return isSupportExit ? Math.min(scrollYOf(Status.EXIT), -maxOffset) : -maxOffset;
    }

    private void jumpTo(Status status) {
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        targetStatus = null;
        currentStatus = status;
        scrollTo(0, scrollYOf(status));
        if (listener != null) {
            listener.onScrollFinished(status);
        }
    }

    private void smoothTo(Status status) {
        int dy = scrollYOf(status) - getScrollY();
        if (dy == 0) {
            currentStatus = status;
            if (listener != null) {
                listener.onScrollFinished(status);
            }
            return;
        }
        targetStatus = status;
        mScroller.startScroll(0, getScrollY(), 0, dy, SCROLL_DURATION);
        invalidate();
    }

    /**
     * Keeps the content at its status height when the sizes or offsets change.
     */
    private void settle() {
        if (mScroller.isFinished() && !mIsDragging) {
            scrollTo(0, scrollYOf(currentStatus));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        settle();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        } else if (targetStatus != null) {
            currentStatus = targetStatus;
            targetStatus = null;
            if (listener != null) {
                listener.onScrollFinished(currentStatus);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && maxOffset != minOffset) {
            listener.onScrollProgressChanged((-t - minOffset) / (float) (maxOffset - minOffset));
        }
    }

    /**
     * Called by the {@link ContentListView} inside when it scrolls; passed on to the listener.
     */
    public void onChildScroll(int top) {
        if (listener != null) {
            listener.onChildScroll(top);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < -getScrollY()) {
            // Above the content: leave it to the views behind.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mIsDragging = false;
                mIgnoreGesture = false;
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                    targetStatus = null;
                    mIsDragging = true;
                }
                trackVelocity(ev, true);
                return mIsDragging;
            case MotionEvent.ACTION_MOVE:
                if (mIgnoreGesture) {
                    return false;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) < mTouchSlop && Math.abs(dx) < mTouchSlop) {
                    return false;
                }
                if (isAllowHorizontalScroll && Math.abs(dx) > Math.abs(dy)) {
                    mIgnoreGesture = true;
                    return false;
                }
                if (currentStatus == Status.OPENED && getScrollY() == scrollYOf(Status.OPENED)
                        && (dy < 0 || contentCanScrollUp())) {
                    // Open: the list scrolls, unless it is at its top and the drag goes down.
                    mIgnoreGesture = true;
                    return false;
                }
                mIsDragging = true;
                mLastY = ev.getY();
                trackVelocity(ev, false);
                return true;
            default:
                return mIsDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                trackVelocity(ev, true);
                // Touches on the content stay with the layout, so a drag can follow.
                return ev.getY() >= -getScrollY();
            case MotionEvent.ACTION_MOVE: {
                trackVelocity(ev, false);
                float y = ev.getY();
                if (!mIsDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mIsDragging = true;
                }
                if (mIsDragging) {
                    int target = (int) (getScrollY() - (y - mLastY));
                    target = Math.max(lowestScrollY(), Math.min(-minOffset, target));
                    scrollTo(0, target);
                }
                mLastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                trackVelocity(ev, false);
                float velocity = 0;
                if (mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    velocity = mVelocityTracker.getYVelocity();
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                if (mIsDragging) {
                    mIsDragging = false;
                    smoothTo(statusAfterRelease(velocity));
                }
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * A fast fling goes to the next height in its direction; otherwise the nearest height wins.
     */
    private Status statusAfterRelease(float velocityY) {
        int y = getScrollY();
        int open = scrollYOf(Status.OPENED);
        int closed = scrollYOf(Status.CLOSED);
        int exit = scrollYOf(Status.EXIT);
        if (velocityY < -mFlingVelocity) {
            // Upwards: content moving up means scrollY rising.
            return y >= closed ? Status.OPENED : Status.CLOSED;
        }
        if (velocityY > mFlingVelocity) {
            if (y > closed) {
                return Status.CLOSED;
            }
            return isSupportExit ? Status.EXIT : Status.CLOSED;
        }
        Status nearest = Status.OPENED;
        int best = Math.abs(y - open);
        if (Math.abs(y - closed) < best) {
            nearest = Status.CLOSED;
            best = Math.abs(y - closed);
        }
        if (isSupportExit && Math.abs(y - exit) < best) {
            nearest = Status.EXIT;
        }
        return nearest;
    }

    private void trackVelocity(MotionEvent ev, boolean reset) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    private boolean contentCanScrollUp() {
        View list = findContentList(this);
        return list != null && list.canScrollVertically(-1);
    }

    private static View findContentList(View view) {
        if (view instanceof ContentListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findContentList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
