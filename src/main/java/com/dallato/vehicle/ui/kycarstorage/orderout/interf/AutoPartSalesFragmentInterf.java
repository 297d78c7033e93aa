/*
 * Declares an empty interface; implementers have no methods to provide.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.interf;

public interface AutoPartSalesFragmentInterf {

}
