/*
 * Wires a MarketHistoryAdapter history row's text view and divider into the holder's fields and
 * clears them again. unbind nulls the target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.dallato.vehicle.ui.market.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketHistoryAdapter$HistoryViewHoder_ViewBinding implements Unbinder {
    private MarketHistoryAdapter.HistoryViewHoder target;

    @UiThread
    public MarketHistoryAdapter$HistoryViewHoder_ViewBinding(MarketHistoryAdapter.HistoryViewHoder target, View source) {
        this.target = target;

        // The text comes from the shared plate-number layout id, which gives R.id.tv_platenum here
        // a different field name than in MarketCommonSearchAdapter.
        target.mTvHisStr = Utils.findRequiredViewAsType(source, R.id.tv_platenum, "field 'mTvHisStr'", TextView.class);
        // The divider is looked up as a plain View with no cast, because the adapter only toggles
        // its visibility.
        target.mIvLines = Utils.findRequiredView(source, R.id.iv_lines, "field 'mIvLines'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketHistoryAdapter.HistoryViewHoder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHisStr = null;
        target.mIvLines = null;
    }
}
