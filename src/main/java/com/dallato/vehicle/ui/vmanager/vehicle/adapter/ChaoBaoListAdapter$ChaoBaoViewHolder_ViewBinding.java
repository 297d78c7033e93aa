/*
 * Connects a ChaoBaoViewHolder to the views of its row. The constructor finds five required views
 * in the inflated row by id and stores them in the holder's fields, and unbind later sets those
 * same fields back to null. The binding holds the holder only between these two calls, so each
 * binding can be unbound once.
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

public class ChaoBaoListAdapter$ChaoBaoViewHolder_ViewBinding implements Unbinder {
  private ChaoBaoListAdapter.ChaoBaoViewHolder target;

  @UiThread
  public ChaoBaoListAdapter$ChaoBaoViewHolder_ViewBinding(ChaoBaoListAdapter.ChaoBaoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception whose message names the field if the id is missing from
    // source or the view has another type, so the row layout must contain all five ids.
    target.mIvImageLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvImageLeft'", ImageView.class);
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
    target.mTvBaoYangMile = Utils.findRequiredViewAsType(source, R.id.tv_baoyang_mile, "field 'mTvBaoYangMile'", TextView.class);
    target.mTvBaoYangRestMile = Utils.findRequiredViewAsType(source, R.id.tv_baoyang_rest_mile, "field 'mTvBaoYangRestMile'", TextView.class);
    target.mTvBaoYangRestTime = Utils.findRequiredViewAsType(source, R.id.tv_baoyang_rest_time, "field 'mTvBaoYangRestTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaoBaoListAdapter.ChaoBaoViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImageLeft = null;
    target.mTvPlateNo = null;
    target.mTvBaoYangMile = null;
    target.mTvBaoYangRestMile = null;
    target.mTvBaoYangRestTime = null;
  }
}
