/*
 * Binds a CarHygienePhotoFragment's views with ButterKnife. The constructor finds the plate
 * TextView and the button in the source view and stores them in the fragment's fields. It also
 * attaches debounced click listeners to the button and to the plate row, and both listeners call
 * onCarHygienePhotoClick. unbind undoes all of this and may only be called once.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class CarHygienePhotoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks this binding as already released.
     */
    private CarHygienePhotoFragment target;

    /**
     * Kept so that unbind can remove the click listener it was given.
     */
    private View view2131296342;
    private View view2131296804;

    @UiThread
    public CarHygienePhotoFragment_ViewBinding(final CarHygienePhotoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, so the layout must contain
        // every view bound here.
        target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_repair, "field 'mBtnOk' and method 'onCarHygienePhotoClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_repair, "field 'mBtnOk'", Button.class);
        view2131296342 = view;
        // ButterKnife's debouncing listener drops repeated clicks that come in quick succession,
        // so a double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarHygienePhotoClick(p0);
            }
        });
        // The plate row gets no field. It is looked up only to send its clicks to the same
        // handler, which can tell the two sources apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.rl_plate, "method 'onCarHygienePhotoClick'");
        view2131296804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarHygienePhotoClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarHygienePhotoFragment target = this.target;
        // A second unbind throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPlateNo = null;
        target.mBtnOk = null;

        // Removing the listeners stops the views from keeping the fragment reachable after unbind.
        view2131296342.setOnClickListener(null);
        view2131296342 = null;
        view2131296804.setOnClickListener(null);
        view2131296804 = null;
    }
}
