/*
 * Binds GaoDeSelectedLocFragment's mMapView with Butter Knife: the constructor looks the view up
 * and assigns it, and unbind clears the field again.
 */
package com.dallato.vehicle.ui.vmanager.location.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dallato.vehicle.R;

public class GaoDeSelectedLocFragment_ViewBinding implements Unbinder {
  private GaoDeSelectedLocFragment target;

  @UiThread
  public GaoDeSelectedLocFragment_ViewBinding(GaoDeSelectedLocFragment target, View source) {
    this.target = target;

    // This MapView is the AMap one from com.amap.api.maps, found by id gaodeMapView. The lookup
    // throws if the view is missing or has another type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.gaodeMapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaoDeSelectedLocFragment target = this.target;
    // Guards against a second unbind: the target is nulled on the first call, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field leaves the fragment without a map reference once its view is torn down.
    target.mMapView = null;
  }
}
