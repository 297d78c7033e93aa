package com.dallato.vehicle.ui.vmanager.location.fragment;

/**
 * 高德地址展示结果界面
 * <p>
 * Searches with the same POI search as BaiduSearchAddrFragment (whose list, layout and bindings it
 * uses), so a picked address reaches the activity in BD-09, as the selected-location screen
 * expects on every map.
 */

public class GaodeSearchAddrFragment extends BaiduSearchAddrFragment {

    public static GaodeSearchAddrFragment newInstance() {
        return new GaodeSearchAddrFragment();
    }
}
