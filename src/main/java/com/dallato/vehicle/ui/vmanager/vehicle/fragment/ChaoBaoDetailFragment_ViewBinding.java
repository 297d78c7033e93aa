/*
 * Connects the view fields of a ChaoBaoDetailFragment to the views of an inflated layout, and
 * later disconnects them. The constructor looks up each id in source and assigns the result to the
 * matching field. unbind nulls those same fields and drops the target, so the fragment stops
 * holding the views.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

/**
 * Each instance serves one bind and unbind cycle: target is non-null from construction until the
 * first unbind.
 */
public class ChaoBaoDetailFragment_ViewBinding implements Unbinder {
  private ChaoBaoDetailFragment target;

  /**
   * The call must happen on the main thread. The quoted field names appear in the exception thrown
   * when a lookup fails.
   */
  @UiThread
  public ChaoBaoDetailFragment_ViewBinding(ChaoBaoDetailFragment target, View source) {
    // The target is kept so that unbind can later reach the same fields.
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different class. For
    // example, a layout without tv_plate fails with a message naming field 'mTvPlate'.
    target.mIvPlate = Utils.findRequiredViewAsType(source, R.id.iv_plate, "field 'mIvPlate'", ImageView.class);
    target.mTvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
    target.mTvZcType = Utils.findRequiredViewAsType(source, R.id.tv_chaobao_detail_zctype, "field 'mTvZcType'", TextView.class);
    target.mTvChaoBaoPart = Utils.findRequiredViewAsType(source, R.id.tv_chaobao_detail_part, "field 'mTvChaoBaoPart'", TextView.class);
    target.mTvChaoBaoArea = Utils.findRequiredViewAsType(source, R.id.tv_chaobao_detail_area, "field 'mTvChaoBaoArea'", TextView.class);
    target.mTvChaoBaoSites = Utils.findRequiredViewAsType(source, R.id.tv_chaobao_detail_sites, "field 'mTvChaoBaoSites'", TextView.class);
    target.mTvBaoYangMileTitle = Utils.findRequiredViewAsType(source, R.id.tv_baoyang_mile_title, "field 'mTvBaoYangMileTitle'", TextView.class);
    target.mTvBaoYangMile = Utils.findRequiredViewAsType(source, R.id.tv_baoyang_mile, "field 'mTvBaoYangMile'", TextView.class);
    target.mTvBaoYangRestMileTitle = Utils.findRequiredViewAsType(source, R.id.tv_baoyang_rest_mile_title, "field 'mTvBaoYangRestMileTitle'", TextView.class);
    target.mTvBaoYangRestMile = Utils.findRequiredViewAsType(source, R.id.tv_baoyang_rest_mile, "field 'mTvBaoYangRestMile'", TextView.class);
    target.mTvBaoYangProvider = Utils.findRequiredViewAsType(source, R.id.tv_baoyang_provider, "field 'mTvBaoYangProvider'", TextView.class);
    target.mTvBaoYangCode = Utils.findRequiredViewAsType(source, R.id.tv_chaobao_detail_bycode, "field 'mTvBaoYangCode'", TextView.class);
    target.mTvBaoYangRunMile = Utils.findRequiredViewAsType(source, R.id.tv_chaobao_detail_runmile, "field 'mTvBaoYangRunMile'", TextView.class);
    target.mTvBaoYangRepairType = Utils.findRequiredViewAsType(source, R.id.tv_chaobao_detail_repairtype, "field 'mTvBaoYangRepairType'", TextView.class);
    target.mTvBaoYangPayWays = Utils.findRequiredViewAsType(source, R.id.tv_chaobao_detail_payways, "field 'mTvBaoYangPayWays'", TextView.class);
    target.mTvBaoYangTime = Utils.findRequiredViewAsType(source, R.id.tv_chaobao_detail_bytime, "field 'mTvBaoYangTime'", TextView.class);
    target.mTvBaoYangUser = Utils.findRequiredViewAsType(source, R.id.tv_chaobao_detail_wuser, "field 'mTvBaoYangUser'", TextView.class);
    target.mTvBaoYangWtime = Utils.findRequiredViewAsType(source, R.id.tv_chaobao_detail_wtime, "field 'mTvBaoYangWtime'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChaoBaoDetailFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated call be detected by the check
    // above.
    this.target = null;

    // From here on, the fragment's view fields are null, so running updateChaoBaoDetail after
    // unbind would throw NullPointerException.
    target.mIvPlate = null;
    target.mTvPlate = null;
    target.mTvZcType = null;
    target.mTvChaoBaoPart = null;
    target.mTvChaoBaoArea = null;
    target.mTvChaoBaoSites = null;
    target.mTvBaoYangMileTitle = null;
    target.mTvBaoYangMile = null;
    target.mTvBaoYangRestMileTitle = null;
    target.mTvBaoYangRestMile = null;
    target.mTvBaoYangProvider = null;
    target.mTvBaoYangCode = null;
    target.mTvBaoYangRunMile = null;
    target.mTvBaoYangRepairType = null;
    target.mTvBaoYangPayWays = null;
    target.mTvBaoYangTime = null;
    target.mTvBaoYangUser = null;
    target.mTvBaoYangWtime = null;
  }
}
