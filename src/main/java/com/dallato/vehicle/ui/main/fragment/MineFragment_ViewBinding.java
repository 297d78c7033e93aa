/*
 * Connects MineFragment to its inflated layout. The constructor stores the avatar and phone views
 * in the fragment's fields. It then gives each of the eight settings rows a
 * DebouncingOnClickListener that forwards to minieItemClick. Each row view is also kept here so
 * unbind can remove its listener. unbind nulls the fragment fields and the listeners; a second
 * call throws IllegalStateException.
 */
package com.dallato.vehicle.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already released.
   */
  private MineFragment target;

  /**
   * Each of these eight fields holds the view for the matching settings row. They are kept only so
   * unbind can detach the listeners.
   */
  private View messageView;
  private View updateRecordView;
  private View adveriseView;
  private View aboutView;
  private View loginOutView;
  private View mapView;
  private View languageView;
  private View chargingRecordView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view is not of the expected type. The quoted text
    // names the field in the error.
    target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.cv_user_icon, "field 'mIvUserIcon'", CircleImageView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    View view;
    // All eight rows share the handler minieItemClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'minieItemClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minieItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_record, "method 'minieItemClick'");
    updateRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minieItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_adverise, "method 'minieItemClick'");
    adveriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minieItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'minieItemClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minieItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_out, "method 'minieItemClick'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minieItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_map, "method 'minieItemClick'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minieItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language, "method 'minieItemClick'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minieItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_charging_record, "method 'minieItemClick'");
    chargingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minieItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // target is copied to a local first so the member can be cleared while the fragment fields are
    // still nulled through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, MineFragment code such as initView must not run, since mTvUserPhone is
    // null.
    target.mIvUserIcon = null;
    target.mTvUserPhone = null;

    // Listeners are removed before the references are dropped, so the rows stop calling into the
    // fragment.
    messageView.setOnClickListener(null);
    messageView = null;
    updateRecordView.setOnClickListener(null);
    updateRecordView = null;
    adveriseView.setOnClickListener(null);
    adveriseView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    chargingRecordView.setOnClickListener(null);
    chargingRecordView = null;
  }
}
