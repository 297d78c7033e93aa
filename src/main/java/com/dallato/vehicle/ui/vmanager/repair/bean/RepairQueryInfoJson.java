/*
 * Holds one page of a paged repair-record list: the total page count, which is 0 until set, and
 * the rows of that page, which are null until set.
 */
package com.dallato.vehicle.ui.vmanager.repair.bean;

import java.util.List;

/**
 * 维修列表(分页)
 */
public class RepairQueryInfoJson {

    private int pageTotal;//总页数
    private List<RepairQueryInfo> rows;//本页维修记录

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<RepairQueryInfo> getRows() {
        return rows;
    }

    public void setRows(List<RepairQueryInfo> rows) {
        this.rows = rows;
    }
}
