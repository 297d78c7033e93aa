/*
 * Turns the screen's requests into model calls and sends each outcome back to the view: the
 * vehicle's last position, signing a dispatch document, cancelling a booking and uploading sign
 * photos. Each request method first returns when the model or view is missing. It then reports a
 * local "404" network error when the device has no connection, and otherwise hands the model a
 * listener. That listener shows loading on start, stops it when a reply or error arrives, and
 * sorts the reply into success (code "0"), a server error, an empty reply or a handling exception.
 * The int passed with every view error marks the action that failed: 0 for the last-place lookup,
 * 1 for signing and uploading, -1 for cancelling.
 */
package com.dallato.vehicle.ui.market.main.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.bean.MarketLastplaceInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketLastplaceContract;
import com.dallato.vehicle.ui.market.main.model.MarketLastPlateModelImpl;
import com.dallato.vehicle.ui.market.record.model.BookCancleOrSignModelImpl;

import java.util.List;

/**
 * Describe: 车辆最后位置页面P层处理逻辑
 */

public class MarketLastPlatePresenterImpl extends MarketLastplaceContract.MarketLastPlatePresenter {


    /**
     * Factory that builds a fresh presenter on every call; callers never share an instance.
     */
    public static MarketLastPlatePresenterImpl newInstance(){
        return new MarketLastPlatePresenterImpl();
    }


