/*
 * Connects an AccidentPhotoFragment's views to its fields and click handler, and later removes
 * those connections. The constructor looks up four text views and one button in the source view
 * tree and assigns them to the fragment's fields. It attaches a debounced click listener to five
 * views, and every listener calls onCarAccidentPhotoClick with the clicked view. Each clickable
 * view is kept in a field of this class so that unbind can detach its listener. unbind clears
 * everything and may succeed only once for each instance.
 */
package com.dallato.vehicle.ui.vmanager.accident.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AccidentPhotoFragment_ViewBinding implements Unbinder {
  private AccidentPhotoFragment target;

  /**
   * These are held only so unbind can remove their click listeners; the four row layouts have no
   * field on the fragment.
   */
  private View btnRepairView;
  private View rlPlateView;
  private View rlAccidentUserView;
  private View rlAccidentTypeView;
  private View rlAccidentAddrView;

  @UiThread
  public AccidentPhotoFragment_ViewBinding(final AccidentPhotoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted text names the field in that error.
    target.mTvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlateNo'", TextView.class);
    target.mTvAccidentUser = Utils.findRequiredViewAsType(source, R.id.et_accident_user, "field 'mTvAccidentUser'", TextView.class);
    target.mTvAccidentType = Utils.findRequiredViewAsType(source, R.id.tv_accident_type, "field 'mTvAccidentType'", TextView.class);
    target.mTvAccidentAddr = Utils.findRequiredViewAsType(source, R.id.tv_accident_addr, "field 'mTvAccidentAddr'", TextView.class);
    View view;
    // btn_repair is both a field and a click target, so it is fetched once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_repair, "field 'mBtnOk' and method 'onCarAccidentPhotoClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_repair, "field 'mBtnOk'", Button.class);
    btnRepairView = view;
    // The debouncing listener drops extra clicks that arrive before its reset has run, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarAccidentPhotoClick(p0);
      }
    });
    // This row is bound for clicks only, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.rl_plate, "method 'onCarAccidentPhotoClick'");
    rlPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarAccidentPhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_accident_user, "method 'onCarAccidentPhotoClick'");
    rlAccidentUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarAccidentPhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_accident_type, "method 'onCarAccidentPhotoClick'");
    rlAccidentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarAccidentPhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_accident_addr, "method 'onCarAccidentPhotoClick'");
    rlAccidentAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarAccidentPhotoClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccidentPhotoFragment target = this.target;
    // A second unbind call fails here, because target is nulled on the first call just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlateNo = null;
    target.mTvAccidentUser = null;
    target.mTvAccidentType = null;
    target.mTvAccidentAddr = null;
    target.mBtnOk = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the fragment, reachable.
    btnRepairView.setOnClickListener(null);
    btnRepairView = null;
    rlPlateView.setOnClickListener(null);
    rlPlateView = null;
    rlAccidentUserView.setOnClickListener(null);
    rlAccidentUserView = null;
    rlAccidentTypeView.setOnClickListener(null);
    rlAccidentTypeView = null;
    rlAccidentAddrView.setOnClickListener(null);
    rlAccidentAddrView = null;
  }
}
