/*
 * Carries one follow-up entry: a title, content and user as Strings plus followTime as a long that
 * reads 0 until set. Setters store values unchecked and getters return them, so null passes
 * through; with only the default constructor, an instance starts empty and is filled field by
 * field.
 */
package com.dallato.vehicle.ui.vmanager.repair.bean;

import java.io.Serializable;

public class RepairRecordInfo implements Serializable {

    private String followTitle;
    private String followContent;
    private String followUser;
    private long followTime;

    public String getFollowTitle() {
        return followTitle;
    }

    public void setFollowTitle(String followTitle) {
        this.followTitle = followTitle;
    }

    public String getFollowContent() {
        return followContent;
    }

    public void setFollowContent(String followContent) {
        this.followContent = followContent;
    }

    public String getFollowUser() {
        return followUser;
    }

    public void setFollowUser(String followUser) {
        this.followUser = followUser;
    }

    public long getFollowTime() {
        return followTime;
    }

    public void setFollowTime(long followTime) {
        this.followTime = followTime;
    }
}
