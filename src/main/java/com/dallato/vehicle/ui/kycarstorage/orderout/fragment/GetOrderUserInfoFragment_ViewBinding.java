/*
 * Fills the four user text fields of a GetOrderUserInfoFragment from an inflated view and sends
 * taps on the btn_user_login button to its onOrderOkClick; unbind reverses both and can succeed
 * only once per binding. Each lookup is required, so the layout must contain every id or
 * construction fails.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class GetOrderUserInfoFragment_ViewBinding implements Unbinder {
  private GetOrderUserInfoFragment target;

  /**
   * Keeps the button whose listener was set, so unbind can detach it later.
   */
  private View view2131296348;

  @UiThread
  public GetOrderUserInfoFragment_ViewBinding(final GetOrderUserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserPart = Utils.findRequiredViewAsType(source, R.id.tv_user_part, "field 'mTvUserPart'", TextView.class);
    target.mTvUserDuty = Utils.findRequiredViewAsType(source, R.id.tv_user_duty, "field 'mTvUserDuty'", TextView.class);
    target.mTvUserEmployee = Utils.findRequiredViewAsType(source, R.id.tv_user_employee, "field 'mTvUserEmployee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_user_login, "method 'onOrderOkClick'");
    view2131296348 = view;
    // The debouncing listener keeps quick repeated taps from calling onOrderOkClick more than
    // once.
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
    GetOrderUserInfoFragment target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserName = null;
    target.mTvUserPart = null;
    target.mTvUserDuty = null;
    target.mTvUserEmployee = null;

    // Dropping the listener releases the anonymous class's reference to the fragment.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
