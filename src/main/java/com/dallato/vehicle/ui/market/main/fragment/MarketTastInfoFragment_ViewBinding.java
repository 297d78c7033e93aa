/*
 * Binds MarketTastInfoFragment's four text views, list, bottom bar and commit button by id,
 * failing when a view is missing or has the wrong type. Clicks on the commit button go through a
 * debouncing listener to onDriverOutClick. The button view is kept in a field so unbind can remove
 * that listener. unbind also sets every bound field to null and releases the fragment.
 */
package com.dallato.vehicle.ui.market.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketTastInfoFragment_ViewBinding implements Unbinder {
  private MarketTastInfoFragment target;

  private View view2131296334;

  @UiThread
  public MarketTastInfoFragment_ViewBinding(final MarketTastInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTaskCode = Utils.findRequiredViewAsType(source, R.id.tv_task_code, "field 'mTvTaskCode'", TextView.class);
    target.mTvDispatchTime = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_time, "field 'mTvDispatchTime'", TextView.class);
    target.mTvDispatchUser = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_user, "field 'mTvDispatchUser'", TextView.class);
    target.mTvDispatchPlate = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_plate, "field 'mTvDispatchPlate'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLLBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'mLLBottomBtn'", LinearLayout.class);
    // The button is looked up once, cast to Button for the field, and also kept as a plain View so
    // its listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.btn_market_commit, "field 'mBtnMarketCommit' and method 'onDriverOutClick'");
    target.mBtnMarketCommit = Utils.castView(view, R.id.btn_market_commit, "field 'mBtnMarketCommit'", Button.class);
    view2131296334 = view;
    // DebouncingOnClickListener passes the click on through doClick, which forwards it to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDriverOutClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketTastInfoFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTaskCode = null;
    target.mTvDispatchTime = null;
    target.mTvDispatchUser = null;
    target.mTvDispatchPlate = null;
    target.mRecyclerView = null;
    target.mLLBottomBtn = null;
    target.mBtnMarketCommit = null;

    // Clearing the listener drops the button's reference to the anonymous listener that holds the
    // fragment.
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
  }
}
