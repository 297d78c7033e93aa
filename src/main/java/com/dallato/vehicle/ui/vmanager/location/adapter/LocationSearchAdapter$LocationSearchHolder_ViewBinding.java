/*
 * Fills a LocationSearchHolder's name text, address text and divider view from its row view by id,
 * and nulls the same three fields on unbind so the holder no longer references them.
 */
package com.dallato.vehicle.ui.vmanager.location.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class LocationSearchAdapter$LocationSearchHolder_ViewBinding implements Unbinder {
  private LocationSearchAdapter.LocationSearchHolder target;

  @UiThread
  public LocationSearchAdapter$LocationSearchHolder_ViewBinding(
      LocationSearchAdapter.LocationSearchHolder target, View source) {
    this.target = target;

    // Each lookup throws, with a message built from the quoted field name, if the id is absent or
    // the view has another type.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSearchAdapter.LocationSearchHolder target = this.target;
    // target is cleared at the next step, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvAddr = null;
    target.mItemLine = null;
  }
}
