/*
 * Declares one callback that takes a long time value to refresh a record list.
 */
package com.dallato.vehicle.ui.market.record.interf;

public interface IMarkerRecordListInterf {

    void updateRecordListBySelectedMounth(long time);
}
