/*
 * Connects an ElectricPileChargingActivity to its layout and later undoes that link. The
 * constructor looks up each required view under the source view by resource id, stores it in the
 * matching activity field, and routes clicks on the end-charging and back views to the activity's
 * onClick. Both click views are kept in this object's own fields so that unbind can remove their
 * listeners. unbind nulls the activity fields and listeners, and a second call throws.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.view.DynamicWave;

public class ElectricPileChargingActivity_ViewBinding implements Unbinder {
    private ElectricPileChargingActivity target;
    private View view2131297113;
    private View view2131296564;

    @UiThread
    public ElectricPileChargingActivity_ViewBinding(ElectricPileChargingActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ElectricPileChargingActivity_ViewBinding(final ElectricPileChargingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text only names the field in that error message.
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field \'tv_number\'", TextView.class);
        target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field \'no_data\'", TextView.class);
        target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field \'ll_total\'", LinearLayout.class);
        target.tv_already_electricity = Utils.findRequiredViewAsType(source, R.id.tv_already_electricity, "field \'tv_already_electricity\'", TextView.class);
        target.tv_already_cost = Utils.findRequiredViewAsType(source, R.id.tv_already_cost, "field \'tv_already_cost\'", TextView.class);
        target.tv_already_times = Utils.findRequiredViewAsType(source, R.id.tv_already_times, "field \'tv_already_times\'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tv_title\'", TextView.class);
        target.dw = Utils.findRequiredViewAsType(source, R.id.dw, "field \'dw\'", DynamicWave.class);
        // The local view variable is reused for each click target, and each one is also kept in a
        // field so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_end_charging, "method \'onClick\'");
        this.view2131297113 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs, so a
        // fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both click views call the same target.onClick and pass the clicked view along
                // unchanged.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method \'onClick\'");
        this.view2131296564 = view;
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
        // The target is copied to a local first so that the fields below can still be cleared
        // after this.target is nulled.
        ElectricPileChargingActivity target = this.target;
        // A null target means unbind already ran, so a second call fails instead of clearing the
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_number = null;
        target.no_data = null;
        target.ll_total = null;
        target.tv_already_electricity = null;
        target.tv_already_cost = null;
        target.tv_already_times = null;
        target.tv_title = null;
        target.dw = null;
        // Removing the listeners drops the views' references to the anonymous classes that hold
        // the activity.
        view2131297113.setOnClickListener(null);
        view2131297113 = null;
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
    }
}
