/*
 * Connects HistoryActivity's view fields and its click handler to the layout, and releases them
 * again. The constructor looks up each view by id, casts the ones held in fields, and routes
 * clicks on six views to onButtonClick through debouncing listeners. The ll_history_time panel is
 * only assigned. unbind clears the activity fields, detaches each listener, and may run only once.
 */
package com.dallato.vehicle.ui.track.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener.
   */
  private View btnOkView;
  private View tvCarNameView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View tvStopTimeView;
  private View leftBackView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // With no source given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, naming the quoted field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onButtonClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    // The debouncing listener collapses rapid repeated clicks into one call to onButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_name, "field 'mTvCarName' and method 'onButtonClick'");
    target.mTvCarName = Utils.castView(view, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    tvCarNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onButtonClick'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onButtonClick'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_time, "field 'mTvStopTime' and method 'onButtonClick'");
    target.mTvStopTime = Utils.castView(view, R.id.tv_stop_time, "field 'mTvStopTime'", TextView.class);
    tvStopTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.mHistoryInputTime = Utils.findRequiredViewAsType(source, R.id.ll_history_time, "field 'mHistoryInputTime'", LinearLayout.class);
    // left_back has no field; only its view is kept, for unbinding.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onButtonClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOk = null;
    target.mTvCarName = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvStopTime = null;
    target.mHistoryInputTime = null;

    // Listeners are removed so the views no longer refer back to the activity.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    tvCarNameView.setOnClickListener(null);
    tvCarNameView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvStopTimeView.setOnClickListener(null);
    tvStopTimeView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
