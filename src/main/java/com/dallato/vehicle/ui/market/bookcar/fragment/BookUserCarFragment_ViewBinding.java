/*
 * Sets BookUserCarFragment's mRecyclerView from its layout with Butter Knife, and clears the field
 * again on unbind. The direct field write means the fragment's field must have package or wider
 * access.
 */
package com.dallato.vehicle.ui.market.bookcar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

/**
 * Binds the trip list of BookUserCarFragment to the recycler view in its layout.
 */
public class BookUserCarFragment_ViewBinding implements Unbinder {
  private BookUserCarFragment target;

  @UiThread
  public BookUserCarFragment_ViewBinding(BookUserCarFragment target, View source) {
    this.target = target;

    // Fails at once, with the field name in the message, if recyclerView is missing from the
    // layout or has a different view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookUserCarFragment target = this.target;
    // The target is nulled on the first unbind, so calling unbind twice reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the reference so the fragment does not keep a destroyed view.
    target.mRecyclerView = null;
  }
}
