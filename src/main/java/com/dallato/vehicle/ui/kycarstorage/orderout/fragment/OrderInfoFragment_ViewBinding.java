/*
 * Binds the twelve text views and the pickup-detail layout of an OrderInfoFragment from an
 * inflated view, and routes taps on btn_user_login to onOrderOkClick. unbind nulls those fields
 * and detaches the listener, and it can run only once per binding. Construction must happen after
 * the layout is inflated and before the fragment touches any bound field.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class OrderInfoFragment_ViewBinding implements Unbinder {
  private OrderInfoFragment target;

  /**
   * The clicked button is kept so unbind can remove its listener.
   */
  private View view2131296348;

  @UiThread
  public OrderInfoFragment_ViewBinding(final OrderInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails construction if its id is absent or its view is not the given
    // type, so the layout must define all thirteen.
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mTvOrderSuser = Utils.findRequiredViewAsType(source, R.id.tv_order_suser, "field 'mTvOrderSuser'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderUpart = Utils.findRequiredViewAsType(source, R.id.tv_order_upart, "field 'mTvOrderUpart'", TextView.class);
    target.mTvOrderArea = Utils.findRequiredViewAsType(source, R.id.tv_order_area, "field 'mTvOrderArea'", TextView.class);
    target.mTvOrderSpUser = Utils.findRequiredViewAsType(source, R.id.tv_order_spuser, "field 'mTvOrderSpUser'", TextView.class);
    target.mTvOrderSptime = Utils.findRequiredViewAsType(source, R.id.tv_order_sptime, "field 'mTvOrderSptime'", TextView.class);
    target.mTvOrderSdesc = Utils.findRequiredViewAsType(source, R.id.tv_order_sdesc, "field 'mTvOrderSdesc'", TextView.class);
    target.mTvOrderGetUser = Utils.findRequiredViewAsType(source, R.id.tv_order_getuser, "field 'mTvOrderGetUser'", TextView.class);
    target.mTvOrderGetPart = Utils.findRequiredViewAsType(source, R.id.tv_order_getpart, "field 'mTvOrderGetPart'", TextView.class);
    target.mTvOrderGetWays = Utils.findRequiredViewAsType(source, R.id.tv_order_getways, "field 'mTvOrderGetWays'", TextView.class);
    target.mLLOrderGetDetail = Utils.findRequiredViewAsType(source, R.id.ll_order_getdetail, "field 'mLLOrderGetDetail'", LinearLayout.class);
    // The same btn_user_login id drives the fragment's confirm action, which returns the stored
    // order to the activity.
    view = Utils.findRequiredView(source, R.id.btn_user_login, "method 'onOrderOkClick'");
    view2131296348 = view;
    // Debouncing keeps a double tap from returning the result and finishing the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderOkClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoFragment target = this.target;
    // Nulling target after this check makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any code in the fragment that uses these fields, such as
    // updateOrderInfoDetailView run by a late DataHandler, would hit null views.
    target.mTvOrderNo = null;
    target.mTvOrderStatus = null;
    target.mTvOrderSuser = null;
    target.mTvOrderTime = null;
    target.mTvOrderUpart = null;
    target.mTvOrderArea = null;
    target.mTvOrderSpUser = null;
    target.mTvOrderSptime = null;
    target.mTvOrderSdesc = null;
    target.mTvOrderGetUser = null;
    target.mTvOrderGetPart = null;
    target.mTvOrderGetWays = null;
    target.mLLOrderGetDetail = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
