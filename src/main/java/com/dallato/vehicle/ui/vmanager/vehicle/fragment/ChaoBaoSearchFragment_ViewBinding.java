/*
 * Binds the six view fields of ChaoBaoSearchFragment from its root view and routes clicks on four
 * views to onAccidentClick. Each clickable view is also kept in a field of this class so unbind
 * can remove its listener after clearing the fragment's fields. Like the list binding, unbind
 * throws if called a second time.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChaoBaoSearchFragment_ViewBinding implements Unbinder {
  private ChaoBaoSearchFragment target;

  /**
   * Kept only so unbind can detach listeners, since the ib_scaner view has no field in the
   * fragment.
   */
  private View selectTimeView;
  private View plateView;
  private View plateDelView;
  private View scanerView;

  @UiThread
  public ChaoBaoSearchFragment_ViewBinding(final ChaoBaoSearchFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'mTvSelectTime' and method 'onAccidentClick'");
    target.mTvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    selectTimeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
    // onAccidentClick once instead of, for example, opening two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAccidentClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_plate, "field 'mTvPlateNo' and method 'onAccidentClick'");
    target.mTvPlateNo = Utils.castView(view, R.id.et_plate, "field 'mTvPlateNo'", TextView.class);
    plateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAccidentClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_plate_del, "field 'mIbPlateDel' and method 'onAccidentClick'");
    target.mIbPlateDel = Utils.castView(view, R.id.iv_search_plate_del, "field 'mIbPlateDel'", ImageButton.class);
    plateDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAccidentClick(clicked);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    // ib_scaner gets only a click handler; the fragment never touches this view directly.
    view = Utils.findRequiredView(source, R.id.ib_scaner, "method 'onAccidentClick'");
    scanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAccidentClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaoBaoSearchFragment target = this.target;
    // A second call finds target null and fails instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectTime = null;
    target.mTvPlateNo = null;
    target.mIbPlateDel = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;

    // Removing the listeners ensures these views no longer reference the fragment through target
    // after unbind.
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    plateView.setOnClickListener(null);
    plateView = null;
    plateDelView.setOnClickListener(null);
    plateDelView = null;
    scanerView.setOnClickListener(null);
    scanerView = null;
  }
}
