/*
 * Binds MainActivity's root layout, found by id in the window's decor view, to mMainUi, and
 * unbind() clears that field again. The lookup fails at once if activity_main_ui is missing.
 */
package com.dallato.vehicle.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mMainUi = Utils.findRequiredViewAsType(source, R.id.activity_main_ui, "field 'mMainUi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind() may run only once: the target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainUi = null;
  }
}
