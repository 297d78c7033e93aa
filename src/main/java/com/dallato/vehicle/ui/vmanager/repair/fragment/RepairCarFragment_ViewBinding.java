/*
 * Binds the fragment's five view fields by id and routes clicks on btn_repair, rl_plate and
 * rl_repair_option to onRepairCarClick through debouncing listeners. unbind reverses both steps
 * and can run only once per binding.
 */
package com.dallato.vehicle.ui.vmanager.repair.fragment;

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

public class RepairCarFragment_ViewBinding implements Unbinder {
  private RepairCarFragment target;

  /**
   * The clicked views are kept in these fields so that unbind can remove their listeners.
   */
  private View view2131296342;

  private View view2131296804;

  private View view2131296812;

  @UiThread
  public RepairCarFragment_ViewBinding(final RepairCarFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing, or, for the typed
    // lookups, if the view is of another class.
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
    target.mEtRepairDesc = Utils.findRequiredViewAsType(source, R.id.et_repair_desc, "field 'mEtRepairDesc'", EditText.class);
    target.mTvRepairMax = Utils.findRequiredViewAsType(source, R.id.tv_repair_max, "field 'mTvRepairMax'", TextView.class);
    // btn_repair is both the mBtnOk field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_repair, "field 'mBtnOk' and method 'onRepairCarClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_repair, "field 'mBtnOk'", Button.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepairCarClick(v);
      }
    });
    target.mTvRepairOption = Utils.findRequiredViewAsType(source, R.id.tv_repair_option, "field 'mTvRepairOption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_plate, "method 'onRepairCarClick'");
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepairCarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repair_option, "method 'onRepairCarClick'");
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepairCarClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairCarFragment target = this.target;
    // target is cleared first, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlateNo = null;
    target.mEtRepairDesc = null;
    target.mTvRepairMax = null;
    target.mBtnOk = null;
    target.mTvRepairOption = null;

    // Listeners are removed because each one holds the fragment as its target.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
  }
}
