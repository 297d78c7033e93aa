/*
 * Binds the fragment's views and clicks to its layout: the constructor looks up the order code
 * text, list, empty layout and scan button into the fragment's fields and routes clicks on the
 * scan and look buttons to onAutoPartOutClick through debouncing listeners. unbind reverses this
 * and may run only once.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;

public class AutoPartOutOrderListFragment_ViewBinding implements Unbinder {
    private AutoPartOutOrderListFragment target;

    /**
     * Kept so unbind can remove the click listeners from the two buttons.
     */
    private View view2131296343;
    private View view2131296333;

    @UiThread
    public AutoPartOutOrderListFragment_ViewBinding(final AutoPartOutOrderListFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw, naming the field, when the view is missing or of the wrong type.
        target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_scaner, "field 'mBtnScaner' and method 'onAutoPartOutClick'");
        target.mBtnScaner = Utils.castView(view, R.id.btn_scaner, "field 'mBtnScaner'", Button.class);
        view2131296343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAutoPartOutClick(p0);
            }
        });
        // The look button is wired only for clicks; no fragment field holds it.
        view = Utils.findRequiredView(source, R.id.btn_look, "method 'onAutoPartOutClick'");
        view2131296333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAutoPartOutClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoPartOutOrderListFragment target = this.target;
        // Clearing target first makes a second call throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOrderCode = null;
        target.mRecyclerView = null;
        target.mEmptyLayout = null;
        target.mBtnScaner = null;

        // Listeners are removed so the buttons no longer call into a fragment whose view fields
        // are cleared.
        view2131296343.setOnClickListener(null);
        view2131296343 = null;
        view2131296333.setOnClickListener(null);
        view2131296333 = null;
    }
}
