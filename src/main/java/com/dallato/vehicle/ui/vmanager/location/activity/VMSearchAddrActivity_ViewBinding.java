/*
 * Connects VMSearchAddrActivity's search field, root layout and cancel-button click method to
 * views looked up by id, and undoes that in unbind. The one-argument constructor searches the
 * window's decor view, and unbind may run only once.
 */
package com.dallato.vehicle.ui.vmanager.location.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.ClearableEditText;
import com.dallato.vehicle.R;

public class VMSearchAddrActivity_ViewBinding implements Unbinder {
  private VMSearchAddrActivity target;

  private View view2131296345;

  @UiThread
  public VMSearchAddrActivity_ViewBinding(VMSearchAddrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VMSearchAddrActivity_ViewBinding(final VMSearchAddrActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the id is missing or the view has the
    // wrong type.
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_addr, "field 'mSearchText'", ClearableEditText.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.search_contranit, "field 'mConstraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search_cancle, "method 'onVMSearchClick'");
    // Kept so that unbind can detach the click listener from the cancel button.
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVMSearchClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VMSearchAddrActivity target = this.target;
    // A second unbind fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchText = null;
    target.mConstraintLayout = null;

    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
