/*
 * Connects the plate-number TextView in a CarsListAdapter row to its ViewHolder: the constructor
 * finds the required tv_platenum view in the row and stores it in the holder, and unbind clears
 * that field and the holder reference.
 */
package com.dallato.vehicle.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class CarsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarsListAdapter.ViewHolder target;

  @UiThread
  public CarsListAdapter$ViewHolder_ViewBinding(CarsListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_platenum, "field 'mTvPlateNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsListAdapter.ViewHolder target = this.target;
    // The reference is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlateNum = null;
  }
}
