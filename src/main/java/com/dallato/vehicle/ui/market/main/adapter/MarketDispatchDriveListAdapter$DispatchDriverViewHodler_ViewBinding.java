/*
 * Binds the views of one driver row to the fields of its holder, and clears those fields again.
 * The constructor looks up each id in the row view, checks its type and stores it in the matching
 * holder field, so a missing or wrongly typed view fails at construction. unbind drops its own
 * target reference first, which makes a second call throw instead of clearing the holder twice.
 */
package com.dallato.vehicle.ui.market.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketDispatchDriveListAdapter$DispatchDriverViewHodler_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it is null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private MarketDispatchDriveListAdapter.DispatchDriverViewHodler target;

    @UiThread
    public MarketDispatchDriveListAdapter$DispatchDriverViewHodler_ViewBinding(MarketDispatchDriveListAdapter.DispatchDriverViewHodler target, View source) {
        this.target = target;

        target.mRbItem = Utils.findRequiredViewAsType(source, R.id.rb_item, "field 'mRbItem'", RadioButton.class);
        target.mTvMarketName = Utils.findRequiredViewAsType(source, R.id.tv_market_name, "field 'mTvMarketName'", TextView.class);
        target.mTvMarketPlate = Utils.findRequiredViewAsType(source, R.id.tv_market_plate, "field 'mTvMarketPlate'", TextView.class);
        target.mBtnSetTime = Utils.findRequiredViewAsType(source, R.id.btn_set_time, "field 'mBtnSetTime'", Button.class);
        target.mTvMarketPart = Utils.findRequiredViewAsType(source, R.id.tv_market_part, "field 'mTvMarketPart'", TextView.class);
        target.mTvMarketUtime = Utils.findRequiredViewAsType(source, R.id.tv_market_ustime, "field 'mTvMarketUtime'", TextView.class);
        target.mItemRecycleView = Utils.findRequiredViewAsType(source, R.id.item_recycleview, "field 'mItemRecycleView'", RecyclerView.class);
        target.mBtnAddMK = Utils.findRequiredViewAsType(source, R.id.ll_edit_add, "field 'mBtnAddMK'", LinearLayout.class);
        target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        // The divider is bound as a plain View with no type check; the adapter only changes its
        // visibility.
        target.mLastLines = Utils.findRequiredView(source, R.id.last_lines, "field 'mLastLines'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketDispatchDriveListAdapter.DispatchDriverViewHodler target = this.target;
        // Reading and clearing the target before nulling the views makes a second call fail fast
        // rather than silently clearing an already cleared holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRbItem = null;
        target.mTvMarketName = null;
        target.mTvMarketPlate = null;
        target.mBtnSetTime = null;
        target.mTvMarketPart = null;
        target.mTvMarketUtime = null;
        target.mItemRecycleView = null;
        target.mBtnAddMK = null;
        target.mIvAdd = null;
        target.mTvAdd = null;
        target.mLastLines = null;
    }
}
