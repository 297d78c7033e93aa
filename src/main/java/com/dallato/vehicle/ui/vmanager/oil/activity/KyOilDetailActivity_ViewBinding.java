/*
 * Wires KyOilDetailActivity's left_back view to onHygieneDetailClick through a debouncing
 * listener, looking the view up in the window's decor view when no source view is given. unbind
 * detaches that listener and clears the stored references.
 */
package com.dallato.vehicle.ui.vmanager.oil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class KyOilDetailActivity_ViewBinding implements Unbinder {
  private KyOilDetailActivity target;

  private View view2131296549;

  @UiThread
  public KyOilDetailActivity_ViewBinding(KyOilDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KyOilDetailActivity_ViewBinding(final KyOilDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onHygieneDetailClick'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHygieneDetailClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
