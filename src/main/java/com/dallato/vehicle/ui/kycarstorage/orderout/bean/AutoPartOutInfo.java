/*
 * Holds one material line of an outbound record: ids, material code and name, the applied and
 * finished counts, a finish flag, a location name, and a map filled after a barcode scan.
 * AutoPartOutAdapter reads the code, name, counts, flag and location name to draw one row.
 * Implementing Serializable lets an instance be written into a Bundle or Intent, but only if
 * barCodeMap and its values are serializable too.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A plain holder with no checks, so any field may be null or 0 until set.
 */
public class AutoPartOutInfo implements Serializable {

    //出库Id
    private String outWarehouseId;
    //物料编码
    private String materialCode;
    //物料名
    private String materialName;
    //物料Id
    private String materialId;
    //领用数
    private int applyCount;
    //完成数
    private int finishNum;
    //探位是否完成
    private int allFinishStatus;
    //探位名
    private String tanWeiName;

    //扫码后生成扫码参数map
    private Map<String, Object> barCodeMap;

    public String getOutWarehouseId() {
        return outWarehouseId;
    }

    public void setOutWarehouseId(String outWarehouseId) {
        this.outWarehouseId = outWarehouseId;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    /**
     * AutoPartOutAdapter treats only 1 as finished; every other value, including the default 0, is
     * shown as unfinished.
     */
    public int getAllFinishStatus() {
        return allFinishStatus;
    }

    public void setAllFinishStatus(int allFinishStatus) {
        this.allFinishStatus = allFinishStatus;
    }

    public String getTanWeiName() {
        return tanWeiName;
    }

    public void setTanWeiName(String tanWeiName) {
        this.tanWeiName = tanWeiName;
    }

    /**
     * The map is returned and stored as the same reference, so changes made through either side
     * are shared.
     */
    public Map<String, Object> getBarCodeMap() {
        return barCodeMap;
    }

    public void setBarCodeMap(Map<String, Object> barCodeMap) {
        this.barCodeMap = barCodeMap;
    }
}
