/*
 * Connects the detail activity's back view to its click handler and removes that link on unbind.
 * The one-argument constructor searches from the window's decor view, and the lookup throws if
 * left_back is missing. Clicks pass through a debouncing listener before they reach
 * onHygieneDetailClick.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class HygieneDetailActivity_ViewBinding implements Unbinder {
    private HygieneDetailActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View view2131296549;

    @UiThread
    public HygieneDetailActivity_ViewBinding(HygieneDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HygieneDetailActivity_ViewBinding(final HygieneDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onHygieneDetailClick'");
        view2131296549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHygieneDetailClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HygieneDetailActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131296549.setOnClickListener(null);
        view2131296549 = null;
    }
}
