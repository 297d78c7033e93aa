/*
 * Minimal fragment implementing IMarketUserCarAdd. It provides its layout id and returns null from
 * BaseMvpPresenter, and adds no views, listeners or data loading of its own.
 */
package com.dallato.vehicle.ui.market.record.fragment;

import android.support.annotation.NonNull;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.mvp.BasePresenter;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.record.interf.IMarketUserCarAdd;

public class MarketUserCarAddFragment extends BaseMvpFragment implements IMarketUserCarAdd {

    public MarketUserCarAddFragment() {
    }

    /**
     * Sets no arguments, so nothing is passed to the new fragment.
     */
    public static MarketUserCarAddFragment newInstance() {
        MarketUserCarAddFragment fragment = new MarketUserCarAddFragment();
        return fragment;
    }

    @NonNull
    @Override
    protected BasePresenter BaseMvpPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marketorder_usercar;
    }

}
