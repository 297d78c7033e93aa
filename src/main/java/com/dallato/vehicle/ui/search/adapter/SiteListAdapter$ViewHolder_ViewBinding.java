/*
 * Connects the site title of a SiteListAdapter site row to its ViewHolder: the constructor finds
 * the required tv_site_title TextView and stores it as mSiteTitle, and unbind clears that field
 * and the holder reference.
 */
package com.dallato.vehicle.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class SiteListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SiteListAdapter.ViewHolder target;

  @UiThread
  public SiteListAdapter$ViewHolder_ViewBinding(SiteListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mSiteTitle = Utils.findRequiredViewAsType(source, R.id.tv_site_title, "field 'mSiteTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSiteTitle = null;
  }
}
