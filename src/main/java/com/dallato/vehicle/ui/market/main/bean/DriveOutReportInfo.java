/*
 * Reports driving mileage: per-task entries, each with a document code, kilometres and start time,
 * plus day, month and total kilometre figures. Every kilometre value is a String, so it must be
 * parsed before any arithmetic, and a missing value is null.
 */
package com.dallato.vehicle.ui.market.main.bean;

import java.io.Serializable;
import java.util.List;

public class DriveOutReportInfo implements Serializable {
    /**
     * Null until set. The getter returns the same list reference, not a copy.
     */
    private List<DriveOutDispatchList> taxiDispatchResponseList;
    private String dayExtractKm;
    private String monthExtractKm;
    private String totalExtractKm;

    public List<DriveOutDispatchList> getTaxiDispatchResponseList() {
        return taxiDispatchResponseList;
    }

    public void setTaxiDispatchResponseList(List<DriveOutDispatchList> taxiDispatchResponseList) {
        this.taxiDispatchResponseList = taxiDispatchResponseList;
    }

    public String getDayExtractKm() {
        return dayExtractKm;
    }

    public void setDayExtractKm(String dayExtractKm) {
        this.dayExtractKm = dayExtractKm;
    }

    public String getMonthExtractKm() {
        return monthExtractKm;
    }

    public void setMonthExtractKm(String monthExtractKm) {
        this.monthExtractKm = monthExtractKm;
    }

    public String getTotalExtractKm() {
        return totalExtractKm;
    }

    public void setTotalExtractKm(String totalExtractKm) {
        this.totalExtractKm = totalExtractKm;
    }

    /**
     * This is a non-static inner class, so each entry holds a reference to its report. Creating
     * one needs an outer instance, and serializing an entry also serializes the whole report.
     */
    public class DriveOutDispatchList implements Serializable {
        private String documentCode;
        private String extractKm;

        /**
         * A primitive long, so an absent start time reads as 0.
         */
        private long startTime;

        public String getDocumentCode() {
            return documentCode;
        }

        public void setDocumentCode(String documentCode) {
            this.documentCode = documentCode;
        }

        public String getExtractKm() {
            return extractKm;
        }

        public void setExtractKm(String extractKm) {
            this.extractKm = extractKm;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
