/*
 * Connects the views of one drive-out record row to the holder's fields and clears them again on
 * unbind. The constructor resolves the out time, over time and document code text views, four
 * mileage text views and the divider by id. A missing id or a match that is not a TextView throws
 * during construction. unbind nulls every field it set and throws IllegalStateException if it is
 * called a second time.
 */
package com.dallato.vehicle.ui.market.record.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BookDriveOutRecordListAdapter$DriveOutRecordHoder_ViewBinding implements Unbinder {
  private BookDriveOutRecordListAdapter.DriveOutRecordHoder target;

  @UiThread
  public BookDriveOutRecordListAdapter$DriveOutRecordHoder_ViewBinding(
      BookDriveOutRecordListAdapter.DriveOutRecordHoder target, View source) {
    this.target = target;

    target.mTvOutime = Utils.findRequiredViewAsType(source, R.id.tv_outime, "field 'mTvOutime'", TextView.class);
    target.mTvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_overtime, "field 'mTvOverTime'", TextView.class);
    target.mTvManagerCode = Utils.findRequiredViewAsType(source, R.id.tv_manage_code, "field 'mTvManagerCode'", TextView.class);
    target.mTvAppmile = Utils.findRequiredViewAsType(source, R.id.tv_apmile, "field 'mTvAppmile'", TextView.class);
    target.mTvGpsmile = Utils.findRequiredViewAsType(source, R.id.tv_gpsmile, "field 'mTvGpsmile'", TextView.class);
    target.mTvMbmile = Utils.findRequiredViewAsType(source, R.id.tv_mbmile, "field 'mTvMbmile'", TextView.class);
    target.mTvJtmile = Utils.findRequiredViewAsType(source, R.id.tv_jtmile, "field 'mTvJtmile'", TextView.class);
    target.mItemLine = Utils.findRequiredView(source, R.id.iv_lines, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDriveOutRecordListAdapter.DriveOutRecordHoder target = this.target;
    // target is copied into a local before this.target is nulled. That lets the holder's fields
    // still be cleared after the binding is marked finished, which is the state the guard checks
    // on a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOutime = null;
    target.mTvOverTime = null;
    target.mTvManagerCode = null;
    target.mTvAppmile = null;
    target.mTvGpsmile = null;
    target.mTvMbmile = null;
    target.mTvJtmile = null;
    target.mItemLine = null;
  }
}
