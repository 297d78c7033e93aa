/*
 * Binds the views of the oil card detail layout to the fragment's fields. The constructor finds
 * each view by id under the source view and assigns it, and unbind sets every one of those fields
 * back to null. The fields are only usable after the constructor has run with the inflated root
 * view, and unbind may run only once.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

/**
 * 油卡使用详情
 */
public class KyOilDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fragment's fields; it is set to null on unbind to mark the
   * bindings as cleared.
   */
  private KyOilDetailFragment target;

  @UiThread
  public KyOilDetailFragment_ViewBinding(KyOilDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type, so a layout mismatch shows up at binding time rather than as a later null.
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
    target.mTvIntime = Utils.findRequiredViewAsType(source, R.id.tv_intime, "field 'mTvIntime'", TextView.class);
    target.mTvInDun = Utils.findRequiredViewAsType(source, R.id.tv_indun, "field 'mTvInDun'", TextView.class);
    target.mTvInShen = Utils.findRequiredViewAsType(source, R.id.tv_inshen, "field 'mTvInShen'", TextView.class);
    target.mTvNowOil = Utils.findRequiredViewAsType(source, R.id.tv_nowoil, "field 'mTvNowOil'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvReciverUser = Utils.findRequiredViewAsType(source, R.id.tv_reciver_user, "field 'mTvReciverUser'", TextView.class);
    target.mTvReciverPart = Utils.findRequiredViewAsType(source, R.id.tv_reciver_part, "field 'mTvReciverPart'", TextView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'mTvOther'", TextView.class);
    target.mLLPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'mLLPicture'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KyOilDetailFragment target = this.target;
    // A second unbind call throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call fail the check above.
    this.target = null;

    // Nulling the fields drops the fragment's hold on the view hierarchy once the views are gone.
    target.mTvPlateNo = null;
    target.mTvIntime = null;
    target.mTvInDun = null;
    target.mTvInShen = null;
    target.mTvNowOil = null;
    target.mTvUnit = null;
    target.mTvReciverUser = null;
    target.mTvReciverPart = null;
    target.mTvOther = null;
    target.mLLPicture = null;
    target.mRecyclerView = null;
  }
}
