/*
 * Contract for passing one ChaoBaoInfo record to a detail view for display.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.interf;

import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoInfo;

/**
 * 超保车辆查看详情接口
 *
 */

public interface IChaoBaoDetailFragmentInterf {
    void loadChaoBaoInfo(ChaoBaoInfo info);
}
