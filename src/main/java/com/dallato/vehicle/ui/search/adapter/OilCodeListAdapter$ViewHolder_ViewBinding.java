/*
 * Connects the tv_platenum TextView in an OilCodeListAdapter row to its ViewHolder: the
 * constructor finds that required view and stores it as mTvPlateNum, and unbind clears that field
 * and the holder reference.
 */
package com.dallato.vehicle.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class OilCodeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OilCodeListAdapter.ViewHolder target;

  @UiThread
  public OilCodeListAdapter$ViewHolder_ViewBinding(OilCodeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_platenum, "field 'mTvPlateNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCodeListAdapter.ViewHolder target = this.target;
    // The first unbind nulls the reference, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlateNum = null;
  }
}
