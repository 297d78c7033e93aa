/*
 * Connects two views of a SiteNewListAdater row to its ViewHolder: the constructor finds the
 * required tv_site_title TextView and itemt_view LinearLayout by id and stores them in the holder,
 * and unbind clears both fields and the holder reference.
 */
package com.dallato.vehicle.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class SiteNewListAdater$ViewHolder_ViewBinding implements Unbinder {
  private SiteNewListAdater.ViewHolder target;

  @UiThread
  public SiteNewListAdater$ViewHolder_ViewBinding(SiteNewListAdater.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a row layout missing either id throws here while the holder is
    // being built.
    target.mSiteTitle = Utils.findRequiredViewAsType(source, R.id.tv_site_title, "field 'mSiteTitle'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.itemt_view, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteNewListAdater.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference makes a later unbind throw instead of clearing the fields again.
    this.target = null;

    target.mSiteTitle = null;
    target.mLinearLayout = null;
  }
}
