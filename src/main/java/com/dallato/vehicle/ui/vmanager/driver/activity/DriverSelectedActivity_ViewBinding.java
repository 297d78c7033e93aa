/*
 * Binds DriverSelectedActivity's top_title text view and routes clicks on left_back and
 * ll_add_driver to onArmClick through debouncing listeners. view7f080089 and view7f0801d2 keep
 * those two views so unbind can remove their listeners.
 */
package com.dallato.vehicle.ui.vmanager.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class DriverSelectedActivity_ViewBinding implements Unbinder {
  private DriverSelectedActivity target;

  private View view7f080089;

  private View view7f0801d2;

  @UiThread
  public DriverSelectedActivity_ViewBinding(DriverSelectedActivity target) {
    // The single-argument form searches the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverSelectedActivity_ViewBinding(final DriverSelectedActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if top_title is missing or is not a TextView.
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onArmClick'");
    view7f080089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_driver, "method 'onArmClick'");
    view7f0801d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSelectedActivity target = this.target;
    // Calling unbind twice throws because target is cleared first; afterwards the title field and
    // both click listeners are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopTitle = null;

    view7f080089.setOnClickListener(null);
    view7f080089 = null;
    view7f0801d2.setOnClickListener(null);
    view7f0801d2 = null;
  }
}
