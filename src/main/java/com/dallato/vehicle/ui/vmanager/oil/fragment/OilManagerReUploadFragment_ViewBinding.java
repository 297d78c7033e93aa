/*
 * Binds the reupload fragment's reading field and confirm button by id, and routes debounced
 * clicks on the button to onOIlReloadClick. unbind clears both fields, detaches the listener from
 * the stored view and sets target to null. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class OilManagerReUploadFragment_ViewBinding implements Unbinder {
  private OilManagerReUploadFragment target;

  private View view2131296339;

  @UiThread
  public OilManagerReUploadFragment_ViewBinding(final OilManagerReUploadFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvOilNowRecord = Utils.findRequiredViewAsType(source, R.id.tv_now_record, "field 'mTvOilNowRecord'", EditText.class);
    // The button is found once and used for both the mBtnOk field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_oilmanager, "field 'mBtnOk' and method 'onOIlReloadClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_oilmanager, "field 'mBtnOk'", Button.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOIlReloadClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilManagerReUploadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOilNowRecord = null;
    target.mBtnOk = null;

    // Removing the listener drops the anonymous class's hold on the fragment it captured.
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
