/*
 * Connects DriverAddActivity's annotated fields and its onArmClick handler to views found under a
 * root view, and undoes that link in unbind. The constructor assigns root_container,
 * tv_scaner_employee, cb_driver and btn_add_driver to the activity's fields. It also gives
 * btn_add_driver, left_back, iv_right and ll_cbox debouncing click listeners that forward to
 * onArmClick. The four view fields keep those clickable views so unbind can clear their listeners.
 */
package com.dallato.vehicle.ui.vmanager.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.ClearableEditText;
import com.dallato.vehicle.R;

public class DriverAddActivity_ViewBinding implements Unbinder {
  private DriverAddActivity target;

  private View view7f080069;

  private View view7f080089;

  private View view7f0801aa;

  private View view7f0801bc;

  @UiThread
  public DriverAddActivity_ViewBinding(DriverAddActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverAddActivity_ViewBinding(final DriverAddActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is absent or has another type, so a layout that drops one
    // of these views stops binding from completing.
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mRootContainer'", ConstraintLayout.class);
    target.mEtEmployee = Utils.findRequiredViewAsType(source, R.id.tv_scaner_employee, "field 'mEtEmployee'", ClearableEditText.class);
    target.mCbDriver = Utils.findRequiredViewAsType(source, R.id.cb_driver, "field 'mCbDriver'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_add_driver, "field 'mBtnAddDriver' and method 'onArmClick'");
    target.mBtnAddDriver = Utils.castView(view, R.id.btn_add_driver, "field 'mBtnAddDriver'", Button.class);
    view7f0801bc = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on add does not
    // start two lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onArmClick'");
    view7f080089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onArmClick'");
    view7f0801aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cbox, "method 'onArmClick'");
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverAddActivity target = this.target;
    // A second unbind throws because target is cleared on the first call; nulling the fields and
    // listeners drops the references to the activity and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootContainer = null;
    target.mEtEmployee = null;
    target.mCbDriver = null;
    target.mBtnAddDriver = null;

    view7f0801bc.setOnClickListener(null);
    view7f0801bc = null;
    view7f080089.setOnClickListener(null);
    view7f080089 = null;
    view7f0801aa.setOnClickListener(null);
    view7f0801aa = null;
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
  }
}
