/*
 * Supplies the over-maintenance type choices from the list held in AppData, with no network
 * request, so the result arrives before apiGetChaoBaoType returns. The listener is always called
 * in the order onStart, then isRequestFinish(true), then the list.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.model;

import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.constant.AppData;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoTypeInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.contract.ChaoBaoTypeContract;

import java.util.List;

/**
 * 车辆超保下拉类型
 */

public class ChaoBaoTypeModelImpl implements ChaoBaoTypeContract.ChaoBaoTypeModel{

    public static ChaoBaoTypeModelImpl newInstance(){
        return new ChaoBaoTypeModelImpl();
    }

    @Override
    public void apiGetChaoBaoType(LoadChaoBaoTypeListResultListener listener) {
        listener.onStart();
        List<ChaoBaoTypeInfo> chaoBaoTypeList = AppData.getChaoBaoTypeList();
        listener.isRequestFinish(true);
        listener.loadChaoBaoTypeListListResult(chaoBaoTypeList);
    }

    public interface LoadChaoBaoTypeListResultListener extends OnLoadFaileListener {
        void loadChaoBaoTypeListListResult(List<ChaoBaoTypeInfo> list);

        void isRequestFinish(boolean isFinish);
    }
}
