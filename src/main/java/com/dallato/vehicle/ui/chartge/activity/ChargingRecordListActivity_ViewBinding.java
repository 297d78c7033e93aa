/*
 * Binds ChargingRecordListActivity's refresh layout, list and empty layout from its view tree, and
 * forwards clicks on the left_back view to the activity's onClick. left_back has no field in the
 * activity, so it is kept only in view2131296549, where unbind can remove its listener. unbind
 * works once: it clears target first and throws if called again.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChargingRecordListActivity_ViewBinding implements Unbinder {
    private ChargingRecordListActivity target;

    private View view2131296549;

    @UiThread
    public ChargingRecordListActivity_ViewBinding(ChargingRecordListActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargingRecordListActivity_ViewBinding(final ChargingRecordListActivity target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.lv_charging_record = Utils.findRequiredViewAsType(source, R.id.lv_charging_record, "field 'lv_charging_record'", ListView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        // The description mentions only the method because no field receives this view.
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onClick'");
        view2131296549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargingRecordListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.lv_charging_record = null;
        target.mEmptyLayout = null;

        // Removing the listener releases the anonymous listener that captures the activity.
        view2131296549.setOnClickListener(null);
        view2131296549 = null;
    }
}
