package com.dallato.vehicle.ui.chartge.bean;

import java.util.List;

/**
 * @describe 充电记录(分页)
 */
public class ChargingRecordListBean {

    private int pageTotal;//总页数
    private List<RowsBean> rows;//本页记录

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One finished order; the same fields as an order's details.
     */
    public static class RowsBean extends OrderDetailsBean {
    }
}
