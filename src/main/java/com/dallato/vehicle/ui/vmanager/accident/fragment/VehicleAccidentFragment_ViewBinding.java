/*
 * Connects a VehicleAccidentFragment's views to its fields and to its onAccidentClick handler, and
 * removes those connections in unbind. Four views get debounced click listeners that call
 * onAccidentClick with the clicked view. Three of those four are also stored in fragment fields.
 * The refresh layout, recycler view and error layout are bound as fields only. Each clickable view
 * is kept here so unbind can detach its listener, and unbind succeeds only once.
 */
package com.dallato.vehicle.ui.vmanager.accident.fragment;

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

public class VehicleAccidentFragment_ViewBinding implements Unbinder {
  private VehicleAccidentFragment target;

  /**
   * These are kept only so unbind can remove their listeners.
   */
  private View timeClickView;
  private View plateClickView;
  private View plateDelClickView;
  private View scanerClickView;

  @UiThread
  public VehicleAccidentFragment_ViewBinding(final VehicleAccidentFragment target, View source) {
    this.target = target;

    View view;
    // The time label is both a field and a click target, so it is looked up once and cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'mTvSelectTime' and method 'onAccidentClick'");
    target.mTvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_plate, "field 'mTvPlateNo' and method 'onAccidentClick'");
    target.mTvPlateNo = Utils.castView(view, R.id.et_plate, "field 'mTvPlateNo'", TextView.class);
    plateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_plate_del, "field 'mIbPlateDel' and method 'onAccidentClick'");
    target.mIbPlateDel = Utils.castView(view, R.id.iv_search_plate_del, "field 'mIbPlateDel'", ImageButton.class);
    plateDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentClick(p0);
      }
    });
    // These three are bound as fields only and get no listener.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    // The scanner button is a click target only; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ib_scaner, "method 'onAccidentClick'");
    scanerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleAccidentFragment target = this.target;
    // target is nulled on the first call, so any repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectTime = null;
    target.mTvPlateNo = null;
    target.mIbPlateDel = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;

    // Removing the listeners means the views no longer reference listeners that call back into the
    // fragment.
    timeClickView.setOnClickListener(null);
    timeClickView = null;
    plateClickView.setOnClickListener(null);
    plateClickView = null;
    plateDelClickView.setOnClickListener(null);
    plateDelClickView = null;
    scanerClickView.setOnClickListener(null);
    scanerClickView = null;
  }
}
