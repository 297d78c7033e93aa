package com.dallato.kyscaner.bean;

import java.io.Serializable;

/**
 * Scanner settings, passed in the arguments under the key {@code "zxingConfig"}.
 */
public class ZxingConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /** true: the whole preview is decoded; false: only the frame in the middle. */
    private boolean fullScreenScan = true;
    /** true: the scanner asks for the code on a vehicle (its plate) instead of any code. */
    private boolean scanPlate = false;

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public boolean isScanPlate() {
        return scanPlate;
    }

    public void setScanPlate(boolean scanPlate) {
        this.scanPlate = scanPlate;
    }
}
