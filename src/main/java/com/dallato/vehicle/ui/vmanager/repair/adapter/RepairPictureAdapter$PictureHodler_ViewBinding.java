/*
 * Binds the picture holder's image view from the inflated item layout and clears it again.
 * ButterKnife.bind in the holder's constructor creates this object, which fills the field at once
 * and keeps the holder until unbind.
 */
package com.dallato.vehicle.ui.vmanager.repair.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class RepairPictureAdapter$PictureHodler_ViewBinding implements Unbinder {
  private RepairPictureAdapter.PictureHodler target;

  @UiThread
  public RepairPictureAdapter$PictureHodler_ViewBinding(RepairPictureAdapter.PictureHodler target,
      View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.fiv, "field 'mIvImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairPictureAdapter.PictureHodler target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
  }
}
