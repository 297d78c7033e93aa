package com.dallato.vehicle.ui.vmanager.location.fragment;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.interf.ISelectedLocation;

/**
 * 高德地图动态展示界面
 */

public class GaoDeSelectedLocFragment extends BaseFragment implements ISelectedLocation {

    /**
     * This class supplies only a layout. The ISelectedLocation calls do nothing, and
     * getSelectedPosition always returns null, so callers must handle null.
     */
    public static GaoDeSelectedLocFragment newInstance() {
        return new GaoDeSelectedLocFragment();
    }

    @Override
    public void refreshDataForSearch(PositionInfo selectedLoc) {

    }

    @Override
    public void refreshMyLocation() {

    }

    @Override
    public void loadLastSelectedPosition(PositionInfo selectedLoc) {

    }

    @Override
    public PositionInfo getSelectedPosition() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_gaode_selected_location;
    }
}
