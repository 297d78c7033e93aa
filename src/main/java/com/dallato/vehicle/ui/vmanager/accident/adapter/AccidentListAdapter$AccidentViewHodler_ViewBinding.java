/*
 * Fills an AccidentViewHodler's three view fields from its item view: the item_line divider as a
 * plain View, and the tv_time and tv_plate labels as TextViews. unbind nulls all three and the
 * target, and throws IllegalStateException if called again.
 */
package com.dallato.vehicle.ui.vmanager.accident.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AccidentListAdapter$AccidentViewHodler_ViewBinding implements Unbinder {

    private AccidentListAdapter.AccidentViewHodler target;


    @UiThread
    public AccidentListAdapter$AccidentViewHodler_ViewBinding(AccidentListAdapter.AccidentViewHodler accidentViewHodler,View source){
        this.target = accidentViewHodler;

        // Each lookup throws if its id is missing from the layout. The type-checked lookups also
        // fail if the view found is not a TextView.
        accidentViewHodler.mItemLine = Utils.findRequiredView(source,R.id.item_line,"field 'mItemLine'");
        accidentViewHodler.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        accidentViewHodler.mTvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AccidentListAdapter.AccidentViewHodler target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItemLine = null;
        target.mTvTime = null;
        target.mTvPlate = null;

    }
}
