/*
 * Binds the three list views of ChaoBaoListFragment from the inflated root view, and unbind clears
 * them again. Utils.findRequiredViewAsType fails at construction if an id is missing or has the
 * wrong type, so the fields are set before the fragment uses them. The binding can be cleared only
 * once.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChaoBaoListFragment_ViewBinding implements Unbinder {
  private ChaoBaoListFragment target;

  @UiThread
  public ChaoBaoListFragment_ViewBinding(ChaoBaoListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaoBaoListFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
