/*
 * Fills the view fields of a MarketDriveOutCurrentRecordFragment from the inflated root, matching
 * each by the id in its @BindView annotation and checking its class, and nulls those fields in
 * unbind. A missing view or one of another class makes the constructor throw. unbind throws on a
 * second call because target is already cleared by the first.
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

public class MarketDriveOutCurrentRecordFragment_ViewBinding implements Unbinder {
  private MarketDriveOutCurrentRecordFragment target;

  @UiThread
  public MarketDriveOutCurrentRecordFragment_ViewBinding(MarketDriveOutCurrentRecordFragment target,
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
    MarketDriveOutCurrentRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopTips = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
