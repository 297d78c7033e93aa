/*
 * Connects ChargingStatusActivity's annotated fields and its click handler to the layout. The
 * constructor finds the three views by id, failing if any is missing, and routes the start and
 * back buttons to onClick through debouncing listeners. unbind undoes all of this and may run only
 * once.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ChargingStatusActivity_ViewBinding implements Unbinder {
  private ChargingStatusActivity target;

  private View view2131297354;

  private View view2131296564;

  @UiThread
  public ChargingStatusActivity_ViewBinding(ChargingStatusActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingStatusActivity_ViewBinding(final ChargingStatusActivity target, View source) {
    this.target = target;

    View view;
    target.tv_number_plate = Utils.findRequiredViewAsType(source, R.id.tv_number_plate, "field 'tv_number_plate'", TextView.class);
    target.tv_power = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tv_power'", TextView.class);
    target.lv_cost_explanation = Utils.findRequiredViewAsType(source, R.id.lv_cost_explanation, "field 'lv_cost_explanation'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_charging, "method 'onClick'");
    view2131297354 = view;
    // The debouncing listener drops repeat clicks that come too close together before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296564 = view;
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
    ChargingStatusActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_number_plate = null;
    target.tv_power = null;
    target.lv_cost_explanation = null;

    // Removing the listeners means the views no longer hold the activity through them.
    view2131297354.setOnClickListener(null);
    view2131297354 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
  }
}
