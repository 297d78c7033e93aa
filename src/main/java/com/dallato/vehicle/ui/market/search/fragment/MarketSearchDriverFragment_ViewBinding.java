/*
 * Connects the fragment's bottom bar and commit button to the inflated layout, and routes button
 * clicks to commitDispatchAction through a debouncing listener. The constructor fills the fields;
 * unbind clears them and the listener. A second unbind throws because target is already null.
 */
package com.dallato.vehicle.ui.market.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketSearchDriverFragment_ViewBinding implements Unbinder {
  private MarketSearchDriverFragment target;

  private View marketCommitView;

  @UiThread
  public MarketSearchDriverFragment_ViewBinding(final MarketSearchDriverFragment target,
      View source) {
    this.target = target;

    View view;
    target.mLLBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'mLLBottomView'", LinearLayout.class);
    // One lookup serves both the field and the click binding, and the view is kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_market_commit, "field 'mMarketCommit' and method 'commitDispatchAction'");
    target.mMarketCommit = Utils.castView(view, R.id.btn_market_commit, "field 'mMarketCommit'", Button.class);
    marketCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commitDispatchAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketSearchDriverFragment target = this.target;
    // The null check makes a repeated unbind fail loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLBottomView = null;
    target.mMarketCommit = null;

    marketCommitView.setOnClickListener(null);
    marketCommitView = null;
  }
}
