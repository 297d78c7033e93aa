/*
 * Connects the fragment's plate text and repair button to its layout and sends clicks on
 * btn_repair and rl_plate to onCarHygienePhotoClick through listeners that suppress rapid repeats.
 * unbind reverses all of this and clears the fragment's view fields.
 */
package com.dallato.vehicle.ui.vmanager.repair.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class RepairPhotoCarFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private RepairPhotoCarFragment target;

  /**
   * Keeps the btn_repair view so unbind can remove its click listener.
   */
  private View view7f090056;

  /**
   * Keeps the rl_plate view so unbind can remove its click listener.
   */
  private View view7f090224;

  @UiThread
  public RepairPhotoCarFragment_ViewBinding(final RepairPhotoCarFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at once if the layout lacks the id or the view is not of the named
    // type.
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_repair, "field 'mBtnOk' and method 'onCarHygienePhotoClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_repair, "field 'mBtnOk'", Button.class);
    view7f090056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarHygienePhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_plate, "method 'onCarHygienePhotoClick'");
    view7f090224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarHygienePhotoClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairPhotoCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the null check above rejects any
    // later call.
    this.target = null;

    target.mTvPlateNo = null;
    target.mBtnOk = null;

    view7f090056.setOnClickListener(null);
    view7f090056 = null;
    view7f090224.setOnClickListener(null);
    view7f090224 = null;
  }
}
