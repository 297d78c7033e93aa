/*
 * Presenter for the hygiene photo flow, with three requests. The first fetches a String id from
 * the server. The second saves a record built from carHygieneId, remark, driverId and organId. The
 * third uploads a list of file paths under a cardId and idCenter. Each request returns early when
 * mIModel or mIView is missing, and reports code "404" when there is no network. Otherwise it
 * passes the model a listener whose onStart shows loading. On code "0" the listener forwards the
 * result to a view method, and it routes other codes, null replies and exceptions to
 * view.loginError. Only the save reply and model-reported errors call stopLoading; the id and
 * file-upload replies do not.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carhygiene.contract.CarHygienePhotoContract;
import com.dallato.vehicle.ui.vmanager.carhygiene.model.CarHygienePhotoModelImpl;

import java.util.List;

/**
 * 车辆卫生拍照 prsenter层实现类
 */

public class CarHygienePhotoPresenterImpl extends CarHygienePhotoContract.CarHygienePhotoPresenter {

    /**
     * Static factory returning a new presenter on every call.
     */
    public static CarHygienePhotoPresenterImpl newInstance(){
        return new CarHygienePhotoPresenterImpl();
    }

    @Override
    public CarHygienePhotoContract.CarHygienePhotoModel getModel() {
        // Model behind mIModel for all three requests.
        return CarHygienePhotoModelImpl.newInstance();
    }

    @Override
    public void requestCarHygienePhotoSystemGetIdcenter() {
        // Without both model and view the call does nothing; no loading state and no error
        // message.
        if(mIModel == null || mIView == null){
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // On success, view.loadCarHygienePhotoSystemId receives only respose.data, a String that
        // may be null if the server sent none.
        mIModel.requestCarHygienePhotoSystemGetIdcenter(new CarHygienePhotoModelImpl.LoadCarHygienePhotoSystemIdsResultListener() {
            @Override
            public void onStart() {
                if(mIView!=null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loadCarHygienePhotoSystemId(BaseRespose<String> respose) {
                // This callback does not touch the loading indicator; only the listener's
                // loginError below calls stopLoading.
                try{
                    if(respose!=null){
                        if("0".equals(respose.code)){
                            String mData = respose.data;
                            if(mIView!=null){
                                mIView.loadCarHygienePhotoSystemId(mData);
                            }
                        }else{
                            // Any code other than "0", including null, reaches the view unchanged
                            // with the server's msg.
                            if(mIView!=null){
                                mIView.loginError(respose.code,respose.msg);
                            }
                        }
                    }else{
                        // A null reply and an exception both surface as "000000", told apart only
                        // by the message string.
                        if(mIView!=null){
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(mIView!=null){
                        mIView.loginError("000000",
                                BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String code, String msg) {
                if(mIView!=null){
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }

    @Override
    public void requestCarHygienePhotoUploadDataSave(String carHygieneId, String remark, String driverId, String organId) {
        if(mIModel == null || mIView == null){
            return;
        }
        if (!TDevice.hasInternet()) {
            // mIView is known to be non-null here because of the guard above, so no second null
            // check is made before reporting the offline "404".
            mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }
        mIModel.requestCarHygienePhotoUploadDataSave(carHygieneId, remark, driverId, organId, new CarHygienePhotoModelImpl.LoadCarHygienePhotoUploadDataResultListener() {
            @Override
            public void onStart() {
                if(mIView!=null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loadCarHygienePhotoUploadResult(BaseRespose<String> respose) {
                if(mIView!=null){
                    // Loading stops before the reply is examined, so the indicator clears
                    // whichever branch below runs.
                    mIView.stopLoading();
                }
                try{
                    if(respose!=null){
                        if("0".equals(respose.code)){
                            if(mIView!=null){
                                // Unlike the id request, the whole BaseRespose is forwarded rather
                                // than respose.data, so the view also receives code and msg.
                                mIView.loadCarHygienePhotoUploadResult(respose);
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError(respose.code,respose.msg);
                            }
                        }
                    }else{
                        if(mIView!=null){
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(mIView!=null){
                        mIView.loginError("000000",
                                BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String code, String msg) {
                if(mIView!=null){
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }

    @Override
    public void requestCarHygienePhotoUploadFile(String cardId, String idCenter, List<String> files) {
        if(mIModel == null || mIView == null){
            return;
        }
        if (!TDevice.hasInternet()) {
            mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }
        // Same null-safe "0" test and error mapping as the other two requests; the raw BaseRespose
        // is passed on to view.loadCarHygienePhotoUploadFileResult.
        mIModel.requestCarHygienePhotoUploadFile(cardId, idCenter, files, new CarHygienePhotoModelImpl.LoadCarHygienePhotoFileUploadResultListener() {
            @Override
            public void onStart() {
                if(mIView!=null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loadCarHygienePhotoUploadFileResult(BaseRespose respose) {
                try{
                    if(respose!=null){
                        if("0".equals(respose.code)){
                            if(mIView!=null){
                                mIView.loadCarHygienePhotoUploadFileResult(respose);
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError(respose.code,respose.msg);
                            }
                        }
                    }else{
                        if(mIView!=null){
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    // Failures while handling the reply, including exceptions thrown by the view
                    // callback, are printed and shown with the parse-error text under code
                    // "000000".
                    e.printStackTrace();
                    if(mIView!=null){
                        mIView.loginError("000000",
                                BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String code, String msg) {
                // Failures from the model itself clear loading and pass their code and message
                // straight through.
                if(mIView!=null){
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }

    /**
     * No work on start; every request is triggered by the caller.
     */
    @Override
    public void onStart() {
    }
}
