/*
 * Butter Knife binding that connects four views in MarketDriveOutMounthRecordFragment's layout to
 * the fragment's fields. The constructor looks each view up by id in source, and binding fails if
 * a view is missing or has another type. unbind clears those fields and the stored target, and a
 * second call throws IllegalStateException.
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

public class MarketDriveOutMounthRecordFragment_ViewBinding implements Unbinder {
  private MarketDriveOutMounthRecordFragment target;

  @UiThread
  public MarketDriveOutMounthRecordFragment_ViewBinding(MarketDriveOutMounthRecordFragment target,
      View source) {
    this.target = target;

    target.mTvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'mTvTopTips'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketDriveOutMounthRecordFragment target = this.target;
    // A null target marks a binding that was already released, so unbind can succeed only once per
    // binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopTips = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
