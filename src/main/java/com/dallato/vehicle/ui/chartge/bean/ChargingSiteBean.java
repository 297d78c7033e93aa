package com.dallato.vehicle.ui.chartge.bean;

import java.util.List;

/**
 * @describe 充电站列表(分页)
 */
public class ChargingSiteBean {

    private int pageTotal;//总页数
    private List<RowsBean> rows;//本页充电站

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
     * One station row: the details fields plus the current price text. Serializable through its
     * parent, as it travels to the details screen as the "bean" extra.
     */
    public static class RowsBean extends ChargingDetailsBean {

        private String elecPrice;//当前电价(元/度), 空 = 未知

        public String getElecPrice() {
            return elecPrice;
        }

        public void setElecPrice(String elecPrice) {
            this.elecPrice = elecPrice;
        }
    }
}
