package com.dallato.kylibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pull-to-refresh around a RecyclerView that also asks for the next page when the list is
 * scrolled to its end. A next page is asked for once until {@link #onComplete()} ends the request.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * What the layout asks of its owner.
     */
    public interface SuperRefreshLayoutListener {
        /** Pulled down: reload from the first page. */
        void onRefreshing();

        /** Scrolled to the end while more pages exist: load the next one. */
        void onLoadMore();

        /** Scrolled to the end with no more pages. */
        void onScrollToBottom();
    }

    private RecyclerView mRecycleView;
    private SuperRefreshLayoutListener mListener;
    private boolean mIsOnLoading;
    private boolean mCanLoadMore = true;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                onScrolledToEnd();
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                    && recyclerView.canScrollVertically(-1)) {
                onScrolledToEnd();
            }
        }
    };

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mRecycleView == null) {
            attachRecyclerView();
        }
    }

    private void attachRecyclerView() {
        mRecycleView = findRecyclerView(this);
        if (mRecycleView != null) {
            mRecycleView.addOnScrollListener(mScrollListener);
        }
    }

    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        mListener = listener;
    }

    /**
     * Whether reaching the end asks for more.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    /**
     * A pull always reloads, even while a next page is still loading.
     */
    @Override
    public void onRefresh() {
        if (mListener != null) {
            mIsOnLoading = true;
            mListener.onRefreshing();
        } else {
            setRefreshing(false);
        }
    }

    private void onScrolledToEnd() {
        if (mListener == null) {
            return;
        }
        if (!mCanLoadMore) {
            mListener.onScrollToBottom();
            return;
        }
        if (!mIsOnLoading && !isRefreshing()) {
            mIsOnLoading = true;
            mListener.onLoadMore();
        }
    }

    /**
     * The request finished: stops the spinner and lets the next one start.
     */
    public void onComplete() {
        mIsOnLoading = false;
        setRefreshing(false);
    }
}
