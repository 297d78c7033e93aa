/*
 * Binds VMUploadLocActivity's back view to its onVmUploadLocClick method and removes that listener
 * in unbind. When only the activity is given, the view is searched for in the window's decor view.
 */
package com.dallato.vehicle.ui.vmanager.location.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class VMUploadLocActivity_ViewBinding implements Unbinder {
  private VMUploadLocActivity target;

  /**
   * Holds the back view so that unbind can detach its listener.
   */
  private View view2131296549;

  @UiThread
  public VMUploadLocActivity_ViewBinding(VMUploadLocActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VMUploadLocActivity_ViewBinding(final VMUploadLocActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onVmUploadLocClick'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVmUploadLocClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VMUploadLocActivity target = this.target;
    // A second unbind fails here rather than touching the view that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
