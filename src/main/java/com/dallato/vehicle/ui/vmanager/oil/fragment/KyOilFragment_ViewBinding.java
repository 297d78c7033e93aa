/*
 * Wires the oil card list layout to KyOilFragment. The constructor finds the views by id, stores
 * six of them in the fragment's fields and routes clicks on four views to onAccidentClick. The
 * four clickable views are also kept here so that unbind can detach their listeners as well as
 * clear the fields.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 油卡列表
 */
public class KyOilFragment_ViewBinding implements Unbinder {
  private KyOilFragment target;

  /**
   * Clickable views held only so that unbind can remove their click listeners.
   */
  private View view2131297339;

  private View view2131296421;

  private View view2131296532;

  /**
   * The scan button gets a click listener but no fragment field, so this is the only reference
   * kept to it.
   */
  private View view2131296475;

  @UiThread
  public KyOilFragment_ViewBinding(final KyOilFragment target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first so the same reference can be cast into the field and also
    // receive the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'mTvSelectTime' and method 'onAccidentClick'");
    target.mTvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    view2131297339 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending,
    // then passes the view to onAccidentClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_plate, "field 'mTvPlateNo' and method 'onAccidentClick'");
    target.mTvPlateNo = Utils.castView(view, R.id.et_plate, "field 'mTvPlateNo'", TextView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_plate_del, "field 'mIbPlateDel' and method 'onAccidentClick'");
    target.mIbPlateDel = Utils.castView(view, R.id.iv_search_plate_del, "field 'mIbPlateDel'", ImageButton.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    // Only a click handler is bound here, so the view is checked for presence but not cast.
    view = Utils.findRequiredView(source, R.id.ib_scaner, "method 'onAccidentClick'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccidentClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KyOilFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectTime = null;
    target.mTvPlateNo = null;
    target.mIbPlateDel = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;

    // Removing the listeners drops the references they hold to the fragment through target.
    view2131297339.setOnClickListener(null);
    view2131297339 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
