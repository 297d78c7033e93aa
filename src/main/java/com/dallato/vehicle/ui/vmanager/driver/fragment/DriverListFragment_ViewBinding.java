/*
 * Connects DriverListFragment's recycler view, empty layout and confirm button to the views under
 * the given root. Clicks on the confirm button go to onSelectedOkClick. The button is kept in
 * btnSelectedView so unbind can remove its click listener. Unbind also nulls the fragment's three
 * fields, and calling it twice throws.
 */
package com.dallato.vehicle.ui.vmanager.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;

public class DriverListFragment_ViewBinding implements Unbinder {
    private DriverListFragment target;

    private View btnSelectedView;

    @UiThread
    public DriverListFragment_ViewBinding(final DriverListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_selected, "field 'mBtnSelected' and method 'onSelectedOkClick'");
        target.mBtnSelected = Utils.castView(view, R.id.btn_selected, "field 'mBtnSelected'", Button.class);
        btnSelectedView = view;
        // The debouncing listener suppresses a rapid second click, so a double tap does not call
        // onSelectedOkClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onSelectedOkClick(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mErrorLayout = null;
        target.mBtnSelected = null;

        // Removing the listener drops its reference to the fragment, so the released button no
        // longer calls into it.
        btnSelectedView.setOnClickListener(null);
        btnSelectedView = null;
    }
}
