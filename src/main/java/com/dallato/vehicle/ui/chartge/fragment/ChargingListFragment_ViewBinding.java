/*
 * Wires ChargingListFragment's annotated view fields and its scan-button click to views found
 * under a given root, and undoes that in unbind. The constructor throws, naming the field or
 * method, if a required view is missing or has another type. unbind may run only once and sets the
 * fields to null, so fragment code that runs afterwards sees null views.
 */
package com.dallato.vehicle.ui.chartge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChargingListFragment_ViewBinding implements Unbinder {
    private ChargingListFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View rlScanCodeView;

    @UiThread
    public ChargingListFragment_ViewBinding(final ChargingListFragment target, View source) {
        this.target = target;

        target.lv_charging = Utils.findRequiredViewAsType(source, R.id.lv_charging, "field 'lv_charging'", ListView.class);
        target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", EmptyLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_scan_code, "method 'onClick'");
        rlScanCodeView = view;
        // Butter Knife's debouncing listener drops extra clicks that come in quick succession,
        // then forwards the click to the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargingListFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_charging = null;
        target.error_layout = null;
        target.refreshLayout = null;
        target.layout = null;

        // Removing the listener stops the anonymous class, which holds the fragment, from being
        // reached through the view.
        rlScanCodeView.setOnClickListener(null);
        rlScanCodeView = null;
    }
}
