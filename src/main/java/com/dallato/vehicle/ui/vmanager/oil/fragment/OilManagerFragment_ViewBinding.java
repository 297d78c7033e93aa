/*
 * Binds the oil manager fragment's views for ButterKnife. The constructor looks up four views by
 * id in the source layout, three TextViews and one EditText, and assigns them to the fragment's
 * fields. It then attaches debounced click listeners to the confirm button and three row
 * containers, and all four call the fragment's onOilManagerClick. The view2131296... fields keep
 * the clicked views so unbind can detach their listeners. unbind clears everything the constructor
 * set, and a second call throws IllegalStateException.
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

public class OilManagerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null is also the flag showing the bindings were already
   * cleared.
   */
  private OilManagerFragment target;

  private View view2131296339;

  private View view2131296791;

  private View view2131296753;

  private View view2131296794;

  @UiThread
  public OilManagerFragment_ViewBinding(final OilManagerFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing from
    // source or has the wrong type.
    target.mTvOilEmployee = Utils.findRequiredViewAsType(source, R.id.tv_oil_employee, "field 'mTvOilEmployee'", TextView.class);
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_scaner_plate, "field 'mTvPlateNo'", TextView.class);
    target.mTvOilLastRecord = Utils.findRequiredViewAsType(source, R.id.tv_last_record, "field 'mTvOilLastRecord'", TextView.class);
    target.mTvOilNowRecord = Utils.findRequiredViewAsType(source, R.id.tv_now_record, "field 'mTvOilNowRecord'", EditText.class);
    // The button is looked up once and serves both as the mBtnOk field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_oilmanager, "field 'mBtnOk' and method 'onOilManagerClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_oilmanager, "field 'mBtnOk'", Button.class);
    view2131296339 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOilManagerClick(p0);
      }
    });
    // The three rows get no field; only their listener is bound, and the handler receives the
    // clicked view p0 so it can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.rl_oil_employee, "method 'onOilManagerClick'");
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOilManagerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_scaner, "method 'onOilManagerClick'");
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOilManagerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_oil_now_record, "method 'onOilManagerClick'");
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOilManagerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilManagerFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOilEmployee = null;
    target.mTvPlateNo = null;
    target.mTvOilLastRecord = null;
    target.mTvOilNowRecord = null;
    target.mBtnOk = null;

    // Removing each listener drops the anonymous class's hold on the fragment, which it captured
    // through the final target parameter.
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}
