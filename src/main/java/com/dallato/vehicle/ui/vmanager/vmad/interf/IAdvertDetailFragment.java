/*
 * Declares the callback a detail screen uses to show an advert's info.
 */
package com.dallato.vehicle.ui.vmanager.vmad.interf;

import com.dallato.vehicle.ui.vmanager.vmad.bean.AdvertInfo;

public interface IAdvertDetailFragment {
    void upDateDetailFragment(AdvertInfo info);
}
