/*
 * Connects ChargingListActivity to its layout: each annotated field is set to the view found by
 * its id under a root view, and the five clickable views get listeners that call the activity's
 * single onClick. The clickable views are kept in fields so that unbind can remove their listeners
 * and clear every field.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ChargingListActivity_ViewBinding implements Unbinder {
  private ChargingListActivity target;

  /**
   * Held only so that unbind can remove its click listener; the other four view fields serve the
   * same purpose.
   */
  private View view2131296823;

  private View view2131296818;

  private View view2131296564;

  private View view2131296756;

  private View view2131296622;

  /**
   * Searches the window's decor view, so the whole activity layout is the root.
   */
  @UiThread
  public ChargingListActivity_ViewBinding(ChargingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingListActivity_ViewBinding(final ChargingListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.rl_popup_layout = Utils.findRequiredViewAsType(source, R.id.rl_popup_layout, "field 'rl_popup_layout'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", ImageView.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    target.tv_area_name = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tv_area_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onClick'");
    view2131296823 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort, "method 'onClick'");
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city, "method 'onClick'");
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onClick'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once, and a second call throws. It nulls the activity's view fields and removes
   * each listener, so the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChargingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_popup_layout = null;
    target.tv_type = null;
    target.tv_title = null;
    target.right_icon = null;
    target.tv_sort = null;
    target.tv_area_name = null;

    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
  }
}
