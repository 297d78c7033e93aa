package com.dallato.kyscaner.interf;

/**
 * What a host sees of the scanner fragment.
 */
public interface IScanerFragment {
    void setIScanerResult(IScanResultInterf iScanResultInterf);

    /**
     * Scans again after a result was delivered (scanning pauses at each result).
     */
    void restoreScaner();
}
