package com.dallato.kyupdate.core.http;

import com.dallato.kyupdate.builder.RequestVersionBuilder;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The HTTP client of the version checker and the requests it sends.
 */
public class AllenHttp {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    public static synchronized OkHttpClient getHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * The version request: for {@link HttpRequestMethod#POSTJSON} the params go as one JSON
     * object in the body, the headers as request headers.
     */
    public static Request buildVersionRequest(RequestVersionBuilder builder) {
        Request.Builder request = new Request.Builder().url(builder.getRequestUrl());
        HttpHeaders headers = builder.getHttpHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    request.addHeader(header.getKey(), header.getValue());
                }
            }
        }
        JSONObject json = new JSONObject();
        HttpParams params = builder.getRequestParams();
        if (params != null) {
            try {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    json.put(param.getKey(), param.getValue());
                }
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        return request.post(RequestBody.create(JSON, json.toString())).build();
    }

    /**
     * A plain GET for the package download.
     */
    public static Request buildDownloadRequest(String url) {
        return new Request.Builder().url(url).get().build();
    }
}
