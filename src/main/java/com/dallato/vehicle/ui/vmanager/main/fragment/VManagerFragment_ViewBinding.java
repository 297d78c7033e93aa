/*
 * Connects VManagerFragment's mRecyclerView to the R.id.recyclerView view under a given root view,
 * and later clears it. The constructor does the lookup, which throws if the view is absent or is
 * not a RecyclerView. unbind nulls the field and may run only once, because a second call throws.
 */
package com.dallato.vehicle.ui.vmanager.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

/**
 * Binds the menu grid of VManagerFragment.
 */
public class VManagerFragment_ViewBinding implements Unbinder {
  private VManagerFragment target;

  @UiThread
  public VManagerFragment_ViewBinding(VManagerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
