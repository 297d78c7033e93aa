/*
 * Single callback that hands a KyOilInfo record to its implementer for loading details.
 */
package com.dallato.vehicle.ui.vmanager.oil.interf;

import com.dallato.vehicle.ui.vmanager.oil.bean.KyOilInfo;

public interface IKyeFragmentInterf {
    /**
     * 获取详细信息
     * @param info
     */
    void loadKyeDetailInfo(KyOilInfo info);
}
