/*
 * Looks up the fragment's four view fields by id after its layout is inflated, and routes clicks
 * from the submit button and the two rows to onBatteryClick. Each clicked view is also kept in a
 * field so unbind can remove its listener. unbind clears the fields and listeners and may run only
 * once; a second call throws IllegalStateException.
 */
package com.dallato.vehicle.ui.vmanager.battery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BatteryManagerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  private BatteryManagerFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131296342;

  private View view2131296749;

  private View view2131296805;

  @UiThread
  public BatteryManagerFragment_ViewBinding(final BatteryManagerFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception raised when the id is missing or the view
    // has the wrong type.
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
    target.mTvBatteryTime = Utils.findRequiredViewAsType(source, R.id.tv_battery_time, "field 'mTvBatteryTime'", TextView.class);
    target.mTvBatteryDriver = Utils.findRequiredViewAsType(source, R.id.tv_battery_driver, "field 'mTvBatteryDriver'", TextView.class);
    // The submit button is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_repair, "field 'mBtnOk' and method 'onBatteryClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_repair, "field 'mBtnOk'", Button.class);
    view2131296342 = view;
    // ButterKnife's debouncing listener drops a repeat click that comes too soon after the
    // previous one, across all three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatteryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_battery_time, "method 'onBatteryClick'");
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatteryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_plate_title, "method 'onBatteryClick'");
    view2131296805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatteryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryManagerFragment target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlateNo = null;
    target.mTvBatteryTime = null;
    target.mTvBatteryDriver = null;
    target.mBtnOk = null;

    // Removing the listeners drops the views' references to the fragment.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
  }
}
