/*
 * Binds the picture holder's mIvImage field to the ImageView with id fiv in the row view, and sets
 * that field back to null on unbind.
 */
package com.dallato.vehicle.ui.vmanager.oil.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class KyOilDetailPictureAdapter$PictureHodler_ViewBinding implements Unbinder {
  private KyOilDetailPictureAdapter.PictureHodler target;

  @UiThread
  public KyOilDetailPictureAdapter$PictureHodler_ViewBinding(KyOilDetailPictureAdapter.PictureHodler target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout has no fiv view or if that view is not an
    // ImageView.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.fiv, "field 'mIvImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KyOilDetailPictureAdapter.PictureHodler target = this.target;
    // The first unbind clears the stored target, so a second call throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
  }
}
