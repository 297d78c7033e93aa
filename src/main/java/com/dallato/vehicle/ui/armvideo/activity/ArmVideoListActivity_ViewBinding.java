/*
 * Connects ArmVideoListActivity to its views using ButterKnife helpers. The constructor finds the
 * search icon and the left back button under the given root, assigns the icon to mSearchIcon, and
 * sends clicks on both buttons to onArmClick through debouncing listeners. Both views are kept so
 * that unbind can remove their listeners, and unbind also clears the target; it may run only once.
 */
package com.dallato.vehicle.ui.armvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ArmVideoListActivity_ViewBinding implements Unbinder {
  private ArmVideoListActivity target;

  private View view2131296847;

  private View view2131296549;

  @UiThread
  public ArmVideoListActivity_ViewBinding(ArmVideoListActivity target) {
    // Uses the activity's decor view as the search root, so both ids must exist somewhere in that
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArmVideoListActivity_ViewBinding(final ArmVideoListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon' and method 'onArmClick'");
    target.mSearchIcon = Utils.castView(view, R.id.search_icon, "field 'mSearchIcon'", ImageButton.class);
    view2131296847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onArmClick'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArmVideoListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchIcon = null;

    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
