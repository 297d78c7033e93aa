/*
 * Callback through which a hygiene fragment receives a VMCarHygieneInfo and refreshes what it
 * shows.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.interf;

import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneInfo;

public interface IHygieneFragmentInterf {

    void upDateHygieneFragment(VMCarHygieneInfo hygieneInfo);
}
