/*
 * Wires VMSelectedLocationActivity's three TextView fields and its single click handler to views
 * found by id, and clears them in unbind. The confirm, back, search and refresh views all send
 * clicks to onVmUploadLocClick, which tells them apart by view id. The one-argument constructor
 * searches the activity's decor view.
 */
package com.dallato.vehicle.ui.vmanager.location.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class VMSelectedLocationActivity_ViewBinding implements Unbinder {
  private VMSelectedLocationActivity target;

  /**
   * These four fields each keep one clickable view so that unbind can remove its listener:
   * view2131296549 is the back view, view2131296999 the confirm view, view2131296344 the search
   * button and view2131296529 the refresh view.
   */
  private View view2131296549;

  private View view2131296999;

  private View view2131296344;

  private View view2131296529;

  @UiThread
  public VMSelectedLocationActivity_ViewBinding(VMSelectedLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VMSelectedLocationActivity_ViewBinding(final VMSelectedLocationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // tv_address_ok is both the mTvAddressOk field and a click source, so it is looked up once and
    // then cast; the string names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_address_ok, "field 'mTvAddressOk' and method 'onVmUploadLocClick'");
    target.mTvAddressOk = Utils.castView(view, R.id.tv_address_ok, "field 'mTvAddressOk'", TextView.class);
    view2131296999 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVmUploadLocClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onVmUploadLocClick'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVmUploadLocClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_addr, "method 'onVmUploadLocClick'");
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVmUploadLocClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh_loc, "method 'onVmUploadLocClick'");
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVmUploadLocClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VMSelectedLocationActivity target = this.target;
    // Unbinding twice throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mTvAddress = null;
    target.mTvAddressOk = null;

    // Removing each listener stops the views from calling into the activity after unbind.
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
  }
}
