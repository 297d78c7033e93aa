/*
 * Holds the response to a remote start-charging command: the charge sequence number, command and
 * sequence status codes, a failure reason, the connector id and a message, each read and written
 * through a plain getter and setter.
 */
package com.dallato.vehicle.ui.chartge.bean;

/**
 * @describe 远程启停桩响应结果
 */
public class StartChargingBean {

    private String  StartChargeSeq       ;
    private int     SuccStat             ;
    private int     StartChargeSeqStat   ;
    private int     FailReason           ;
    private String  ConnectorID          ;
    private String  Msg;

    public String getStartChargeSeq() {
        return StartChargeSeq;
    }

    /**
     * The fields are capitalized, so each setter's lowercase parameter is a different name and the
     * bare assignment writes the field; renaming a field to lowercase without adding this. would
     * turn these into self-assignments.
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

    public String getConnectorID() {
        return ConnectorID;
    }

    public void setConnectorID(String connectorID) {
        ConnectorID = connectorID;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
