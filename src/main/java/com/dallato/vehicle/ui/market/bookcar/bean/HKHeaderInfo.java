/*
 * Serializable pair of the selected header option's index and name. The two setters are
 * independent, so nothing keeps the name in step with the index.
 */
package com.dallato.vehicle.ui.market.bookcar.bean;

import java.io.Serializable;

public class HKHeaderInfo implements Serializable {

    // 头部选择项的下标
    private int headSelectIndex;

    // 头部选择项的名称
    private String headSelectName;

    public String getHeadSelectName() {
        return headSelectName;
    }

    public void setHeadSelectName(String headSelectName) {
        this.headSelectName = headSelectName;
    }

    public int getHeadSelectIndex() {
        return headSelectIndex;
    }

    public void setHeadSelectIndex(int headSelectIndex) {
        this.headSelectIndex = headSelectIndex;
    }
}
