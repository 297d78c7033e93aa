/*
 * Wires the three bottom navigation buttons (home, notice and me) of NavFragment. Each view is
 * looked up in the source, cast to NavigationButton and stored on the fragment, then given a
 * debounced click listener that forwards to the fragment's single onClick. The raw views are also
 * kept in this object so that unbind can detach their listeners after the fragment fields are
 * cleared. unbind may run only once.
 */
package com.dallato.vehicle.ui.main.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class NavFragment_ViewBinding implements Unbinder {
    private NavFragment target;

    /**
     * Held here because unbind nulls the fragment's fields first and still needs these views to
     * remove their listeners.
     */
    private View mNavHomeView;
    private View mNavNoticeView;
    private View mNavMeView;

    @UiThread
    public NavFragment_ViewBinding(final NavFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.nav_item_home, "field 'mNavHome' and method 'onClick'");
        target.mNavHome = Utils.castView(view, R.id.nav_item_home, "field 'mNavHome'", NavigationButton.class);
        mNavHomeView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All three buttons share this handler, so the fragment has to tell them apart by
                // the clicked view.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_item_notice, "field 'mNavNotice' and method 'onClick'");
        target.mNavNotice = Utils.castView(view, R.id.nav_item_notice, "field 'mNavNotice'", NavigationButton.class);
        mNavNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.nav_item_me, "field 'mNavMe' and method 'onClick'");
        target.mNavMe = Utils.castView(view, R.id.nav_item_me, "field 'mNavMe'", NavigationButton.class);
        mNavMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NavFragment target = this.target;
        // A second unbind throws here rather than running the cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavHome = null;
        target.mNavNotice = null;
        target.mNavMe = null;

        // Clearing each listener stops the anonymous listeners, which capture the fragment, from
        // being reachable through the views after unbind.
        mNavHomeView.setOnClickListener(null);
        mNavHomeView = null;
        mNavNoticeView.setOnClickListener(null);
        mNavNoticeView = null;
        mNavMeView.setOnClickListener(null);
        mNavMeView = null;
    }
}
