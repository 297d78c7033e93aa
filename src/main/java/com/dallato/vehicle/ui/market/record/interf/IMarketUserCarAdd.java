/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.dallato.vehicle.ui.market.record.interf;

public interface IMarketUserCarAdd {
}
