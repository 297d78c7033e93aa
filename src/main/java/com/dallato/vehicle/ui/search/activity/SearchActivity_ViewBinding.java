/*
 * Connects SearchActivity's search field and cancel button to views in a layout, and releases them
 * in unbind. The constructor fails if either view is missing. The cancel button gets a debouncing
 * listener that calls btnSearchClick.
 */
package com.dallato.vehicle.ui.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View btnSearchCancleView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.mEtSiteText = Utils.findRequiredViewAsType(source, R.id.et_site_text, "field 'mEtSiteText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_search_cancle, "method 'btnSearchClick'");
    btnSearchCancleView = view;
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
    SearchActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw rather than run silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSiteText = null;

    btnSearchCancleView.setOnClickListener(null);
    btnSearchCancleView = null;
  }
}
