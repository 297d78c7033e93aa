/*
 * Holds where the version information is asked for, and with which headers and params. AllenHttp
 * reads it through the getters each time a check runs, and request ties it to the listener in a
 * DownloadBuilder.
 */
package com.dallato.kyupdate.builder;

import com.dallato.kyupdate.callback.RequestVersionListener;
import com.dallato.kyupdate.core.http.HttpHeaders;
import com.dallato.kyupdate.core.http.HttpParams;
import com.dallato.kyupdate.core.http.HttpRequestMethod;

/**
 * Where and how the version information is asked for. The request itself is made each time
 * {@link DownloadBuilder#excuteMission} runs.
 */
public class RequestVersionBuilder {
    private String requestUrl;
    /**
     * POSTJSON is the only method there is, so params always travel as a JSON body.
     */
    private HttpRequestMethod requestMethod = HttpRequestMethod.POSTJSON;
    private HttpHeaders httpHeaders;
    /**
     * Null headers add no header, and null params send the empty object "{}".
     */
    private HttpParams requestParams;

    public RequestVersionBuilder setRequestUrl(String requestUrl) {
        // OkHttp's Request.Builder.url rejects a null or malformed URL when the request is built.
        this.requestUrl = requestUrl;
        return this;
    }

    public RequestVersionBuilder setRequestMethod(HttpRequestMethod requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public RequestVersionBuilder setHttpHeaders(HttpHeaders httpHeaders) {
        this.httpHeaders = httpHeaders;
        return this;
    }

    public RequestVersionBuilder setRequestParams(HttpParams requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    /**
     * Fixes the listener that turns the server's answer into {@link UIData}.
     */
    public DownloadBuilder request(RequestVersionListener requestVersionListener) {
        // The DownloadBuilder keeps this very builder, so setters called later also change the
        // runs that come after.
        return new DownloadBuilder(this, requestVersionListener);
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public HttpRequestMethod getRequestMethod() {
        return requestMethod;
    }

    public HttpHeaders getHttpHeaders() {
        return httpHeaders;
    }

    public HttpParams getRequestParams() {
        return requestParams;
    }
}
