/*
 * Connects BaseTitleActivity's annotated fields to views found by id and installs click listeners
 * that forward to onBaseActionClick. The one-argument constructor searches the activity's whole
 * decor view, and the two-argument one accepts any root view. Required lookups throw if their id
 * is missing, while top_title is looked up as optional and may stay null. unbind clears the fields
 * and listeners and can succeed only once.
 */
package com.dallato.kylibrary.base.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class BaseTitleActivity_ViewBinding implements Unbinder {
  private BaseTitleActivity target;

  private View view2131296734;

  private View view2131296549;

  @UiThread
  public BaseTitleActivity_ViewBinding(BaseTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleActivity_ViewBinding(final BaseTitleActivity target, View source) {
    this.target = target;

    View view;
    target.mRelativeTopView = Utils.findRequiredViewAsType(source, R.id.rl_topview, "field 'mRelativeTopView'", RelativeLayout.class);
    target.mBaseTopTitle = Utils.findOptionalViewAsType(source, R.id.top_title, "field 'mBaseTopTitle'", TextView.class);
    // right_action is found once and serves both as the field and as the click source; keeping the
    // view reference lets unbind detach its listener later.
    view = Utils.findRequiredView(source, R.id.right_action, "method 'onBaseActionClick'");
    target.mBaseRightTitle = Utils.castView(view, R.id.right_action, "field 'mBaseRightTitle'", TextView.class);
    view2131296734 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBaseActionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_back, "field 'mBaseLeftBack' and method 'onBaseActionClick'");
    target.mBaseLeftBack = Utils.castView(view, R.id.left_back, "field 'mBaseLeftBack'", TextView.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBaseActionClick(clickedView);
      }
    });
    target.mViewSubMainContainer = Utils.findRequiredViewAsType(source, R.id.subview_container, "field 'mViewSubMainContainer'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleActivity target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeTopView = null;
    target.mBaseTopTitle = null;
    target.mBaseRightTitle = null;
    target.mBaseLeftBack = null;
    target.mViewSubMainContainer = null;

    // Removing the listeners leaves the views holding no reference back to the activity.
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
