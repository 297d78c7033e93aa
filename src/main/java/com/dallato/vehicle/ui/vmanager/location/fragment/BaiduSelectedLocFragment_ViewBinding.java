/*
 * Links the fragment's mMapView to the view with id baiduMapView in the layout, failing when that
 * view is missing or of another type, and clears the field again on unbind.
 */
package com.dallato.vehicle.ui.vmanager.location.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dallato.vehicle.R;

public class BaiduSelectedLocFragment_ViewBinding implements Unbinder {
  private BaiduSelectedLocFragment target;

  @UiThread
  public BaiduSelectedLocFragment_ViewBinding(BaiduSelectedLocFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.baiduMapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduSelectedLocFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
