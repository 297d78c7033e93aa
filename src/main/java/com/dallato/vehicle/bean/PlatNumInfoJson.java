/*
 * Holds one page of vehicle plates and its paging counts as parsed data, with no logic of its own.
 */
package com.dallato.vehicle.bean;

import java.util.List;

/**
 * 车牌分页数据
 */
public class PlatNumInfoJson {

    private int page;
    private int pageSize;
    /**
     * rowTotal and pageTotal are stored as received; nothing here derives pageTotal from rowTotal
     * and pageSize.
     */
    private int rowTotal;
    private int pageTotal;
    /**
     * Null until set, so callers need to check it before iterating.
     */
    private List<PlatNumInfo> rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(int rowTotal) {
        this.rowTotal = rowTotal;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<PlatNumInfo> getRows() {
        return rows;
    }

    public void setRows(List<PlatNumInfo> rows) {
        this.rows = rows;
    }
}
