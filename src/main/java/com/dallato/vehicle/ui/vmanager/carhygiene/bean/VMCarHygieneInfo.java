/*
 * Serializable record of one vehicle hygiene upload: vehicle identity and ownership details,
 * uploader and audit data, photo timing, remarks and the attached image files. Every value except
 * the file list is held as a String, including times, durations and the container length, so
 * readers parse them themselves. The detail fragment, for example, reads uploadTime as a long and
 * containerLength as a float. Accessors are plain get/set pairs with no validation, defaults or
 * copying, and each field stays null until a setter or deserialization fills it.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description：卫生信息
 */
public class VMCarHygieneInfo implements Serializable {

    /**
     * 单据编码
     */
    private String documentCode;
    /**
     * 车辆id
     */
    private String vehicleId;
    /**
     * PDACode
     */
    private String pdaCode;
    /**
     * 车牌号
     */
    private String plateNumber;
    /**
     * 购买日期
     */
    private String buyDate;
    /**
     * 车辆属性
     */
    private String vehicleAttribute;
    /**
     * 区域
     */
    private String region;
    /**
     * 资产编号
     */
    private String assetNumber;
    /**
     * 网部负责人
     */
    private String networkLeader;
    /**
     * 管理部负责人
     */
    private String managementLeader;
    /**
     * 使用部门
     */
    private String useDepartment;
    /**
     * 管理网点
     */
    private String managementNetwork;
    /**
     * 使用网点
     */
    private String useNetwork;
    /**
     * 营运负责人
     */
    private String operaterLeader;
    /**
     * 车箱米数
     */
    private String containerLength;
    /**
     * UploadTime
     */
    private String uploadTime;
    /**
     * id
     */
    private String id;
    /**
     * 审核状态
     */
    private String auditStatus;
    /**
     * 审核人id
     */
    private String auditorId;
    /**
     * 审核人
     */
    private String auditor;
    /**
     * 审核时间
     */
    private String auditTime;
    /**
     * 上传人id
     */
    private String uploaderId;
    /**
     * 上传人
     */
    private String uploader;
    /**
     * 上传人所在部门
     */
    private String uploaderDepartment;
    /**
     * 上传人所在地点
     */
    private String uploaderPoint;
    /**
     * photoFlag
     */
    private String photoFlag;
    /**
     * 备注
     */
    private String remark;
    /**
     * 备注修改人
     */
    private String remarkModifier;
    /**
     * 备注修改时间
     */
    private String remarkTime;
    /**
     * 拍照时间
     */
    private String photographTime;
    /**
     * 下次拍照时间
     */
    private String nextPhotographTime;
    /**
     * 未拍照时长
     */
    private String noPhotographDuration;
    /**
     * lastRecord
     */
    private String lastRecord;
    /**
     * 图片文件列表
     */
    private List<VMFileInfo> fileList;
    /**
     * 车辆类型
     */
    private String vehicleType;

    /**
     * Returns the stored text as it is, null if it was never set, like every getter in this class.
     */
    public String getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPdaCode() {
        return pdaCode;
    }

    public void setPdaCode(String pdaCode) {
        this.pdaCode = pdaCode;
    }

    /**
     * Upload time as text. The detail fragment parses it with Long.valueOf and formats it through
     * TimeUtil.formatDate. An empty, non-numeric or non-positive value leaves its time label
     * untouched.
     */
    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    /**
     * Shown unchanged in the detail fragment's upload-author label.
     */
    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getUploaderDepartment() {
        return uploaderDepartment;
    }

    public void setUploaderDepartment(String uploaderDepartment) {
        this.uploaderDepartment = uploaderDepartment;
    }

    public String getUploaderPoint() {
        return uploaderPoint;
    }

    public void setUploaderPoint(String uploaderPoint) {
        this.uploaderPoint = uploaderPoint;
    }

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkModifier() {
        return remarkModifier;
    }

    public void setRemarkModifier(String remarkModifier) {
        this.remarkModifier = remarkModifier;
    }

    public String getRemarkTime() {
        return remarkTime;
    }

    public void setRemarkTime(String remarkTime) {
        this.remarkTime = remarkTime;
    }

    /**
     * Photo times and the no-photo duration are plain strings; nothing in this class relates them
     * to each other or checks their format.
     */
    public String getPhotographTime() {
        return photographTime;
    }

    public void setPhotographTime(String photographTime) {
        this.photographTime = photographTime;
    }

    public String getNextPhotographTime() {
        return nextPhotographTime;
    }

    public void setNextPhotographTime(String nextPhotographTime) {
        this.nextPhotographTime = nextPhotographTime;
    }

    public String getNoPhotographDuration() {
        return noPhotographDuration;
    }

    public void setNoPhotographDuration(String noPhotographDuration) {
        this.noPhotographDuration = noPhotographDuration;
    }

    public String getLastRecord() {
        return lastRecord;
    }

    public void setLastRecord(String lastRecord) {
        this.lastRecord = lastRecord;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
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

    /**
     * Shown as it is in the detail fragment's plate label; a null value goes straight to setText.
     */
    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Purchase date kept as text; the setter enforces no format.
     */
    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getVehicleAttribute() {
        return vehicleAttribute;
    }

    public void setVehicleAttribute(String vehicleAttribute) {
        this.vehicleAttribute = vehicleAttribute;
    }

    /**
     * The detail fragment shows a non-empty region through AppData.getSiteAreaStr and shows an
     * empty label for null or empty.
     */
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAssetNumber() {
        return assetNumber;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }

    public String getNetworkLeader() {
        return networkLeader;
    }

    public void setNetworkLeader(String networkLeader) {
        this.networkLeader = networkLeader;
    }

    /**
     * Shown unchanged in the detail fragment's admin label.
     */
    public String getManagementLeader() {
        return managementLeader;
    }

    public void setManagementLeader(String managementLeader) {
        this.managementLeader = managementLeader;
    }

    public String getUseDepartment() {
        return useDepartment;
    }

    public void setUseDepartment(String useDepartment) {
        this.useDepartment = useDepartment;
    }

    public String getManagementNetwork() {
        return managementNetwork;
    }

    public void setManagementNetwork(String managementNetwork) {
        this.managementNetwork = managementNetwork;
    }

    /**
     * Shown unchanged in the detail fragment's site-name label.
     */
    public String getUseNetwork() {
        return useNetwork;
    }

    public void setUseNetwork(String useNetwork) {
        this.useNetwork = useNetwork;
    }

    public String getOperaterLeader() {
        return operaterLeader;
    }

    public void setOperaterLeader(String operaterLeader) {
        this.operaterLeader = operaterLeader;
    }

    /**
     * Record id. After filling the text views, the detail fragment passes it to
     * requestHygieneDetailImageById, so a null id reaches that request as it is.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made through it alter this
     * object.
     */
    public List<VMFileInfo> getFileList() {
        return fileList;
    }

    /**
     * Stores the caller's list by reference. Java serialization of this object succeeds only if
     * that list and its VMFileInfo elements are serializable.
     */
    public void setFileList(List<VMFileInfo> fileList) {
        this.fileList = fileList;
    }

    /**
     * Container length as text. The detail fragment turns 4.2 into 4.2米 and blanks 0 or empty. For
     * non-numeric text, Float.parseFloat throws there.
     */
    public String getContainerLength() {
        return containerLength;
    }

    public void setContainerLength(String containerLength) {
        this.containerLength = containerLength;
    }

    /**
     * Converted for display by AppData.getCarTypeV2ForVMS, which fills the second slot of the
     * cars_contrain_length format.
     */
    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
