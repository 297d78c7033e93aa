/*
 * Binds VehicleTiresFragment's plate text view and submit button from the inflated layout. Clicks
 * on the button and on the plate row are routed to onCarHygienePhotoClick through debouncing
 * listeners. unbind clears these references and listeners and may run only once.
 */
package com.dallato.vehicle.ui.vmanager.tires.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class VehicleTiresFragment_ViewBinding implements Unbinder {
    private VehicleTiresFragment target;

    /**
     * Kept so unbind can detach the click listeners from these views.
     */
    private View btnRepairView;
    private View rlPlateView;

    @UiThread
    public VehicleTiresFragment_ViewBinding(final VehicleTiresFragment target, View source) {
        this.target = target;

        target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);

        // findRequiredView throws if the layout lacks this ID, so a missing view fails at binding
        // rather than at first use.
        View viewTemp = Utils.findRequiredView(source, R.id.btn_repair, "field 'mBtnOk' and method 'onCarHygienePhotoClick'");
        target.mBtnOk = Utils.castView(viewTemp, R.id.btn_repair, "field 'mBtnOk'", Button.class);
        btnRepairView = viewTemp;
        // The debouncing listener drops rapid repeat clicks, which limits duplicate upload runs
        // from double taps.
        viewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCarHygienePhotoClick(v);
            }
        });

        viewTemp = Utils.findRequiredView(source, R.id.rl_plate, "method 'onCarHygienePhotoClick'");
        rlPlateView = viewTemp;
        viewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCarHygienePhotoClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleTiresFragment target = this.target;
        // A second unbind throws instead of silently clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPlateNo = null;
        target.mBtnOk = null;

        btnRepairView.setOnClickListener(null);
        btnRepairView = null;

        rlPlateView.setOnClickListener(null);
        rlPlateView = null;
    }
}
