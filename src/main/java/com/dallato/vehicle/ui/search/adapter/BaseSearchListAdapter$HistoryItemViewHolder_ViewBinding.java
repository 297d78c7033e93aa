/*
 * Fills in the text view of a result row holder from its item view and clears it on unbind. Lookup
 * fails at once if the row layout lacks tv_platenum.
 */
package com.dallato.vehicle.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BaseSearchListAdapter$HistoryItemViewHolder_ViewBinding implements Unbinder {
  private BaseSearchListAdapter.HistoryItemViewHolder target;

  @UiThread
  public BaseSearchListAdapter$HistoryItemViewHolder_ViewBinding(
      BaseSearchListAdapter.HistoryItemViewHolder target, View source) {
    this.target = target;

    target.mTvPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_platenum, "field 'mTvPlateNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchListAdapter.HistoryItemViewHolder target = this.target;
    // Nulling target here makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlateNum = null;
  }
}
