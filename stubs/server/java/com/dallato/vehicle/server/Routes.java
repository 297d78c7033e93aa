/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server;

import com.dallato.vehicle.server.area.AppVersionArea;
import com.dallato.vehicle.server.area.AuthArea;
import com.dallato.vehicle.server.area.ChargeArea;
import com.dallato.vehicle.server.area.FileArea;
import com.dallato.vehicle.server.area.HrDidiArea;
import com.dallato.vehicle.server.area.MarketMainArea;
import com.dallato.vehicle.server.area.MarketRecordArea;
import com.dallato.vehicle.server.area.MonitorArea;
import com.dallato.vehicle.server.area.SearchScanStorageArea;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * THE table: name (open-API method, older path, or "GET /prefix/") -> handler.
 *
 * <p>To add an area: write one class under {@code area/} extending {@link Area} that binds its
 * names in its constructor, and add one line for it to {@link #areas()}. A name bound by two areas
 * stops the server at start, so parallel work cannot silently shadow a handler.
 */
public final class Routes {

    static List<Area> areas() {
        return Arrays.asList(
                new AuthArea(),          // cas.oauth.*, cas.authorize.*, /auth/user/...
                new AppVersionArea(),    // version check, latest version, update records, feedback
                new ChargeArea(),        // vms.charge.*
                new HrDidiArea(),        // hr.*, vms.parttime.*
                new MonitorArea(),       // live monitoring, tracks, alarm videos, driver calls (/api/vehicle/..., /api/deviceControl/..., ...)
                new SearchScanStorageArea(), // search picker, scan-code lookups, vms.storage.* (parts order-out)
                new MarketRecordArea(),  // vms.taxi.* (market bookings, dispatches, records), vms.vehicle.selectDriverInfo
                new MarketMainArea(),    // market home, auto dispatch, car booking (vms.taxi.dispatch.queryTask/appSave/batchSave, vms.vehicle.*Schedule*, kyemap.*, baseconfig.node.queryDistrictNode)
                new com.dallato.vehicle.server.area.VManagerOneArea(), // system.idcenter.get, vms.vehicleAccident.*, vms.vehicle.clean.*, vms.chargeTrip.appSave, vms.vehicle[D|d]ispatch.upload*, vms.icCardExternal.searchForApp, vms.positionInfo.uploadSave
                new com.dallato.vehicle.server.area.VManagerTwoArea(), // vms.oiltrip.* (but getOilTripByPlateNumber), vms.oildepot.kye.*, vms.maintenace.* (but getByPlateNumber), vms.maintain.searchMaintain, vms.tyrechange.uploadSave, vms.vehicleAd.*
                new FileArea()           // /router/upload/, file.*, GET /files/
        );
    }

    private final Map<String, Handler> table;

    Routes() {
        Map<String, Handler> t = new LinkedHashMap<>();
        for (Area area : areas()) {
            for (Map.Entry<String, Handler> e : area.routes().entrySet()) {
                if (t.put(e.getKey(), e.getValue()) != null) {
                    throw new IllegalStateException("two areas bind " + e.getKey());
                }
            }
        }
        table = Collections.unmodifiableMap(t);
    }

    /** The handler bound to an open-API method name or an older path, or null. */
    Handler get(String name) {
        return table.get(name);
    }

    /** The handler of the longest "GET /prefix/" that starts the path, or null. */
    Handler getForGet(String path) {
        Handler best = null;
        int bestLen = -1;
        for (Map.Entry<String, Handler> e : table.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("GET ")) {
                String prefix = k.substring(4);
                if (path.startsWith(prefix) && prefix.length() > bestLen) {
                    best = e.getValue();
                    bestLen = prefix.length();
                }
            }
        }
        return best;
    }

    /** Every bound name, in registration order. */
    public java.util.Set<String> names() {
        return table.keySet();
    }
}
