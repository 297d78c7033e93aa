/*
 * Declares one callback that hands a DispatchOrNoDispatchInfo object to a record detail view.
 */
package com.dallato.vehicle.ui.market.record.interf;

import com.dallato.vehicle.ui.market.main.bean.DispatchOrNoDispatchInfo;

public interface IMarketRecordDetailInterf {

    void updateMarketRecordDetainInfo(DispatchOrNoDispatchInfo dispatchOrNoDispatchInfo);
}
