/*
 * Wires the view fields of ListMonitorAdapter.ViewHolder to the views inside one inflated list
 * row, and later releases them. The holder's ButterKnife.bind call reaches this class. The
 * constructor fills each field from the row by resource id. unbind clears the same fields and
 * drops the held holder, so each binding can be released once.
 */
package com.dallato.vehicle.ui.monitor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ListMonitorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled; null once unbind has run.
   */
  private ListMonitorAdapter.ViewHolder target;

  @UiThread
  public ListMonitorAdapter$ViewHolder_ViewBinding(ListMonitorAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the row and the view to be of the given class, or
    // Butter Knife throws with the quoted field description.
    target.ivCarsIcon = Utils.findRequiredViewAsType(source, R.id.iv_cars_icon, "field 'ivCarsIcon'", ImageView.class);
    target.tvItemPlate = Utils.findRequiredViewAsType(source, R.id.tv_item_plate, "field 'tvItemPlate'", TextView.class);
    target.tvCarDesc = Utils.findRequiredViewAsType(source, R.id.tv_cars_desc, "field 'tvCarDesc'", TextView.class);
    target.tvItemDriver = Utils.findRequiredViewAsType(source, R.id.tv_item_driver, "field 'tvItemDriver'", TextView.class);
    target.tvItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvItemDesc'", TextView.class);
    target.tvItemStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_status, "field 'tvItemStatus'", TextView.class);
    target.tvCarAll = Utils.findRequiredViewAsType(source, R.id.tv_cars_call, "field 'tvCarAll'", TextView.class);
    target.tvCarPlay = Utils.findRequiredViewAsType(source, R.id.tv_cars_play, "field 'tvCarPlay'", TextView.class);
    target.tvItemLocation = Utils.findRequiredViewAsType(source, R.id.item_car_loction, "field 'tvItemLocation'", TextView.class);
    target.tvItemLoctime = Utils.findRequiredViewAsType(source, R.id.item_car_loctime, "field 'tvItemLoctime'", TextView.class);
    target.mItemList = Utils.findRequiredViewAsType(source, R.id.item_car_list, "field 'mItemList'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListMonitorAdapter.ViewHolder target = this.target;
    // Because target is nulled below, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views, so the row hierarchy is
    // no longer reachable through it.
    target.ivCarsIcon = null;
    target.tvItemPlate = null;
    target.tvCarDesc = null;
    target.tvItemDriver = null;
    target.tvItemDesc = null;
    target.tvItemStatus = null;
    target.tvCarAll = null;
    target.tvCarPlay = null;
    target.tvItemLocation = null;
    target.tvItemLoctime = null;
    target.mItemList = null;
  }
}
