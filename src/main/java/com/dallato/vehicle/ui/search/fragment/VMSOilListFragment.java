/*
 * Turns an OilCodeInfo result into a Bundle, storing a non-empty branch name as search history for
 * the cache type from getSearchCacheType() before packing the object; other objects, null
 * included, give an empty Bundle.
 */
package com.dallato.vehicle.ui.search.fragment;

import android.os.Bundle;

import com.dallato.vehicle.ui.search.base.BaseSearchFragment;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;

/**
 * 油站查询列表
 */
public class VMSOilListFragment extends BaseSearchFragment {

    public static VMSOilListFragment newInstance() {
        VMSOilListFragment fragment = new VMSOilListFragment();
        return fragment;
    }

    /**
     * 返回Bundle
     */
    @Override
    public Bundle getBundle(Object object) {

        Bundle bundle = new Bundle();
        if (object instanceof OilCodeInfo) {
            OilCodeInfo oilCodeInfo = (OilCodeInfo) object;
            String branchName = oilCodeInfo.getBranchName();
            if (branchName != null && branchName.length() > 0) {
                //缓存查询条件
                KyeSharedPreference.getInstance().saveHistoryByUserId(branchName,getSearchCacheType());
            }

            // Stored with putSerializable, unlike the other search fragments, so readers must
            // fetch "oilCodeInfo" with getSerializable and cast it.
            bundle.putSerializable("oilCodeInfo", oilCodeInfo);
        }
        return bundle;
    }
}
