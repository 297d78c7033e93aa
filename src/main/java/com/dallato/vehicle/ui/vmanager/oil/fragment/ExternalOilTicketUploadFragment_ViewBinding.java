/*
 * Connects ExternalOilTicketUploadFragment to its layout. It looks up the plate field and the OK
 * button, and sends clicks on the OK button and on R.id.iv_right_click to onExternalOilClick.
 * unbind undoes all of it.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ExternalOilTicketUploadFragment_ViewBinding implements Unbinder {
    private ExternalOilTicketUploadFragment target;

    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View view7f0a0120;
    private View view7f0a043d;

    @UiThread
    public ExternalOilTicketUploadFragment_ViewBinding(final ExternalOilTicketUploadFragment target, View source) {
        this.target = target;

        View view;
        target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_scaner_plate, "field 'mTvPlateNo'", EditText.class);
        // Required lookup: a missing id is reported with the given description text.
        view = Utils.findRequiredView(source, R.id.btn_oilmanager, "field 'mBtnOk' and method 'onExternalOilClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_oilmanager, "field 'mBtnOk'", Button.class);
        view7f0a0120 = view;
        // A debounced listener ignores rapid repeat clicks and passes the clicked view on, so its
        // id selects the branch in onExternalOilClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExternalOilClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_click, "method 'onExternalOilClick'");
        view7f0a043d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExternalOilClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ExternalOilTicketUploadFragment target = this.target;
        // A second unbind throws; after the first, the fragment's bound fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPlateNo = null;
        target.mBtnOk = null;

        view7f0a0120.setOnClickListener(null);
        view7f0a0120 = null;
        view7f0a043d.setOnClickListener(null);
        view7f0a043d = null;
    }
}
