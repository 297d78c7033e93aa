/*
 * Connects ExternalOilImproveFragment to its inflated layout: the constructor looks up five
 * required views by id into the fragment's fields and routes clicks on four of them to
 * onExternalOilClick, and unbind undoes both.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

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

public class ExternalOilImproveFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so calling unbind a second time throws IllegalStateException.
     */
    private ExternalOilImproveFragment target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the fragment's
     * own fields have been nulled.
     */
    private View view2131296339;
    private View view2131296763;
    private View view2131296531;
    private View view2131296788;

    @UiThread
    public ExternalOilImproveFragment_ViewBinding(final ExternalOilImproveFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at bind time if the id is missing or the view has another type, and
        // the quoted field name appears in the error.
        target.mTvExporeNo = Utils.findRequiredViewAsType(source, R.id.tv_expore_no, "field 'mTvExporeNo'", TextView.class);
        target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_scaner_plate, "field 'mTvPlateNo'", EditText.class);
        target.mTvOilDate = Utils.findRequiredViewAsType(source, R.id.tv_oil_addtime, "field 'mTvOilDate'", TextView.class);
        target.mEtOilNum = Utils.findRequiredViewAsType(source, R.id.tv_oil_num, "field 'mEtOilNum'", EditText.class);
        // The submit button is both a field and a click target, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_oilmanager, "field 'mBtnOk' and method 'onExternalOilClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_oilmanager, "field 'mBtnOk'", Button.class);
        view2131296339 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does
        // not run onExternalOilClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExternalOilClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_expore_no, "method 'onExternalOilClick'");
        view2131296763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExternalOilClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_click, "method 'onExternalOilClick'");
        view2131296531 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExternalOilClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_oil_addtime, "method 'onExternalOilClick'");
        view2131296788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExternalOilClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fragment fields be nulled after this.target is cleared.
        ExternalOilImproveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvExporeNo = null;
        target.mTvPlateNo = null;
        target.mTvOilDate = null;
        target.mEtOilNum = null;
        target.mBtnOk = null;

        // Listeners are removed so the views no longer hold a reference to the fragment.
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
        view2131296763.setOnClickListener(null);
        view2131296763 = null;
        view2131296531.setOnClickListener(null);
        view2131296531 = null;
        view2131296788.setOnClickListener(null);
        view2131296788 = null;
    }
}
