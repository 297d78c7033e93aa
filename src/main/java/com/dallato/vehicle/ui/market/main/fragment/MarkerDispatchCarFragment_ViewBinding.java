/*
 * Binds the fragment's five view fields by id and routes clicks on the select-all box and both
 * dispatch buttons to onDispatchClick; unbind reverses all of it. The constructor needs an
 * inflated layout, since each lookup requires its view to exist, and unbind may run only once.
 */
package com.dallato.vehicle.ui.market.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarkerDispatchCarFragment_ViewBinding implements Unbinder {
  private MarkerDispatchCarFragment target;

  private View cbMultipleView;
  private View handleDispatchView;
  private View autoDispatchView;

  @UiThread
  public MarkerDispatchCarFragment_ViewBinding(final MarkerDispatchCarFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'mTvTopTips'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    // The select-all box is both a field and a click source, so it is looked up once, then cast
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.cb_multiple, "field 'mCheckBox' and method 'onDispatchClick'");
    target.mCheckBox = Utils.castView(view, R.id.cb_multiple, "field 'mCheckBox'", CheckBox.class);
    cbMultipleView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread message, so a fast double tap reaches onDispatchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDispatchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.handleDispatch, "method 'onDispatchClick'");
    handleDispatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDispatchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.autoDispatch, "method 'onDispatchClick'");
    autoDispatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDispatchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerDispatchCarFragment target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, fragment code that still runs must tolerate null views, as
    // onHideLoading does for mRefreshLayout.
    target.mTvTopTips = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mCheckBox = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the fragment.
    cbMultipleView.setOnClickListener(null);
    cbMultipleView = null;
    handleDispatchView.setOnClickListener(null);
    handleDispatchView = null;
    autoDispatchView.setOnClickListener(null);
    autoDispatchView = null;
  }
}
