/*
 * Fills the three views of one booking chip inside a driver row's horizontal list and clears them
 * again on unbind. The constructor resolves each id in the chip view with a type check, and unbind
 * refuses to run a second time once its target has been dropped.
 */
package com.dallato.vehicle.ui.market.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketDispatchDriveListAdapter$ItemMarketRecyleViewAdapter$ItemChildViewHolder_ViewBinding implements Unbinder {
    private MarketDispatchDriveListAdapter.ItemMarketRecyleViewAdapter.ItemChildViewHolder target;

    @UiThread
    public MarketDispatchDriveListAdapter$ItemMarketRecyleViewAdapter$ItemChildViewHolder_ViewBinding(MarketDispatchDriveListAdapter.ItemMarketRecyleViewAdapter.ItemChildViewHolder target, View source) {
        this.target = target;

        target.mTvMkName = Utils.findRequiredViewAsType(source, R.id.tv_mk_name, "field 'mTvMkName'", TextView.class);
        target.mTvMkTime = Utils.findRequiredViewAsType(source, R.id.tv_mk_time, "field 'mTvMkTime'", TextView.class);
        target.mIvDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'mIvDel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketDispatchDriveListAdapter.ItemMarketRecyleViewAdapter.ItemChildViewHolder target = this.target;
        // The first unbind set the target to null, so any later call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMkName = null;
        target.mTvMkTime = null;
        target.mIvDel = null;
    }
}
