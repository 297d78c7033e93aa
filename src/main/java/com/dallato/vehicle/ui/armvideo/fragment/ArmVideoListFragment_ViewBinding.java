/*
 * Connects the fragment's refresh layout, RecyclerView and EmptyLayout fields to views by id when
 * the view is created, and nulls them on unbind. unbind may run only once: a second call finds the
 * target cleared and throws IllegalStateException.
 */
package com.dallato.vehicle.ui.armvideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArmVideoListFragment_ViewBinding implements Unbinder {
  private ArmVideoListFragment target;

  @UiThread
  public ArmVideoListFragment_ViewBinding(ArmVideoListFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing or mistyped view fails here instead of leaving a null
    // that initWidget would then dereference.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArmVideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind hit the check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
