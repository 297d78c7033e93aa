/*
 * Contract with three methods: take an AutoPartSaleInfo, request a commit, and answer isAllFinish
 * for an int type.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.interf;

import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;

public interface IAutoPartOrderInfoInterf {
    void updateAutoPartOrderInfo(AutoPartSaleInfo mAutoPartSaleInfo);
    void requestCommitAutoPartOrderInfo();
    boolean isAllFinish(int type);
}
