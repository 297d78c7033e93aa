/*
 * Connects RepairImprovePhotoCarFragment to its layout views and click handlers, and clears those
 * links again on unbind. Both clickable views call onRepairPhotoClick, which switches on the view
 * ID.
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

public class RepairImprovePhotoCarFragment_ViewBinding implements Unbinder {
  private RepairImprovePhotoCarFragment target;

  private View btnRepairView;
  private View ivRightView;

  /**
   * Looks up each required view in source and assigns it to the target's fields. Both click views
   * get a debouncing listener that forwards to onRepairPhotoClick.
   */
  @UiThread
  public RepairImprovePhotoCarFragment_ViewBinding(final RepairImprovePhotoCarFragment target,
      View source) {
    this.target = target;

    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
    View view;
    // The repair button is both a bound field and a click source, so it is cast to Button before
    // assignment. The right icon is only a click source.
    view = Utils.findRequiredView(source, R.id.btn_repair, "field 'mBtnOk' and method 'onRepairPhotoClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_repair, "field 'mBtnOk'", Button.class);
    btnRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRepairPhotoClick(clicked);
      }
    });
    target.mRepairCode = Utils.findRequiredViewAsType(source, R.id.tv_repair_code, "field 'mRepairCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onRepairPhotoClick'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRepairPhotoClick(clicked);
      }
    });
  }

  /**
   * A second call throws because target is already null. The fields are nulled and the listeners
   * removed, so the views stop calling the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    RepairImprovePhotoCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlateNo = null;
    target.mBtnOk = null;
    target.mRepairCode = null;

    btnRepairView.setOnClickListener(null);
    btnRepairView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
