/*
 * Binds the four TextView fields and the divider View of a BookRecordHolder to views in its row
 * layout, then releases them on unbind. The constructor looks each view up by id in source and
 * stores it in the holder, so a holder can use its fields once construction has returned. unbind
 * nulls the same fields and marks this binding as used, so it can run once per binding.
 */
package com.dallato.vehicle.ui.market.record.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BookRecordListAdapter$BookRecordHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private BookRecordListAdapter.BookRecordHolder target;

  @UiThread
  public BookRecordListAdapter$BookRecordHolder_ViewBinding(
      BookRecordListAdapter.BookRecordHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given type; the quoted field name is
    // only used in the error message.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserTime = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'mTvUserTime'", TextView.class);
    target.mTvDriveOutime = Utils.findRequiredViewAsType(source, R.id.tv_drive_outime, "field 'mTvDriveOutime'", TextView.class);
    target.mTvRecordStatus = Utils.findRequiredViewAsType(source, R.id.tv_record_status, "field 'mTvRecordStatus'", TextView.class);
    // The divider is looked up as a plain View because the holder only changes its visibility.
    target.mItemLine = Utils.findRequiredView(source, R.id.iv_lines, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecordListAdapter.BookRecordHolder target = this.target;
    // The target is read and cleared before the fields are nulled, so a second call fails at once
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so that the holder no longer refers to the row's views after unbinding.
    target.mTvName = null;
    target.mTvUserTime = null;
    target.mTvDriveOutime = null;
    target.mTvRecordStatus = null;
    target.mItemLine = null;
  }
}
