/*
 * Connects the detail fragment to its layout. The constructor looks up each view id in the given
 * root view and stores it in the matching fragment field, and unbind later sets all those fields
 * back to null. The fragment's updates depend on these fields being set, so the constructor must
 * run before any posted detail update, and no update may run after unbind.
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

public class YearCheckDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private YearCheckDetailFragment target;

    /**
     * Each lookup throws an exception naming the field if the id is missing from source or the
     * view is not of the requested type, so the layout must contain all seventeen views.
     */
    @UiThread
    public YearCheckDetailFragment_ViewBinding(YearCheckDetailFragment target, View source) {
        this.target = target;

        target.mIvPlate = Utils.findRequiredViewAsType(source, R.id.iv_plate, "field 'mIvPlate'", ImageView.class);
        target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
        target.mTvZitype = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_zitype, "field 'mTvZitype'", TextView.class);
        target.mTvPart = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_part, "field 'mTvPart'", TextView.class);
        target.mTvSite = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_site, "field 'mTvSite'", TextView.class);
        target.mTvJdTime = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_jdtime, "field 'mTvJdTime'", TextView.class);
        target.mTvYsTime = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_ystime, "field 'mTvYsTime'", TextView.class);
        target.mTvZhTime = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_zhtime, "field 'mTvZhTime'", TextView.class);
        target.mTvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_last_time, "field 'mTvLastTime'", TextView.class);
        target.mTvRunMile = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_runmile, "field 'mTvRunMile'", TextView.class);
        target.mTvYtpe = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_ytype, "field 'mTvYtpe'", TextView.class);
        target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_payway, "field 'mTvPayWay'", TextView.class);
        target.mTvLuser = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_luser, "field 'mTvLuser'", TextView.class);
        target.mTvLtime = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_ltime, "field 'mTvLtime'", TextView.class);
        target.mTvSuser = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_suser, "field 'mTvSuser'", TextView.class);
        target.mTvShtime = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_shtime, "field 'mTvShtime'", TextView.class);
        target.mTvYProvider = Utils.findRequiredViewAsType(source, R.id.tv_year_check_detail_yprovider, "field 'mTvYProvider'", TextView.class);
    }

    /**
     * Can succeed only once: it nulls target first and then each view field, so a second call
     * finds target null and throws IllegalStateException; subclasses that override it must call
     * this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        YearCheckDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPlate = null;
        target.mTvPlateNo = null;
        target.mTvZitype = null;
        target.mTvPart = null;
        target.mTvSite = null;
        target.mTvJdTime = null;
        target.mTvYsTime = null;
        target.mTvZhTime = null;
        target.mTvLastTime = null;
        target.mTvRunMile = null;
        target.mTvYtpe = null;
        target.mTvPayWay = null;
        target.mTvLuser = null;
        target.mTvLtime = null;
        target.mTvSuser = null;
        target.mTvShtime = null;
        target.mTvYProvider = null;
    }
}
