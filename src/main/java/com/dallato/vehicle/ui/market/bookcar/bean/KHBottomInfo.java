/*
 * Serializable holder for the bottom summary: two counts and a feedback text, each with a plain
 * getter and setter.
 */
package com.dallato.vehicle.ui.market.bookcar.bean;

import java.io.Serializable;

/**
 * @类的作用  底部信息
 * @类名 KHBottomInfo
 */
public class KHBottomInfo implements Serializable {

    //建议完成客户数
    private int finishNum;

    //新增客户数
    private int addNumber;

    //客户拜访情况反馈
    private String khReason;

    /**
     * Both counts default to 0 and khReason to null until their setters run; no range is enforced.
     */
    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public int getAddNumber() {
        return addNumber;
    }

    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }

    public String getKhReason() {
        return khReason;
    }

    public void setKhReason(String khReason) {
        this.khReason = khReason;
    }
}
