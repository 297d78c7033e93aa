/*
 * Binds a booking-detail row holder's views to its fields. The constructor finds the customer
 * title, name, address, booking time and visit reason text views and the divider by id, and unbind
 * sets them all back to null. The binding holds its target until unbind, and unbind throws if the
 * fields were already cleared.
 */
package com.dallato.vehicle.ui.market.record.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BookRecordDetailAdapter$BookRecordTextHolder_ViewBinding implements Unbinder {
  private BookRecordDetailAdapter.BookRecordTextHolder target;

  @UiThread
  public BookRecordDetailAdapter$BookRecordTextHolder_ViewBinding(
      BookRecordDetailAdapter.BookRecordTextHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated layout, so the row layout must
    // contain all six ids.
    target.mTvKhTitle = Utils.findRequiredViewAsType(source, R.id.tv_khtitle, "field 'mTvKhTitle'", TextView.class);
    target.mTvKhName = Utils.findRequiredViewAsType(source, R.id.tv_khname, "field 'mTvKhName'", TextView.class);
    target.mTvKhAddr = Utils.findRequiredViewAsType(source, R.id.tv_khaddr, "field 'mTvKhAddr'", TextView.class);
    target.mTvKhTime = Utils.findRequiredViewAsType(source, R.id.tv_bktime, "field 'mTvKhTime'", TextView.class);
    target.mTvKhReason = Utils.findRequiredViewAsType(source, R.id.tv_kh_reason, "field 'mTvKhReason'", TextView.class);
    target.mItemLine = Utils.findRequiredView(source, R.id.iv_lines, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecordDetailAdapter.BookRecordTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKhTitle = null;
    target.mTvKhName = null;
    target.mTvKhAddr = null;
    target.mTvKhTime = null;
    target.mTvKhReason = null;
    target.mItemLine = null;
  }
}
