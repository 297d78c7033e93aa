/*
 * Binds the fragment's RecyclerView field from its layout by id, failing if the view is missing or
 * has another type. unbind clears the field, and a second unbind throws because target is already
 * null.
 */
package com.dallato.vehicle.ui.imgselector.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class KyImageSelectorFragment_ViewBinding implements Unbinder {
  private KyImageSelectorFragment target;

  @UiThread
  public KyImageSelectorFragment_ViewBinding(KyImageSelectorFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KyImageSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
