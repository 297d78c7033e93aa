/*
 * Two callbacks: one adds a booking from a start address and position, a taxi type and customer
 * details; the other reports a left click.
 */
package com.dallato.vehicle.ui.market.bookcar.interf;

import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;

public interface IBookUserCarInterf {
    void onAddUserCarByDocCode(String startAddress, int taxiType,
                               String customerName,
                               String customerMobile,
                               PositionInfo startPositon);

    void onLeftClick();

}
