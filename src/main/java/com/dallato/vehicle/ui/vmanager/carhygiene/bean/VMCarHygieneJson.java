/*
 * One page of car hygiene records. pageTotal bounds how far a pager goes, and rows stays null
 * until set.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.bean;

import java.util.List;

/**
 * 卫生列表(分页)
 */
public class VMCarHygieneJson {

    private int pageTotal;//总页数
    private List<VMCarHygieneInfo> rows;//本页卫生信息

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<VMCarHygieneInfo> getRows() {
        return rows;
    }

    public void setRows(List<VMCarHygieneInfo> rows) {
        this.rows = rows;
    }
}
