/*
 * Contract for a tab view that also accepts a loaded PlatNumInfo through loadPlaterInfo.
 */
package com.dallato.vehicle.ui.armvideo.interf;

import com.dallato.kylibrary.interf.OnTabReselectListener;
import com.dallato.vehicle.bean.PlatNumInfo;

public interface ArmTypeInterf extends OnTabReselectListener {

    void loadPlaterInfo(PlatNumInfo platNumInfo);

}
