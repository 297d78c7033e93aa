package com.dallato.vehicle.ui.vmanager.location.fragment;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.vmanager.location.interf.IFSearchAddrInterf;

/**
 * 谷歌地址展示结果界面
 */

public class GoogleSearchAddrFragment extends BaseFragment implements IFSearchAddrInterf {

    public static GoogleSearchAddrFragment newInstance() {
        return new GoogleSearchAddrFragment();
    }

    /**
     * All arguments are ignored, and no address list is ever filled. The layout is shared with
     * GaodeSearchAddrFragment.
     */
    @Override
    public void refreshAddrListByKey(String cityName, String cityCode, String keyStr) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_addr_list;
    }
}
