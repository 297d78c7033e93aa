/*
 * Connects ArmVideoPlayeActivity to its layout using ButterKnife helpers. The constructor resolves
 * the player widget and the five detail TextViews into the activity's fields. It routes clicks on
 * the close and share buttons to onArmVideoClick through debouncing listeners. Every lookup is
 * required, so a layout missing any of these ids fails during binding. unbind nulls the fields,
 * detaches both listeners and clears the target, and it throws if called a second time.
 */
package com.dallato.vehicle.ui.armvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.JzvdStdAutoCompleteAfterFullscreen;

public class ArmVideoPlayeActivity_ViewBinding implements Unbinder {
  private ArmVideoPlayeActivity target;

  private View view2131296472;

  private View view2131297344;

  @UiThread
  public ArmVideoPlayeActivity_ViewBinding(ArmVideoPlayeActivity target) {
    // Uses the window's decor view as the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArmVideoPlayeActivity_ViewBinding(final ArmVideoPlayeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts, so the videoplayer view must be a
    // JzvdStdAutoCompleteAfterFullscreen or binding throws.
    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayerStandard'", JzvdStdAutoCompleteAfterFullscreen.class);
    target.mTvPlater = Utils.findRequiredViewAsType(source, R.id.tv_plater, "field 'mTvPlater'", TextView.class);
    target.mTvArmType = Utils.findRequiredViewAsType(source, R.id.tv_armtype, "field 'mTvArmType'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onArmVideoClick'");
    // Kept so that unbind can remove the close button's listener.
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmVideoClick(p0);
      }
    });
    // The share button gets its own debouncing listener, but it calls the same handler, which
    // tells the two buttons apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_share_icon, "method 'onArmVideoClick'");
    view2131297344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmVideoClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArmVideoPlayeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer references its views, and any later use of these fields
    // in the activity would throw a NullPointerException.
    target.jcVideoPlayerStandard = null;
    target.mTvPlater = null;
    target.mTvArmType = null;
    target.mTvSpeed = null;
    target.mTvAddr = null;
    target.mTvTime = null;

    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131297344.setOnClickListener(null);
    view2131297344 = null;
  }
}
