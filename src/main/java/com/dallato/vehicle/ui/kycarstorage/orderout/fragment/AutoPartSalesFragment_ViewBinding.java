/*
 * Connects AutoPartSalesFragment's annotated fields to views found in the given root view and
 * sends clicks on four views to autoPartClick. unbind reverses both steps, clearing the fields and
 * removing the listeners.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AutoPartSalesFragment_ViewBinding implements Unbinder {
  private AutoPartSalesFragment target;

  /**
   * Each clicked view is kept so that unbind can detach its listener.
   */
  private View view2131296341;

  private View view2131297141;

  private View view2131296765;

  private View view2131296512;

  /**
   * Each required lookup throws when the view is missing or has the wrong type, so the layout must
   * contain every listed id.
   */
  @UiThread
  public AutoPartSalesFragment_ViewBinding(final AutoPartSalesFragment target, View source) {
    this.target = target;

    View view;
    target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", EditText.class);
    target.mTvGetUser = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_part_get_user, "field 'mTvGetUser'", EditText.class);
    target.mTvGetWayType = Utils.findRequiredViewAsType(source, R.id.tv_getway_type, "field 'mTvGetWayType'", TextView.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'mTvSendCode'", EditText.class);
    target.mRlSendCodeLayout = Utils.findRequiredViewAsType(source, R.id.rl_send_code, "field 'mRlSendCodeLayout'", RelativeLayout.class);
    target.mLLView = Utils.findRequiredView(source, R.id.ll_view, "field 'mLLView'");
    // The confirm button is looked up once and used both as the mBtnOk field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_part_sale, "field 'mBtnOk' and method 'autoPartClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_part_sale, "field 'mBtnOk'", Button.class);
    view2131296341 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap runs autoPartClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoPartClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'autoPartClick'");
    view2131297141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoPartClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_getway_type, "method 'autoPartClick'");
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoPartClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_employee, "method 'autoPartClick'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoPartClick(p0);
      }
    });
  }

  /**
   * A second call throws, because the target reference is cleared on the first call. Nulling the
   * fields and listeners stops the views and the fragment from holding each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    AutoPartSalesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderCode = null;
    target.mTvGetUser = null;
    target.mTvGetWayType = null;
    target.mTvSendCode = null;
    target.mRlSendCodeLayout = null;
    target.mLLView = null;
    target.mBtnOk = null;

    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131297141.setOnClickListener(null);
    view2131297141 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
  }
}
