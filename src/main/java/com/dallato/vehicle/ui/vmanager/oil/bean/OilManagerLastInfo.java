/*
 * Holds one refuelling record as 24 String fields, each with a getter and setter that store or
 * return the value unchanged. There is no validation, parsing or derived value. Because amounts,
 * mileages and dates are all Strings, any arithmetic on them, such as comparing oilPreKm with
 * oilKm or dividing oilAmount by oilLitre, has to parse them in the caller. Because the class
 * implements Serializable, a whole record can be written with Java serialization, for example into
 * an Android Intent extra.
 */
package com.dallato.vehicle.ui.vmanager.oil.bean;

import java.io.Serializable;

public class OilManagerLastInfo implements Serializable {
    private String id;//序列号,
    private String documentCode;//单据号
    private String uploader;//上传人code,
    private String oilStation;//加油站
    /**
     * The plate field is plateNumber here but plateNo in OilManagerInfo, so copying values between
     * the two classes needs an explicit field mapping.
     */
    private String plateNumber;//车牌号
    private String oilCardId;//加油卡id,
    private String oilCardCode;//加油卡号
    /**
     * The card balance, litres and amount are Strings. No code here checks that they are numbers,
     * and the units are given only by the field comments.
     */
    private String oilCardBalance;//加油卡余额
    private String oilLitre;//加油量(升)
    private String oilAmount;//加油金额(元)
    /**
     * oilPreKm and oilPreSeal share their names and String type with the fields in OilManagerInfo.
     * oilKm and oilSeal below hold the matching values for the current fill.
     */
    private String oilPreKm;//加油前上次行驶里程(公里)
    private String oilKm;//本次加油行驶里程
    private String oilStationCompany;//加油站开票公司
    /**
     * oilTime and recordTime are Strings, unlike the long buyTime in KyOilInfo, so their format is
     * whatever the sender supplied and nothing here parses them.
     */
    private String oilTime;//加油日期
    private String oilPreSeal;//加油前封条号
    private String oilSeal;//加油后封条号
    private String recorder;//记录人
    private String recordTime;//记录时间
    private String oilPerson;//加油人
    private String oilType;//油类型
    private String managementLeader;//管理领导
    private String uploaderNetwork;//上传人网点code
    /**
     * Among the person fields, only uploader and oilSealKeeper are described as a code or an id.
     * recorder, oilPerson and managementLeader are free String values.
     */
    private String oilSealKeeper;//封条保管人Id
    private String region;//区域

    /**
     * Every accessor below is a plain field read or write. None of them substitutes a default, so
     * a field that was never set comes back null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getOilStation() {
        return oilStation;
    }

    public void setOilStation(String oilStation) {
        this.oilStation = oilStation;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getOilCardId() {
        return oilCardId;
    }

    public void setOilCardId(String oilCardId) {
        this.oilCardId = oilCardId;
    }

    public String getOilCardCode() {
        return oilCardCode;
    }

    public void setOilCardCode(String oilCardCode) {
        this.oilCardCode = oilCardCode;
    }

    public String getOilCardBalance() {
        return oilCardBalance;
    }

    public void setOilCardBalance(String oilCardBalance) {
        this.oilCardBalance = oilCardBalance;
    }

    public String getOilLitre() {
        return oilLitre;
    }

    public void setOilLitre(String oilLitre) {
        this.oilLitre = oilLitre;
    }

    public String getOilAmount() {
        return oilAmount;
    }

    public void setOilAmount(String oilAmount) {
        this.oilAmount = oilAmount;
    }

    public String getOilPreKm() {
        return oilPreKm;
    }

    public void setOilPreKm(String oilPreKm) {
        this.oilPreKm = oilPreKm;
    }

    public String getOilKm() {
        return oilKm;
    }

    public void setOilKm(String oilKm) {
        this.oilKm = oilKm;
    }

    public String getOilStationCompany() {
        return oilStationCompany;
    }

    public void setOilStationCompany(String oilStationCompany) {
        this.oilStationCompany = oilStationCompany;
    }

    public String getOilTime() {
        return oilTime;
    }

    public void setOilTime(String oilTime) {
        this.oilTime = oilTime;
    }

    public String getOilPreSeal() {
        return oilPreSeal;
    }

    public void setOilPreSeal(String oilPreSeal) {
        this.oilPreSeal = oilPreSeal;
    }

    public String getOilSeal() {
        return oilSeal;
    }

    public void setOilSeal(String oilSeal) {
        this.oilSeal = oilSeal;
    }

    public String getRecorder() {
        return recorder;
    }

    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getOilPerson() {
        return oilPerson;
    }

    public void setOilPerson(String oilPerson) {
        this.oilPerson = oilPerson;
    }

    public String getOilType() {
        return oilType;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }

    public String getManagementLeader() {
        return managementLeader;
    }

    public void setManagementLeader(String managementLeader) {
        this.managementLeader = managementLeader;
    }

    public String getUploaderNetwork() {
        return uploaderNetwork;
    }

    public void setUploaderNetwork(String uploaderNetwork) {
        this.uploaderNetwork = uploaderNetwork;
    }

    public String getOilSealKeeper() {
        return oilSealKeeper;
    }

    public void setOilSealKeeper(String oilSealKeeper) {
        this.oilSealKeeper = oilSealKeeper;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
