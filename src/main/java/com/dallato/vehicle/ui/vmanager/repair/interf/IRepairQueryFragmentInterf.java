/*
 * Callback through which a repair query view receives one record's detail info.
 */
package com.dallato.vehicle.ui.vmanager.repair.interf;

import com.dallato.vehicle.ui.vmanager.repair.bean.RepairQueryInfo;

public interface IRepairQueryFragmentInterf {
    void loadRepairQueryDetailInfo(RepairQueryInfo info);
}
