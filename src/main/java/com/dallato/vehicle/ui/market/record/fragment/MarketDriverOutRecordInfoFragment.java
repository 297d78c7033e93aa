/*
 * Placeholder record-detail fragment: it supplies only its layout id, returns null as its
 * presenter, and accepts detail updates through IMarketRecordDetailInterf without acting on them.
 */
package com.dallato.vehicle.ui.market.record.fragment;

import android.support.annotation.NonNull;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.main.bean.DispatchOrNoDispatchInfo;
import com.dallato.vehicle.ui.market.record.interf.IMarketRecordDetailInterf;

public class MarketDriverOutRecordInfoFragment extends BaseMvpFragment implements IMarketRecordDetailInterf {

    public MarketDriverOutRecordInfoFragment() {

    }

    /**
     * Sets no arguments, so the fragment starts with nothing passed in.
     */
    public static MarketDriverOutRecordInfoFragment newInstance() {
        MarketDriverOutRecordInfoFragment fragment = new MarketDriverOutRecordInfoFragment();
        return fragment;
    }

    @NonNull
    @Override
    protected BasePresenter BaseMvpPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_driverout_recordinfo;
    }


    @Override
    public void updateMarketRecordDetainInfo(DispatchOrNoDispatchInfo recordInfo) {

    }
}
