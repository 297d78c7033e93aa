/*
 * Wires the left_back view of ScanerCodeActivity to its onScanerClick method through a
 * DebouncingOnClickListener, and undoes that in unbind. unbind may run only once: a second call
 * finds the target already cleared and throws IllegalStateException.
 */
package com.dallato.vehicle.ui.checkcode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ScanerCodeActivity_ViewBinding implements Unbinder {
  private ScanerCodeActivity target;

  private View view7f090125;

  @UiThread
  public ScanerCodeActivity_ViewBinding(ScanerCodeActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanerCodeActivity_ViewBinding(final ScanerCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onScanerClick'");
    view7f090125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanerCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090125.setOnClickListener(null);
    view7f090125 = null;
  }
}
