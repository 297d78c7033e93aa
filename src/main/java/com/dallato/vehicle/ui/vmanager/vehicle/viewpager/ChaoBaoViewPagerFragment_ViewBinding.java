/*
 * Connects ChaoBaoViewPagerFragment to its inflated layout. The constructor copies four required
 * views into the fragment's fields and routes clicks on the add-channel button to armAddClick.
 * unbind clears those fields and the listener.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.viewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;

public class ChaoBaoViewPagerFragment_ViewBinding implements Unbinder {
  private ChaoBaoViewPagerFragment target;

  private View addChannelIv;

  @UiThread
  public ChaoBaoViewPagerFragment_ViewBinding(final ChaoBaoViewPagerFragment target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mLLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'mLLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_channel_iv, "method 'armAddClick'");
    addChannelIv = view;
    // Clicks go through a debouncing listener, so rapid repeated taps reach armAddClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.armAddClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaoBaoViewPagerFragment target = this.target;
    // Clearing target marks the binding as used up, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mEmptyLayout = null;
    target.mLLayout = null;

    addChannelIv.setOnClickListener(null);
    addChannelIv = null;
  }
}
