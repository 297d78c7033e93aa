/*
 * Holds the data returned for one scanned material barcode: material, batch, barcode, position and
 * warehouse ids, a unit price, and the applied and total counts. Like AutoPartSaleInfo, it extends
 * BaseRespose typed with itself. The fields are plain values with getters and setters and no
 * validation.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.bean;

import com.dallato.vehicle.bean.BaseRespose;

public class WLInfoScanerBarResult extends BaseRespose<WLInfoScanerBarResult> {

    private String materialId;
    private String batchCode;
    private String barcode;
    private String positionCode;
    private String warehouseId;
    /**
     * Starts as "" rather than null, so getUnitPrice returns "" unless a caller or deserializer
     * sets it otherwise. The price is kept as text.
     */
    private String unitPrice = "";
    /**
     * Both counts default to 0 when absent, so a missing count reads the same as a real zero.
     */
    private int applyCount;
    private int totalCount;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * Passing null here replaces the "" default, after which getUnitPrice can return null.
     */
    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    /**
     * Returned as is; nothing here checks it against applyCount.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
