/*
 * Contract through which a caller hands a YearCheckInfo record to its detail fragment.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.interf;

import com.dallato.vehicle.ui.vmanager.vehicle.bean.YearCheckInfo;

/**
 * 年审更新详情接口
 */
public interface IYearCheckFragmentInterf {
    void updateYearCheckDetailInfo(YearCheckInfo yearCheckInfo);
}
