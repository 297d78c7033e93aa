package com.dallato.kyupdate.callback;

import android.support.annotation.Nullable;

import com.dallato.kyupdate.builder.UIData;

/**
 * Receives the answer of the version request on the main thread.
 */
public interface RequestVersionListener {
    /**
     * @param result the response body
     * @return what the update dialog shows, or null when there is nothing to update
     */
    @Nullable
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
