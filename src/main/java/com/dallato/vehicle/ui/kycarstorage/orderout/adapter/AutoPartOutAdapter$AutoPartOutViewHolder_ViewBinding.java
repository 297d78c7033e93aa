/*
 * Wires the six row views of an AutoPartOutViewHolder: the constructor looks up each one by
 * resource id inside the source view and stores it in the holder's field, and unbind() sets those
 * fields back to null. The constructor must run before any of the holder's view fields is read,
 * and unbind() works only once.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AutoPartOutAdapter$AutoPartOutViewHolder_ViewBinding implements Unbinder {
  private AutoPartOutAdapter.AutoPartOutViewHolder target;

  @UiThread
  public AutoPartOutAdapter$AutoPartOutViewHolder_ViewBinding(AutoPartOutAdapter.AutoPartOutViewHolder target, View source) {
    this.target = target;

    // If an id is missing from the source view or the view is not of the given class, the lookup
    // throws and its message uses the quoted field text. So every id listed here must exist in the
    // row layout.
    target.mTvTanweiCode = Utils.findRequiredViewAsType(source, R.id.tv_tanwei_code, "field 'mTvTanweiCode'", TextView.class);
    target.mCbOkStatus = Utils.findRequiredViewAsType(source, R.id.cb_ok_status, "field 'mCbOkStatus'", CheckBox.class);
    target.mTvOrderWlCode = Utils.findRequiredViewAsType(source, R.id.tv_vpart_order_wlcode, "field 'mTvOrderWlCode'", TextView.class);
    target.mTvOrderWlName = Utils.findRequiredViewAsType(source, R.id.tv_vpart_order_wlname, "field 'mTvOrderWlName'", TextView.class);
    target.mTvStatusUnFinish = Utils.findRequiredViewAsType(source, R.id.tv_vpart_status_out, "field 'mTvStatusUnFinish'", TextView.class);
    target.mTvStatusFinish = Utils.findRequiredViewAsType(source, R.id.tv_wl_status_in, "field 'mTvStatusFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoPartOutAdapter.AutoPartOutViewHolder target = this.target;
    // Because target is cleared at the end of this method, a second call to unbind() ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTanweiCode = null;
    target.mCbOkStatus = null;
    target.mTvOrderWlCode = null;
    target.mTvOrderWlName = null;
    target.mTvStatusUnFinish = null;
    target.mTvStatusFinish = null;

    // Dropping the holder reference is what marks the binding as used up.
    this.target = null;
  }
}
