/*
 * One page of the accident list. pageTotal tells a pager when to stop; for example, after page 3
 * with a pageTotal of 3 there is nothing left to load. rows stays null until set.
 */
package com.dallato.vehicle.ui.vmanager.accident.bean;

import java.util.List;

/**
 * 事故列表(分页)
 */
public class AccidentInfoJson {

    private int pageTotal;//总页数
    private List<AccidentInfo> rows;//本页事故

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<AccidentInfo> getRows() {
        return rows;
    }

    public void setRows(List<AccidentInfo> rows) {
        this.rows = rows;
    }
}
