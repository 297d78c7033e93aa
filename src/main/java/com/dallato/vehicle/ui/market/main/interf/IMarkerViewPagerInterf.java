/*
 * Declares a finished flag with getter and setter, a data refresh hook and an array of tab
 * indexes.
 */
package com.dallato.vehicle.ui.market.main.interf;

public interface  IMarkerViewPagerInterf {

    boolean isFinish();

    void setFinish(boolean finish);

    void onRefreshData();

    String[] MarkerTabsIndex();

}
