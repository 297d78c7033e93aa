/*
 * Holds one oil purchase record for a depot branch as plain fields, each with a getter and setter
 * and no logic of its own. Every accessor stores or returns its field unchanged, with no
 * validation, parsing or conversion. Most quantities, prices, codes and times are Strings, so any
 * numeric check or arithmetic has to be done by callers. Only buyTime, creationDate and
 * updationDate are longs, density is a double and enabledFlag is an int. Because the class
 * implements Serializable, a whole record can be written with Java serialization, for example into
 * an Android Intent extra. KyOilListAdapter reads only getBranchName and getBuyTime from it.
 */
package com.dallato.vehicle.ui.vmanager.oil.bean;

import java.io.Serializable;

public class KyOilInfo implements Serializable {

    private String documentCode;//单号
    private String id ;//serial ID,
    private String oilDepotId ;//油库主键Id,
    /**
     * This is a long with 0 as its unset default. KyOilListAdapter shows 0 as an empty date and
     * formats any other value.
     */
    private long buyTime ;//购买日期,
    /**
     * The litre and ton amounts are separate Strings. Nothing in this class keeps them consistent
     * with each other or with density.
     */
    private String buyLitre ;//购买数量(升)
    private String buyTon ;//购买数量(吨)
    private String purchaseCode ;//采购号
    private String buyCompany ;//购油单位
    /**
     * Each ...Mask field (buyCompanyMask, differenceMask, averagePriceMask) is stored separately
     * from its plain value. No code here derives one from the other.
     */
    private String buyCompanyMask ;//购油单位掩码,
    private String stockLitre ;//属地库存(升)
    private String receiveLitre ;//属地领用(升)
    private String sysSurplusLitre ;//系统应剩余(升)
    private String surplusLitre ;//属地实际剩余(升)
    private String difference ;//属地差异,
    private String differenceMask ;//属地差异掩码,
    private String averagePrice ;//平均价格,
    private String averagePriceMask ;//平均价格掩码,
    /**
     * This is the only double field. If it is never set it reads 0.0, because Java primitive
     * fields default to zero.
     */
    private double density ;//密度,
    private String unitType;//单位类型（升||kg

    private String remark ;//备注,
    private String remarker ;//备注人,
    private String remarkTime ;//备注时间,
    private String inchargeId ;//负责人id,
    private String incharge ;//负责人,
    private String inchargeDepartment ;//负责人部门,
    private String auditorId ;//审核人id,
    private String auditor ;//审核人,
    private String auditTime ;//审核时间,
    /**
     * auditStatus and photoFlag keep their codes as Strings, so checks must compare against "0"
     * and "1" as text, not as ints.
     */
    private String auditStatus ;//状态（0 审核未通过，1审核通过）
    private String traceId ;//追踪id,
    private String photoFlag ;//图片标识（0无图片，1有图片）
    private String pdaId ;//pda id,
    /**
     * KyOilListAdapter puts this value into its mTvPlate text view for each row and logs it on
     * click.
     */
    private String branchName ;//属地
    private String branchCode ;//属地标识,
    private String totalStockLitre ;//库存总量(升),
    private String showRemark ;//根据REMARK判断显示
    private String createdBy ;
    /**
     * creationDate and updationDate are longs that read 0 when unset, while remarkTime and
     * auditTime above are Strings with no fixed format enforced here.
     */
    private long creationDate ;
    private String updatedBy ;
    private long updationDate ;
    /**
     * enabledFlag reads 0 when it was never set. No values are checked or restricted in this
     * class.
     */
    private int enabledFlag ;

    public String getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    public String getOilDepotId() {
        return oilDepotId;
    }

    public void setOilDepotId(String oilDepotId) {
        this.oilDepotId = oilDepotId;
    }

    /**
     * Returns the raw long unchanged, so each caller chooses the display format, as
     * KyOilListAdapter does with TimeUtil.dateFormat.
     */
    public long getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public String getBuyLitre() {
        return buyLitre;
    }

    public void setBuyLitre(String buyLitre) {
        this.buyLitre = buyLitre;
    }

    public String getBuyTon() {
        return buyTon;
    }

    public void setBuyTon(String buyTon) {
        this.buyTon = buyTon;
    }

    public String getPurchaseCode() {
        return purchaseCode;
    }

    public void setPurchaseCode(String purchaseCode) {
        this.purchaseCode = purchaseCode;
    }

    public String getBuyCompany() {
        return buyCompany;
    }

    public void setBuyCompany(String buyCompany) {
        this.buyCompany = buyCompany;
    }

    public String getBuyCompanyMask() {
        return buyCompanyMask;
    }

    public void setBuyCompanyMask(String buyCompanyMask) {
        this.buyCompanyMask = buyCompanyMask;
    }

    public String getStockLitre() {
        return stockLitre;
    }

    public void setStockLitre(String stockLitre) {
        this.stockLitre = stockLitre;
    }

    public String getReceiveLitre() {
        return receiveLitre;
    }

    public void setReceiveLitre(String receiveLitre) {
        this.receiveLitre = receiveLitre;
    }

    public String getSysSurplusLitre() {
        return sysSurplusLitre;
    }

    public void setSysSurplusLitre(String sysSurplusLitre) {
        this.sysSurplusLitre = sysSurplusLitre;
    }

    public String getSurplusLitre() {
        return surplusLitre;
    }

    public void setSurplusLitre(String surplusLitre) {
        this.surplusLitre = surplusLitre;
    }

    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public String getDifferenceMask() {
        return differenceMask;
    }

    public void setDifferenceMask(String differenceMask) {
        this.differenceMask = differenceMask;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getAveragePriceMask() {
        return averagePriceMask;
    }

    public void setAveragePriceMask(String averagePriceMask) {
        this.averagePriceMask = averagePriceMask;
    }

    public double getDensity() {
        return density;
    }

    public void setDensity(double density) {
        this.density = density;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarker() {
        return remarker;
    }

    public void setRemarker(String remarker) {
        this.remarker = remarker;
    }

    public String getRemarkTime() {
        return remarkTime;
    }

    public void setRemarkTime(String remarkTime) {
        this.remarkTime = remarkTime;
    }

    public String getInchargeId() {
        return inchargeId;
    }

    public void setInchargeId(String inchargeId) {
        this.inchargeId = inchargeId;
    }

    public String getIncharge() {
        return incharge;
    }

    public void setIncharge(String incharge) {
        this.incharge = incharge;
    }

    public String getInchargeDepartment() {
        return inchargeDepartment;
    }

    public void setInchargeDepartment(String inchargeDepartment) {
        this.inchargeDepartment = inchargeDepartment;
    }

    public String getAuditorId() {
        return auditorId;
    }

    public void setAuditorId(String auditorId) {
        this.auditorId = auditorId;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public String getPdaId() {
        return pdaId;
    }

    public void setPdaId(String pdaId) {
        this.pdaId = pdaId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getTotalStockLitre() {
        return totalStockLitre;
    }

    public void setTotalStockLitre(String totalStockLitre) {
        this.totalStockLitre = totalStockLitre;
    }

    public String getShowRemark() {
        return showRemark;
    }

    public void setShowRemark(String showRemark) {
        this.showRemark = showRemark;
    }

    /**
     * The accessors for id sit here, after showRemark, even though the field is declared second.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public long getUpdationDate() {
        return updationDate;
    }

    public void setUpdationDate(long updationDate) {
        this.updationDate = updationDate;
    }

    public int getEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(int enabledFlag) {
        this.enabledFlag = enabledFlag;
    }
}
