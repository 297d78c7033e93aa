/*
 * Binds the advert row holder's divider, time and plate views by id and clears them on unbind.
 * Both text views are type-checked as TextView when found, and unbinding twice throws.
 */
package com.dallato.vehicle.ui.vmanager.vmad.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AdvertListAdapter$AccidentViewHodler_ViewBinding implements Unbinder {
  private AdvertListAdapter.AccidentViewHodler target;

  @UiThread
  public AdvertListAdapter$AccidentViewHodler_ViewBinding(AdvertListAdapter.AccidentViewHodler target,
      View source) {
    this.target = target;

    // The divider is bound as a plain View because the adapter only toggles its visibility.
    target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the binding clear its own reference before nulling the three holder
    // fields.
    AdvertListAdapter.AccidentViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLine = null;
    target.mTvTime = null;
    target.mTvPlate = null;
  }
}
