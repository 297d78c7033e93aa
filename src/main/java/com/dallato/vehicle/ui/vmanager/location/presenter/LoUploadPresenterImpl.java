/*
 * Connects the location-upload view to LocUploadModelImpl. Each request method first checks that
 * both model and view are attached and that the device has internet, then forwards to the model
 * with an anonymous listener. The listeners read the response code: "0" passes data or the whole
 * response to the view, and any other code forwards the code and msg to loginError. A null body
 * reports "000000" with a no-data message, and an exception reports "000000" with a parse-error
 * message. mIModel and mIView come from the LocUploadPresenter base class. Every view call
 * rechecks mIView, because the callbacks arrive after the request method has returned.
 */
package com.dallato.vehicle.ui.vmanager.location.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.location.contract.LocUploadContract;
import com.dallato.vehicle.ui.vmanager.location.model.LocUploadModelImpl;

import java.util.List;

public class LoUploadPresenterImpl extends LocUploadContract.LocUploadPresenter{

    public static LoUploadPresenterImpl newInstance() {
        return new LoUploadPresenterImpl();
    }

    @Override
    public LocUploadContract.LocUploadModel getModel() {
        return LocUploadModelImpl.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void requestSystemIdcenter() {
        // If the model or view is not attached, the request is dropped with no callback at all.
        if(mIModel!=null&& mIView!=null){
            // The offline check runs before the model is touched, so no loading indicator appears,
            // and the error reuses code "404" like a transport failure.
            if(!TDevice.hasInternet()){
                if(mIView!=null)  mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                return;
            }
            mIModel.requestGetSystemIdcenter(new LocUploadModelImpl.LoadPhotoSystemIdsResultListener() {
                @Override
                public void onStart() {
                    if(mIView!=null){
                        mIView.showLoading();
                    }

                }

                @Override
                public void loginError(final String code, final String desc) {
                    if(mIView!=null){
                        // Loading is stopped before the error is shown, so the indicator does not
                        // stay on screen behind the message.
                        mIView.stopLoading();
                        mIView.loginError(code,desc);
                    }
                }

                @Override
                public void loadPhotoSystemId(BaseRespose<String> respose) {
                    try{
                        if(respose!=null){
                            // "0".equals(...) sends a null code to the else branch instead of
                            // throwing; for example, code null with msg "x" becomes
                            // loginError(null, "x").
                            if("0".equals(respose.code)){
                                String systemId = respose.data;
                                if(mIView!=null){
                                    mIView.loadSystemIdcenter(systemId);
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(respose.code,respose.msg);
                                }
                            }
                        }else{
                            if(mIView!=null){
                                // A null body, which is what a non-2xx HTTP status produces, is
                                // reported with the fixed code "000000".
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    }catch (Exception e){
                        // Any runtime error while reading the response, such as from the view
                        // callback, ends here instead of reaching Retrofit's callback thread.
                        e.printStackTrace();
                        if(mIView!=null){
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void requestLocUploadSave(String id, String uploaderId, String uploader, int positionType, double positionLongitude, double positionLatitude, String positionDesc, String remark) {
        if(mIModel!=null&& mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null)  mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                return;
            }
            mIModel.requestUploadLocationDataSave(id, uploaderId, uploader, positionType, positionLongitude, positionLatitude, positionDesc, remark,new LocUploadModelImpl.LoadUploadPhotoResultListener() {
                @Override
                public void onStart() {
                    if(mIView!=null){
                        mIView.showLoading();
                    }
                }

                @Override
                public void loginError(String code, String desc) {
                    if(mIView!=null){
                        mIView.stopLoading();
                        mIView.loginError(code,desc);
                    }
                }

                @Override
                public void loadUploadResult(BaseRespose<String> respose) {
                    try{
                        if(respose!=null){
                            // Only code "0" counts as a successful save; every other value,
                            // including null, goes to loginError.
                            if("0".equals(respose.code)){
                                if(mIView!=null){
                                    mIView.loadLocationUploadDavaResult(respose);
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(respose.code,respose.msg);
                                }
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void requestLocUploadFile(String id, String type, List<String> fileList) {
        if(mIModel!=null&& mIView!=null){
            if(!TDevice.hasInternet()){
                if(mIView!=null)  mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                return;
            }
            mIModel.requestUploadLocationPictureFile(id,type,fileList,new LocUploadModelImpl.LoaPhotoFileUploadResultListener() {
                @Override
                public void onStart() {
                    if(mIView!=null) mIView.showLoading();
                }

                @Override
                public void loginError(String code, String desc) {
                    if(mIView!=null) {
                        mIView.stopLoading();
                        mIView.loginError(code,desc);
                    }
                }

                @Override
                public void loadPhotoUploadFileResult(BaseRespose respose) {
                    // This handler stops loading before it checks anything, so the indicator
                    // clears on success, on an error code, on a null body and on an exception
                    // alike.
                    if(mIView!=null){
                        mIView.stopLoading();
                    }
                    try{
                        if(respose!=null){
                            // The raw BaseRespose still exposes code and msg, so it is checked the
                            // same way as in the typed handlers.
                            if("0".equals(respose.code)){
                                if(mIView!=null){
                                    mIView.loadLocationUploadFileResult(respose);
                                }
                            }else{
                                if(mIView!=null){
                                    mIView.loginError(respose.code,respose.msg);
                                }
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(mIView!=null){
                            // The parse-error message is shown only if the view is still attached;
                            // otherwise the exception is just printed.
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }
                }
            });
        }
    }
}
