/*
 * Contract for a location picker: push a search result in, read the chosen position back, re-run
 * positioning, or restore an earlier PositionInfo.
 */
package com.dallato.vehicle.ui.vmanager.location.interf;

import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;

public interface ISelectedLocation {

    void refreshDataForSearch(PositionInfo posInfo);

    PositionInfo getSelectedPosition();

    /**
     * 重新进行定位
     */
    void refreshMyLocation();

    void loadLastSelectedPosition(PositionInfo posInfo);
}
