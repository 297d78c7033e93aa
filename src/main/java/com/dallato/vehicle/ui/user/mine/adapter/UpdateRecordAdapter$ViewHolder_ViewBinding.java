/*
 * Binds and releases the two TextViews of an UpdateRecordAdapter.ViewHolder. The constructor looks
 * up tv_title and tv_time in the item view and assigns them, failing if either view is missing or
 * has another type, and unbind clears them. unbind may run only once: it sets target to null
 * first, so a second call throws IllegalStateException.
 */
package com.dallato.vehicle.ui.user.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class UpdateRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpdateRecordAdapter.ViewHolder target;

  @UiThread
  public UpdateRecordAdapter$ViewHolder_ViewBinding(UpdateRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
  }
}
