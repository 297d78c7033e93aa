/*
 * Connects MultipleChoiseActivity's annotated fields and its topBtnClick handler to views found
 * under a root view. The constructor looks up five views and attaches debouncing click listeners
 * to the confirm, select-all and close views. The three clickable views are kept in fields so that
 * unbind can detach their listeners after nulling the activity's view fields.
 */
package com.dallato.vehicle.ui.monitor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;

public class MultipleChoiseActivity_ViewBinding implements Unbinder {
  private MultipleChoiseActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131296329;

  private View view2131297216;

  private View view2131297217;

  @UiThread
  public MultipleChoiseActivity_ViewBinding(MultipleChoiseActivity target) {
    // With no root given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultipleChoiseActivity_ViewBinding(final MultipleChoiseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // the message.
    target.mTvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple_title, "field 'mTvMultiple'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", ListView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
    // The confirm button is both bound to mBtnChoise and routed to topBtnClick.
    view = Utils.findRequiredView(source, R.id.btn_choise, "field 'mBtnChoise' and method 'topBtnClick'");
    target.mBtnChoise = Utils.castView(view, R.id.btn_choise, "field 'mBtnChoise'", Button.class);
    view2131296329 = view;
    // The debouncing listener drops rapid repeat clicks before calling topBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiple_all, "method 'topBtnClick'");
    view2131297216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiple_close, "method 'topBtnClick'");
    view2131297217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleChoiseActivity target = this.target;
    // A second call to unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMultiple = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mErrorLayout = null;
    target.mBtnChoise = null;

    // Listeners are removed so the views no longer point back at the activity.
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131297216.setOnClickListener(null);
    view2131297216 = null;
    view2131297217.setOnClickListener(null);
    view2131297217 = null;
  }
}
