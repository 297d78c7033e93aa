/*
 * Binds LoginPhoneCodeActivity's views under a root view. It assigns the phone field, the
 * countdown button and the code input to the activity's fields, and routes clicks on the button
 * and on the back view to onLoginPhoneClick. The two clicked views are kept so that unbind() can
 * detach their listeners and null every bound field.
 */
package com.dallato.vehicle.ui.user.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.CountDownButton;
import com.dallato.vehicle.widget.PhoneEditText;
import com.dallato.vehicle.widget.codeview.VerifyEditText;

public class LoginPhoneCodeActivity_ViewBinding implements Unbinder {





  private LoginPhoneCodeActivity target;


  private View view2131296332;
  private View view2131296549;
  

  @UiThread
  public LoginPhoneCodeActivity_ViewBinding(LoginPhoneCodeActivity target) {
      // Looks views up under the window's decor view, so it must run after the content layout is
      // set; otherwise the required lookups throw.
      this(target, target.getWindow().getDecorView());
  }


  @UiThread
  public LoginPhoneCodeActivity_ViewBinding(final LoginPhoneCodeActivity target, View source) {
    this.target = target;




    target.mTvPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_phone_code_hint, "field 'mTvPhoneCode'", PhoneEditText.class);

    View view;

    //获取验证码
    view = Utils.findRequiredView(source, R.id.btn_login_byphone, "field 'mBtnLoginPhone' and method 'onLoginPhoneClick'");
    target.mBtnLoginPhone = Utils.castView(view, R.id.btn_login_byphone, "field 'mBtnLoginPhone'", CountDownButton.class);
    view2131296332 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPhoneClick(p0);
      }
    });


    target.mVFEditText = Utils.findRequiredViewAsType(source, R.id.vf_etcode, "field 'mVFEditText'", VerifyEditText.class);




    //返回键
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onLoginPhoneClick'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPhoneClick(p0);
      }
    });




  }


  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneCodeActivity target = this.target;
    // A second unbind() fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    target.mTvPhoneCode = null;


    target.mBtnLoginPhone = null;

    target.mVFEditText = null;


    // Listeners are removed so the retained views no longer call into the released activity.
    view2131296332.setOnClickListener(null);
    view2131296332 = null;


    view2131296549.setOnClickListener(null);
    view2131296549 = null;


  }
}
