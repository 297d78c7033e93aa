package com.dallato.vehicle.ui.vmanager.carhygiene.bean;

import java.io.Serializable;

/**
 * 图片文件
 * Serializable because VMCarHygieneInfo holds a list of these. url is the thumbnail/compressed
 * address, visitPath the full picture.
 */
public class VMFileInfo implements Serializable {

    private String url;//图片地址
    private String visitPath;//访问路径
    private String contentType;//文件类型

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVisitPath() {
        return visitPath;
    }

    public void setVisitPath(String visitPath) {
        this.visitPath = visitPath;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
