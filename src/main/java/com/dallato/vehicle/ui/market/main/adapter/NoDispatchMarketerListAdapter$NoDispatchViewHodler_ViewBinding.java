/*
 * Binds the four views of an undispatched booking row, three text views and the clickable
 * container, to a NoDispatchViewHodler and later releases them. The constructor finds each view by
 * id inside the row view. unbind nulls the holder reference and every field, and calling it a
 * second time throws.
 */
package com.dallato.vehicle.ui.market.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class NoDispatchMarketerListAdapter$NoDispatchViewHodler_ViewBinding implements Unbinder {
  private NoDispatchMarketerListAdapter.NoDispatchViewHodler target;

  @UiThread
  public NoDispatchMarketerListAdapter$NoDispatchViewHodler_ViewBinding(NoDispatchMarketerListAdapter.NoDispatchViewHodler target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type,
    // and mItemClick must be a LinearLayout.
    target.mTvDispatchName = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_uname, "field 'mTvDispatchName'", TextView.class);
    target.mTvDispatchBtime = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_btime, "field 'mTvDispatchBtime'", TextView.class);
    target.mTvDispatcAddr = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_addr, "field 'mTvDispatcAddr'", TextView.class);
    target.mItemClick = Utils.findRequiredViewAsType(source, R.id.ll_item_click, "field 'mItemClick'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDispatchMarketerListAdapter.NoDispatchViewHodler target = this.target;
    // Nulling the reference before the fields are cleared makes a second unbind detectable, and
    // that second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDispatchName = null;
    target.mTvDispatchBtime = null;
    target.mTvDispatcAddr = null;
    target.mItemClick = null;
  }
}
