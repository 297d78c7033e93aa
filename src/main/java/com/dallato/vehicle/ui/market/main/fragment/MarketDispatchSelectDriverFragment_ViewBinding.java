/*
 * Binds the driver list, the unassigned-point list and the count label of
 * MarketDispatchSelectDriverFragment to their layout views by id, failing when a view is missing
 * or has the wrong type. unbind clears these fields and releases the fragment.
 */
package com.dallato.vehicle.ui.market.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketDispatchSelectDriverFragment_ViewBinding implements Unbinder {
  private MarketDispatchSelectDriverFragment target;

  @UiThread
  public MarketDispatchSelectDriverFragment_ViewBinding(MarketDispatchSelectDriverFragment target,
      View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
    target.mNoDispatchRecycleView = Utils.findRequiredViewAsType(source, R.id.nodispatchRecycle, "field 'mNoDispatchRecycleView'", RecyclerView.class);
    target.mTvDispatchNum = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_num, "field 'mTvDispatchNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketDispatchSelectDriverFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mNoDispatchRecycleView = null;
    target.mTvDispatchNum = null;
  }
}
