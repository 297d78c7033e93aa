/*
 * Wires AutoPartDetailActivity to its layout: it assigns the title TextView and sends left_back
 * clicks to onAccidentDetailClick. unbind reverses both steps and may run only once.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AutoPartDetailActivity_ViewBinding implements Unbinder {
  private AutoPartDetailActivity target;

  private View view2131296549;

  @UiThread
  public AutoPartDetailActivity_ViewBinding(AutoPartDetailActivity target) {
    // Binds against the window's decor view, so these ids must exist in the content view that has
    // already been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoPartDetailActivity_ViewBinding(final AutoPartDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitleView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onAccidentDetailClick'");
    view2131296549 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to the
    // activity's handler.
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
    AutoPartDetailActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitleView = null;

    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
