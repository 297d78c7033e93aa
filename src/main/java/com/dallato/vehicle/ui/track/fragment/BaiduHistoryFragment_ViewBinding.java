/*
 * Binds the Baidu history fragment's layout to its fields with Butter Knife. The constructor looks
 * up each required view in source, casts it to the field's type, assigns it on the target, and
 * routes three clickable views to the fragment's mapClickListener. unbind reverses this by nulling
 * those fields and detaching the listeners, and it can succeed only once per binding instance.
 */
package com.dallato.vehicle.ui.track.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dallato.kylibrary.widget.BottomScrollerView;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;

public class BaiduHistoryFragment_ViewBinding implements Unbinder {
  private BaiduHistoryFragment target;

  /**
   * These views are kept only so unbind can clear their click listeners; the close-track view has
   * no field on the fragment at all.
   */
  private View mMapRoadView;
  private View mPlayView;
  private View mCloseTrackView;

  @UiThread
  public BaiduHistoryFragment_ViewBinding(final BaiduHistoryFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_map_road, "field 'mMapRoadImage' and method 'mapClickListener'");
    target.mMapRoadImage = Utils.castView(view, R.id.iv_map_road, "field 'mMapRoadImage'", ImageView.class);
    mMapRoadView = view;
    // Every handler here calls the same mapClickListener with the tapped view, so the fragment
    // must tell the controls apart by view id; DebouncingOnClickListener ignores rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapClickListener(p0);
      }
    });
    target.mHistoryAddress = Utils.findRequiredViewAsType(source, R.id.ll_car_address, "field 'mHistoryAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'mapClickListener'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    mPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapClickListener(p0);
      }
    });
    target.mTvCarLoction = Utils.findRequiredViewAsType(source, R.id.item_car_loction, "field 'mTvCarLoction'", TextView.class);
    target.mTvCarLoctime = Utils.findRequiredViewAsType(source, R.id.item_car_loctime, "field 'mTvCarLoctime'", TextView.class);
    target.mBottomSheetPlay = Utils.findRequiredViewAsType(source, R.id.bottomsheet_play, "field 'mBottomSheetPlay'", BottomScrollerView.class);
    target.mTvStopTitle = Utils.findRequiredViewAsType(source, R.id.tv_history_plate, "field 'mTvStopTitle'", TextView.class);
    target.mTvStopTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_history_stop_num, "field 'mTvStopTimeNum'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mListView'", ListView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
    // The field is typed to the Baidu SDK MapView, so the layout must place that class under
    // baiduMapView or the cast fails.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.baiduMapView, "field 'mMapView'", MapView.class);
    // Looked up only to attach the shared click handler; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_close_track, "method 'mapClickListener'");
    mCloseTrackView = view;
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
    BaiduHistoryFragment target = this.target;
    // A second call fails fast because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after its view hierarchy is
    // torn down.
    target.mMapRoadImage = null;
    target.mHistoryAddress = null;
    target.mIvPlay = null;
    target.mTvCarLoction = null;
    target.mTvCarLoctime = null;
    target.mBottomSheetPlay = null;
    target.mTvStopTitle = null;
    target.mTvStopTimeNum = null;
    target.mListView = null;
    target.mErrorLayout = null;
    target.mMapView = null;

    // The anonymous listeners capture target, so removing them cuts the path from these views back
    // to the fragment.
    mMapRoadView.setOnClickListener(null);
    mMapRoadView = null;
    mPlayView.setOnClickListener(null);
    mPlayView = null;
    mCloseTrackView.setOnClickListener(null);
    mCloseTrackView = null;
  }
}
