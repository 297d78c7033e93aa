/*
 * Wires a PhotoGridImageHolder to its cell layout. The constructor looks up the image view and the
 * delete container in the given source view and stores them on the holder, and unbind releases
 * them. ButterKnife.bind in the holder's constructor reaches this class by the holder's binary
 * class name.
 */
package com.dallato.vehicle.ui.imgselector.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class KyImageSelectorAdapter$PhotoGridImageHolder_ViewBinding implements Unbinder {
  private KyImageSelectorAdapter.PhotoGridImageHolder target;

  @UiThread
  public KyImageSelectorAdapter$PhotoGridImageHolder_ViewBinding(
      KyImageSelectorAdapter.PhotoGridImageHolder target, View source) {
    this.target = target;

    target.mIvGridItem = Utils.findRequiredViewAsType(source, R.id.iv_grid_item, "field 'mIvGridItem'", ImageView.class);
    target.ll_del = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'll_del'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KyImageSelectorAdapter.PhotoGridImageHolder target = this.target;
    // A second unbind finds target already null and fails here rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGridItem = null;
    target.ll_del = null;
  }
}
