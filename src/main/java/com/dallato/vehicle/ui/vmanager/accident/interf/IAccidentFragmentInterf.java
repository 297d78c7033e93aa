/*
 * Single-method callback that hands one AccidentInfo to its implementer.
 */
package com.dallato.vehicle.ui.vmanager.accident.interf;

import com.dallato.vehicle.ui.vmanager.accident.bean.AccidentInfo;

public interface IAccidentFragmentInterf {
    void loadAccidentDetailInfo(AccidentInfo info);
}
