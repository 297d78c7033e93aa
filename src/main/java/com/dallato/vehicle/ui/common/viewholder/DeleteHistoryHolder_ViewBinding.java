/*
 * Binding class that ButterKnife uses for the clear-history holder. The constructor finds the
 * tv_clear view inside the row and stores it in the holder's field. unbind clears that field and
 * can run only once.
 */
package com.dallato.vehicle.ui.common.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class DeleteHistoryHolder_ViewBinding implements Unbinder {
  private DeleteHistoryHolder target;

  @UiThread
  public DeleteHistoryHolder_ViewBinding(DeleteHistoryHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // error text names the field.
    target.mTvClearText = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'mTvClearText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteHistoryHolder target = this.target;
    // A second unbind call finds target already null and throws, instead of silently clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClearText = null;
  }
}
