/*
 * Turns a SiteInfo result into a Bundle under the key "SiteInfo", first storing its non-empty
 * department name as search history through KyeSharedPreference with the cache type from
 * getSearchCacheType(); other objects, null included, give an empty Bundle.
 */
package com.dallato.vehicle.ui.search.fragment;

import android.os.Bundle;

import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.ui.search.base.BaseSearchFragment;
import com.dallato.vehicle.utils.KyeSharedPreference;

/**
 * 网点信息列表
 */
public class SiteListFragment extends BaseSearchFragment {


    public static SiteListFragment newInstance() {
        SiteListFragment fragment = new SiteListFragment();
        return fragment;
    }

    /**
     * 返回Bundle
     */
    @Override
    public Bundle getBundle(Object object) {

        Bundle bundle = new Bundle();
        if (object instanceof SiteInfo) {
            SiteInfo siteInfo = (SiteInfo) object;
            String deptName = siteInfo.getDeptName();
            // A null or empty name skips only the history write, not the Bundle entry.
            if (deptName != null && deptName.length() > 0) {
                //缓存查询条件
                KyeSharedPreference.getInstance().saveHistoryByUserId(deptName,getSearchCacheType());
            }

            bundle.putParcelable("SiteInfo", siteInfo);
        }
        return bundle;
    }
}
