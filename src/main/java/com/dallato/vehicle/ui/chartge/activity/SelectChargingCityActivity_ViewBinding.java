/*
 * Binds the city-selection activity's input field, list and two labels by resource id, and sends
 * clicks on its cancel and back views to the activity's onClick. It keeps both clicked views so
 * unbind can remove their listeners, and unbind also nulls the four bound fields. unbind throws if
 * it is called a second time.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class SelectChargingCityActivity_ViewBinding implements Unbinder {
    private SelectChargingCityActivity target;
    private View view2131296564;
    private View view2131297039;

    @UiThread
    public SelectChargingCityActivity_ViewBinding(SelectChargingCityActivity target) {
        // Starts the search from the activity's decor view, so the content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectChargingCityActivity_ViewBinding(final SelectChargingCityActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has the wrong class, naming the field in the
        // message.
        target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
        target.tv_location_city = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tv_location_city'", TextView.class);
        target.tv_select_city = Utils.findRequiredViewAsType(source, R.id.tv_select_city, "field 'tv_select_city'", TextView.class);
        target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
        // tv_cancel and ll_back both go to the same onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        this.view2131297039 = view;
        // The debounced listener drops repeat taps that arrive before it resets, so finish is not
        // triggered twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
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
        // The local copy keeps the activity reachable for the field clearing after this.target is
        // nulled.
        SelectChargingCityActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.et_city = null;
        target.tv_location_city = null;
        target.tv_select_city = null;
        target.lv_city = null;

        // Removing each listener drops the reference from the view back to the activity.
        view2131297039.setOnClickListener(null);
        view2131297039 = null;
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
    }
}
