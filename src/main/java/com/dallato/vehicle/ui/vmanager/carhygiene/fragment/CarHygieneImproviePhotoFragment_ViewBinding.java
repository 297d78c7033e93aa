/*
 * Binds the fragment's annotated views and click handler to an inflated layout. The constructor
 * looks up tv_plate and btn_repair, stores them in the fragment's fields, and routes clicks on
 * btn_repair and rl_plate to onCarHygienePhotoClick. Both clicked views are kept so unbind can
 * detach their listeners and clear every reference it set. unbind works once; a second call
 * throws.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class CarHygieneImproviePhotoFragment_ViewBinding implements Unbinder {
  private CarHygieneImproviePhotoFragment target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View view2131296342;

  private View view2131296804;

  @UiThread
  public CarHygieneImproviePhotoFragment_ViewBinding(final CarHygieneImproviePhotoFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_repair, "field 'mBtnOk' and method 'onCarHygienePhotoClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_repair, "field 'mBtnOk'", Button.class);
    view2131296342 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onCarHygienePhotoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarHygienePhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_plate, "method 'onCarHygienePhotoClick'");
    view2131296804 = view;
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
    CarHygieneImproviePhotoFragment target = this.target;
    // target is null only after an earlier unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlateNo = null;
    target.mBtnOk = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
  }
}
