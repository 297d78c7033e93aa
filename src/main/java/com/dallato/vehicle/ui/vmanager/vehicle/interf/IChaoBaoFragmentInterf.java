/*
 * Contract letting callers read the currently selected ChaoBaoTypeInfo title.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.interf;

import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoTypeInfo;

/**
 * 超保车辆标题说明接口
 *
 */

public interface IChaoBaoFragmentInterf {
    ChaoBaoTypeInfo getSelectTitle();
}
