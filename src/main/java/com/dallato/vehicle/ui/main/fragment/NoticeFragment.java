/*
 * Notification tab with no content of its own: initView is empty, and initWidget runs the base
 * setup and then sets the bound EmptyLayout to error type 3.
 */
package com.dallato.vehicle.ui.main.fragment;

import android.view.View;

import butterknife.BindView;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;

/**
 * @Title: NoticeFragment
 * @Description: 消息通知 fragment
 */
public class NoticeFragment extends BaseFragment{

    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mEmptyLayout.setErrorType(3);

    }
}
