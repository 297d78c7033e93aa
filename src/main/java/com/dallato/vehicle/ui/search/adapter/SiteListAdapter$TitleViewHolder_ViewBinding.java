/*
 * Connects the letter label of a SiteListAdapter heading row to its TitleViewHolder: the
 * constructor finds the required tv_index_label TextView and stores it as mLabel, and unbind
 * clears mLabel and the holder reference.
 */
package com.dallato.vehicle.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class SiteListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private SiteListAdapter.TitleViewHolder target;

  @UiThread
  public SiteListAdapter$TitleViewHolder_ViewBinding(SiteListAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.tv_index_label, "field 'mLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteListAdapter.TitleViewHolder target = this.target;
    // The reference is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
  }
}
