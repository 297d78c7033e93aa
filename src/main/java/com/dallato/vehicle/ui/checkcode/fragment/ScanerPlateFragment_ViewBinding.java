/*
 * Connects ScanerPlateFragment's annotated fields and click handler to views in the inflated
 * layout. The constructor finds the four required views, writes them into the fragment's fields,
 * and routes clicks on tv_next to onScanerPlateClick. unbind clears those fields and the click
 * listener, and can run only once per binding.
 */
package com.dallato.vehicle.ui.checkcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.view.KeyNumberLinearLayout;
import com.dallato.vehicle.ui.chartge.view.KeyProvinceLinearLayout;
import com.dallato.vehicle.widget.plateno.PlateNumberInputView;

public class ScanerPlateFragment_ViewBinding implements Unbinder {
  private ScanerPlateFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View tvNextView;

  @UiThread
  public ScanerPlateFragment_ViewBinding(final ScanerPlateFragment target, View source) {
    this.target = target;

    View view;
    target.inputview_plate = Utils.findRequiredViewAsType(source, R.id.inputview_plate, "field 'inputview_plate'", PlateNumberInputView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onScanerPlateClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", Button.class);
    tvNextView = view;
    // The debouncing listener suppresses rapid repeat taps on next, so repeated taps do not each
    // send a check request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanerPlateClick(p0);
      }
    });
    target.keyProvinceLinearLayout = Utils.findRequiredViewAsType(source, R.id.KeyProvinceLinearLayout, "field 'keyProvinceLinearLayout'", KeyProvinceLinearLayout.class);
    target.key_number = Utils.findRequiredViewAsType(source, R.id.key_number, "field 'key_number'", KeyNumberLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanerPlateFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputview_plate = null;
    target.tv_next = null;
    target.keyProvinceLinearLayout = null;
    target.key_number = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
