/*
 * Connects the three views named by ID in the inflated layout to the fragment's pager, tab layout
 * and empty-layout fields. Lookup fails if a view is missing or has the wrong type. `unbind` nulls
 * those fields once and then rejects later calls.
 */
package com.dallato.vehicle.ui.market.main.viewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.EnhanceTabLayout;

public class MarketViewPagerFragment_ViewBinding implements Unbinder {
  private MarketViewPagerFragment target;

  @UiThread
  public MarketViewPagerFragment_ViewBinding(MarketViewPagerFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", EnhanceTabLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketViewPagerFragment target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mEmptyLayout = null;
  }
}
