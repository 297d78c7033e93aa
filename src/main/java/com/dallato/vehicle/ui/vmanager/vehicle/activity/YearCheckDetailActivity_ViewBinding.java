/*
 * Sends clicks on YearCheckDetailActivity's back view to onRepairQueryDetailClick, finding the
 * view under the given root. unbind removes the listener and throws if it is called a second time.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class YearCheckDetailActivity_ViewBinding implements Unbinder {
  private YearCheckDetailActivity target;

  private View view2131296549;

  @UiThread
  public YearCheckDetailActivity_ViewBinding(YearCheckDetailActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearCheckDetailActivity_ViewBinding(final YearCheckDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if left_back is missing; the message names the target method.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onRepairQueryDetailClick'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepairQueryDetailClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared below, so repeating unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the view's reference to the activity.
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
