/*
 * Models a version-check reply: the newest VersionInfo plus two integer flags that say whether
 * that update is forced and whether it is urgent. The nested VersionInfo gives the APK download
 * address, the update notes and whether that version is enabled.
 */
package com.dallato.vehicle.bean;

/**
 * 版本检测返回:最新版本与是否强制、紧急更新
 */
public class VersionInfoJson {

    /**
     * Stays null when the reply has no row.
     */
    private VersionInfo row;//最新版本
    /**
     * This is an int rather than a boolean, and only 1 means forced, so a 0 or a missing key (left
     * at 0) means the update is optional.
     */
    private int forcedUpdate;//1:强制更新
    private int emergency;//1:紧急更新

    public VersionInfo getRow() {
        return row;
    }

    public void setRow(VersionInfo row) {
        this.row = row;
    }

    public int getForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(int forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public int getEmergency() {
        return emergency;
    }

    public void setEmergency(int emergency) {
        this.emergency = emergency;
    }

    /**
     * 版本信息
     */
    public static class VersionInfo {

        private String apkUrl;//apk下载地址
        private String updateContent;//更新内容
        /**
         * Only 1 marks the version as enabled; the int default of 0 reads as not enabled.
         */
        private int enabledFlag;//1:启用 0:未启用

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public int getEnabledFlag() {
            return enabledFlag;
        }

        public void setEnabledFlag(int enabledFlag) {
            this.enabledFlag = enabledFlag;
        }
    }
}
