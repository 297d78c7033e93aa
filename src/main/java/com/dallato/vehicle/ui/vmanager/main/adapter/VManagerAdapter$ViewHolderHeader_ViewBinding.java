/*
 * Fills the header holder's title TextView from the row view and sets it back to null on unbind.
 */
package com.dallato.vehicle.ui.vmanager.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class VManagerAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private VManagerAdapter.ViewHolderHeader target;

  @UiThread
  public VManagerAdapter$ViewHolderHeader_ViewBinding(VManagerAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    // Throws if tv_vmanager_title is missing or is not a TextView, so every header layout must
    // contain such a view.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_vmanager_title, "field 'mTvHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VManagerAdapter.ViewHolderHeader target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeaderTitle = null;
  }
}
