/*
 * Binds the six views of one dispatch list row into a MarketNoDispatchViewHolder and clears them
 * again. The constructor looks up each id in the row view and assigns it to the holder field of
 * the matching name. ButterKnife's findRequiredViewAsType and findRequiredView throw for a missing
 * or wrongly typed view, naming the quoted field in the message.
 */
package com.dallato.vehicle.ui.market.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketDispatchAdapter$MarketNoDispatchViewHolder_ViewBinding implements Unbinder{
    private MarketDispatchAdapter.MarketNoDispatchViewHolder target;

    @UiThread
    public MarketDispatchAdapter$MarketNoDispatchViewHolder_ViewBinding(MarketDispatchAdapter.MarketNoDispatchViewHolder target, View source){
        this.target=target;
        target.mRbItem=Utils.findRequiredViewAsType(source,R.id.rb_item,"field 'mRbItem'",RadioButton.class);
        target.mTvMarketName=Utils.findRequiredViewAsType(source,R.id.tv_market_name,"field 'mTvMarketName'",TextView.class);
        target.mTvOrderTime=Utils.findRequiredViewAsType(source,R.id.tv_order_time,"field 'mTvOrderTime'",TextView.class);
        target.mTvOrderAddr=Utils.findRequiredViewAsType(source,R.id.tv_order_addr,"field 'mTvOrderAddr'",TextView.class);
        target.mTvOrderCode=Utils.findRequiredViewAsType(source,R.id.tv_order_code,"field 'mTvOrderCode'",TextView.class);
        target.mItemLine=Utils.findRequiredView(source,R.id.iv_lines,"field 'mItemLine'");
    }

    @Override
    @CallSuper
    public void unbind(){
        MarketDispatchAdapter.MarketNoDispatchViewHolder target=this.target;
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields are, so a second unbind call fails at the null
        // check above instead of clearing twice.
        this.target=null;
        target.mRbItem=null;
        target.mTvMarketName=null;
        target.mTvOrderTime=null;
        target.mTvOrderAddr=null;
        target.mTvOrderCode=null;
        target.mItemLine=null;
    }
}
