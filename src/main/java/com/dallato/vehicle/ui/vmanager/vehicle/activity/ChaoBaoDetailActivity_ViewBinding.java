/*
 * Connects ChaoBaoDetailActivity's views. The constructor finds the title TextView and the back
 * view under the given root, stores the TextView in mTopTitle and sends back-view clicks to
 * onChaoBaoClick. unbind reverses both and may run only once.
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

public class ChaoBaoDetailActivity_ViewBinding implements Unbinder {
  private ChaoBaoDetailActivity target;

  private View view2131296549;

  @UiThread
  public ChaoBaoDetailActivity_ViewBinding(ChaoBaoDetailActivity target) {
    // Searches from the window's decor view, so the activity's content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaoBaoDetailActivity_ViewBinding(final ChaoBaoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if top_title is missing or is not a TextView; the message names the field.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onChaoBaoClick'");
    view2131296549 = view;
    // The debounced listener keeps a rapid double tap from calling onChaoBaoClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChaoBaoClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaoBaoDetailActivity target = this.target;
    // target is cleared just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;

    // Detaching the listener stops the view from holding the inner class that references the
    // activity.
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
