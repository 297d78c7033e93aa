/*
 * Connects MonitorActivity to its layout. The constructor finds each required view under the given
 * root and casts it into the matching activity field. It gives the four clickable views a
 * debouncing listener that forwards to onMonitorClick. unbind reverses this by nulling the fields
 * and listeners, and may be called only once.
 */
package com.dallato.vehicle.ui.monitor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MonitorActivity_ViewBinding implements Unbinder {
  private MonitorActivity target;

  private View etPlateView;
  private View tvSelectSiteView;
  private View ivSearchPlateDelView;
  private View leftBackView;

  @UiThread
  public MonitorActivity_ViewBinding(MonitorActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorActivity_ViewBinding(final MonitorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_map_or_cars, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.et_plate, "field 'mEtPlateNum' and method 'onMonitorClick'");
    target.mEtPlateNum = Utils.castView(view, R.id.et_plate, "field 'mEtPlateNum'", TextView.class);
    etPlateView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not open SearchActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMonitorClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_site, "field 'mTvSiteName' and method 'onMonitorClick'");
    target.mTvSiteName = Utils.castView(view, R.id.tv_select_site, "field 'mTvSiteName'", TextView.class);
    tvSelectSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMonitorClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_plate_del, "field 'mImagePlateDel' and method 'onMonitorClick'");
    target.mImagePlateDel = Utils.castView(view, R.id.iv_search_plate_del, "field 'mImagePlateDel'", ImageView.class);
    ivSearchPlateDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMonitorClick(clicked);
      }
    });
    // The back view has no field in the activity; only its reference is kept so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onMonitorClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMonitorClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mEtPlateNum = null;
    target.mTvSiteName = null;
    target.mImagePlateDel = null;

    // Listeners are cleared because each one captures the target activity.
    etPlateView.setOnClickListener(null);
    etPlateView = null;
    tvSelectSiteView.setOnClickListener(null);
    tvSelectSiteView = null;
    ivSearchPlateDelView.setOnClickListener(null);
    ivSearchPlateDelView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
