/*
 * Connects a YearCheckViewHodler to the views of its row. The constructor finds five required
 * views in the inflated row by id and stores them in the holder's fields, and unbind later sets
 * those same fields back to null. The binding holds the holder only between these two calls, so
 * each binding can be unbound once.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class YearCheckAdapter$YearCheckViewHodler_ViewBinding implements Unbinder {
  private YearCheckAdapter.YearCheckViewHodler target;

  @UiThread
  public YearCheckAdapter$YearCheckViewHodler_ViewBinding(YearCheckAdapter.YearCheckViewHodler target,
      View source) {
    this.target = target;

    // Each lookup throws an exception whose message names the field if the id is missing from
    // source or the view has another type, so the row layout must contain all five ids.
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_year_check_time, "field 'mTvCheckTime'", TextView.class);
    target.mTvCheckTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_year_check_total_time, "field 'mTvCheckTotalTime'", TextView.class);
    target.mTvCheckJcheckTime = Utils.findRequiredViewAsType(source, R.id.tv_year_check__jcheck_time, "field 'mTvCheckJcheckTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearCheckAdapter.YearCheckViewHodler target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeft = null;
    target.mTvPlateNo = null;
    target.mTvCheckTime = null;
    target.mTvCheckTotalTime = null;
    target.mTvCheckJcheckTime = null;
  }
}
