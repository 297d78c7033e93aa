/*
 * Callback through which playback screens ask their host to clear the current track-playback data.
 */
package com.dallato.vehicle.ui.track.interf;

public interface IFragmentActivityInterf {
    /**
     * 重置轨迹回放数据，进行当前轨迹回放数控清空
     */
    void resetHistory();
}
