/*
 * Drives the charging map screen through two separate requests: one fetches the stations for an
 * area and site code, the other fetches a single site's details. Both share the same guards (an
 * attached model and view, and network access) and the same listener type. Each request fills in
 * only the callback that matches it and leaves the other empty. The listener's onStart shows
 * loading, the result or error callback stops it, and response codes are routed to the view's
 * display methods or to loginError.
 */
package com.dallato.vehicle.ui.chartge.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.bean.ChargingDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingMapBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingMapContract;
import com.dallato.vehicle.ui.chartge.model.ChargingMapModelImpl;

import java.util.List;

public class ChargingMapPresenter extends ChargingMapContract.ChargingMapPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public ChargingMapContract.ChargingMapModel getModel() {
        // A new model object is created on each call.
        return new ChargingMapModelImpl();
    }

    @Override
    public void requestChargingForMap(String areaCode, String siteCode) {
        // The request is skipped without any feedback when the model or view is missing.
        if (null==mIModel||null==mIView){
            return;
        }
        // Offline, the error goes straight to the view with code "404"; no loading indicator was
        // started, so none is stopped.
        if (!TDevice.hasInternet()){
            if (null!=mIView){
                mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestChargingMap(areaCode,siteCode,new ChargingMapModelImpl.OnRequestChargingMapListener() {
            @Override
            public void onStart() {
                if (null!=mIView){
                    mIView.showLoading();
                }
            }

            @Override
            public void requestChargingMapSuccess(BaseRespose<List<ChargingMapBean>> respose) {
                // Stopped first so that every branch below, including the exception path, leaves
                // the indicator cleared.
                if (null!=mIView){
                    mIView.stopLoading();
                }
                try {
                    if (null!=respose){
                        if ("0".equals(respose.code)){
                            // With code "0" but null data, nothing is shown and no error is
                            // raised; the only visible effect is that loading has stopped.
                            if (null!=respose.data){
                                if (null!=mIView){
                                    mIView.showChargingListForMap(respose.data);
                                }
                            }
                        }else if ("10403".equals(respose.code)){
                            if (null != mIView) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        }else if ("10404".equals(respose.code)){
                            if (null != mIView) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                            }
                        }else {
                            if (null != mIView) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    }else {
                        if (null != mIView) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (null != mIView) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String errorCode, String errorMassage) {
                // Transport-level errors also stop loading before being forwarded, so the
                // indicator clears on both success and failure.
                if (null != mIView) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorMassage);
                }

            }

            // Left empty because this listener handles only the station-list result; a details
            // result delivered here would be dropped.
            @Override
            public void requestChargingSiteDetails(BaseRespose<ChargingDetailsBean> respose) {

            }
        });
    }

    @Override
    public void requestSiteDetailsForMap(String siteCode) {
        if (null==mIModel||null==mIView){
            return;
        }
        if (!TDevice.hasInternet()){
            if (null!=mIView){
                mIView.loginError("404",BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestSiteDetails(siteCode, new ChargingMapModelImpl.OnRequestChargingMapListener() {
            @Override
            public void onStart() {
                if (null!=mIView){
                    mIView.showLoading();
                }
            }

            // Empty for the mirror reason: only the details callback acts for this request.
            @Override
            public void requestChargingMapSuccess(BaseRespose<List<ChargingMapBean>> respose) {

            }

            @Override
            public void requestChargingSiteDetails(BaseRespose<ChargingDetailsBean> respose) {
                if (null!=mIView){
                    mIView.stopLoading();
                }
                try {
                    if (null!=respose){
                        if ("0".equals(respose.code)){
                            // Code "0" with null data displays nothing and reports no error.
                            if (null!=respose.data){
                                if (null!=mIView){
                                    mIView.showSiteDetails(respose.data);
                                }
                            }
                        }else if ("10403".equals(respose.code)){
                            if (null != mIView) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        }else if ("10404".equals(respose.code)){
                            if (null != mIView) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                            }
                        }else {
                            if (null != mIView) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    }else {
                        if (null != mIView) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    // Parse failures and other exceptions end in the same "000000" error with the
                    // parse-error text.
                    e.printStackTrace();
                    if (null != mIView) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            // Errors stop loading before being passed on, matching the result path.
            @Override
            public void loginError(String errorCode, String errorMassage) {
                if (null != mIView) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorMassage);
                }
            }
        });
    }
}
