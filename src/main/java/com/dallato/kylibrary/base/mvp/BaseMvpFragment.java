package com.dallato.kylibrary.base.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.vehicle.ui.market.main.bean.DispatchTaskInfo;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;

import java.util.List;

/**
 * A fragment with a presenter. The presenter comes from {@link #BaseMvpPresenter()} in onCreate,
 * before the view is built; when the fragment is a view ({@link IBaseView}) the presenter gets it
 * with the presenter's own model. A null presenter is allowed (layout-only pages).
 * <p>
 * The onRefresh* hooks are how a pager host hands data it loaded to the page on screen; pages
 * that show such data override them.
 */
public abstract class BaseMvpFragment<P extends BasePresenter, M extends IBaseModel> extends BaseFragment {

    protected P mPresenter;

    @NonNull
    protected abstract P BaseMvpPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = BaseMvpPresenter();
        }
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachVM((IBaseView) this, mPresenter.getModel());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
    }

    /**
     * Bookings the host loaded for the page on screen.
     */
    public void onRefreshMarketData(List<DispathInfo> dispathInfoList) {
    }

    /**
     * The drive-out task list the host loaded for the page on screen.
     */
    public void onRefreshMarketDispatchTaskData(DispatchTaskInfo dispatchTaskInfo) {
    }

    /**
     * The user's position the host located for the page on screen.
     */
    public void onRefreshMyPosition(PositionInfo positionInfo) {
    }
}
