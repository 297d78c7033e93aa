/*
 * Connects HomeFragment to its inflated layout. The constructor looks up the five weather and tip
 * views and stores them in the fragment's fields. It then finds the eight menu containers and
 * gives each a DebouncingOnClickListener that forwards to homeMenuClick. Each container is also
 * kept here so unbind can detach its listener later. The constructor runs on the UI thread once
 * the layout exists. unbind can succeed only once; a second call throws IllegalStateException.
 */
package com.dallato.vehicle.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here means the bindings were already released.
   */
  private HomeFragment target;

  /**
   * Each of these eight fields holds the view found for the matching menu id. They are kept only
   * so unbind can remove the listeners.
   */
  private View locationView;
  private View tackView;
  private View fengxianView;
  private View vmsView;
  private View chargetView;
  private View marketView;
  private View kuView;
  private View installView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has a different type. The
    // quoted text names the field in that error.
    target.mIvWeatehrIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'mIvWeatehrIcon'", ImageView.class);
    target.mTvTipsWords = Utils.findRequiredViewAsType(source, R.id.tv_tips_words, "field 'mTvTipsWords'", TextView.class);
    target.mTvWeatherDu = Utils.findRequiredViewAsType(source, R.id.tv_weather_du, "field 'mTvWeatherDu'", TextView.class);
    target.mTvWeatherDesc = Utils.findRequiredViewAsType(source, R.id.tv_weather_desc, "field 'mTvWeatherDesc'", TextView.class);
    target.mTvWeatherDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_weather_desc2, "field 'mTvWeatherDesc2'", TextView.class);
    View view;
    // Each menu view gets its own listener instance. Every one calls the same homeMenuClick, which
    // then switches on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_cars_location, "method 'homeMenuClick'");
    locationView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cars_tack, "method 'homeMenuClick'");
    tackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cars_fengxian, "method 'homeMenuClick'");
    fengxianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cars_vms, "method 'homeMenuClick'");
    vmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cars_charget, "method 'homeMenuClick'");
    chargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cars_market, "method 'homeMenuClick'");
    marketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cars_ku, "method 'homeMenuClick'");
    kuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cars_install, "method 'homeMenuClick'");
    installView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is copied to a local first so the member can be cleared and the fragment's fields
    // still nulled through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, HomeFragment code that touches these fields, such as upDateView, finds
    // null.
    target.mIvWeatehrIcon = null;
    target.mTvTipsWords = null;
    target.mTvWeatherDu = null;
    target.mTvWeatherDesc = null;
    target.mTvWeatherDesc2 = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    locationView.setOnClickListener(null);
    locationView = null;
    tackView.setOnClickListener(null);
    tackView = null;
    fengxianView.setOnClickListener(null);
    fengxianView = null;
    vmsView.setOnClickListener(null);
    vmsView = null;
    chargetView.setOnClickListener(null);
    chargetView = null;
    marketView.setOnClickListener(null);
    marketView = null;
    kuView.setOnClickListener(null);
    kuView = null;
    installView.setOnClickListener(null);
    installView = null;
  }
}
