/*
 * Fragment that inflates the dispatch record info layout and takes record detail updates through
 * IMarketRecordDetailInterf. It has no presenter, as BaseMvpPresenter returns null, and a detail
 * passed to updateMarketRecordDetainInfo changes no view.
 */
package com.dallato.vehicle.ui.market.record.fragment;

import android.support.annotation.NonNull;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.main.bean.DispatchOrNoDispatchInfo;
import com.dallato.vehicle.ui.market.record.interf.IMarketRecordDetailInterf;

public class MarketDispatchRecordInfoFragment extends BaseMvpFragment implements IMarketRecordDetailInterf {


    public static MarketDispatchRecordInfoFragment newInstance() {
        return new MarketDispatchRecordInfoFragment();
    }



    @NonNull
    @Override
    protected BasePresenter BaseMvpPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_dispatch_recordinfo;
    }

    @Override
    public void updateMarketRecordDetainInfo(DispatchOrNoDispatchInfo info) {

    }
}
