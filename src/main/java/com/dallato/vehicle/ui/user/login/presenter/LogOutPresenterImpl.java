/*
 * Runs a logout: it checks that a model and a view are attached and that the device is online,
 * then asks LogOutModelImpl to send the request and turns the reply into view calls. The model
 * listener's onStart shows loading, and both a reply and an error hide it again. A code of "0"
 * passes the success flag and message to the view, "14878" is shown with a local message, other
 * codes pass the server message, and a null reply gives "000000" with a no-data message.
 */
package com.dallato.vehicle.ui.user.login.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.user.login.contract.LogOutContract;
import com.dallato.vehicle.ui.user.login.model.LogOutModelImpl;

public class LogOutPresenterImpl extends LogOutContract.LogOutPresenter {

  /**
   * Returns a new LogOutModelImpl on every call.
   */
  @Override public LogOutContract.LogOutModel getModel() {
    return LogOutModelImpl.newInstance();
  }

  public static LogOutPresenterImpl newInstance(){
    return new LogOutPresenterImpl();
  }

  /**
   * Nothing runs here; work starts only when userLogOut is called.
   */
  @Override public void onStart() {

  }

  @Override public void userLogOut() {

    // With no model or view attached the call returns quietly and shows no error.
    if(null==mIModel||null==mIView)return;

    // When offline, it reports "404" with the network-error text and sends nothing, so showLoading
    // is never called.
    if (!TDevice.hasInternet()) {
      if (null != mIView) {
        mIView.loginError("404", BaseApplication.context()
            .getString(R.string.tip_network_error));
      }
      return;
    }

    // The callbacks run after the request finishes, so each one checks mIView again when it runs.
    mIModel.userLogOut(new LogOutModelImpl.LogOutModelListener() {
      @Override public void logOutRequestSuccess(BaseRespose respose) {

        // Loading is hidden first so the indicator goes away whichever branch follows.
        if (null != mIView) mIView.stopLoading();

        try {

          if (respose != null) {

            if ("0".equals(respose.code)) {

              // The view gets isSuccess() and the message, so it decides what a "0" reply with a
              // false flag means.
              if (null != mIView)
                mIView.logOutStatus(respose.isSuccess(), respose.msg);

            } else if ("14878".equals(respose.code)) {

              if (null != mIView) {
                // Keeps the server code but replaces the server message with the local
                // login-failure text.
                mIView.loginError(respose.code, BaseApplication.context()
                    .getString(R.string.tips_login_faile));
              }

            } else {

              if (null != mIView) mIView.loginError(respose.code, respose.msg);

            }

          } else {
            if (null != mIView) {
              mIView.loginError("000000",
                  BaseApplication.context().getString(R.string.error_view_no_data));
            }
          }

        } catch (Exception e) {
          // This also catches exceptions thrown by the view calls above, and reports them as the
          // "000000" parse error.
          e.printStackTrace();

          if (null != mIView) {
            mIView.loginError("000000",
                BaseApplication.context().getString(R.string.tips_parse_data_error));
          }
        }
      }

      @Override public void onStart() {
        if (null != mIView) mIView.showLoading();
      }

      @Override public void loginError(String code, String errorMsg) {
        if (null != mIView) {
          mIView.stopLoading();
          mIView.loginError(code, errorMsg);
        }
      }
    });
  }
}
