package com.dallato.vehicle.ui.chartge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 充电桩(扫码结果)
 * Serializable: the scanner hands it to the charging screen as the "data" extra; pileCode is the
 * scanned code, written by the presenter.
 */
public class ChargingPileBean implements Serializable {

    private String pileCode;//充电桩编码
    private double power;//功率(KW)
    private List<PolicyInfoListBean> policyInfoList;//分时计费

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public List<PolicyInfoListBean> getPolicyInfoList() {
        return policyInfoList;
    }

    public void setPolicyInfoList(List<PolicyInfoListBean> policyInfoList) {
        this.policyInfoList = policyInfoList;
    }

    /**
     * One price period; it lasts from startTime ("HHmmss") to the next period's start.
     */
    public static class PolicyInfoListBean implements Serializable {

        private String startTime;//时段开始时间 HHmmss
        private double elecPrice;//电费(元/度)
        private double sevicePrice;//服务费(元/度)

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public double getElecPrice() {
            return elecPrice;
        }

        public void setElecPrice(double elecPrice) {
            this.elecPrice = elecPrice;
        }

        public double getSevicePrice() {
            return sevicePrice;
        }

        public void setSevicePrice(double sevicePrice) {
            this.sevicePrice = sevicePrice;
        }
    }
}
