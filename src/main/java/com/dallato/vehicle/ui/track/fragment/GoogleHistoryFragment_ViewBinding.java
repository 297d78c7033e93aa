/*
 * Wires the Google history fragment's fields to layout views with Butter Knife. The constructor
 * resolves each required view from source, casts and assigns it to the target, and gives three
 * views click handlers that share mapClickListener. No map view is bound here, unlike the Baidu
 * and Gaode bindings. unbind clears the same fields and listeners and rejects a repeated call.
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

import com.dallato.kylibrary.widget.BottomScrollerView;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;

public class GoogleHistoryFragment_ViewBinding implements Unbinder {
  private GoogleHistoryFragment target;

  /**
   * Retained so unbind can detach click listeners; the close-track view is reachable only through
   * this field.
   */
  private View mMapRoadView;
  private View mPlayView;
  private View mCloseTrackView;

  @UiThread
  public GoogleHistoryFragment_ViewBinding(final GoogleHistoryFragment target, View source) {
    this.target = target;

    View view;
    // A missing id raises an exception that quotes this field and method description.
    view = Utils.findRequiredView(source, R.id.iv_map_road, "field 'mMapRoadImage' and method 'mapClickListener'");
    target.mMapRoadImage = Utils.castView(view, R.id.iv_map_road, "field 'mMapRoadImage'", ImageView.class);
    mMapRoadView = view;
    // All three controls share one handler that receives the clicked view, so the fragment
    // branches on its id; repeated quick clicks are debounced.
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
    // Only a click handler is attached; the fragment has no field for this view.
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
    GoogleHistoryFragment target = this.target;
    // Throws if the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Ten fields are cleared here, matching the ten assigned in the constructor.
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

    // Since each listener refers to target, removing it leaves no reference from these views back
    // to the fragment.
    mMapRoadView.setOnClickListener(null);
    mMapRoadView = null;
    mPlayView.setOnClickListener(null);
    mPlayView = null;
    mCloseTrackView.setOnClickListener(null);
    mCloseTrackView = null;
  }
}
