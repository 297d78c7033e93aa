/*
 * Fills the fragment's RecyclerView and EmptyLayout fields from its root view by id and nulls them
 * again on unbind.
 */
package com.dallato.vehicle.ui.vmanager.location.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;

public class BaiduSearchAddrFragment_ViewBinding implements Unbinder {
  private BaiduSearchAddrFragment target;

  @UiThread
  public BaiduSearchAddrFragment_ViewBinding(BaiduSearchAddrFragment target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, when the id is missing or the view has
    // another type, so the layout must define both ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduSearchAddrFragment target = this.target;
    // A second unbind fails here because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
