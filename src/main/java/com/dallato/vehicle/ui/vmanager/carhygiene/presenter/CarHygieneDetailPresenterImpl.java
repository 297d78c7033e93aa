/*
 * Presenter for the vehicle hygiene detail screen, with two requests: one for a hygiene record by
 * hygieneId and vehicleNo, and one for the file list of a record by hygieneFileId. Each request
 * needs both mIModel and mIView, which it reads from the inherited contract presenter. It also
 * needs a network connection before it hands the model an anonymous listener. That listener shows
 * loading when the model starts and stops loading when a reply or error arrives. It passes data to
 * the view only when the reply code is "0", and turns every other outcome into a view.loginError
 * call.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.contract.CarHygieneDetailContract;
import com.dallato.vehicle.ui.vmanager.carhygiene.model.VMCarHygieneDetailModelImpl;

import java.util.List;

/**
 * 车辆卫生 车辆卫生详情 presenter层实现类
 */

public class CarHygieneDetailPresenterImpl extends CarHygieneDetailContract.CarHygieneDetailPresenter{

    /**
     * Static factory; each call builds a new presenter, so two screens never share one through
     * this method.
     */
    public static CarHygieneDetailPresenterImpl newInstance(){
        return new CarHygieneDetailPresenterImpl();
    }

    /**
     * Supplies the model that the request methods reach through mIModel; both requests go through
     * the object returned here.
     */
    @Override
    public CarHygieneDetailContract.CarHygieneDetailModel getModel() {
        return VMCarHygieneDetailModelImpl.newInstnace();
    }

    @Override
    public void loadHygieneDetailInfo(String hygieneId, String vehicleNo) {
        // Drops the request silently when model or view is absent: no loading indicator and no
        // error reach the screen.
        if(mIModel == null || mIView == null){
            return;
        }
        // The offline check runs before the model is called, so no loading indicator has been
        // shown and none needs stopping; the view just gets code "404" with the network-error
        // text.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestHygieneDetailInfo(hygieneId, vehicleNo, new VMCarHygieneDetailModelImpl.LoadHygieneDetailInfoListener() {
            @Override
            public void onStart() {
                if(mIView!=null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loadHygieneDetailInfo(BaseRespose<VMCarHygieneInfo> respose) {
                // Loading is cleared before the reply is inspected, so the indicator goes away on
                // success, on an error code, on a null reply and on the exception path alike.
                if(mIView!=null){
                    mIView.stopLoading();
                }
                try{
                    if(respose!=null){
                        // Comparing with "0".equals(...) stays null-safe: a reply whose code is
                        // null fails this test and reaches loginError with a null code and the
                        // reply's msg.
                        if("0".equals(respose.code)){
                            VMCarHygieneInfo mData = respose.data;
                            if(mIView!=null){
                                mIView.loadHygieneDetailInfo(mData);
                            }
                        }else{
                            if(mIView!=null){
                                mIView.loginError(respose.code,respose.msg);
                            }
                        }
                    }else{
                        // A null reply is reported as "000000" with the no-data string, the same
                        // code the catch block uses, so the view cannot tell these two cases apart
                        // by code.
                        if(mIView!=null){
                            mIView.loginError("000000",
                                    BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    // Any exception raised while reading the reply or inside the view callbacks is
                    // printed and shown as "000000" with the parse-error string.
                    e.printStackTrace();
                    if(mIView!=null){
                        mIView.loginError("000000",
                                BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void loginError(String code, String msg) {
                // Errors reported by the model pass through with their own code and message, after
                // loading is stopped.
                if(mIView!=null){
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }

    @Override
    public void requestHygieneDetailImageById(String hygieneFileId) {
        if(mIModel == null || mIView == null){
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestHygieneDetailImageById(hygieneFileId, new VMCarHygieneDetailModelImpl.LoadHygieneDetailImageListener() {
            @Override
            public void onStart() {
                if(mIView!=null){
                    mIView.showLoading();
                }
            }

            @Override
            public void loadHygieneDetailImage(BaseRespose<List<VMFileInfo>> respose) {
                if(mIView!=null){
                    mIView.stopLoading();
                }
                try{
                    if(respose!=null){
                        if("0".equals(respose.code)){
                            List<VMFileInfo> mData = respose.data;
                            if(mIView!=null){
                                mIView.loadHygieneDetailImage(mData);
                            }
                        }else if("-1".equals(respose.code)){
                            // Code "-1" is rewritten: a reply of {code:"-1", msg:"m"} reaches the
                            // view as loginError("000000", "m"), while any other non-zero code,
                            // such as "7", is passed on unchanged.
                            if(mIView!=null){
                                mIView
                                        .loginError("000000", respose.msg);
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

    /**
     * Empty, so creating or starting the presenter sends no request; loading happens only through
     * the explicit request methods.
     */
    @Override
    public void onStart() {
    }
}
