/*
 * Wires the activity's left_back view to onHygieneDetailClick and removes that wiring on unbind.
 */
package com.dallato.vehicle.ui.vmanager.icard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ICCardDetailActivity_ViewBinding implements Unbinder {
    private ICCardDetailActivity target;

    private View view2131296549;

    @UiThread
    public ICCardDetailActivity_ViewBinding(ICCardDetailActivity target) {
        // Binds against the window's decor view, so the content layout must already contain
        // left_back.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ICCardDetailActivity_ViewBinding(final ICCardDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if left_back is absent from source, with the handler name in the message.
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onHygieneDetailClick'");
        view2131296549 = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so a
        // rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHygieneDetailClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296549.setOnClickListener(null);
        view2131296549 = null;
    }
}
