/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One area of the server (sign-in, charging, files...). A subclass binds its names in its
 * constructor with {@link #on}; {@link Routes} gathers every area into the one table.
 *
 * <p>Names are of three kinds:
 * <ul>
 *   <li>an open-API method name, as the app passes it to {@code KyOpenApiConfig.getHeaderJson}
 *       (sent in the "method" header to {@code POST /router/rest/} or {@code /router/upload/});</li>
 *   <li>a path of the older calls ({@code UrlAddr}, {@code KyeVehicleApi}, the version check),
 *       written with the "/api" prefix where the app adds one, e.g. "/api/versionUpdate/checkVersion";</li>
 *   <li>"GET /prefix/": any GET whose path starts with the prefix (files, pages, images).</li>
 * </ul>
 */
public abstract class Area {

    private final Map<String, Handler> routes = new LinkedHashMap<>();

    protected final void on(String name, Handler handler) {
        if (routes.put(name, handler) != null) {
            throw new IllegalStateException(getClass().getSimpleName() + " binds " + name + " twice");
        }
    }

    final Map<String, Handler> routes() {
        return routes;
    }
}
