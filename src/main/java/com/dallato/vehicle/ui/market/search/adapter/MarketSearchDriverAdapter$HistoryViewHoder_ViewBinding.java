/*
 * Binds the history row holder's single text field to the tv_platenum view of its row and clears
 * it on unbind, which may run only once because the target reference is nulled first.
 */
package com.dallato.vehicle.ui.market.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketSearchDriverAdapter$HistoryViewHoder_ViewBinding implements Unbinder {
  private MarketSearchDriverAdapter.HistoryViewHoder target;

  @UiThread
  public MarketSearchDriverAdapter$HistoryViewHoder_ViewBinding(
      MarketSearchDriverAdapter.HistoryViewHoder target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view found is not a TextView.
    target.mTvHisStr = Utils.findRequiredViewAsType(source, R.id.tv_platenum, "field 'mTvHisStr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketSearchDriverAdapter.HistoryViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHisStr = null;
  }
}
