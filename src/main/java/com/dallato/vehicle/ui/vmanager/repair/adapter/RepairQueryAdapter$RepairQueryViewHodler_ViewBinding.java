/*
 * Looks up the eight views of a repair record row in the inflated item layout, stores them in the
 * holder's fields, and clears those fields on unbind. The holder's constructor triggers this
 * through ButterKnife.bind, so every field is set before onBindViewHolder first uses the holder.
 */
package com.dallato.vehicle.ui.vmanager.repair.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class RepairQueryAdapter$RepairQueryViewHodler_ViewBinding implements Unbinder {
  private RepairQueryAdapter.RepairQueryViewHodler target;

  @UiThread
  public RepairQueryAdapter$RepairQueryViewHodler_ViewBinding(RepairQueryAdapter.RepairQueryViewHodler target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, and the quoted
    // field name appears in the message. A layout change that drops one of these ids therefore
    // fails when the holder is created, not at first use.
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
    target.mTvRepairType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'mTvRepairType'", TextView.class);
    target.mTvRepairOptions = Utils.findRequiredViewAsType(source, R.id.tv_repair_query_option, "field 'mTvRepairOptions'", TextView.class);
    target.mTvRepairTime = Utils.findRequiredViewAsType(source, R.id.tv_repair_time, "field 'mTvRepairTime'", TextView.class);
    target.mTvRepairAuthor = Utils.findRequiredViewAsType(source, R.id.tv_repair_author, "field 'mTvRepairAuthor'", TextView.class);
    target.mTvRepairProvider = Utils.findRequiredViewAsType(source, R.id.tv_repair_provider, "field 'mTvRepairProvider'", TextView.class);
    target.mTvRepairDesc = Utils.findRequiredViewAsType(source, R.id.tv_repair_desc, "field 'mTvRepairDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairQueryAdapter.RepairQueryViewHodler target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeft = null;
    target.mTvPlateNo = null;
    target.mTvRepairType = null;
    target.mTvRepairOptions = null;
    target.mTvRepairTime = null;
    target.mTvRepairAuthor = null;
    target.mTvRepairProvider = null;
    target.mTvRepairDesc = null;
  }
}
