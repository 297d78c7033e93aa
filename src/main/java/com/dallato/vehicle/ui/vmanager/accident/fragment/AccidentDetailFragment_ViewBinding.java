/*
 * Binds AccidentDetailFragment's annotated view fields to the views of an inflated layout, and
 * clears them again. The constructor looks up each id in source and stores the view in the
 * matching fragment field. unbind sets those fields to null and drops its reference to the
 * fragment, so the old views are no longer held through these fields.
 */
package com.dallato.vehicle.ui.vmanager.accident.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AccidentDetailFragment_ViewBinding implements Unbinder {
  private AccidentDetailFragment target;

  @UiThread
  public AccidentDetailFragment_ViewBinding(AccidentDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type;
    // the quoted field name goes into that error message.
    target.mTvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
    target.mTvAccidentTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_time, "field 'mTvAccidentTime'", TextView.class);
    target.mTvAccidentUser = Utils.findRequiredViewAsType(source, R.id.tv_accident_user, "field 'mTvAccidentUser'", TextView.class);
    target.mTvAccidentCode = Utils.findRequiredViewAsType(source, R.id.tv_accident_code, "field 'mTvAccidentCode'", TextView.class);
    target.mTvAccidentSite = Utils.findRequiredViewAsType(source, R.id.tv_accident_site, "field 'mTvAccidentSite'", TextView.class);
    target.mTvAccidentArea = Utils.findRequiredViewAsType(source, R.id.tv_accident_area, "field 'mTvAccidentArea'", TextView.class);
    // The tv_vehicle_type id is bound to mTvAccidentType, which matches the @BindView on that
    // field.
    target.mTvAccidentType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'mTvAccidentType'", TextView.class);
    target.mTvAccidentDie = Utils.findRequiredViewAsType(source, R.id.tv_accident_isdie, "field 'mTvAccidentDie'", TextView.class);
    target.mTvAccidentAddr = Utils.findRequiredViewAsType(source, R.id.tv_accident_addr, "field 'mTvAccidentAddr'", TextView.class);
    target.mTvAccidentPath = Utils.findRequiredViewAsType(source, R.id.tv_accident_path, "field 'mTvAccidentPath'", TextView.class);
    target.mTvAccidentDesc = Utils.findRequiredViewAsType(source, R.id.tv_accident_desc, "field 'mTvAccidentDesc'", TextView.class);
    target.mLLPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'mLLPicture'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AccidentDetailFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields stay null until a new binding sets them again.
    target.mTvPlate = null;
    target.mTvAccidentTime = null;
    target.mTvAccidentUser = null;
    target.mTvAccidentCode = null;
    target.mTvAccidentSite = null;
    target.mTvAccidentArea = null;
    target.mTvAccidentType = null;
    target.mTvAccidentDie = null;
    target.mTvAccidentAddr = null;
    target.mTvAccidentPath = null;
    target.mTvAccidentDesc = null;
    target.mLLPicture = null;
    target.mRecyclerView = null;
  }
}
