/*
 * Binds the fragment's views by id into its fields and sends clicks on the submit button, the type
 * row and the address row to onLocationUploadClick through debouncing listeners. Each lookup
 * throws if its required view is missing. unbind nulls the fields, removes the listeners and may
 * be called only once.
 */
package com.dallato.vehicle.ui.vmanager.location.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class LocationUploadFragment_ViewBinding implements Unbinder {
  private LocationUploadFragment target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View btnRepairView;

  private View rlLocTypeView;

  private View rlLocAddrView;

  @UiThread
  public LocationUploadFragment_ViewBinding(final LocationUploadFragment target, View source) {
    this.target = target;

    View view;
    target.mTvLocType = Utils.findRequiredViewAsType(source, R.id.tv_loc_type, "field 'mTvLocType'", TextView.class);
    target.mTvLocAddr = Utils.findRequiredViewAsType(source, R.id.tv_loc_addr, "field 'mTvLocAddr'", TextView.class);
    target.mEtLocOther = Utils.findRequiredViewAsType(source, R.id.tv_loc_other, "field 'mEtLocOther'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_repair, "field 'mBtnOk' and method 'onLocationUploadClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_repair, "field 'mBtnOk'", Button.class);
    btnRepairView = view;
    // DebouncingOnClickListener ignores a click that arrives before its reset runs, so a quick
    // double tap reaches onLocationUploadClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationUploadClick(p0);
      }
    });
    target.mTvRepairMax = Utils.findRequiredViewAsType(source, R.id.tv_repair_max, "field 'mTvRepairMax'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_loc_type, "method 'onLocationUploadClick'");
    rlLocTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationUploadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_loc_addr, "method 'onLocationUploadClick'");
    rlLocAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationUploadClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationUploadFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocType = null;
    target.mTvLocAddr = null;
    target.mEtLocOther = null;
    target.mBtnOk = null;
    target.mTvRepairMax = null;

    btnRepairView.setOnClickListener(null);
    btnRepairView = null;
    rlLocTypeView.setOnClickListener(null);
    rlLocTypeView = null;
    rlLocAddrView.setOnClickListener(null);
    rlLocAddrView = null;
  }
}
