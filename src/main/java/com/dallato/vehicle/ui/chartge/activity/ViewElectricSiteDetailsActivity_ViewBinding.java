/*
 * Connects the activity's annotated fields and its click method to views in a layout. The
 * constructor looks up each required view by id and stores it in the target's package-private
 * field. It also puts debouncing click listeners on the back and navigation views, which forward
 * to target.onClick. unbind undoes this: it clears the target reference, nulls every field and
 * removes both listeners, and it can succeed only once.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class ViewElectricSiteDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null to mark them as cleared.
   */
  private ViewElectricSiteDetailsActivity target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View view2131296564;

  private View view2131297224;

  @UiThread
  public ViewElectricSiteDetailsActivity_ViewBinding(ViewElectricSiteDetailsActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window. This
    // means the content view must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewElectricSiteDetailsActivity_ViewBinding(final ViewElectricSiteDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has a
    // different type. The description string names the field in that error.
    target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
    target.tv_site_address = Utils.findRequiredViewAsType(source, R.id.tv_site_address, "field 'tv_site_address'", TextView.class);
    target.tv_businessHours = Utils.findRequiredViewAsType(source, R.id.tv_businessHours, "field 'tv_businessHours'", TextView.class);
    target.tv_char_price_low = Utils.findRequiredViewAsType(source, R.id.tv_char_price_low, "field 'tv_char_price_low'", TextView.class);
    target.tv_service_price_low = Utils.findRequiredViewAsType(source, R.id.tv_service_price_low, "field 'tv_service_price_low'", TextView.class);
    target.tv_Voltage_low = Utils.findRequiredViewAsType(source, R.id.tv_Voltage_low, "field 'tv_Voltage_low'", TextView.class);
    target.tv_power_low = Utils.findRequiredViewAsType(source, R.id.tv_power_low, "field 'tv_power_low'", TextView.class);
    target.tv_totals_low = Utils.findRequiredViewAsType(source, R.id.tv_totals_low, "field 'tv_totals_low'", TextView.class);
    target.tv_idle_low = Utils.findRequiredViewAsType(source, R.id.tv_idle_low, "field 'tv_idle_low'", TextView.class);
    target.tv_char_price_quick = Utils.findRequiredViewAsType(source, R.id.tv_char_price_quick, "field 'tv_char_price_quick'", TextView.class);
    target.tv_service_price_quick = Utils.findRequiredViewAsType(source, R.id.tv_service_price_quick, "field 'tv_service_price_quick'", TextView.class);
    target.tv_Voltage_quick = Utils.findRequiredViewAsType(source, R.id.tv_Voltage_quick, "field 'tv_Voltage_quick'", TextView.class);
    target.tv_power_quick = Utils.findRequiredViewAsType(source, R.id.tv_power_quick, "field 'tv_power_quick'", TextView.class);
    target.tv_totals_quick = Utils.findRequiredViewAsType(source, R.id.tv_totals_quick, "field 'tv_totals_quick'", TextView.class);
    target.tv_idle_quick = Utils.findRequiredViewAsType(source, R.id.tv_idle_quick, "field 'tv_idle_quick'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_parking_fee = Utils.findRequiredViewAsType(source, R.id.tv_parking_fee, "field 'tv_parking_fee'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // The "method 'onClick'" text identifies the click binding if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296564 = view;
    // DebouncingOnClickListener ignores a click that closely follows another debounced click,
    // which keeps a double tap from calling finish or showing the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'onClick'");
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewElectricSiteDetailsActivity target = this.target;
    // Calling unbind a second time fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a repeated call stops at the check
    // above.
    this.target = null;

    target.tv_site_name = null;
    target.tv_site_address = null;
    target.tv_businessHours = null;
    target.tv_char_price_low = null;
    target.tv_service_price_low = null;
    target.tv_Voltage_low = null;
    target.tv_power_low = null;
    target.tv_totals_low = null;
    target.tv_idle_low = null;
    target.tv_char_price_quick = null;
    target.tv_service_price_quick = null;
    target.tv_Voltage_quick = null;
    target.tv_power_quick = null;
    target.tv_totals_quick = null;
    target.tv_idle_quick = null;
    target.tv_distance = null;
    target.tv_parking_fee = null;
    target.layout = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
  }
}
