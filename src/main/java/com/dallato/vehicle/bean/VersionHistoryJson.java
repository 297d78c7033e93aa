/*
 * Models a version-history reply as a list of rows, each giving an update's title, the relative
 * address of its release-notes page and its publish time.
 */
package com.dallato.vehicle.bean;

import java.util.List;

/**
 * 版本更新记录列表
 */
public class VersionHistoryJson {

    /**
     * Nothing initialises this list, so it stays null when the reply carries no rows.
     */
    private List<VersionHistoryInfo> rows;

    public List<VersionHistoryInfo> getRows() {
        return rows;
    }

    public void setRows(List<VersionHistoryInfo> rows) {
        this.rows = rows;
    }

    /**
     * 单条更新记录
     */
    public static class VersionHistoryInfo {

        private String title;//标题
        /**
         * The address is relative, so a caller has to join it to a base address before loading the
         * page.
         */
        private String updateContentUrl;//更新说明页面(相对地址)
        private long creationDate;//发布时间

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdateContentUrl() {
            return updateContentUrl;
        }

        public void setUpdateContentUrl(String updateContentUrl) {
            this.updateContentUrl = updateContentUrl;
        }

        public long getCreationDate() {
            return creationDate;
        }

        public void setCreationDate(long creationDate) {
            this.creationDate = creationDate;
        }
    }
}
