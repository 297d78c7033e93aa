/*
 * Butter Knife binding that routes clicks on tv_multi_selected to
 * ListMonitorFragment.multipleClick through a DebouncingOnClickListener. unbind detaches that
 * listener and drops the references.
 */
package com.dallato.vehicle.ui.monitor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ListMonitorFragment_ViewBinding implements Unbinder {
  private ListMonitorFragment target;

  private View tvMultiSelected;

  @UiThread
  public ListMonitorFragment_ViewBinding(final ListMonitorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks tv_multi_selected, naming multipleClick in its
    // message.
    view = Utils.findRequiredView(source, R.id.tv_multi_selected, "method 'multipleClick'");
    tvMultiSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.multipleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvMultiSelected.setOnClickListener(null);
    tvMultiSelected = null;
  }
}
