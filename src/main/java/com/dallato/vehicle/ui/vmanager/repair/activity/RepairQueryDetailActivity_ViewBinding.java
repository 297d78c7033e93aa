/*
 * Binds the left_back view of RepairQueryDetailActivity to onRepairQueryDetailClick through a
 * debouncing click listener. unbind undoes this and drops the references.
 */
package com.dallato.vehicle.ui.vmanager.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class RepairQueryDetailActivity_ViewBinding implements Unbinder {
    private RepairQueryDetailActivity target;

    private View view2131296549;

    @UiThread
    public RepairQueryDetailActivity_ViewBinding(RepairQueryDetailActivity target) {
        // With no source given, the window's decor view is the root searched for left_back.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepairQueryDetailActivity_ViewBinding(final RepairQueryDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if left_back is missing, and the text names the method in that
        // error.
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onRepairQueryDetailClick'");
        view2131296549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRepairQueryDetailClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener stops the view from keeping the activity reachable after unbind.
        view2131296549.setOnClickListener(null);
        view2131296549 = null;
    }
}
