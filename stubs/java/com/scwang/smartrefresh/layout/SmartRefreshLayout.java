/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout
 * around its content child that fires the refresh and load-more listeners. autoRefresh() starts a refresh
 * on the next frame; pulling the content down while it is scrolled to the top, or up while it is at the
 * bottom, by more than a threshold starts a refresh or a load-more. A refresh or load-more runs until the
 * matching finish call; a new refresh clears the no-more-data state, which blocks load-more.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * No header or footer view is added in this stub, so pulling moves only the content child; the
 * library shows its refresh header or load-more footer in the space the pull opens.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;
    /** The content moves by half the finger's travel. */
    private static final float DRAG_RATE = 0.5f;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    /** Set once the app switches load-more itself; a listener then no longer switches it on. */
    private boolean manualLoadMore;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    private final float triggerDistance;
    private float downX;
    private float startY;
    private int pull = PULL_NONE;
    private float offset;
    private View scrollTarget;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        manualLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // as in the library, a load-more listener switches loading more on unless the app set it
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored in this stub, while the library uses it to show a finished
        // or failed state in its header.
        refreshing = false;
        settleContent();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // Here too the success flag is ignored, while the library shows it in its footer.
        loading = false;
        settleContent();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // Only the flag is set here, while the library also switches its footer to a no-more-data
        // display.
        noMoreData = true;
        return finishLoadMore(true);
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        // The refresh starts here with no header animation, unlike the library, which animates its
        // header open as the refresh starts.
        Runnable start = new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        };
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            post(start);
        }
        return true;
    }

    private void startRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return;
        }
        refreshing = true;
        noMoreData = false;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || refreshing || loading) {
            return;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startY = ev.getY();
                pull = PULL_NONE;
                offset = 0;
                scrollTarget = findScrollTarget(this, ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == PULL_NONE) {
                    float dy = ev.getY() - startY;
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                        View target = scrollTarget != null ? scrollTarget : getContent();
                        if (dy > 0 && enableRefresh && !refreshing && !loading
                                && (target == null || !target.canScrollVertically(-1))) {
                            pull = PULL_DOWN;
                        } else if (dy < 0 && enableLoadMore && !noMoreData && !refreshing && !loading
                                && (target == null || !target.canScrollVertically(1))) {
                            pull = PULL_UP;
                        }
                        if (pull != PULL_NONE) {
                            // the pull is ours from here: the content's own gesture ends
                            startY = ev.getY();
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                }
                if (pull != PULL_NONE) {
                    float dy = (ev.getY() - startY) * DRAG_RATE;
                    offset = pull == PULL_DOWN ? Math.max(0, dy) : Math.min(0, dy);
                    View content = getContent();
                    if (content != null) {
                        content.setTranslationY(offset);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != PULL_NONE) {
                    boolean fire = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= triggerDistance;
                    int direction = pull;
                    pull = PULL_NONE;
                    offset = 0;
                    settleContent();
                    if (fire) {
                        if (direction == PULL_DOWN) {
                            startRefresh();
                        } else {
                            startLoadMore();
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void settleContent() {
        View content = getContent();
        if (content != null && content.getTranslationY() != 0) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    /** The innermost scrolling view under the touch point, whose position decides whether a pull starts. */
    private static View findScrollTarget(ViewGroup parent, float x, float y) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float localX = x + parent.getScrollX() - child.getLeft() - child.getTranslationX();
            float localY = y + parent.getScrollY() - child.getTop() - child.getTranslationY();
            if (localX < 0 || localY < 0 || localX >= child.getWidth() || localY >= child.getHeight()) {
                continue;
            }
            if (child instanceof AbsListView || child instanceof ScrollView || child instanceof WebView
                    || child instanceof ScrollingView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View inner = findScrollTarget((ViewGroup) child, localX, localY);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
