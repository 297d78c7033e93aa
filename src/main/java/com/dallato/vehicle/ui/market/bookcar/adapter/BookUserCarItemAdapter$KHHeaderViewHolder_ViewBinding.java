/*
 * Looks up the single order-type TextView of a KHHeaderViewHolder in its item view and stores it
 * in the holder; unbind nulls it again and throws if the binding was already cleared.
 */
package com.dallato.vehicle.ui.market.bookcar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BookUserCarItemAdapter$KHHeaderViewHolder_ViewBinding implements Unbinder {
  private BookUserCarItemAdapter.KHHeaderViewHolder target;

  @UiThread
  public BookUserCarItemAdapter$KHHeaderViewHolder_ViewBinding(
      BookUserCarItemAdapter.KHHeaderViewHolder target, View source) {
    this.target = target;

    target.mTvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_ordertype, "field 'mTvOrderType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookUserCarItemAdapter.KHHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call fail the check above.
    this.target = null;

    target.mTvOrderType = null;
  }
}
