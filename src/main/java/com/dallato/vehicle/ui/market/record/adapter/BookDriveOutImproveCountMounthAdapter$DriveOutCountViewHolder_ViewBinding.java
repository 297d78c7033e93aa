/*
 * Wires the row views of a monthly drive-out count holder to its fields and releases them again.
 * The constructor finds the date, miles and times text views and the divider view by id in the
 * inflated row. unbind clears the same fields and may run only once, because a second call finds
 * target null and throws.
 */
package com.dallato.vehicle.ui.market.record.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BookDriveOutImproveCountMounthAdapter$DriveOutCountViewHolder_ViewBinding implements Unbinder {
  private BookDriveOutImproveCountMounthAdapter.DriveOutCountViewHolder target;

  @UiThread
  public BookDriveOutImproveCountMounthAdapter$DriveOutCountViewHolder_ViewBinding(
      BookDriveOutImproveCountMounthAdapter.DriveOutCountViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the row layout
    // or the found view is not a TextView.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvMiles = Utils.findRequiredViewAsType(source, R.id.tv_miles, "field 'mTvMiles'", TextView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mItemLine = Utils.findRequiredView(source, R.id.iv_lines, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDriveOutImproveCountMounthAdapter.DriveOutCountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvMiles = null;
    target.mTvTimes = null;
    target.mItemLine = null;
  }
}
