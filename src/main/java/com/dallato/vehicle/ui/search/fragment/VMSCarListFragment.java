/*
 * Follows the same steps as HistoryCarListFragment: a PlatNumInfo result is put in a Bundle under
 * "platNumber" after its non-empty plate number is saved as history for the cache type from
 * getSearchCacheType(); any other object, null included, yields an empty Bundle.
 */
package com.dallato.vehicle.ui.search.fragment;

import android.os.Bundle;

import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.search.base.BaseSearchFragment;
import com.dallato.vehicle.utils.KyeSharedPreference;

/**
 * 车辆管理APP请求车辆列表
 */
public class VMSCarListFragment extends BaseSearchFragment {


    public static VMSCarListFragment newInstance() {
        VMSCarListFragment fragment = new VMSCarListFragment();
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

            // Blank plate numbers are left out of the history, but the object still reaches the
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
