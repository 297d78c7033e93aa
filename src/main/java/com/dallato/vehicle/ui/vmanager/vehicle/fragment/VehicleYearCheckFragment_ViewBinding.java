/*
 * Connects the fragment to its layout. The constructor looks up each required view by id, stores
 * it in the matching fragment field, and routes clicks on four views to onAccidentClick.
 * ButterKnife's DebouncingOnClickListener drops a click that comes right after another one. unbind
 * clears those fields and listeners again and can run once per binding.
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

public class VehicleYearCheckFragment_ViewBinding implements Unbinder {
  private VehicleYearCheckFragment target;

  /**
   * The clicked views are kept in these fields only so unbind can detach their listeners.
   */
  private View view2131297339;

  private View view2131296421;

  private View view2131296532;

  private View view2131296475;

  @UiThread
  public VehicleYearCheckFragment_ViewBinding(final VehicleYearCheckFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, if the layout has no view
    // with the id; castView does the same if the view has a different type.
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'mTvSelectTime' and method 'onAccidentClick'");
    target.mTvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    view2131297339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_plate, "field 'mTvPlateNo' and method 'onAccidentClick'");
    target.mTvPlateNo = Utils.castView(view, R.id.et_plate, "field 'mTvPlateNo'", TextView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_plate_del, "field 'mIbPlateDel' and method 'onAccidentClick'");
    target.mIbPlateDel = Utils.castView(view, R.id.iv_search_plate_del, "field 'mIbPlateDel'", ImageButton.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentClick(p0);
      }
    });
    // These three views are only stored, with no click handling.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    // The scan button gets a click listener but no fragment field, so it is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.ib_scaner, "method 'onAccidentClick'");
    view2131296475 = view;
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
    VehicleYearCheckFragment target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectTime = null;
    target.mTvPlateNo = null;
    target.mIbPlateDel = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;

    // Removing the listeners stops them from calling into the fragment after it is unbound.
    view2131297339.setOnClickListener(null);
    view2131297339 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
