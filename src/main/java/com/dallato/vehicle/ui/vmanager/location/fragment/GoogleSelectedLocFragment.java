package com.dallato.vehicle.ui.vmanager.location.fragment;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.interf.ISelectedLocation;

/**
 * 谷歌地图动态展示界面
 */

public class GoogleSelectedLocFragment extends BaseFragment implements ISelectedLocation {
    /**
     * This class supplies only a layout. The ISelectedLocation calls do nothing, and
     * getSelectedPosition always returns null, so callers have to handle a null position.
     */
    public static GoogleSelectedLocFragment newInstance() {
        return new GoogleSelectedLocFragment();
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
        return R.layout.fragment_vmanager_google_selected_location;
    }

}
