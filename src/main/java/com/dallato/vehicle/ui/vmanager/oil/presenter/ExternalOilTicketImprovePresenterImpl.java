/*
 * Runs the requests behind the external fuel-ticket screen: looking up fuel info by card or plate,
 * uploading the ticket JSON, and uploading its picture files. Each request method first returns
 * quietly unless both the inherited model and view are set. It then reports code "404" with the
 * network-error text when the device is offline, and otherwise hands the call to the model with an
 * anonymous listener. The listener shows loading on start and forwards data to the view when the
 * response code is "0". Other codes, a null response or a thrown exception become the view's
 * loginError, and the view is rechecked before each use, so a result arriving with no view
 * attached is dropped.
 */
package com.dallato.vehicle.ui.vmanager.oil.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.ExternalOilTicketImproveContract;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilTicketImproveModelImpl;

import java.util.List;

public class ExternalOilTicketImprovePresenterImpl extends ExternalOilTicketImproveContract.ExternalOilTicketImprovePresenter {
  
  /**
   * 说明： 创建一个ExternalOilTicketImprovePresenterImpl的实例
   */
  public static ExternalOilTicketImprovePresenterImpl newInstance() {
    return new ExternalOilTicketImprovePresenterImpl();
  }
  
  /**
   * Nothing runs when the presenter starts; all work begins from the request methods below.
   */
  @Override
  public void onStart() {
  
  }
  
  @Override
  public void requestQueryOilInfoByICardOrPlateNumber(String vclN, String icardNo,String findFlag) {
    // Without both a model and a view there is nowhere to send the request or the result, so the
    // call does nothing and reports nothing.
    if (mIModel == null || null == mIView) return;
    // The offline check comes before the model call, so no loading indicator is shown; the view
    // only receives code "404" with the network-error string.
    if (!TDevice.hasInternet()) {
      if (null != mIView) {
        mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
      }
      return;
    }
    // vclN, icardNo and findFlag reach the model unchanged; the listener maps the model's start,
    // result and error callbacks onto the view.
    mIModel.requestQueryOilInfoByICardOrPlateNumber(vclN, icardNo,findFlag, new ExternalOilTicketImproveModelImpl.LoadQueryImproveExternalOilResultInfoListener() {
      @Override
      public void onStart() {
        if(null != mIView){
          mIView.showLoading();
        }
      }
      
      @Override
      public void callBackQueryImproveExternalOilResult(BaseRespose<ExternalOilImproveInfo> respose) {
        // Loading is stopped before the response is inspected, so it ends on every path through
        // this callback, including one that throws.
        if (null != mIView) {
          mIView.stopLoading();
        }
        try {
          if (null != respose) {
            // Only "0" counts as success; any other code is passed through with the server's
            // message, so code "500" with its msg reaches loginError exactly as sent.
            if ("0".equals(respose.code)) {
              ExternalOilImproveInfo data = respose.data;
              if (null != mIView) {
                mIView.callBackQueryExteralOilInfoByICardOrNumber(data);
              }
            } else {
              if (null != mIView) {
                mIView.loginError(respose.code, respose.msg);
              }
            }
          } else {
            // A null response is reported as code "000000" with the no-data text.
            if (null != mIView)
              mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
          }
        } catch (Exception e) {
          // Any exception while handing the data on, including one thrown by the view, is logged
          // and reported the same way as a null response.
          e.printStackTrace();
          if (null != mIView)
            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
        }
      }
      
      @Override
      public void loginError(String erroCode, String errorMsg) {
        if (null != mIView) {
          mIView.stopLoading();
          mIView.loginError(erroCode, errorMsg);
        }
      }
    });
  }
  
  @Override
  public void requestUploadExternalOilTicket(String requestJson) {
    // requestJson is passed to the model as-is; no parsing or validation happens in this
    // presenter.
    if (mIModel == null ||null == mIView ) return;
    if (!TDevice.hasInternet()) {
      if (null != mIView) {
        mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
      }
      return;
    }
    mIModel.requestUploadExternalOilTicket(requestJson, new ExternalOilModelImpl.LoadExternalOilUploadTicketResultListener() {
      @Override
      public void onStart() {
        if(null != mIView){
          mIView.showLoading();
        }
      }
      
      @Override
      public void loadExternalOilTicketUploadResult(BaseRespose respose) {
        if(null != mIView){
          mIView.stopLoading();
        }
        try {
          if (null != respose) {
            // On success the whole response object, not just its data field, goes to the view,
            // which is why the unchecked warning is suppressed for that call.
            if ("0".equals(respose.code)) {
              if (null != mIView) {
                //noinspection unchecked
                mIView.loadUploadTicketDataResult(respose);
              }
            } else {
              if (null != mIView)
                mIView.loginError(respose.code,respose.msg);
            }
          } else {
            if (null != mIView)
              mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (null != mIView)
            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
        }
      }
      
      @Override
      public void loginError(String erroCode, String errorMsg) {
        if(null != mIView ){
          mIView.stopLoading();
          mIView.loginError(erroCode,errorMsg);
        }
      }
    });
  }
  
  @Override
  public void requestUploadExternalOilPictureFile(String taskid, String vclN, List<String> imgFiles) {
    if (mIModel == null ||null == mIView ) return;
    if (!TDevice.hasInternet()) {
      if (null != mIView) {
        mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
      }
      return;
    }
    // taskid, vclN and the image list go to the model unchanged; an empty or null list is not
    // checked here.
    mIModel.requestUploadExternalOilPictureFile(taskid, vclN, imgFiles, new ExternalOilModelImpl.LoadExternalOilFileUploadResultListener() {
      @Override
      public void onStart() {
        if(null != mIView){
          mIView.showLoading();
        }
      }
      
      @Override
      public void loadExteralOilFilePhotoUploadFileResult(BaseRespose respose) {
        // Uses the same code mapping as the ticket upload: "0" forwards the whole response, while
        // other codes, a null response or an exception become loginError.
        try {
          if (null != respose) {
            if ("0".equals(respose.code)) {
              if (null != mIView) {
                //noinspection unchecked
                mIView.loadUploadFileResult(respose);
              }
            } else {
              if (null != mIView)
                mIView.loginError(respose.code,respose.msg);
            }
          } else {
            if (null != mIView)
              mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (null != mIView)
            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
        }
      }
      
      @Override
      public void loginError(String erroCode, String errorMsg) {
        if(null != mIView ){
          mIView.stopLoading();
          mIView.loginError(erroCode,errorMsg);
        }
      }
    });
  }
  
  @Override
  public ExternalOilTicketImproveContract.ExternalOilTicketImproveModel getModel() {
    return ExternalOilTicketImproveModelImpl.newInstance();
  }
}
