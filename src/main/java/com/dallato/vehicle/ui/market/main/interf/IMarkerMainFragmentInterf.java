/*
 * Declares two no-argument refresh callbacks, one for my location and one for forward dispatches.
 */
package com.dallato.vehicle.ui.market.main.interf;

public interface IMarkerMainFragmentInterf {

    //刷新我的位置
    void onReflusMyLocation();
    //刷新远期派单
    void onReflushDispatchBook();


}
