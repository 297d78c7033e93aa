/*
 * Binds LoginByPhoneFragment's annotated fields to views in its layout and routes clicks on the
 * two buttons to onLoginBtnClick, using ButterKnife's Utils lookups. The constructor fills seven
 * fields and installs two click listeners. unbind reverses both and may be called only once.
 */
package com.dallato.vehicle.ui.user.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.ClearableEditText;
import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.PhoneEditText;

public class LoginByPhoneFragment_ViewBinding implements Unbinder{
  private LoginByPhoneFragment target;

  private View btnLoginByPhoneView;
  private View btnUserLoginView;

  @UiThread
  public LoginByPhoneFragment_ViewBinding(final LoginByPhoneFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // so the layout must contain all seven ids.
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", ClearableEditText.class);
    target.mEtUserPasswd = Utils.findRequiredViewAsType(source, R.id.et_user_pass, "field 'mEtUserPasswd'", ClearableEditText.class);

    target.mLLInputPhone = Utils.findRequiredViewAsType(source, R.id.ll_input_phone, "field 'mLLInputPhone'", LinearLayout.class);
    target.mLLInputUserName = Utils.findRequiredViewAsType(source, R.id.ll_input_user_name, "field 'mLLInputUserName'", LinearLayout.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", PhoneEditText.class);
    View btnLoginByPhoneView = Utils.findRequiredView(source, R.id.btn_login_byphone, "field 'mBtnLoginPhone' and method 'onLoginBtnClick'");
    target.mBtnLoginPhone = Utils.castView(btnLoginByPhoneView, R.id.btn_login_byphone, "field 'mBtnLoginPhone'", Button.class);
    // The button views are kept here, not only in target, so unbind can still clear their
    // listeners after the fragment's fields are nulled.
    this.btnLoginByPhoneView = btnLoginByPhoneView;
    // DebouncingOnClickListener ignores further clicks until the current one has been processed,
    // which stops a fast double tap from triggering onLoginBtnClick twice.
    btnLoginByPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginBtnClick(clicked);
      }
    });
    View btnUserLoginView = Utils.findRequiredView(source, R.id.btn_user_login, "field 'mUserBtnLogin' and method 'onLoginBtnClick'");
    target.mUserBtnLogin = Utils.castView(btnUserLoginView, R.id.btn_user_login, "field 'mUserBtnLogin'", Button.class);
    this.btnUserLoginView = btnUserLoginView;
    btnUserLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginBtnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPhoneFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserName = null;
    target.mEtUserPasswd = null;
    target.mLLInputPhone = null;
    target.mLLInputUserName = null;
    target.mEtUserPhone = null;
    target.mBtnLoginPhone = null;
    target.mUserBtnLogin = null;

    // Removing the listeners drops the anonymous listeners' references to target, so these views
    // no longer reach the fragment through them.
    btnLoginByPhoneView.setOnClickListener(null);
    btnLoginByPhoneView = null;
    btnUserLoginView.setOnClickListener(null);
    btnUserLoginView = null;
  }
}
