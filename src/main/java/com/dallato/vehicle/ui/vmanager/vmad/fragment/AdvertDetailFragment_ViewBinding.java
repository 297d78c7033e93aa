/*
 * Connects each of AdvertDetailFragment's bound view fields to the view with the matching ID in a
 * given layout root, and later clears them. The constructor does the lookups once the view exists;
 * unbind reverses it and may be called only once per binding.
 */
package com.dallato.vehicle.ui.vmanager.vmad.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AdvertDetailFragment_ViewBinding implements Unbinder {
  private AdvertDetailFragment target;

  @UiThread
  public AdvertDetailFragment_ViewBinding(AdvertDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, so the
    // layout must contain all nine views.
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
    AdvertDetailFragment target = this.target;
    // A second unbind throws, because target is set to null here before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed after the view is destroyed while the fragment
    // itself may still exist.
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
