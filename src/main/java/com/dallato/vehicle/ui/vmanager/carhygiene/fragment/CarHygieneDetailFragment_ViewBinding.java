/*
 * Connects CarHygieneDetailFragment's annotated view fields to the views inside a layout root and
 * releases them again. The constructor looks up each id in source and assigns the cast view
 * straight into the fragment's package-private fields. unbind sets every one of them back to null
 * and can succeed only once per binding.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class CarHygieneDetailFragment_ViewBinding implements Unbinder {
  private CarHygieneDetailFragment target;

  @UiThread
  public CarHygieneDetailFragment_ViewBinding(CarHygieneDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if an id is missing from
    // source or the view has a different type.
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
    target.mTvStyle = Utils.findRequiredViewAsType(source, R.id.tv_cars_style, "field 'mTvStyle'", TextView.class);
    target.mTvUptime = Utils.findRequiredViewAsType(source, R.id.tv_uptime, "field 'mTvUptime'", TextView.class);
    target.mTvUpAuthor = Utils.findRequiredViewAsType(source, R.id.tv_upauthor, "field 'mTvUpAuthor'", TextView.class);
    target.mTvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'mTvSiteName'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'mTvAdmin'", TextView.class);
    target.mLLPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'mLLPicture'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarHygieneDetailFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail before it touches the fragment's fields.
    this.target = null;

    target.mTvPlateNo = null;
    target.mTvStyle = null;
    target.mTvUptime = null;
    target.mTvUpAuthor = null;
    target.mTvSiteName = null;
    target.mTvArea = null;
    target.mTvAdmin = null;
    target.mLLPicture = null;
    target.mRecyclerView = null;
  }
}
