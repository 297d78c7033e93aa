package com.dallato.vehicle.ui.vmanager.driver.interf;

import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;

/**
 * Callback for adding or updating one driver in the selected-drivers list. The type argument
 * chooses which of the two happens.
 */
public interface DriverUpdateInterf {
    /**
     * 更新选择司机的列表
     * @param type  操作类型
     * @param vmDriverInfo  司机信息
     */
    void updateOrAddSelectedDrivers(int type, VMDriverInfo vmDriverInfo);
}
