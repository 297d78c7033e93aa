package com.dallato.kyupdate.core.http;

/**
 * How the version request is sent.
 */
public enum HttpRequestMethod {
    /** POST with the request params as a JSON object in the body. */
    POSTJSON
}
