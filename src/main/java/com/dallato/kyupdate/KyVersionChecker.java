package com.dallato.kyupdate;

import com.dallato.kyupdate.builder.RequestVersionBuilder;

/**
 * Entry point of the version checker: {@code KyVersionChecker.getInstance().requestVersion()}
 * starts a builder chain that describes the version request.
 */
public class KyVersionChecker {

    private static final KyVersionChecker INSTANCE = new KyVersionChecker();

    private KyVersionChecker() {
    }

    public static KyVersionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * A new request description; {@link RequestVersionBuilder#request} turns it into a
     * {@link com.dallato.kyupdate.builder.DownloadBuilder}.
     */
    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }
}
