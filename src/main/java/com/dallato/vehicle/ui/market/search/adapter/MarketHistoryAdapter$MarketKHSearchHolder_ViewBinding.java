/*
 * Wires the name, address and divider views of a MarketHistoryAdapter customer row into the
 * holder's fields and releases all three in unbind. The constructor must have run before unbind,
 * and only the first unbind succeeds.
 */
package com.dallato.vehicle.ui.market.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketHistoryAdapter$MarketKHSearchHolder_ViewBinding implements Unbinder {
    private MarketHistoryAdapter.MarketKHSearchHolder target;

    @UiThread
    public MarketHistoryAdapter$MarketKHSearchHolder_ViewBinding(MarketHistoryAdapter.MarketKHSearchHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if list_location_addr_item lacks the id or holds a
        // view of another type.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
        // The divider needs no cast because onBindViewHolder only changes its visibility.
        target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketHistoryAdapter.MarketKHSearchHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing the fields makes a repeated unbind throw rather than
        // act on a released holder.
        this.target = null;

        target.mTvName = null;
        target.mTvAddr = null;
        target.mItemLine = null;
    }
}
