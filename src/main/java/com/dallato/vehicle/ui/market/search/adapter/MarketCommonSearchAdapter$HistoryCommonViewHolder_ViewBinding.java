/*
 * Wires the plate-number TextView of a MarketCommonSearchAdapter history row into its holder's
 * field and clears it again. The constructor must run before unbind, and unbind works only once.
 */
package com.dallato.vehicle.ui.market.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketCommonSearchAdapter$HistoryCommonViewHolder_ViewBinding implements Unbinder {
    private MarketCommonSearchAdapter.HistoryCommonViewHolder target;

    @UiThread
    public MarketCommonSearchAdapter$HistoryCommonViewHolder_ViewBinding(MarketCommonSearchAdapter.HistoryCommonViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up R.id.tv_platenum inside the row view and casts it to
        // TextView. It throws, quoting the field name, if the view is missing or has another type.
        target.mTvPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_platenum, "field 'mTvPlateNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketCommonSearchAdapter.HistoryCommonViewHolder target = this.target;
        // Calling unbind a second time hits the nulled target and throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPlateNum = null;
    }
}
