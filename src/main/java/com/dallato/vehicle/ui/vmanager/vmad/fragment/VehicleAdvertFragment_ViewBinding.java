/*
 * Connects VehicleAdvertFragment's annotated fields to the views in its layout and sends clicks on
 * four of those views to onAccidentClick. The constructor looks up each required view and casts it
 * to the field's type. It also keeps the clickable views in its own fields. unbind later nulls the
 * fragment's fields and removes those listeners, and it may be called only once.
 */
package com.dallato.vehicle.ui.vmanager.vmad.fragment;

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

public class VehicleAdvertFragment_ViewBinding implements Unbinder {
    private VehicleAdvertFragment target;

    /**
     * Holding the clicked views lets unbind remove their listeners after the fragment's fields are
     * nulled; ib_scaner has no fragment field, so this is its only reference here.
     */
    private View view2131297339;
    private View view2131296532;
    private View view2131296475;
    private View view2131296421;

    @UiThread
    public VehicleAdvertFragment_ViewBinding(final VehicleAdvertFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so a missing view shows up at bind time.
        view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'mTvSelectTime' and method 'onAccidentClick'");
        target.mTvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
        view2131297339 = view;
        // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous
        // click's reset has run, so a quick double tap reaches onAccidentClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onAccidentClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_plate, "field 'mTvPlateNo' and method 'onAccidentClick'");
        target.mTvPlateNo = Utils.castView(view, R.id.et_plate, "field 'mTvPlateNo'", TextView.class);
        view2131296421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onAccidentClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_plate_del, "field 'mIbPlateDel' and method 'onAccidentClick'");
        target.mIbPlateDel = Utils.castView(view, R.id.iv_search_plate_del, "field 'mIbPlateDel'", ImageButton.class);
        view2131296532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onAccidentClick(v);
            }
        });
        // These three views are bound without click handling, so they need only a lookup and a
        // cast.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_scaner, "method 'onAccidentClick'");
        view2131296475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onAccidentClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        VehicleAdvertFragment target = this.target;
        // A second unbind call throws here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSelectTime = null;
        target.mTvPlateNo = null;
        target.mIbPlateDel = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyLayout = null;

        // Removing the listeners releases the anonymous handlers, which hold a reference to the
        // fragment.
        view2131297339.setOnClickListener(null);
        view2131297339 = null;
        view2131296421.setOnClickListener(null);
        view2131296421 = null;
        view2131296532.setOnClickListener(null);
        view2131296532 = null;
        view2131296475.setOnClickListener(null);
        view2131296475 = null;
    }
}
