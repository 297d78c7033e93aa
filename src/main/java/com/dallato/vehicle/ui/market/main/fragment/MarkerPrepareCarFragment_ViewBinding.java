/*
 * Binds MarkerPrepareCarFragment's layout views to its fields and routes clicks on nine views to
 * the single handler onTopPreNoticeClick. The constructor first resolves the notice container,
 * which is both a field and a click target. It then fills the twelve view fields, including the
 * text views, the map, the bottom dispatch panel and the order list. Last, it attaches debounced
 * listeners to eight more views that get no field. Each clickable view is also kept here so unbind
 * can detach it. unbind must follow the constructor exactly once; it nulls the fragment's fields
 * first and then removes every listener.
 */
package com.dallato.vehicle.ui.market.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dallato.vehicle.R;

public class MarkerPrepareCarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it as the flag that the bindings
   * are still in place.
   */
  private MarkerPrepareCarFragment target;

  /**
   * The nine View fields below exist only to reach the clickable views again in unbind; none of
   * them is read anywhere else.
   */
  private View view2131296780;

  private View view2131296337;

  private View view2131296338;

  private View view2131296335;

  private View view2131296336;

  private View view2131297185;

  private View view2131297093;

  private View view2131297088;

  private View view2131296996;

  @UiThread
  public MarkerPrepareCarFragment_ViewBinding(final MarkerPrepareCarFragment target, View source) {
    this.target = target;

    View view;
    // Looked up once because it serves both the mRelativeNoticeView field and the click binding;
    // the string names both in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.rl_market_notice, "field 'mRelativeNoticeView' and method 'onTopPreNoticeClick'");
    target.mRelativeNoticeView = Utils.castView(view, R.id.rl_market_notice, "field 'mRelativeNoticeView'", RelativeLayout.class);
    view2131296780 = view;
    // Every listener here forwards to the same handler, so onTopPreNoticeClick must branch on the
    // clicked view's id to know which of the nine views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopPreNoticeClick(p0);
      }
    });
    // Each lookup below both finds and casts the view, so the layout must contain every one of
    // these ids with a matching view type or construction fails.
    target.mTvKhName = Utils.findRequiredViewAsType(source, R.id.tv_khname, "field 'mTvKhName'", TextView.class);
    target.mTvKhAddr = Utils.findRequiredViewAsType(source, R.id.tv_khaddr, "field 'mTvKhAddr'", TextView.class);
    target.mTvBottomDriverName = Utils.findRequiredViewAsType(source, R.id.tv_drvier_name, "field 'mTvBottomDriverName'", TextView.class);
    target.mTvBottomDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'mTvBottomDriverPhone'", TextView.class);
    target.mTvBottomCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvBottomCarType'", TextView.class);
    target.mTvBottomCarPlate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'mTvBottomCarPlate'", TextView.class);
    target.mTvUserTime = Utils.findRequiredViewAsType(source, R.id.tv_order_stime, "field 'mTvUserTime'", TextView.class);
    target.mTvDriveOuTime = Utils.findRequiredViewAsType(source, R.id.tv_order_etime, "field 'mTvDriveOuTime'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.baiduMapView, "field 'mMapView'", MapView.class);
    // Expects the bottom dispatch panel to be a ConstraintLayout; declaring it as another layout
    // type in XML would make this cast fail.
    target.mBottomDispatch = Utils.findRequiredViewAsType(source, R.id.rl_bottom_dispath, "field 'mBottomDispatch'", ConstraintLayout.class);
    target.mLLMarketOrder = Utils.findRequiredViewAsType(source, R.id.ll_market_order, "field 'mLLMarketOrder'", LinearLayout.class);
    // From here on, the views are bound only for clicks: no fragment field refers to them, so this
    // object holds the only reference used for cleanup.
    view = Utils.findRequiredView(source, R.id.btn_market_loc, "method 'onTopPreNoticeClick'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopPreNoticeClick(p0);
      }
    });
    // The circle variant of the location button shares the handler with the plain one, so both
    // must lead to the same branch in onTopPreNoticeClick or act differently there.
    view = Utils.findRequiredView(source, R.id.btn_market_loc_circle, "method 'onTopPreNoticeClick'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopPreNoticeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_market_go_order, "method 'onTopPreNoticeClick'");
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopPreNoticeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_market_go_order_cirlce, "method 'onTopPreNoticeClick'");
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopPreNoticeClick(p0);
      }
    });
    // Text views such as this one are made clickable simply by setting a listener;
    // setOnClickListener also marks the view clickable.
    view = Utils.findRequiredView(source, R.id.tv_khdesc, "method 'onTopPreNoticeClick'");
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopPreNoticeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_driver_cancle, "method 'onTopPreNoticeClick'");
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopPreNoticeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drive_sign, "method 'onTopPreNoticeClick'");
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopPreNoticeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_driver, "method 'onTopPreNoticeClick'");
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopPreNoticeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerPrepareCarFragment target = this.target;
    // A second unbind call throws, which exposes a double cleanup instead of hiding it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that even if a later step throws, the object already counts
    // as unbound.
    this.target = null;

    // Nulling the fragment's fields stops it from using views of a layout that may already be
    // destroyed and lets those views be collected.
    target.mRelativeNoticeView = null;
    target.mTvKhName = null;
    target.mTvKhAddr = null;
    target.mTvBottomDriverName = null;
    target.mTvBottomDriverPhone = null;
    target.mTvBottomCarType = null;
    target.mTvBottomCarPlate = null;
    target.mTvUserTime = null;
    target.mTvDriveOuTime = null;
    target.mMapView = null;
    target.mBottomDispatch = null;
    target.mLLMarketOrder = null;

    // The listeners capture the fragment, so removing them breaks the path from the views back to
    // it; each reference is then dropped as well.
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
  }
}
