/*
 * ButterKnife binding for ChargingMapFragment. The constructor looks up the map and layout views,
 * and findRequiredView* throws if an id is missing or has the wrong type. It also wires the scan
 * and location views to onClick through debouncing listeners. unbind clears the fields and
 * listeners.
 */
package com.dallato.vehicle.ui.chartge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dallato.vehicle.R;

public class ChargingMapFragment_ViewBinding implements Unbinder {
  private ChargingMapFragment target;

  private View rlScanCodeView;
  private View ivLocationView;

  @UiThread
  public ChargingMapFragment_ViewBinding(final ChargingMapFragment target, View source) {
    this.target = target;

    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MapView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    rlScanCodeView = Utils.findRequiredView(source, R.id.rl_scan_code, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled.
    rlScanCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    ivLocationView = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    ivLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingMapFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_view = null;
    target.layout = null;

    rlScanCodeView.setOnClickListener(null);
    rlScanCodeView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
  }
}
