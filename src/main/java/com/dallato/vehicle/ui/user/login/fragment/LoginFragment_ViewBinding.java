/*
 * Butter Knife binding for LoginFragment: the constructor finds the three views by id under the
 * given root and assigns them to the fragment's fields, and unbind clears those fields again.
 */
package com.dallato.vehicle.ui.user.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallato.kylibrary.widget.ClearableEditText;
import com.dallato.vehicle.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error.
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", ClearableEditText.class);
    target.mEtUserPwd = Utils.findRequiredViewAsType(source, R.id.et_user_pass, "field 'mEtUserPwd'", ClearableEditText.class);
    target.mUserBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_user_login, "field 'mUserBtnLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // unbind works once: the first call nulls target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserName = null;
    target.mEtUserPwd = null;
    target.mUserBtnLogin = null;
  }
}
