/*
 * Binds the views of one vehicle list row to the fields of an adapter ViewHolder through
 * ButterKnife, and clears them again. The constructor looks up each required view by its resource
 * id in the inflated row and casts it to the field's type. unbind nulls the same eleven fields, so
 * the two lists must stay in step whenever the holder gains or loses a bound field.
 */
package com.dallato.vehicle.ui.monitor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MultipleListViewChoiseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled by the constructor; unbind sets this to null, which marks the
   * binding as cleared.
   */
  private MultipleListViewChoiseAdapter.ViewHolder target;

  @UiThread
  public MultipleListViewChoiseAdapter$ViewHolder_ViewBinding(MultipleListViewChoiseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the source view or the view found is not of the given class.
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
    target.mRbMultiple = Utils.findRequiredViewAsType(source, R.id.rb_multiple, "field 'mRbMultiple'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleListViewChoiseAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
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
    target.mRbMultiple = null;
  }
}
