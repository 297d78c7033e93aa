/*
 * One page of IC cards. pageTotal tells the pager when to stop, and rows stays null until set.
 */
package com.dallato.vehicle.ui.vmanager.icard.bean;

import java.util.List;

/**
 * IC卡列表(分页)
 */
public class KyICardJsonInfo {

    private int pageTotal;//总页数
    private List<ICardInfo> rows;//本页IC卡

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<ICardInfo> getRows() {
        return rows;
    }

    public void setRows(List<ICardInfo> rows) {
        this.rows = rows;
    }
}
