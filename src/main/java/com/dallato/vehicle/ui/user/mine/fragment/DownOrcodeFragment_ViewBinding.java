/*
 * Wires DownOrcodeFragment's views for Butter Knife. The constructor looks up the QR ImageView and
 * the copy button in the inflated layout and routes button clicks to btnClickDown, and unbind
 * releases both.
 */
package com.dallato.vehicle.ui.user.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class DownOrcodeFragment_ViewBinding implements Unbinder {
  private DownOrcodeFragment target;

  private View view2131296331;

  @UiThread
  public DownOrcodeFragment_ViewBinding(final DownOrcodeFragment target, View source) {
    this.target = target;

    View view;
    target.ivOrCode = Utils.findRequiredViewAsType(source, R.id.iv_orcode, "field 'ivOrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_url, "method 'btnClickDown'");
    view2131296331 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps copy
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickDown(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownOrcodeFragment target = this.target;
    // Because target is cleared before the views, a second unbind call always throws instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOrCode = null;

    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
