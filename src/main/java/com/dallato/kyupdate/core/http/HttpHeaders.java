package com.dallato.kyupdate.core.http;

import java.util.LinkedHashMap;

/**
 * Headers added to the version request, in insertion order.
 */
public class HttpHeaders extends LinkedHashMap<String, String> {
}
