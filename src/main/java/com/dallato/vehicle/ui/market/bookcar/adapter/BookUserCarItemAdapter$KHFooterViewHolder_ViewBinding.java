/*
 * Looks up the five footer views of a KHFooterViewHolder in its inflated layout, stores them in
 * the holder's fields, and nulls them again on unbind. Each lookup fails if the id is missing, and
 * all except the first also fail if the view is not of the stated class. unbind clears the held
 * target first, so it works once per binding.
 */
package com.dallato.vehicle.ui.market.bookcar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BookUserCarItemAdapter$KHFooterViewHolder_ViewBinding implements Unbinder {
  private BookUserCarItemAdapter.KHFooterViewHolder target;

  @UiThread
  public BookUserCarItemAdapter$KHFooterViewHolder_ViewBinding(
      BookUserCarItemAdapter.KHFooterViewHolder target, View source) {
    this.target = target;

    // mViewAddDest is a plain View field, so it is looked up without a type check.
    target.mViewAddDest = Utils.findRequiredView(source, R.id.ll_add_destination, "field 'mViewAddDest'");
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mEtReason'", EditText.class);
    target.mViewDone = Utils.findRequiredViewAsType(source, R.id.btn_user_order, "field 'mViewDone'", Button.class);
    target.mRlResonView = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'mRlResonView'", RelativeLayout.class);
    target.mTvAddDistion = Utils.findRequiredViewAsType(source, R.id.tv_add_distion, "field 'mTvAddDistion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookUserCarItemAdapter.KHFooterViewHolder target = this.target;
    // On a second call the target is already null, so this throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAddDest = null;
    target.mEtReason = null;
    target.mViewDone = null;
    target.mRlResonView = null;
    target.mTvAddDistion = null;
  }
}
