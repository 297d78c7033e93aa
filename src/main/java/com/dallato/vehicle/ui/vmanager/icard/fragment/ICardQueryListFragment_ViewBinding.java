/*
 * Connects the fragment's fields and click handler to views in its inflated layout. The
 * constructor looks up each required view by id, stores it in the target's field, and sends clicks
 * on the plate field, delete button and scan button to onAccidentClick through debouncing
 * listeners. unbind reverses this by clearing the fields and listeners, and can succeed only once
 * per instance.
 */
package com.dallato.vehicle.ui.vmanager.icard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ICardQueryListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private ICardQueryListFragment target;

    /**
     * Clickable views kept only so unbind can detach their listeners.
     */
    private View etPlateView;
    private View ivSearchPlateDelView;
    private View ibScanerView;
    @UiThread
    public ICardQueryListFragment_ViewBinding(final ICardQueryListFragment target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.et_plate, "field 'mTvPlateNo' and method 'onAccidentClick'");
        target.mTvPlateNo = Utils.castView(view, R.id.et_plate, "field 'mTvPlateNo'", TextView.class);
        etPlateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccidentClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_plate_del, "field 'mIbPlateDel' and method 'onAccidentClick'");
        target.mIbPlateDel = Utils.castView(view, R.id.iv_search_plate_del, "field 'mIbPlateDel'", ImageButton.class);
        ivSearchPlateDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccidentClick(p0);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        // The scan button has no field in the fragment, so it is only located and given a click
        // listener.
        view = Utils.findRequiredView(source, R.id.ib_scaner, "method 'onAccidentClick'");
        ibScanerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccidentClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ICardQueryListFragment target = this.target;
        // A second call fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPlateNo = null;
        target.mIbPlateDel = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyLayout = null;

        // Removing the listeners stops these views from keeping the fragment reachable through
        // their click callbacks.
        etPlateView.setOnClickListener(null);
        etPlateView = null;
        ivSearchPlateDelView.setOnClickListener(null);
        ivSearchPlateDelView = null;
        ibScanerView.setOnClickListener(null);
        ibScanerView = null;
    }
}
