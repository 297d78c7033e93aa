/*
 * Binds the date, miles and times text views and the divider of a drive-out count row into the
 * holder's fields, and clears them on unbind. Each lookup throws, naming the field, when the view
 * is missing or of another type, and a second unbind throws IllegalStateException because target
 * is already null.
 */
package com.dallato.vehicle.ui.market.record.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BookDriveOutCountMounthAdapter$DriveOutCountViewHolder_ViewBinding implements Unbinder {
  private BookDriveOutCountMounthAdapter.DriveOutCountViewHolder target;

  @UiThread
  public BookDriveOutCountMounthAdapter$DriveOutCountViewHolder_ViewBinding(BookDriveOutCountMounthAdapter.DriveOutCountViewHolder target,
      View source) {
    this.target = target;

    // Must run on an inflated row, since each view is looked up inside source.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvMiles = Utils.findRequiredViewAsType(source, R.id.tv_miles, "field 'mTvMiles'", TextView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    // The divider is bound as a plain View, since only its visibility is changed.
    target.mItemLine = Utils.findRequiredView(source, R.id.iv_lines, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDriveOutCountMounthAdapter.DriveOutCountViewHolder target = this.target;
    // target is nulled first, so clearing happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvMiles = null;
    target.mTvTimes = null;
    target.mItemLine = null;
  }
}
