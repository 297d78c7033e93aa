/*
 * Connects AccidentDetailActivity to its views with ButterKnife. The constructor finds the
 * required left_back view, searching the activity's decor view when only the activity is given. It
 * forwards that view's clicks to onAccidentDetailClick through a debouncing listener. unbind drops
 * the listener and both references, and it may be called only once.
 */
package com.dallato.vehicle.ui.vmanager.accident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AccidentDetailActivity_ViewBinding implements Unbinder {
    private AccidentDetailActivity target;

    private View leftBackView;

    @UiThread
    public AccidentDetailActivity_ViewBinding(AccidentDetailActivity accidentDetailActivity){
        this(accidentDetailActivity,accidentDetailActivity.getWindow().getDecorView());
    }

    @UiThread
    public AccidentDetailActivity_ViewBinding(final AccidentDetailActivity target, View source){
        this.target = target;

        View view;
        // findRequiredView throws if left_back is absent from the layout, and the description
        // string names the method in that error.
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onAccidentDetailClick'");
        leftBackView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAccidentDetailClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        leftBackView.setOnClickListener(null);
        leftBackView = null;
    }
}