    /**
     * 描述：请求接口，通过车牌号获取车辆最后位置信息
     *
     * @param plateNumbers 车牌号
     */
    @Override
    public void requestVehicleGetLastPlaceByPlateNumbers(String plateNumbers) {
        // Returns silently when either side is missing, so no loading indicator appears and no
        // error reaches the view.
        if (mIModel == null || mIView == null) return;
        //判断网络
        if (!TDevice.hasInternet()) {
            // The "404" code is set here for a missing connection, not taken from a server reply,
            // and the request is never sent.
            if (mIView != null)
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error),0);
            return;
        }

        // The listener's callbacks run after the request is sent; each re-checks mIView before
        // using it, so a callback that arrives while it is null does nothing.
        mIModel.requestVehicleGetLastPlaceByPlateNumbers(plateNumbers, new MarketLastPlateModelImpl.MarketLastPlateLoadListener() {
            @Override
            public void onStart() {
                if (mIView != null)
                    mIView.showLoading();
           }

            @Override
            public void loadMarketLastPlateNo(BaseRespose<List<MarketLastplaceInfo>> respose) {
                // Loading is stopped before the reply is inspected, so the indicator ends on every
                // outcome, including the exception branch below.
                if (mIView != null)
                    mIView.stopLoading();
                try {
                    //非空校验
                    if(respose!=null){
                        // Only the exact string "0" counts as success; a null code falls to the
                        // error branch because equals is called on the literal. The list itself
                        // may still be null or empty and is passed on unchecked.
                        if("0".equals(respose.code)){
                            List<MarketLastplaceInfo> list = respose.data;
                            if (mIView != null)
                                mIView.callBackMarketLastPlace(list);
                        }else{
                            if (mIView != null)
                                mIView.loginError(respose.code, respose.msg,0);
                        }
                    }else{
                        // A null reply is reported with the local code "000000" and the no-data
                        // text, tagged 0 like every error from this lookup.
                        if (mIView != null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data),0);
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the reply, including one thrown inside
                    // the view callbacks, is printed and turned into a parse-error message under
                    // "000000".
                    e.printStackTrace();
                    if (mIView != null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error),0);
                }
            }

            @Override
            public void loginError(String code, String msg) {
                // Failures reported by the model arrive here with their own code and message;
                // loading is stopped and they are forwarded tagged 0.
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg,0);
                }
            }
        });


    }


    /**
     * 描述：执行签单操作
     *
     * @param documentCode 单号
     * @param signerName
     * @param signerPhone
     * @param signerIdCard
     * @param signPicUrl
     * @param errorType
     */
    @Override
    public void requestDispathSignByDocumentCode(String documentCode, String signerName, String signerPhone, String signerIdCard, String signPicUrl, int errorType) {
        // Signing follows the same flow as the last-place lookup; every error it reports to the
        // view carries the tag 1.
        if (mIModel == null || mIView == null) return;
        //判断网络
        if (!TDevice.hasInternet()) {
            if (mIView != null)
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error),1);
            return;
        }

        mIModel.requestDispathSignByDocumentCode(documentCode, signerName, signerPhone, signerIdCard, signPicUrl, new BookCancleOrSignModelImpl.BookCancleOrSignResultListener() {
            @Override
            public void onStart() {
                if (mIView != null)
                    mIView.showLoading();
            }

            @Override
            public void callBookCancleOrSignReuslt(BaseRespose<String> respose) {
                if (mIView != null)
                    mIView.stopLoading();
                try {
                    //非空校验
                    if(respose!=null){
                        // On success the whole reply, not just its data, goes to the view's sign
                        // callback.
                        if("0".equals(respose.code)){
                            if (mIView != null)
                                mIView.callBackSignBookOrderResult(respose);
                        }else{
                            if (mIView != null)
                                mIView.loginError(respose.code, respose.msg,1);
                        }
                    }else{
                        if (mIView != null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data),1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error),1);
                }
            }

            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg,1);
                }
            }
        });

    }

    /**
     * 描述：执行取消预约单
     *
     * @param documentCode 单号
     * @param reason
     */
    @Override
    public void requestCancleOrderByBookCode(String documentCode, String reason, int errorType) {
        // Cancelling tags every error with -1, so the view can tell a failed cancel apart from a
        // failed sign (1) or a failed lookup (0).
        if (mIModel == null || mIView == null) return;
        //判断网络
        if (!TDevice.hasInternet()) {
            if (mIView != null)
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error),-1);
            return;
        }
        mIModel.requestCancleOrderByBookCode(documentCode, reason, new BookCancleOrSignModelImpl.BookCancleOrSignResultListener() {
            @Override
            public void onStart() {
                if (mIView != null)
                    mIView.showLoading();
            }

            @Override
            public void callBookCancleOrSignReuslt(BaseRespose<String> respose) {
                if (mIView != null)
                    mIView.stopLoading();
                try {
                    //非空校验
                    if(respose!=null){
                        // A successful cancel hands the view the full reply through its cancel
                        // callback.
                        if("0".equals(respose.code)){
                            if (mIView != null)
                                mIView.callBackCancleBookOrderResult(respose);
                        }else{
                            if (mIView != null)
                                mIView.loginError(respose.code, respose.msg,-1);
                        }
                    }else{
                        if (mIView != null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data),-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error),-1);
                }
            }

            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg,-1);
                }
            }
        });
    }

    /**
     * 描述：上传图片的操作
     *
     * @param signerName
     * @param bookCode
     * @param signerIdCard
     * @param signInfoFiles
     * @param errorType
     */
    @Override
    public void requestUploadSignPicByBookCode(String signerName, String bookCode, String signerIdCard, List<String> signInfoFiles, int errorType) {
        // Uploading tags its errors with 1, the same as signing. bookCode is not sent to the
        // model; the listener captures it and returns it to the view with a successful result,
        // pairing the upload with the booking it was requested for.
        if (mIModel == null || mIView == null) return;
        //判断网络
        if (!TDevice.hasInternet()) {
            if (mIView != null)
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error),1);
            return;
        }

        ((MarketLastplaceContract.MarketLastPlaceModel)mIModel).requestUploadSignPicByBookCode(signerName, signerIdCard, signInfoFiles, new BookCancleOrSignModelImpl.LoadSignFileUploadResultListener() {
            @Override
            public void onStart() {
                if (mIView != null)
                    mIView.showLoading();
            }

            // The reply is a raw BaseRespose, so only its code and msg are read here.
            @Override
            public void loadSignPhotoUploadFileResult(BaseRespose respose) {
                if (mIView != null)
                    mIView.stopLoading();
                try {
                    //非空校验
                    if(respose!=null){
                        if("0".equals(respose.code)){
                            if (mIView != null)
                                mIView.callBackUploadFileReuslt(respose,bookCode);
                        }else{
                            if (mIView != null)
                                mIView.loginError(respose.code, respose.msg,1);
                        }
                    }else{
                        if (mIView != null)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data),1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIView != null)
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error),1);
                }
            }

            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg,1);
                }
            }
        });
    }

    @Override
    public MarketLastplaceContract.MarketLastPlaceModel getModel() {
        // Builds a new model instance on each call rather than returning a stored one.
        return MarketLastPlateModelImpl.newInstance();
    }

    /**
     * Left empty; this presenter does nothing when started.
     */
    @Override
    public void onStart() {

    }

}
