/*
 * Fills the five TextView fields and the divider view of a KyCardListAdapter row holder from its
 * item view, and clears them again on unbind.
 */
package com.dallato.vehicle.ui.vmanager.icard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class KyCardListAdapter$KyICardViewHodler_ViewBinding implements Unbinder {
    private KyCardListAdapter.KyICardViewHodler target;

    @UiThread
    public KyCardListAdapter$KyICardViewHodler_ViewBinding(KyCardListAdapter.KyICardViewHodler target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing, and each typed lookup also throws if the view
        // is not a TextView, so the row layout must contain all six ids.
        target.mTvIcardNum = Utils.findRequiredViewAsType(source, R.id.tv_icard_num, "field 'mTvIcardNum'", TextView.class);
        target.mTvIcardRest = Utils.findRequiredViewAsType(source, R.id.tv_icard_rest, "field 'mTvIcardRest'", TextView.class);
        target.mTvIcardType = Utils.findRequiredViewAsType(source, R.id.tv_icard_type, "field 'mTvIcardType'", TextView.class);
        target.mTvIcardPlate = Utils.findRequiredViewAsType(source, R.id.tv_icard_plate, "field 'mTvIcardPlate'", TextView.class);
        target.mTvIcardMainRest = Utils.findRequiredViewAsType(source, R.id.tv_icard_main_rest, "field 'mTvIcardMainRest'", TextView.class);
        target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so its fields can still
        // be nulled below.
        KyCardListAdapter.KyICardViewHodler target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the row views.
        target.mTvIcardNum = null;
        target.mTvIcardRest = null;
        target.mTvIcardType = null;
        target.mTvIcardPlate = null;
        target.mTvIcardMainRest = null;
        target.mItemLine = null;
    }
}
