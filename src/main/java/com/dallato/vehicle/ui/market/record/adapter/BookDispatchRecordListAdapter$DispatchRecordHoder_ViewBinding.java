/*
 * Binds the six views of a dispatch record row into the holder's fields by view id, and clears
 * those fields again on unbind. Each lookup throws when the view is missing or of another type,
 * and the field description names the field in that error. The binding can be cleared only once:
 * unbind nulls target, so a second call throws IllegalStateException.
 */
package com.dallato.vehicle.ui.market.record.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BookDispatchRecordListAdapter$DispatchRecordHoder_ViewBinding implements Unbinder {
  private BookDispatchRecordListAdapter.DispatchRecordHoder target;

  @UiThread
  public BookDispatchRecordListAdapter$DispatchRecordHoder_ViewBinding(BookDispatchRecordListAdapter.DispatchRecordHoder target,
      View source) {
    this.target = target;

    // Must run after the row layout is inflated, since every view is looked up inside source.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
    target.mTvUserTime = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'mTvUserTime'", TextView.class);
    // The dispatch code field is bound to the view with id tv_drive_outime.
    target.mTvDispatchCode = Utils.findRequiredViewAsType(source, R.id.tv_drive_outime, "field 'mTvDispatchCode'", TextView.class);
    target.mTvDispatchStatus = Utils.findRequiredViewAsType(source, R.id.tv_record_status, "field 'mTvDispatchStatus'", TextView.class);
    // The divider is bound as a plain View, since only its visibility is used.
    target.mItemLine = Utils.findRequiredView(source, R.id.iv_lines, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDispatchRecordListAdapter.DispatchRecordHoder target = this.target;
    // target is nulled before the fields are cleared, so a repeated call fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvPlate = null;
    target.mTvUserTime = null;
    target.mTvDispatchCode = null;
    target.mTvDispatchStatus = null;
    target.mItemLine = null;
  }
}
