/*
 * Wires the eight view fields of the adapter's driver row holder to views looked up by id in the
 * inflated row, and clears them again on unbind. The constructor runs on the UI thread and fills
 * every field before it returns. unbind can then be called exactly once, since it nulls the stored
 * target first and any later call throws.
 */
package com.dallato.vehicle.ui.market.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketSearchDriverAdapter$DriverViewHoder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the holder; null means the bindings were already cleared.
   */
  private MarketSearchDriverAdapter.DriverViewHoder target;

  @UiThread
  public MarketSearchDriverAdapter$DriverViewHoder_ViewBinding(
      MarketSearchDriverAdapter.DriverViewHoder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found is not the requested
    // type; the quoted string names the field in that error.
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
    target.mTvDriverPlate = Utils.findRequiredViewAsType(source, R.id.tv_driver_plate, "field 'mTvDriverPlate'", TextView.class);
    target.mTvDriverStatus = Utils.findRequiredViewAsType(source, R.id.tv_driver_status, "field 'mTvDriverStatus'", TextView.class);
    target.mTvDriverPart = Utils.findRequiredViewAsType(source, R.id.tv_driver_part, "field 'mTvDriverPart'", TextView.class);
    target.mTvDriverStime = Utils.findRequiredViewAsType(source, R.id.tv_driver_stime, "field 'mTvDriverStime'", TextView.class);
    target.mTvDriverEtime = Utils.findRequiredViewAsType(source, R.id.tv_driver_etime, "field 'mTvDriverEtime'", TextView.class);
    target.mTvDriverUserTime = Utils.findRequiredViewAsType(source, R.id.tv_driver_utime, "field 'mTvDriverUserTime'", TextView.class);
    target.mBtnUserTime = Utils.findRequiredViewAsType(source, R.id.btn_user_time, "field 'mBtnUserTime'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketSearchDriverAdapter.DriverViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails on the check above instead of touching
    // the holder again.
    this.target = null;

    target.mTvDriverName = null;
    target.mTvDriverPlate = null;
    target.mTvDriverStatus = null;
    target.mTvDriverPart = null;
    target.mTvDriverStime = null;
    target.mTvDriverEtime = null;
    target.mTvDriverUserTime = null;
    target.mBtnUserTime = null;
  }
}
