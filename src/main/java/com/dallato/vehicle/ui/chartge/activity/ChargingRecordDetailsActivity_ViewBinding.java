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

public class ChargingRecordDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null in unbind, which is how a repeated unbind is
     * detected.
     */
    private ChargingRecordDetailsActivity target;

    private View view2131296564;
    private View view2131297149;

    @UiThread
    public ChargingRecordDetailsActivity_ViewBinding(ChargingRecordDetailsActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set; a missing
        // required view makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargingRecordDetailsActivity_ViewBinding(final ChargingRecordDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Found as a plain View because the same view is both cast into the field and given a
        // click listener; the description names both and is used in the error if the id is absent.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        view2131296564 = view;
        // DebouncingOnClickListener filters rapid repeat clicks and forwards the rest to
        // target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views are found and cast in a single call.
        target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
        target.tv_pile_no = Utils.findRequiredViewAsType(source, R.id.tv_pile_no, "field 'tv_pile_no'", TextView.class);
        target.tv_pile_no_order = Utils.findRequiredViewAsType(source, R.id.tv_pile_no_order, "field 'tv_pile_no_order'", TextView.class);
        target.tv_pile_power = Utils.findRequiredViewAsType(source, R.id.tv_pile_power, "field 'tv_pile_power'", TextView.class);
        target.tv_pile_start_time = Utils.findRequiredViewAsType(source, R.id.tv_pile_start_time, "field 'tv_pile_start_time'", TextView.class);
        target.tv_pile_end_time = Utils.findRequiredViewAsType(source, R.id.tv_pile_end_time, "field 'tv_pile_end_time'", TextView.class);
        target.tv_pile_times = Utils.findRequiredViewAsType(source, R.id.tv_pile_times, "field 'tv_pile_times'", TextView.class);
        target.tv_pile_dus = Utils.findRequiredViewAsType(source, R.id.tv_pile_dus, "field 'tv_pile_dus'", TextView.class);
        target.tv_pile_pay = Utils.findRequiredViewAsType(source, R.id.tv_pile_pay, "field 'tv_pile_pay'", TextView.class);
        target.tv_pile_price = Utils.findRequiredViewAsType(source, R.id.tv_pile_price, "field 'tv_pile_price'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'tv_i_know' and method 'onClick'");
        target.tv_i_know = Utils.castView(view, R.id.tv_i_know, "field 'tv_i_know'", TextView.class);
        view2131297149 = view;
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
        ChargingRecordDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.tv_site_name = null;
        target.tv_pile_no = null;
        target.tv_pile_no_order = null;
        target.tv_pile_power = null;
        target.tv_pile_start_time = null;
        target.tv_pile_end_time = null;
        target.tv_pile_times = null;
        target.tv_pile_dus = null;
        target.tv_pile_pay = null;
        target.tv_pile_price = null;
        target.tv_i_know = null;

        // Detaching the listeners drops the views' hold on the anonymous listeners, which capture
        // the activity.
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
        view2131297149.setOnClickListener(null);
        view2131297149 = null;
    }
}
