/*
 * Links the left_back view of a ScanerPlateActivity to its onScanerClick method through a
 * debounced click listener, and removes that listener on unbind.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ScanerPlateActivity_ViewBinding implements Unbinder {
    private ScanerPlateActivity target;
    private View view2131296549;

    @UiThread
    public ScanerPlateActivity_ViewBinding(ScanerPlateActivity target) {
        // Searches from the activity's decor view, so the layout must be in place before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanerPlateActivity_ViewBinding(final ScanerPlateActivity target, View source) {
        this.target = target;

        View view;
        // Throws if left_back is missing; the quoted text only names the method for that error.
        view = Utils.findRequiredView(source, R.id.left_back, "method \'onScanerClick\'");
        this.view2131296549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanerClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind call hit the check above.
        this.target = null;
        view2131296549.setOnClickListener(null);
        view2131296549 = null;
    }
}
