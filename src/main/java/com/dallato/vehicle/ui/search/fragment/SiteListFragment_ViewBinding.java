/*
 * Finds five views of a SiteListFragment by id inside the given source view and stores them in the
 * fragment's fields, then clears those fields again on unbind. Each lookup throws if the id is
 * missing or the view is of another type, and the quoted field name is used in that error message.
 */
package com.dallato.vehicle.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.kylibrary.indexlib.IndexBar.widget.IndexBar;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;

public class SiteListFragment_ViewBinding implements Unbinder {
  private SiteListFragment target;

  @UiThread
  public SiteListFragment_ViewBinding(SiteListFragment target, View source) {
    this.target = target;

    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_index_show, "field 'mTvSideBarHint'", TextView.class);
    target.mTvSiteTitle = Utils.findRequiredViewAsType(source, R.id.tv_site_title, "field 'mTvSiteTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteListFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so nothing stale stays
    // reachable after unbind.
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mTvSiteTitle = null;
    target.mRecyclerView = null;
    target.mErrorLayout = null;
  }
}
