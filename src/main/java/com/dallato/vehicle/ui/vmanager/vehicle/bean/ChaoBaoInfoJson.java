/*
 * One page of paged report entries: a total page count and this page's rows, stored and returned
 * as given, with no check that the two agree.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.bean;

import java.util.List;

/**
 * 抄报列表(分页)
 */
public class ChaoBaoInfoJson {

    private int pageTotal;//总页数
    private List<ChaoBaoInfo> rows;//本页抄报

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<ChaoBaoInfo> getRows() {
        return rows;
    }

    public void setRows(List<ChaoBaoInfo> rows) {
        this.rows = rows;
    }
}
