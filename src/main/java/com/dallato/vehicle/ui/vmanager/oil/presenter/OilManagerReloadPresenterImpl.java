/*
 * Sends three oil upload requests to the model from getModel: a ticket JSON with year and month, a
 * re-upload detail JSON, and picture files for a car and seal. Each request first needs an
 * attached model and view and an internet connection. Each one then passes an anonymous listener
 * whose onStart shows loading. Its result callback treats code "0" as success and hands the
 * response to a view method for that request. Any other code goes to loginError with the server's
 * code and message, and a null response or a thrown exception reports "000000". mIModel and mIView
 * come from the superclass, and every callback checks mIView for null before using it.
 */
package com.dallato.vehicle.ui.vmanager.oil.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.contract.OilManagerReloadContract;
import com.dallato.vehicle.ui.vmanager.oil.model.OilManagerModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.model.OilManagerReloadModelImpl;

import java.util.List;

public class OilManagerReloadPresenterImpl extends OilManagerReloadContract.OilManagerReloadPresenter {

    /**
     * Returns a new presenter on every call, so no state is shared between callers of this
     * factory.
     */
    public static OilManagerReloadPresenterImpl newInstance(){
        return new OilManagerReloadPresenterImpl();
    }

    /**
     * Supplies the model that the three requests below are sent to as mIModel.
     */
    @Override
    public OilManagerReloadContract.OilManagerReloadModel getModel() {
        return OilManagerReloadModelImpl.newInstance();
    }

    @Override
    public void requestUploadOilTicket(String oilManagerJson, String year, String month) {
        // With no model or view attached, the request is dropped with no error shown.
        if (null==mIModel || null==mIView){
            return;
        }
        // The offline check runs before the model is called, so no loading indicator appears, and
        // "404" is a fixed local code.
        if (!TDevice.hasInternet()){
            mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }
        // The listener type lives in OilManagerModelImpl, although the model here is the reload
        // model.
        mIModel.requestUploadOilTicket(oilManagerJson, year, month, new OilManagerModelImpl.LoadOilUploadTicketResultListener() {
            @Override
            public void loadOilTicketUploadResult(BaseRespose respose) {
                // Loading is stopped before the code is examined, so it ends on success and on
                // server errors alike.
                if (null!=mIView){
                    mIView.stopLoading();
                }
                try{
                    if (null!=respose){
                        // Because "0".equals is called on the literal, a null code does not throw;
                        // it falls to the error branch with a null code.
                        if ("0".equals(respose.code)){
                            if (null!=mIView){
                                mIView.loadUploadTicketDataResult(respose);
                            }
                        }else{
                            if (null!=mIView){
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    }else {
                        if (null!=mIView){
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    // Any exception thrown by the view callbacks above ends here and is reported
                    // the same way as a null response.
                    e.printStackTrace();
                    if (null!=mIView){
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                }
            }

            @Override
            public void onStart() {
                if (null!=mIView){
                    // The matching stopLoading calls are in the result and loginError callbacks.
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String errorcode, String msg) {
                if (null!=mIView){
                    // Transport-level errors from the model are passed on with their code and
                    // message unchanged, after loading stops.
                    mIView.stopLoading();
                    mIView.loginError(errorcode, msg);
                }
            }
        });
    }

    @Override
    public void requestReUploadOilManagerDataByOilSeal(String oildetailJson) {
        if (null==mIModel || null==mIView){
            return;
        }
        if (!TDevice.hasInternet()){
            if (null!=mIView){
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // This result callback does not call stopLoading; in this listener only loginError stops
        // the loading indicator.
        mIModel.requestReUploadOilManagerDataByOilSeal(oildetailJson, new OilManagerModelImpl.LoadOilPhotoUploadDataResultListener() {
            @Override
            public void loadOilPhotoUploadResult(BaseRespose<String> respose) {
                try {
                    if (null!=respose){
                        if ("0".equals(respose.code)){
                            if (null!=mIView){
                                mIView.loadReUploadOilResult(respose);
                            }
                        }else{
                            if (null!=mIView){
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    }else{
                        if (null!=mIView){
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null!=mIView){
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                }
            }

            @Override
            public void onStart() {
                if (null!=mIView){
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String errorcode, String msg) {
                if (null!=mIView){
                    mIView.stopLoading();
                    mIView.loginError(errorcode, msg);
                }
            }
        });
    }

    @Override
    public void requestUploadOilPictureFile(String carid, String oilseal, List<String> fileurls) {
        if (null==mIModel || null==mIView){
            return;
        }
        if (!TDevice.hasInternet()){
            if (null!=mIView){
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestUploadOilPictureFile(carid, oilseal, fileurls, new OilManagerModelImpl.LoadOilFileUploadResultListener() {
            @Override
            public void loadOilFilePhotoUploadFileResult(BaseRespose respose) {
                try {
                    if (null!=respose){
                        if ("0".equals(respose.code)){
                            if (null!=mIView){
                                mIView.loadUploadFileResult(respose);
                            }
                        }else{
                            if (null!=mIView){
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    }else {
                        if (null!=mIView){
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null!=mIView){
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                }
            }

            @Override
            public void onStart() {
                if (null!=mIView){
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String errorcode, String msg) {
                if (null!=mIView){
                    mIView.stopLoading();
                    mIView.loginError(errorcode, msg);
                }
            }
        });
    }

    /**
     * The presenter's own start hook does nothing; loading is driven by each request's listener.
     */
    @Override
    public void onStart() {

    }
}
