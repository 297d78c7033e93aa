/*
 * Contract with two separate update callbacks: one passes an AutoPartSaleInfo record, the other an
 * EmployeeInfo.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.interf;

import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;

public interface IAutoPartOrderAndUserInfoInterf {
    void updateAutoPartGetOrderInfo(AutoPartSaleInfo mAutoPartSaleInfo);
    void updateAutoPartGetOrderUser(EmployeeInfo mSelectUser);
}
