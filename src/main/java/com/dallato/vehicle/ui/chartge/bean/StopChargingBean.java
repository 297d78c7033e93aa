/*
 * Holds the response to a stop-charging command: the sequence number plus three integer status
 * codes, with no connector id or message, unlike the start response.
 */
package com.dallato.vehicle.ui.chartge.bean;

/**
 * @describe 是否停桩响应
 */
public class StopChargingBean {

    private String  StartChargeSeq       ;       //停止充电交易流水号
    private int     SuccStat             ;       //停桩命令状态
    private int     StartChargeSeqStat   ;       //充电控制器回复停止命令的处理结果
    private int     FailReason           ;       //失败原因

    public String getStartChargeSeq() {
        return StartChargeSeq;
    }

    /**
     * The capitalized field and the lowercase parameter differ only in case, which is what lets
     * these setters assign without this.
     */
    public void setStartChargeSeq(String startChargeSeq) {
        StartChargeSeq = startChargeSeq;
    }

    public int getSuccStat() {
        return SuccStat;
    }

    public void setSuccStat(int succStat) {
        SuccStat = succStat;
    }

    public int getStartChargeSeqStat() {
        return StartChargeSeqStat;
    }

    public void setStartChargeSeqStat(int startChargeSeqStat) {
        StartChargeSeqStat = startChargeSeqStat;
    }

    public int getFailReason() {
        return FailReason;
    }

    public void setFailReason(int failReason) {
        FailReason = failReason;
    }
}
