package com.dallato.kylibrary.widget.scrollayout.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dallato.kylibrary.widget.scrollayout.ScrollLayout;

/**
 * The list inside a {@link ScrollLayout}. The layout lets it scroll while the sheet is open and
 * takes drags over once it is at its top; its scrolling is reported to the layout's listener.
 * A scroll listener set from outside still gets every call.
 */
public class ContentListView extends ListView {

    private OnScrollListener mOuterListener;

    public ContentListView(Context context) {
        super(context);
        init();
    }

    public ContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOuterListener != null) {
                    mOuterListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOuterListener != null) {
                    mOuterListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                View first = getChildAt(0);
                ScrollLayout parent = findScrollLayout();
                if (parent != null && first != null) {
                    parent.onChildScroll(first.getTop());
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOuterListener = l;
    }

    private ScrollLayout findScrollLayout() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ScrollLayout) {
                return (ScrollLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
