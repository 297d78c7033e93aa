/*
 * Binds CarHygieneFragment's views and click handler. The constructor looks up each id in the
 * source view, casts it to the field's type and assigns it into the fragment. Four views get a
 * DebouncingOnClickListener that forwards to onHygieneClick, and those views are kept in the
 * numbered fields so unbind can detach the listeners later. unbind clears the fragment's view
 * fields, and a second call throws IllegalStateException because target is already null.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.fragment;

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

public class CarHygieneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as already cleared.
   */
  private CarHygieneFragment target;

  private View view2131297339;

  private View view2131296421;

  private View view2131296532;

  private View view2131296475;

  @UiThread
  public CarHygieneFragment_ViewBinding(final CarHygieneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description, naming the field and method, if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'mTvSelectTime' and method 'onHygieneClick'");
    target.mTvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    view2131297339 = view;
    // The debouncing listener forwards the click to onHygieneClick, which tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHygieneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_plate, "field 'mTvPlateNo' and method 'onHygieneClick'");
    target.mTvPlateNo = Utils.castView(view, R.id.et_plate, "field 'mTvPlateNo'", TextView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHygieneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_plate_del, "field 'mIbPlateDel' and method 'onHygieneClick'");
    target.mIbPlateDel = Utils.castView(view, R.id.iv_search_plate_del, "field 'mIbPlateDel'", ImageButton.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHygieneClick(p0);
      }
    });
    // These three views are only assigned; they get no click listener.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    // ib_scaner is bound only for clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ib_scaner, "method 'onHygieneClick'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHygieneClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable so its fields can be cleared after this.target is
    // set to null.
    CarHygieneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectTime = null;
    target.mTvPlateNo = null;
    target.mIbPlateDel = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;

    // Removing the listeners stops these views from calling back into the fragment once unbound.
    view2131297339.setOnClickListener(null);
    view2131297339 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
