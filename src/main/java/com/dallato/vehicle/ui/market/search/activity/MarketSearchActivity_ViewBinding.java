/*
 * Connects MarketSearchActivity to its layout: it finds the required search EditText and sends
 * debounced clicks on the cancel button to btnSearchClick. The one-argument constructor searches
 * the window's decor view. unbind clears the field and the listener, and a second call throws
 * IllegalStateException.
 */
package com.dallato.vehicle.ui.market.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class MarketSearchActivity_ViewBinding implements Unbinder {
  private MarketSearchActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view7f090059;

  @UiThread
  public MarketSearchActivity_ViewBinding(MarketSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketSearchActivity_ViewBinding(final MarketSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSiteText = Utils.findRequiredViewAsType(source, R.id.et_site_text, "field 'mEtSiteText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search_cancle, "method 'btnSearchClick'");
    view7f090059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSearchClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketSearchActivity target = this.target;
    // A null target means unbind already ran, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSiteText = null;

    view7f090059.setOnClickListener(null);
    view7f090059 = null;
  }
}
