/*
 * Binds a DriverSelectedHolder's five view fields to the views inside one inflated list row, and
 * clears them again on unbind. The constructor looks up each view by id under the given row root.
 * The typed lookups also cast to the field's widget class. A missing or mistyped view fails at
 * that point, with a message that names the field.
 */
package com.dallato.vehicle.ui.vmanager.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class VMDriverSelectedAdapter$DriverSelectedHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards marks the binding as already released.
     */
    private VMDriverSelectedAdapter.DriverSelectedHolder target;

    @UiThread
    public VMDriverSelectedAdapter$DriverSelectedHolder_ViewBinding(VMDriverSelectedAdapter.DriverSelectedHolder target, View source) {
        this.target = target;

        target.mCbDriver = Utils.findRequiredViewAsType(source, R.id.cb_driver, "field 'mCbDriver'", CheckBox.class);
        target.mDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mDriverName'", TextView.class);
        target.mDriverDesc = Utils.findRequiredViewAsType(source, R.id.tv_driver_desc, "field 'mDriverDesc'", TextView.class);
        target.mIBedit = Utils.findRequiredViewAsType(source, R.id.ib_edit, "field 'mIBedit'", ImageButton.class);
        target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VMDriverSelectedAdapter.DriverSelectedHolder target = this.target;
        // A second unbind call fails here instead of clearing the holder's fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbDriver = null;
        target.mDriverName = null;
        target.mDriverDesc = null;
        target.mIBedit = null;
        target.mItemLine = null;
    }
}
