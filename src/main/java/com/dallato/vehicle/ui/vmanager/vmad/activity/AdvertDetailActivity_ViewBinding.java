/*
 * Connects the activity's left_back view to onHygieneDetailClick through a debouncing listener.
 * unbind removes that listener and drops both references, and a second unbind throws.
 */
package com.dallato.vehicle.ui.vmanager.vmad.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AdvertDetailActivity_ViewBinding implements Unbinder {
  private AdvertDetailActivity target;

  private View view2131296549;

  @UiThread
  public AdvertDetailActivity_ViewBinding(AdvertDetailActivity target) {
    // Binding against the window's decor view lets it find left_back anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertDetailActivity_ViewBinding(final AdvertDetailActivity target, View source) {
    this.target = target;

    View view;
    // If left_back is absent from the layout this throws, and the quoted text names the binding in
    // the error.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onHygieneDetailClick'");
    // The view is kept so unbind can remove its listener later.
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
    // The null target marks an earlier unbind, so clearing twice fails loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
