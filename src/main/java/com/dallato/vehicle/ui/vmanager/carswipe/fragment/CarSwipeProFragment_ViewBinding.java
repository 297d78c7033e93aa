/*
 * Fills the @BindView fields of a CarSwipeProFragment from its layout and wires the three ids in
 * its @OnClick list to onCarSwipeClick, then undoes both in unbind. Each view is looked up under
 * the given root and cast to the field's type; the three clickable views are also kept here for
 * later listener removal. unbind clears the target first, so a second call throws instead of
 * running again.
 */
package com.dallato.vehicle.ui.vmanager.carswipe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class CarSwipeProFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled at the start of unbind, which marks the bindings as
     * cleared.
     */
    private CarSwipeProFragment target;

    /**
     * The views that received click listeners; unbind is the only reader, using them to detach
     * those listeners.
     */
    private View view2131296328;
    private View view2131296753;
    private View view2131296759;

    @UiThread
    public CarSwipeProFragment_ViewBinding(final CarSwipeProFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong view type throws during binding, so the fragment never sees a null
        // or mistyped field after this constructor returns.
        target.mTvScanerPlate = Utils.findRequiredViewAsType(source, R.id.tv_scaner_plate, "field 'mTvScanerPlate'", TextView.class);
        target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
        target.mTvMileTitle = Utils.findRequiredViewAsType(source, R.id.tv_mile_title, "field 'mTvMileTitle'", TextView.class);
        target.mTvMile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'mTvMile'", EditText.class);
        target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
        target.mTvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'mTvTimeTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // One lookup serves both the button field and its click listener, with the cast done
        // separately.
        view = Utils.findRequiredView(source, R.id.btn_car_swipe, "field 'mBtnSwipe' and method 'onCarSwipeClick'");
        target.mBtnSwipe = Utils.castView(view, R.id.btn_car_swipe, "field 'mBtnSwipe'", Button.class);
        view2131296328 = view;
        // Clicks reaching the fragment are debounced: after one click, others are ignored until
        // the re-enable step posted to the main thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarSwipeClick(p0);
            }
        });
        target.mTvDriverTitle = Utils.findRequiredViewAsType(source, R.id.tv_driver_title, "field 'mTvDriverTitle'", TextView.class);
        // The plate row and the driver row are click targets only, so no field is assigned for
        // them.
        view = Utils.findRequiredView(source, R.id.rl_car_scaner, "method 'onCarSwipeClick'");
        view2131296753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarSwipeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_driver, "method 'onCarSwipeClick'");
        view2131296759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarSwipeClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarSwipeProFragment target = this.target;
        // Calling unbind twice throws IllegalStateException, because target is already null by
        // then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvScanerPlate = null;
        target.mTvDriverName = null;
        target.mTvMileTitle = null;
        target.mTvMile = null;
        target.mTvCardName = null;
        target.mTvTimeTitle = null;
        target.mTvTime = null;
        target.mBtnSwipe = null;
        target.mTvDriverTitle = null;

        // Clearing each listener releases the anonymous listener's hold on the fragment passed to
        // the constructor.
        view2131296328.setOnClickListener(null);
        view2131296328 = null;
        view2131296753.setOnClickListener(null);
        view2131296753 = null;
        view2131296759.setOnClickListener(null);
        view2131296759 = null;
    }
}
