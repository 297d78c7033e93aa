/*
 * Turns a PlatNumInfo result into a Bundle under the key "platNumber", first storing its non-empty
 * plate number as search history through KyeSharedPreference with the cache type from
 * getSearchCacheType(); any other object, null included, gives an empty Bundle.
 */
package com.dallato.vehicle.ui.search.fragment;

import android.os.Bundle;

import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.search.base.BaseSearchFragment;
import com.dallato.vehicle.utils.KyeSharedPreference;

/**
 * 历史车辆
 */
public class HistoryCarListFragment extends BaseSearchFragment {

    public static HistoryCarListFragment newInstance() {
        HistoryCarListFragment fragment = new HistoryCarListFragment();
        return fragment;
    }


    /**
     * 返回Bundle
     */
    @Override
    public Bundle getBundle(Object object) {
        Bundle bundle = new Bundle();
        if (object instanceof PlatNumInfo) {
            PlatNumInfo platNumInfo = (PlatNumInfo) object;

            String plateNumber = platNumInfo.getPlateNumber();

            // Null or empty plate numbers are not stored, yet the object is still put into the
            // Bundle.
            if (plateNumber != null && plateNumber.length() > 0) {
                //缓存查询条件
                KyeSharedPreference.getInstance().saveHistoryByUserId(plateNumber,getSearchCacheType());
            }

            bundle.putParcelable("platNumber", platNumInfo);
        }
        return bundle;
    }

}
