/*
 * Binds ChaoBaoSearchActivity's header TextView into mTvTopTitle and sends back-view clicks to
 * onRepairQueryDetailClick. Both views are found under the given root. unbind clears the field and
 * the listener and may be called only once.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ChaoBaoSearchActivity_ViewBinding implements Unbinder {
  private ChaoBaoSearchActivity target;

  private View view2131296549;

  @UiThread
  public ChaoBaoSearchActivity_ViewBinding(ChaoBaoSearchActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaoBaoSearchActivity_ViewBinding(final ChaoBaoSearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if top_title is missing or is not a TextView; initWidget calls setText on this field.
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onRepairQueryDetailClick'");
    view2131296549 = view;
    // The debounced listener keeps a rapid double tap from finishing the screen twice.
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
    ChaoBaoSearchActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopTitle = null;

    // Detaching the listener stops the view from referencing the activity.
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
