/*
 * Connects RepairQueryDetailFragment's annotated view fields to the views of an inflated layout,
 * and releases them again. The constructor looks up each id inside source and stores the view in
 * the matching field of target, and unbind sets those same fields to null. Both must stay in step
 * with the fragment's @BindView list. A field bound in one but not cleared in the other keeps its
 * view after unbind.
 */
package com.dallato.vehicle.ui.vmanager.repair.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

/**
 * 功能描述：报修详情
 */

public class RepairQueryDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which marks the binding as used
   * up.
   */
  private RepairQueryDetailFragment target;

  /**
   * Must run on the main thread after the layout has been inflated into source, because every
   * lookup searches that view tree.
   */
  @UiThread
  public RepairQueryDetailFragment_ViewBinding(RepairQueryDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from source or the view is not of the given class, so a layout lacking any of these ids
    // fails at bind time rather than later.
    target.mIvPlate = Utils.findRequiredViewAsType(source, R.id.iv_plate, "field 'mIvPlate'", ImageView.class);
    target.mTvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
    target.mTvRepairCode = Utils.findRequiredViewAsType(source, R.id.tv_repair_query_rcode, "field 'mTvRepairCode'", TextView.class);
    target.mTvRepairSCode = Utils.findRequiredViewAsType(source, R.id.tv_repair_query_scode, "field 'mTvRepairSCode'", TextView.class);
    target.mTvRepairUploader = Utils.findRequiredViewAsType(source, R.id.tv_repair_query_uploader, "field 'mTvRepairUploader'", TextView.class);
    target.mTvRepairTime = Utils.findRequiredViewAsType(source, R.id.tv_repair_query_uploader_time, "field 'mTvRepairTime'", TextView.class);
    target.mTvRepairOption = Utils.findRequiredViewAsType(source, R.id.tv_repair_query_option, "field 'mTvRepairOption'", TextView.class);
    target.mTvRepairQueryType = Utils.findRequiredViewAsType(source, R.id.tv_repair_query_type, "field 'mTvRepairQueryType'", TextView.class);
    target.mTvRepairStartTime = Utils.findRequiredViewAsType(source, R.id.tv_repair_query_start_time, "field 'mTvRepairStartTime'", TextView.class);
    target.mTvRepairContent = Utils.findRequiredViewAsType(source, R.id.tv_repair_query_content, "field 'mTvRepairContent'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLLPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'mLLPicture'", LinearLayout.class);
    target.mTvFlowTitle01 = Utils.findRequiredViewAsType(source, R.id.tv_follow_title1, "field 'mTvFlowTitle01'", TextView.class);
    target.mTvFlowContent01 = Utils.findRequiredViewAsType(source, R.id.tv_follow_content1, "field 'mTvFlowContent01'", TextView.class);
    target.mTvFlowUser01 = Utils.findRequiredViewAsType(source, R.id.tv_follow_user1, "field 'mTvFlowUser01'", TextView.class);
    target.mTvFlowTime01 = Utils.findRequiredViewAsType(source, R.id.tv_follow_time1, "field 'mTvFlowTime01'", TextView.class);
    target.mTvFlowTitle02 = Utils.findRequiredViewAsType(source, R.id.tv_follow_title2, "field 'mTvFlowTitle02'", TextView.class);
    target.mTvFlowContent02 = Utils.findRequiredViewAsType(source, R.id.tv_follow_content2, "field 'mTvFlowContent02'", TextView.class);
    target.mTvFlowUser02 = Utils.findRequiredViewAsType(source, R.id.tv_follow_user2, "field 'mTvFlowUser02'", TextView.class);
    target.mTvFlowTime02 = Utils.findRequiredViewAsType(source, R.id.tv_follow_time2, "field 'mTvFlowTime02'", TextView.class);
    target.mTvFlowTitle03 = Utils.findRequiredViewAsType(source, R.id.tv_follow_title3, "field 'mTvFlowTitle03'", TextView.class);
    target.mTvFlowContent03 = Utils.findRequiredViewAsType(source, R.id.tv_follow_content3, "field 'mTvFlowContent03'", TextView.class);
    target.mTvFlowUser03 = Utils.findRequiredViewAsType(source, R.id.tv_follow_user3, "field 'mTvFlowUser03'", TextView.class);
    target.mTvFlowTime03 = Utils.findRequiredViewAsType(source, R.id.tv_follow_time3, "field 'mTvFlowTime03'", TextView.class);
    target.mRepairDetail01 = Utils.findRequiredViewAsType(source, R.id.ll_repair_detail_01, "field 'mRepairDetail01'", LinearLayout.class);
    target.mRepairDetail02 = Utils.findRequiredViewAsType(source, R.id.ll_repair_detail_02, "field 'mRepairDetail02'", LinearLayout.class);
    target.mRepairDetail03 = Utils.findRequiredViewAsType(source, R.id.ll_repair_detail_03, "field 'mRepairDetail03'", LinearLayout.class);
    // This is the last lookup; if any earlier one throws, the fields after it stay unassigned.
    target.mTvYProvider = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_yprovider, "field 'mTvYProvider'", TextView.class);
  }

  /**
   * Drops every view reference so the fragment no longer holds the view tree; it may be called
   * only once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    RepairQueryDetailFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding holds no reference to the fragment afterward.
    this.target = null;

    // Clears the same fields in the order the constructor assigned them; after this the fragment's
    // view fields are null and must not be used until a new binding is made.
    target.mIvPlate = null;
    target.mTvPlate = null;
    target.mTvRepairCode = null;
    target.mTvRepairSCode = null;
    target.mTvRepairUploader = null;
    target.mTvRepairTime = null;
    target.mTvRepairOption = null;
    target.mTvRepairQueryType = null;
    target.mTvRepairStartTime = null;
    target.mTvRepairContent = null;
    target.mRecyclerView = null;
    target.mLLPicture = null;
    target.mTvFlowTitle01 = null;
    target.mTvFlowContent01 = null;
    target.mTvFlowUser01 = null;
    target.mTvFlowTime01 = null;
    target.mTvFlowTitle02 = null;
    target.mTvFlowContent02 = null;
    target.mTvFlowUser02 = null;
    target.mTvFlowTime02 = null;
    target.mTvFlowTitle03 = null;
    target.mTvFlowContent03 = null;
    target.mTvFlowUser03 = null;
    target.mTvFlowTime03 = null;
    target.mRepairDetail01 = null;
    target.mRepairDetail02 = null;
    target.mRepairDetail03 = null;
    target.mTvYProvider = null;
  }
}
