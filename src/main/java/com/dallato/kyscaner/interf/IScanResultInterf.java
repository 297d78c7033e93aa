package com.dallato.kyscaner.interf;

/**
 * Receives the decoded text of a scan, on the main thread.
 */
public interface IScanResultInterf {
    void callBackScanerResult(String result);
}
