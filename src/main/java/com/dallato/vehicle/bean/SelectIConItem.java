/*
 * Pairs the text shown for one stay-duration choice with a flag telling whether that choice is
 * currently selected.
 */
package com.dallato.vehicle.bean;

/**
 * 可选中的条目(停留时长选择)
 */
public class SelectIConItem {

    private String resId;//显示内容
    /**
     * A boolean field defaults to false, so a new item starts unselected until setSelected(true)
     * is called.
     */
    private boolean selected;//是否选中

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
