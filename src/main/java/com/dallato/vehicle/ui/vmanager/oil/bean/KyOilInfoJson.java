/*
 * One page of a paged purchase list: the page count, which is 0 until set, and that page's
 * records, both passed through getters and setters unchanged.
 */
package com.dallato.vehicle.ui.vmanager.oil.bean;

import java.util.List;

/**
 * 购油列表(分页)
 */
public class KyOilInfoJson {

    private int pageTotal;//总页数
    private List<KyOilInfo> rows;//本页购油记录

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<KyOilInfo> getRows() {
        return rows;
    }

    public void setRows(List<KyOilInfo> rows) {
        this.rows = rows;
    }
}
