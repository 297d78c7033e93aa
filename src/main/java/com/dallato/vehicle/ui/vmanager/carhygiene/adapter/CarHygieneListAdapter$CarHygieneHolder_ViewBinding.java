/*
 * Fills a list row holder's three view fields from the inflated row and clears them on unbind.
 * Each lookup throws if its id is missing from the row, and mTvTime and mTvPlate must also be
 * TextViews. unbind nulls the fields and throws if called twice.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class CarHygieneListAdapter$CarHygieneHolder_ViewBinding implements Unbinder {
    private CarHygieneListAdapter.CarHygieneHolder target;

    @UiThread
    public CarHygieneListAdapter$CarHygieneHolder_ViewBinding(CarHygieneListAdapter.CarHygieneHolder target,
            View source) {
        this.target = target;

        // item_line is bound as a plain View, so any view type is accepted there.
        target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarHygieneListAdapter.CarHygieneHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemLine = null;
        target.mTvTime = null;
        target.mTvPlate = null;
    }
}
