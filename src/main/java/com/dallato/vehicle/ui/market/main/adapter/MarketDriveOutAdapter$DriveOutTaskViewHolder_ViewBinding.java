/*
 * Binds the seven text views of a drive-out task row to the matching fields of a
 * DriveOutTaskViewHolder and later releases them. The constructor looks up each view by id inside
 * the row view and stores it in the holder. unbind drops the holder reference and nulls every
 * field. The two calls run once each and in that order, because a second unbind throws.
 */
package com.dallato.vehicle.ui.market.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketDriveOutAdapter$DriveOutTaskViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private MarketDriveOutAdapter.DriveOutTaskViewHolder target;

  @UiThread
  public MarketDriveOutAdapter$DriveOutTaskViewHolder_ViewBinding(MarketDriveOutAdapter.DriveOutTaskViewHolder target, 
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent from
    // the row or the view is not a TextView, so a layout change that drops or retypes one of these
    // views fails here at bind time.
    target.mTvKhTitle = Utils.findRequiredViewAsType(source, R.id.tv_khtitle, "field 'mTvKhTitle'", TextView.class);
    target.mTvKhName = Utils.findRequiredViewAsType(source, R.id.tv_khname, "field 'mTvKhName'", TextView.class);
    target.mTvKAddr = Utils.findRequiredViewAsType(source, R.id.tv_khaddr, "field 'mTvKAddr'", TextView.class);
    target.mTvMarker = Utils.findRequiredViewAsType(source, R.id.tv_bkmarket, "field 'mTvMarker'", TextView.class);
    target.mTvKTime = Utils.findRequiredViewAsType(source, R.id.tv_bktime, "field 'mTvKTime'", TextView.class);
    target.mTvNavia = Utils.findRequiredViewAsType(source, R.id.tv_navia, "field 'mTvNavia'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketDriveOutAdapter.DriveOutTaskViewHolder target = this.target;
    // The field is copied to a local and nulled before the holder's fields are cleared, so a
    // repeated call finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKhTitle = null;
    target.mTvKhName = null;
    target.mTvKAddr = null;
    target.mTvMarker = null;
    target.mTvKTime = null;
    target.mTvNavia = null;
    target.mTvSign = null;
  }
}
