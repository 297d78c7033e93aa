/*
 * Connects ChaoBaoManagerActivity's back view and search icon to its one onArmClick handler, which
 * tells them apart by view id. Both views are looked up under the given root, and each gets its
 * own debounced listener. unbind detaches both listeners and may be called only once.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ChaoBaoManagerActivity_ViewBinding implements Unbinder {
  private ChaoBaoManagerActivity target;

  private View view2131296549;

  private View view2131296847;

  @UiThread
  public ChaoBaoManagerActivity_ViewBinding(ChaoBaoManagerActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaoBaoManagerActivity_ViewBinding(final ChaoBaoManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if left_back is missing; the message names onArmClick.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onArmClick'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmClick(p0);
      }
    });
    // Both listeners call the same method, so onArmClick must switch on the view id.
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'onArmClick'");
    view2131296847 = view;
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
    // A second unbind call fails here; no activity fields are cleared because none are bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clears both listeners so neither view keeps a reference to the activity.
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
  }
}
