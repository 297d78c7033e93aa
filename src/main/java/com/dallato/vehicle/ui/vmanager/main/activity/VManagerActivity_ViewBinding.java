/*
 * Connects the left_back view of a VManagerActivity to its onArmClick handler and removes that
 * click listener again on unbind.
 */
package com.dallato.vehicle.ui.vmanager.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class VManagerActivity_ViewBinding implements Unbinder {
  private VManagerActivity target;

  private View view2131296549;

  @UiThread
  public VManagerActivity_ViewBinding(VManagerActivity target) {
    // Views are looked up from the window's decor view, so left_back must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VManagerActivity_ViewBinding(final VManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if left_back is absent, and the message names the handler method that needed it.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onArmClick'");
    view2131296549 = view;
    // The debouncing listener drops a click that follows another too closely, then forwards the
    // rest to onArmClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onArmClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VManagerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
