/*
 * Binds the fragment's annotated fields to views found in source, and sends clicks on the submit
 * button, the plate row and the ad-type row to onAdphotoClick. The constructor sets up the fields
 * and listeners, and unbind undoes both and may run only once. The three clickable views are kept
 * in fields so that unbind can remove their listeners.
 */
package com.dallato.vehicle.ui.vmanager.vmad.fragment;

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

public class AdphotoFragment_ViewBinding implements Unbinder {
    private AdphotoFragment target;

    private View btnRepairView; //图片上传按钮
    private View plateTitleView;//车牌号选择
    private View adTypeView;//图片上传类型

    @UiThread
    public AdphotoFragment_ViewBinding(final AdphotoFragment target, View source) {
        this.target = target;

        // These lookups are required: a missing id or a view of the wrong type stops binding with
        // an exception that names the field.
        target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
        target.mETAdphtoDesc = Utils.findRequiredViewAsType(source, R.id.tv_adphoto_desc, "field 'mETAdphtoDesc'", EditText.class);
        target.mTvAdType = Utils.findRequiredViewAsType(source, R.id.tv_ad_type, "field 'mTvAdType'", TextView.class);

        // mBtnOk is both a bound field and a click source, so the view is looked up once and then
        // cast for the field.
        View repairView = Utils.findRequiredView(source, R.id.btn_repair, "field 'mBtnOk' and method 'onAdphotoClick'");
        target.mBtnOk = Utils.castView(repairView, R.id.btn_repair, "field 'mBtnOk'", Button.class);
        btnRepairView = repairView;
        // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap calls
        // onAdphotoClick only once.
        repairView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdphotoClick(p0);
            }
        });
        target.mTvRepairMax = Utils.findRequiredViewAsType(source, R.id.tv_repair_max, "field 'mTvRepairMax'", TextView.class);

        View plateTitle = Utils.findRequiredView(source, R.id.rl_plate_title, "method 'onAdphotoClick'");
        plateTitleView = plateTitle;
        plateTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdphotoClick(p0);
            }
        });
        View adtype = Utils.findRequiredView(source, R.id.rl_ad_type, "method 'onAdphotoClick'");
        adTypeView = adtype;
        adtype.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdphotoClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AdphotoFragment target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners removes the references between the views and the
        // fragment once its view is gone.
        target.mTvPlateNo = null;
        target.mETAdphtoDesc = null;
        target.mTvAdType = null;
        target.mBtnOk = null;
        target.mTvRepairMax = null;

        btnRepairView.setOnClickListener(null);
        btnRepairView = null;
        plateTitleView.setOnClickListener(null);
        plateTitleView = null;
        adTypeView.setOnClickListener(null);
        adTypeView = null;
    }
}
