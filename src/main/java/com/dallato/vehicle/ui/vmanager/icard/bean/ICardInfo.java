/*
 * Describes one IC card: its code, type, balance and plate; its master card's code and balance;
 * its accounting party and company; and who audited it and when. It is Serializable without a
 * declared serialVersionUID, so the serialization id follows the class shape and changes whenever
 * a field is added or removed. Numeric fields default to 0 and strings to null until set.
 */
package com.dallato.vehicle.ui.vmanager.icard.bean;

import java.io.Serializable;

/**
 * IC卡(油卡)信息
 * Serializable: it travels as the "iCardInfo" and "customerInfo" extras.
 */
public class ICardInfo implements Serializable {

    /**
     * The id is a String, so it is compared with equals, not ==.
     */
    private String id;//id
    private String cardCode;//卡号
    private String cardType;//卡类型
    /**
     * 0.0 until set, so a card whose balance was never filled shows as empty rather than unknown.
     */
    private double balance;//余额
    private String plateNumber;//车牌号
    /**
     * Any string is accepted here; nothing in this class limits the values.
     */
    private String useStatus;//使用状态
    private String masterCardCode;//主卡卡号
    /**
     * A separate value from balance; nothing here keeps the two consistent.
     */
    private double masterBalance;//主卡余额
    private String accountingParty;//主账户
    private String companyName;//公司
    private String auditor;//审核人
    /**
     * A long with no unit stated in the code. It is 0 until set, which cannot be told apart from a
     * real zero.
     */
    private long auditTime;//审核时间
    /**
     * Like useStatus, a free string that this class does not check.
     */
    private String auditStatus;//审核状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getMasterCardCode() {
        return masterCardCode;
    }

    public void setMasterCardCode(String masterCardCode) {
        this.masterCardCode = masterCardCode;
    }

    public double getMasterBalance() {
        return masterBalance;
    }

    public void setMasterBalance(double masterBalance) {
        this.masterBalance = masterBalance;
    }

    public String getAccountingParty() {
        return accountingParty;
    }

    public void setAccountingParty(String accountingParty) {
        this.accountingParty = accountingParty;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
}
