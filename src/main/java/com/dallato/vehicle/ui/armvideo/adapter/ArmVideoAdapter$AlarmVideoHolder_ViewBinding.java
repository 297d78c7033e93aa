/*
 * Connects the seven view fields of an AlarmVideoHolder to views in its row layout, and clears
 * them on unbind. The constructor looks up each view by id and expected type. If a view is
 * missing, ButterKnife fails with a message naming the field. unbind may run only once, because a
 * second call finds the target already cleared and throws IllegalStateException.
 */
package com.dallato.vehicle.ui.armvideo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ArmVideoAdapter$AlarmVideoHolder_ViewBinding implements Unbinder {
  private ArmVideoAdapter.AlarmVideoHolder target;

  @UiThread
  public ArmVideoAdapter$AlarmVideoHolder_ViewBinding(ArmVideoAdapter.AlarmVideoHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type fails here instead of leaving a
    // null field for binding code to hit later.
    target.mTvPreTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_time, "field 'mTvPreTime'", TextView.class);
    target.mTvPlater = Utils.findRequiredViewAsType(source, R.id.tv_plater, "field 'mTvPlater'", TextView.class);
    target.mTvArmType = Utils.findRequiredViewAsType(source, R.id.tv_armtype, "field 'mTvArmType'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddress'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mPreImage = Utils.findRequiredViewAsType(source, R.id.iv_pre_image, "field 'mPreImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArmVideoAdapter.AlarmVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind is caught by the
    // check above.
    this.target = null;

    target.mTvPreTime = null;
    target.mTvPlater = null;
    target.mTvArmType = null;
    target.mTvSpeed = null;
    target.mTvAddress = null;
    target.mTvTime = null;
    target.mPreImage = null;
  }
}
