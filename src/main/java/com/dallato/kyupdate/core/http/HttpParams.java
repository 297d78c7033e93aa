package com.dallato.kyupdate.core.http;

import java.util.LinkedHashMap;

/**
 * Parameters of the version request, in insertion order.
 */
public class HttpParams extends LinkedHashMap<String, Object> {
}
