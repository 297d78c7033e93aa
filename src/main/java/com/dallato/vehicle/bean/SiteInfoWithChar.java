/*
 * Wraps a SiteInfo with the first letter it is grouped under, so a list of sites can be shown in
 * sections by letter.
 */
package com.dallato.vehicle.bean;

/**
 * 按首字母分组的网点
 */
public class SiteInfoWithChar {

    private String firstChar;//首字母
    private SiteInfo siteInfo;//网点

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public SiteInfo getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(SiteInfo siteInfo) {
        this.siteInfo = siteInfo;
    }
}
