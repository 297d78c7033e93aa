/*
 * Connects a BaiduMonitorFragment to its inflated layout: the constructor looks up each view by id
 * in source, stores it in the fragment's fields with a type check, and attaches click handlers
 * that all forward to the fragment's mapClickListener. The map here is a Baidu Maps MapView.
 * unbind reverses this by clearing the fragment's fields and detaching the handlers, and may run
 * only once per binding.
 */
package com.dallato.vehicle.ui.monitor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dallato.kylibrary.widget.scrollayout.ScrollLayout;
import com.dallato.kylibrary.widget.scrollayout.content.ContentListView;
import com.dallato.vehicle.R;

public class BaiduMonitorFragment_ViewBinding implements Unbinder {
  private BaiduMonitorFragment target;

  /**
   * Views that carry click handlers are kept here so unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View mMapRoadView;

  private View mBottomShowView;

  private View mSubRlPullListView;

  @UiThread
  public BaiduMonitorFragment_ViewBinding(final BaiduMonitorFragment target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw when the id is absent from source, and castView throws on
    // a wrong type, so each view bound here must exist in the layout with that type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.baiduMapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_map_road, "field 'mMapRoadImage' and method 'mapClickListener'");
    target.mMapRoadImage = Utils.castView(view, R.id.iv_map_road, "field 'mMapRoadImage'", ImageView.class);
    mMapRoadView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled; all three clickable views call mapClickListener with the tapped view, so the
    // handler can tell them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapClickListener(p0);
      }
    });
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_show_view, "field 'mRlativeLayout' and method 'mapClickListener'");
    target.mRlativeLayout = Utils.castView(view, R.id.bottom_show_view, "field 'mRlativeLayout'", RelativeLayout.class);
    mBottomShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapClickListener(p0);
      }
    });
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_cars_num, "field 'mTvCarNum'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecycleView'", ContentListView.class);
    // Only a click handler is bound for sub_rl_pull_list; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.sub_rl_pull_list, "method 'mapClickListener'");
    mSubRlPullListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMonitorFragment target = this.target;
    // A second call fails fast here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mMapRoadImage = null;
    target.mScrollLayout = null;
    target.mRlativeLayout = null;
    target.mTvCarNum = null;
    target.mRecycleView = null;

    mMapRoadView.setOnClickListener(null);
    mMapRoadView = null;
    mBottomShowView.setOnClickListener(null);
    mBottomShowView = null;
    mSubRlPullListView.setOnClickListener(null);
    mSubRlPullListView = null;
  }
}
