/*
 * Serializable record of a document code and a long use time, the same shape as the dispatch task
 * record, with only getters and setters and no validation.
 */
package com.dallato.vehicle.ui.market.search.bean;

import java.io.Serializable;

public class DriverNoFinishTaskInfo implements Serializable {

    private String documentCode;
    private long useTime;

    public String getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
