/*
 * Declares one callback that reloads an address list from city, address and key strings.
 */
package com.dallato.vehicle.ui.vmanager.location.interf;

public interface IFSearchAddrInterf {

    void refreshAddrListByKey(String city,String addr,String key);

}
