package com.dallato.kylibrary.base.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dallato.kylibrary.base.activities.BaseActivity;

/**
 * An activity with a presenter. The presenter comes from {@link #BaseMvpPresenter()} before the
 * layout is set, so initWidget and initData can already use {@link #mPresenter}. When the
 * activity is a view ({@link IBaseView}) the presenter gets it with the presenter's own model.
 */
public abstract class BaseMvpActivity<P extends BasePresenter, M extends IBaseModel> extends BaseActivity {

    protected P mPresenter;

    @NonNull
    protected abstract P BaseMvpPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = BaseMvpPresenter();
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachVM((IBaseView) this, mPresenter.getModel());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
    }
}
