/*
 * Wraps a page of annual-inspection records with the total number of pages. Both fields are plain,
 * so an unset list reads null and an unset count reads 0.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.bean;

import java.util.List;

/**
 * 年检列表(分页)
 */
public class YearCheckInfoJson {

    private int pageTotal;//总页数
    private List<YearCheckInfo> rows;//本页年检

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<YearCheckInfo> getRows() {
        return rows;
    }

    public void setRows(List<YearCheckInfo> rows) {
        this.rows = rows;
    }
}
