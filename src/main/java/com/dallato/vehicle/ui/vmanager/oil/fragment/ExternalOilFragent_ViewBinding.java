/*
 * Connects ExternalOilFragent's annotated fields and click handler to the views of an inflated
 * layout. The constructor looks up each view by id, casts it to its field's type and attaches
 * debouncing click listeners that call onExternalOilClick. unbind reverses this by clearing the
 * fields and detaching the listeners, which is why the three clickable views are kept in fields of
 * their own.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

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

public class ExternalOilFragent_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws instead of clearing things twice.
   */
  private ExternalOilFragent target;

  private View view2131296339;
  private View view2131296763;
  private View view2131296753;

  @UiThread
  public ExternalOilFragent_ViewBinding(final ExternalOilFragent target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails at once, with a message naming the field.
    target.mTvExporeNo = Utils.findRequiredViewAsType(source, R.id.tv_expore_no, "field 'mTvExporeNo'", TextView.class);
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_scaner_plate, "field 'mTvPlateNo'", EditText.class);
    target.mEtOilPrice = Utils.findRequiredViewAsType(source, R.id.tv_oil_price, "field 'mEtOilPrice'", EditText.class);
    target.mEtOilNum = Utils.findRequiredViewAsType(source, R.id.tv_oil_num, "field 'mEtOilNum'", EditText.class);
    target.mEtOilTotal = Utils.findRequiredViewAsType(source, R.id.tv_oil_total, "field 'mEtOilTotal'", TextView.class);
    // The button is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_oilmanager, "field 'mBtnOk' and method 'onExternalOilClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_oilmanager, "field 'mBtnOk'", Button.class);
    view2131296339 = view;
    // Rapid repeat clicks are suppressed, so one tap cannot start the same scan or submission
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExternalOilClick(p0);
      }
    });
    // The two scan rows have no field; they are bound only for their click handler.
    view = Utils.findRequiredView(source, R.id.rl_expore_no, "method 'onExternalOilClick'");
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExternalOilClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_scaner, "method 'onExternalOilClick'");
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExternalOilClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalOilFragent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExporeNo = null;
    target.mTvPlateNo = null;
    target.mEtOilPrice = null;
    target.mEtOilNum = null;
    target.mEtOilTotal = null;
    target.mBtnOk = null;

    // Detaches the listeners so the released views no longer call back into the fragment.
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
  }
}
