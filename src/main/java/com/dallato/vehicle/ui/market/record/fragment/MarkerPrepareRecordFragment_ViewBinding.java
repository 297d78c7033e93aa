/*
 * Looks up the four views a MarkerPrepareRecordFragment needs by id in the given root view, checks
 * each against its expected class and stores it in the matching field, and unbind sets those
 * fields back to null. A view that is missing or of another class makes the constructor throw, so
 * the layout must already be inflated when it runs.
 */
package com.dallato.vehicle.ui.market.record.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarkerPrepareRecordFragment_ViewBinding implements Unbinder {
  private MarkerPrepareRecordFragment target;

  @UiThread
  public MarkerPrepareRecordFragment_ViewBinding(MarkerPrepareRecordFragment target, View source) {
    this.target = target;

    target.mTvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'mTvTopTips'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerPrepareRecordFragment target = this.target;
    // The target field doubles as the bound flag: unbind works once per binding, and a second call
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopTips = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
