/*
 * Fills the item holder's icon, name and divider fields from the row view and sets all three back
 * to null on unbind.
 */
package com.dallato.vehicle.ui.vmanager.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class VManagerAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private VManagerAdapter.ViewHolderItem target;

  @UiThread
  public VManagerAdapter$ViewHolderItem_ViewBinding(VManagerAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // Icon and name are looked up with a type check and throw if missing or of the wrong class;
    // the divider is looked up as a plain View, so any view with id item_line fits.
    target.mMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'mMenuIcon'", ImageView.class);
    target.mTvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'mTvMenuName'", TextView.class);
    target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VManagerAdapter.ViewHolderItem target = this.target;
    // A repeated unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuIcon = null;
    target.mTvMenuName = null;
    target.mItemLine = null;
  }
}
