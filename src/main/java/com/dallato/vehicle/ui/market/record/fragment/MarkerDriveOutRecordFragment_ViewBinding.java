/*
 * Finds the fragment's four views by id in the source view, checks each against its expected type
 * and stores it in the fragment's field; unbind sets those fields back to null.
 */
package com.dallato.vehicle.ui.market.record.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarkerDriveOutRecordFragment_ViewBinding implements Unbinder {
  private MarkerDriveOutRecordFragment target;

  @UiThread
  public MarkerDriveOutRecordFragment_ViewBinding(MarkerDriveOutRecordFragment target,
      View source) {
    this.target = target;

    // Each view is required, and the quoted field name appears in the error raised when the id
    // cannot be found.
    target.mTvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'mTvTopTips'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerDriveOutRecordFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopTips = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
