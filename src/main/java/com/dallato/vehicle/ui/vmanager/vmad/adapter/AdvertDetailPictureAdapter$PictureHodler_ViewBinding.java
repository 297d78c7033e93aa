/*
 * Binds the picture holder's mIvImage to the fiv ImageView in the row layout and clears it again
 * on unbind. The ImageView type is checked when it is found, and unbinding a second time throws.
 */
package com.dallato.vehicle.ui.vmanager.vmad.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AdvertDetailPictureAdapter$PictureHodler_ViewBinding implements Unbinder {
  private AdvertDetailPictureAdapter.PictureHodler target;

  @UiThread
  public AdvertDetailPictureAdapter$PictureHodler_ViewBinding(
      AdvertDetailPictureAdapter.PictureHodler target, View source) {
    this.target = target;

    // Throws if fiv is missing or is not an ImageView, naming the field in the message.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.fiv, "field 'mIvImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the binding drop its own reference first and still clear the holder's
    // field afterwards.
    AdvertDetailPictureAdapter.PictureHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
  }
}
