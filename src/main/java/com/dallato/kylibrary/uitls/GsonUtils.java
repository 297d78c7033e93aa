package com.dallato.kylibrary.uitls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Shared Gson instances.
 */
public class GsonUtils {

    private static Gson sGson;
    private static Gson sGsonWithNulls;

    private GsonUtils() {
    }

    /**
     * A Gson that writes null fields too when serializeNulls is true, and leaves them out
     * otherwise. HTML characters are written as they are.
     */
    public static synchronized Gson getGson(boolean serializeNulls) {
        if (serializeNulls) {
            if (sGsonWithNulls == null) {
                sGsonWithNulls = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            }
            return sGsonWithNulls;
        }
        if (sGson == null) {
            sGson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return sGson;
    }
}
