/*
 * Routes the back button and the commit button of AutoPartOrderInfoActivity to one handler,
 * onAccidentDetailClick, which tells them apart by view id. Each view is kept in a field so that
 * unbind can detach its listener.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AutoPartOrderInfoActivity_ViewBinding implements Unbinder {
  private AutoPartOrderInfoActivity target;

  private View view2131296549;

  private View view2131297067;

  @UiThread
  public AutoPartOrderInfoActivity_ViewBinding(AutoPartOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoPartOrderInfoActivity_ViewBinding(final AutoPartOrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required view must be present in the layout, otherwise binding fails. The same local
    // variable is reused for both views.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onAccidentDetailClick'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentDetailClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onAccidentDetailClick'");
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentDetailClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoPartOrderInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind call throw instead of detaching the listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
  }
}
