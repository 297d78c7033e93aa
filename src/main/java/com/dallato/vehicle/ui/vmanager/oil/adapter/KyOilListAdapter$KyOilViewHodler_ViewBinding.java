/*
 * Finds the oil list holder's three views (divider line, time text and plate text) in the row view
 * and assigns them to its fields. unbind sets those fields to null, and a second unbind throws
 * IllegalStateException.
 */
package com.dallato.vehicle.ui.vmanager.oil.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class KyOilListAdapter$KyOilViewHodler_ViewBinding implements Unbinder {
  private KyOilListAdapter.KyOilViewHodler target;

  @UiThread
  public KyOilListAdapter$KyOilViewHodler_ViewBinding(KyOilListAdapter.KyOilViewHodler target, View source) {
    this.target = target;

    // item_line is bound as a plain View because the adapter only changes its visibility. The two
    // text lookups throw if either view is missing or is not a TextView.
    target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KyOilListAdapter.KyOilViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLine = null;
    target.mTvTime = null;
    target.mTvPlate = null;
  }
}
