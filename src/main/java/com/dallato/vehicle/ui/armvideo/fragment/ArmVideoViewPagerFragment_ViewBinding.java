/*
 * Connects ArmVideoViewPagerFragment to its layout: the constructor fills the four view fields by
 * id and routes clicks on add_channel_iv to armAddClick. unbind clears those fields and the
 * listener so the fragment no longer holds the views.
 */
package com.dallato.vehicle.ui.armvideo.fragment;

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

public class ArmVideoViewPagerFragment_ViewBinding implements Unbinder {
  private ArmVideoViewPagerFragment target;

  private View view2131296291;

  @UiThread
  public ArmVideoViewPagerFragment_ViewBinding(final ArmVideoViewPagerFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not of the given class, naming the
    // field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mLLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'mLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_channel_iv, "method 'armAddClick'");
    view2131296291 = view;
    // The debouncing listener ignores a click that arrives before an earlier click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.armAddClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArmVideoViewPagerFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mEmptyLayout = null;
    target.mLLayout = null;

    // Removing the listener stops the view from reaching the fragment after unbinding.
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
  }
}
