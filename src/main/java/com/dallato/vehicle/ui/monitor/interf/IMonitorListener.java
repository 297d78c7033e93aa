package com.dallato.vehicle.ui.monitor.interf;

import com.dallato.vehicle.bean.DevicesInfo;

import java.util.List;

/**
 * Callbacks from the monitor screen. ListMonitorFragment acts only on refreshData and
 * deviceListCallBack and leaves the others empty.
 */
public interface IMonitorListener {
    /**
     * 刷新界面
     */
    public void refreshData();

    /**
     * 车辆列表数据返回处理
     *
     * @param deviceInfos 监控车辆列表数据
     */
    public void deviceListCallBack(List<DevicesInfo> deviceInfos);

    /**
     * 车辆明细数据返回处理
     *
     * @param deviceInfo 车辆信息
     */
    public void deviceInfoCallBack(DevicesInfo deviceInfo);

    /**
     * 多车选中返回处理
     *
     * @param multipleList 多车
     */
    public void deviceInfoMultipleCallBack(List<DevicesInfo> multipleList);

    public void hiddleBottomFlag(boolean hiddle);

}
