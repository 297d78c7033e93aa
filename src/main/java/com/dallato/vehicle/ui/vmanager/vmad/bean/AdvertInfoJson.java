/*
 * A page of body-advert records plus the total page count. setRows keeps the given list object
 * itself, so later changes to that list show through getRows.
 */
package com.dallato.vehicle.ui.vmanager.vmad.bean;

import java.util.List;

/**
 * 车身广告列表(分页)
 */
public class AdvertInfoJson {

    private int pageTotal;//总页数
    private List<AdvertInfo> rows;//本页广告

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<AdvertInfo> getRows() {
        return rows;
    }

    public void setRows(List<AdvertInfo> rows) {
        this.rows = rows;
    }
}
