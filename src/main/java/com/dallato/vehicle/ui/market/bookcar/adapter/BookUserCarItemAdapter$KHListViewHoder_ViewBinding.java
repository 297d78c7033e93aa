/*
 * Binds fourteen views of a KHListViewHoder customer row from its inflated layout and nulls them
 * all again on unbind. Each lookup goes through findRequiredViewAsType, which fails if the id is
 * missing or the view is not of the stated class, so the layout and the field types in
 * KHListViewHoder must agree. unbind clears the target reference first and throws on a second
 * call.
 */
package com.dallato.vehicle.ui.market.bookcar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BookUserCarItemAdapter$KHListViewHoder_ViewBinding implements Unbinder {
  private BookUserCarItemAdapter.KHListViewHoder target;

  @UiThread
  public BookUserCarItemAdapter$KHListViewHoder_ViewBinding(
      BookUserCarItemAdapter.KHListViewHoder target, View source) {
    this.target = target;

    target.tvKhTitle = Utils.findRequiredViewAsType(source, R.id.tv_khtitle, "field 'tvKhTitle'", TextView.class);
    target.mIButtomDel = Utils.findRequiredViewAsType(source, R.id.ib_delete_kh, "field 'mIButtomDel'", ImageView.class);
    // The name and start-location fields are AutoCompleteTextViews, while the end location and
    // both time fields are plain TextViews; changing the layout type of any of them means changing
    // the class named here and the holder field.
    target.mETKhName = Utils.findRequiredViewAsType(source, R.id.et_khname, "field 'mETKhName'", AutoCompleteTextView.class);
    target.mTvKhRight = Utils.findRequiredViewAsType(source, R.id.tv_kh_right, "field 'mTvKhRight'", Button.class);
    target.mETsloc = Utils.findRequiredViewAsType(source, R.id.et_sloc, "field 'mETsloc'", AutoCompleteTextView.class);
    target.mTvSlocRight = Utils.findRequiredViewAsType(source, R.id.tv_sloc_right, "field 'mTvSlocRight'", Button.class);
    target.mETeloc = Utils.findRequiredViewAsType(source, R.id.et_eloc, "field 'mETeloc'", TextView.class);
    target.mTvElocRight = Utils.findRequiredViewAsType(source, R.id.tv_eloc_rights, "field 'mTvElocRight'", Button.class);
    target.mEtOrderTime = Utils.findRequiredViewAsType(source, R.id.et_ordertime, "field 'mEtOrderTime'", TextView.class);
    target.mEtArriveTime = Utils.findRequiredViewAsType(source, R.id.et_arrivetime, "field 'mEtArriveTime'", TextView.class);
    target.mTvArriveMile = Utils.findRequiredViewAsType(source, R.id.tv_arrivemile, "field 'mTvArriveMile'", TextView.class);
    // Two of these layouts are clickable time rows; the third wraps the distance and duration line
    // that the adapter shows or hides.
    target.mRlArriveTime = Utils.findRequiredViewAsType(source, R.id.rl_arrivetime, "field 'mRlArriveTime'", RelativeLayout.class);
    target.mRlOrderTime = Utils.findRequiredViewAsType(source, R.id.rl_ordertime, "field 'mRlOrderTime'", RelativeLayout.class);
    target.mRlArriveTimeItem = Utils.findRequiredViewAsType(source, R.id.rl_arrivetime_item, "field 'mRlArriveTimeItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookUserCarItemAdapter.KHListViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so the holder no longer references the
    // row's views.
    target.tvKhTitle = null;
    target.mIButtomDel = null;
    target.mETKhName = null;
    target.mTvKhRight = null;
    target.mETsloc = null;
    target.mTvSlocRight = null;
    target.mETeloc = null;
    target.mTvElocRight = null;
    target.mEtOrderTime = null;
    target.mEtArriveTime = null;
    target.mTvArriveMile = null;
    target.mRlArriveTime = null;
    target.mRlOrderTime = null;
    target.mRlArriveTimeItem = null;
  }
}
