/*
 * Links the left_back view of AutopartsSalesActivity to onAutoPartSalesClick. unbind then detaches
 * that listener and drops the references.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AutopartsSalesActivity_ViewBinding implements Unbinder {
  private AutopartsSalesActivity target;

  private View view2131296549;

  @UiThread
  public AutopartsSalesActivity_ViewBinding(AutopartsSalesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutopartsSalesActivity_ViewBinding(final AutopartsSalesActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails if left_back is missing from the activity's layout.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onAutoPartSalesClick'");
    view2131296549 = view;
    // The debouncing listener passes the clicked view on, so the handler's id switch can match it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoPartSalesClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutopartsSalesActivity target = this.target;
    // unbind is single-use: a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
