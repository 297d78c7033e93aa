/*
 * Connects AboutFragment to its layout. The constructor assigns the icon, name and version views
 * and routes clicks on the download and update rows to AboutClick through
 * DebouncingOnClickListener. Both row views are kept in fields so unbind can remove their click
 * listeners. unbind clears the fragment's view fields and listeners and may run only once, because
 * a second call finds target null and throws IllegalStateException.
 */
package com.dallato.vehicle.ui.user.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View rlAppDownloadView;

  private View rlAppUpdateView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    // The target parameter is final so the anonymous listeners can call AboutClick on it; this
    // field keeps it for unbind.
    this.target = target;

    target.mIvAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mIvAppIcon'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvAppVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_app_download, "method 'AboutClick'");
    // Stored so unbind can detach the listener, which otherwise keeps a reference to the fragment.
    rlAppDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_update, "method 'AboutClick'");
    rlAppUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AboutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so a repeated unbind throws at the check above instead
    // of clearing again.
    this.target = null;

    target.mIvAppIcon = null;
    target.mTvAppName = null;
    target.mTvAppVersion = null;

    rlAppDownloadView.setOnClickListener(null);
    rlAppDownloadView = null;
    rlAppUpdateView.setOnClickListener(null);
    rlAppUpdateView = null;
  }
}
