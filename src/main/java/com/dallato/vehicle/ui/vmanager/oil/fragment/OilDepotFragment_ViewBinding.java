/*
 * Binds the views of OilDepotFragment from its layout and wires their clicks. The constructor
 * looks up each required view in source, stores eight of them in the fragment's fields, and gives
 * six views a debounced click listener. Every one of those listeners forwards to the fragment's
 * oilDepotClick. The clickable views are also kept in this binding's own fields so that unbind can
 * remove their listeners and release the fragment.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class OilDepotFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released, so a second unbind
   * throws.
   */
  private OilDepotFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the fragment holds no
   * field for the four rl_ containers.
   */
  private View oilNumUnitView;
  private View btnRepairView;
  private View oilScanerView;
  private View oilProviderView;
  private View oilReciverView;
  private View oilDateView;

  @UiThread
  public OilDepotFragment_ViewBinding(final OilDepotFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the id is absent from source,
    // so the layout must contain every id bound here.
    target.mTvScanerOilNo = Utils.findRequiredViewAsType(source, R.id.tv_scaner_oil, "field 'mTvScanerOilNo'", TextView.class);
    target.mTvOilProvider = Utils.findRequiredViewAsType(source, R.id.tv_oil_provider, "field 'mTvOilProvider'", TextView.class);
    target.mTvOilReciver = Utils.findRequiredViewAsType(source, R.id.tv_oil_reciver, "field 'mTvOilReciver'", TextView.class);
    target.mTvOilDate = Utils.findRequiredViewAsType(source, R.id.tv_oil_date, "field 'mTvOilDate'", TextView.class);
    target.mTvOilNum = Utils.findRequiredViewAsType(source, R.id.tv_oil_total, "field 'mTvOilNum'", EditText.class);
    target.mTvOilMidu = Utils.findRequiredViewAsType(source, R.id.tv_oil_midu, "field 'mTvOilMidu'", EditText.class);
    // This view is both a field and a click target: it is fetched once as a plain View, cast for
    // the field, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_oil_num, "field 'mTvOilNumUnit' and method 'oilDepotClick'");
    target.mTvOilNumUnit = Utils.castView(view, R.id.tv_oil_num, "field 'mTvOilNumUnit'", TextView.class);
    oilNumUnitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. Every listener here
    // calls the same oilDepotClick, which must tell the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oilDepotClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repair, "field 'mBtnOk' and method 'oilDepotClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_repair, "field 'mBtnOk'", Button.class);
    btnRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oilDepotClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_oil_scaner, "method 'oilDepotClick'");
    oilScanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oilDepotClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_oil_provider, "method 'oilDepotClick'");
    oilProviderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oilDepotClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_oil_reciver, "method 'oilDepotClick'");
    oilReciverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oilDepotClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_oil_date, "method 'oilDepotClick'");
    oilDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oilDepotClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilDepotFragment target = this.target;
    // unbind may run only once, and the target is detached before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvScanerOilNo = null;
    target.mTvOilProvider = null;
    target.mTvOilReciver = null;
    target.mTvOilDate = null;
    target.mTvOilNum = null;
    target.mTvOilMidu = null;
    target.mTvOilNumUnit = null;
    target.mBtnOk = null;

    // Listeners are removed from the kept views because each anonymous listener holds the fragment
    // as target.
    oilNumUnitView.setOnClickListener(null);
    oilNumUnitView = null;
    btnRepairView.setOnClickListener(null);
    btnRepairView = null;
    oilScanerView.setOnClickListener(null);
    oilScanerView = null;
    oilProviderView.setOnClickListener(null);
    oilProviderView = null;
    oilReciverView.setOnClickListener(null);
    oilReciverView = null;
    oilDateView.setOnClickListener(null);
    oilDateView = null;
  }
}
