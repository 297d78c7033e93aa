/*
 * Binds MarkerDriveOutCarFragment's layout views to its fields and sends clicks on three views to
 * its onMarketDriveOutClick handler. The constructor looks each view up under the given source
 * root and stores it on the fragment. It also keeps the clickable views in this object so that
 * unbind can later detach them. unbind must run once, after the constructor, and clears both the
 * fragment's view fields and the listeners.
 */
package com.dallato.vehicle.ui.market.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dallato.vehicle.R;

public class MarkerDriveOutCarFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while the bindings are live; null after unbind, which makes a second unbind
   * fail.
   */
  private MarkerDriveOutCarFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on this view; the next two fields
   * serve the same purpose.
   */
  private View view2131296780;

  private View view2131296337;

  private View view2131296808;

  @UiThread
  public MarkerDriveOutCarFragment_ViewBinding(final MarkerDriveOutCarFragment target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target, so it is looked up once and then cast; the
    // description string is what the failure message names if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_market_notice, "field 'mRelativeNoticeView' and method 'onMarketDriveOutClick'");
    target.mRelativeNoticeView = Utils.castView(view, R.id.rl_market_notice, "field 'mRelativeNoticeView'", RelativeLayout.class);
    view2131296780 = view;
    // The debouncing listener drops a second click that arrives before the main thread has handled
    // the first, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarketDriveOutClick(p0);
      }
    });
    // Looks up and casts in one step; a missing view, or one of another type, fails here rather
    // than later at first use.
    target.mTvMarketer = Utils.findRequiredViewAsType(source, R.id.tv_marketer, "field 'mTvMarketer'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.baiduMapView, "field 'mMapView'", MapView.class);
    target.mTvDayMile = Utils.findRequiredViewAsType(source, R.id.tv_taday_mile, "field 'mTvDayMile'", TextView.class);
    target.mTvMounthMile = Utils.findRequiredViewAsType(source, R.id.tv_mouth_mile, "field 'mTvMounthMile'", TextView.class);
    target.mTvTotalMile = Utils.findRequiredViewAsType(source, R.id.tv_total_mile, "field 'mTvTotalMile'", TextView.class);
    target.mLLBottomMarket = Utils.findRequiredViewAsType(source, R.id.ll_bottom_market, "field 'mLLBottomMarket'", LinearLayout.class);
    // This button gets no field, only a listener, and all three clickable views call the same
    // handler, which must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_market_loc, "method 'onMarketDriveOutClick'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarketDriveOutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_read_more, "method 'onMarketDriveOutClick'");
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarketDriveOutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerDriveOutCarFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeNoticeView = null;
    target.mTvMarketer = null;
    target.mMapView = null;
    target.mTvDayMile = null;
    target.mTvMounthMile = null;
    target.mTvTotalMile = null;
    target.mLLBottomMarket = null;

    // Each anonymous listener captures the fragment, so leaving it on the view would keep the
    // fragment reachable from the view tree.
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
  }
}
