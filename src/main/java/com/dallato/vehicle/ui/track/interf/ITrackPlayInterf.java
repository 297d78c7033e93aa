/*
 * Contract for a map view that draws a playback route and its stop points and closes playback. It
 * reports the playback status, whether the route loaded and whether the map is ready. It also
 * takes an IFragmentActivityInterf, through which it asks its host to reset.
 */
package com.dallato.vehicle.ui.track.interf;

import com.dallato.vehicle.bean.HistoryInfo;
import com.dallato.vehicle.bean.HistoryStopInfo;

import java.util.List;

public interface ITrackPlayInterf {
    //显示轨迹回放数据
    void updateHistoryDataOnMap(List<HistoryInfo> historyInfoList);

    //关闭轨迹回放
    void closeHistory();

    //回去当前轨迹回放状态
    int trackPlayStatus();

    //回去当前路线是否成功加载
    boolean traceRoadFlag();

    //初始化加载当前地图是否初始化成功，并可以加载相关停留点数据
    boolean isPrepareMap();

    //保持fragment和activity之间的事件回调，主要作用触发进行小时或者其余状态更新与重置
    void postFragmentToActivityListener(IFragmentActivityInterf fragmentActivityInterf);

    //绘制停留点信息
    void updateStopDataOnMap(List<HistoryStopInfo> infoList);
}
