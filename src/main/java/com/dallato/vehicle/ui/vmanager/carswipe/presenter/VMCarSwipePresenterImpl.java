/*
 * Connects the swipe screen to VMCarSwipeModelImpl for the return and departure uploads. Each
 * request returns silently when the model or view is missing and reports a network error with code
 * "404" when there is no connection. Otherwise it hands the fields to the model with a listener.
 * That listener shows loading on onStart. On a result it stops loading, then sends a code "0"
 * response to callBackSwipeResultInfo. Any other outcome goes to loginError with the server's code
 * and msg, with "000000" and a no-data text for a null body, or with "000000" and a parse-error
 * text when handling throws.
 */
package com.dallato.vehicle.ui.vmanager.carswipe.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carswipe.contract.VMCarSwipeContract;
import com.dallato.vehicle.ui.vmanager.carswipe.model.VMCarSwipeModelImpl;

public class VMCarSwipePresenterImpl extends VMCarSwipeContract.VMCarSwipePresenter {


    public static VMCarSwipePresenterImpl newInstance() {
        return new VMCarSwipePresenterImpl();
    }

    @Override
    public VMCarSwipeContract.VMCarSwipeModel getModel() {
        // Builds a new model on each call; the model keeps no state, so nothing is lost by not
        // reusing one.
        return VMCarSwipeModelImpl.newInstance();
    }

    /**
     * Does nothing; requests start only through the two upload methods.
     */
    @Override
    public void onStart() {

    }
    /**
     * 回车记录刷卡接口
     *
     * @param plateNumber
     * @param returnDriverId
     * @param returnDriver
     * @param returnKm
     * @param manageCode
     * @param remark
     */
    @Override
    public void requestUploadSwipeCarDataForBack(String plateNumber, String returnDriverId, String returnDriver, String returnKm, String manageCode, String remark) {
        // Without a model or a view there is nobody to report to, so the request ends with no
        // callback and no loading shown.
        if (mIModel == null || mIView == null) {
            return;
        }
        //判断网络是否可用
        if (!TDevice.hasInternet()) {
            // Loading has not been shown yet at this point, so only the error is sent.
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        // Each callback re-reads mIView when it runs and skips the view if it has become null by
        // then.
        mIModel.requestUploadSwipeCarDataForBack(plateNumber, returnDriverId, returnDriver, returnKm, manageCode, remark, new VMCarSwipeModelImpl.LoadSwipResultInfoListener() {
            @Override
            public void loadSwipeResultInfo(BaseRespose respose) {
                // Loading stops before the code is checked, so success and server errors both end
                // it.
                if (mIView != null) {
                    mIView.stopLoading();
                }
                try {
                    if (respose != null) {
                        // Only the string "0" counts as success; because the literal is the
                        // receiver, a null code falls to the error branch instead of throwing.
                        if ("0".equals(respose.code)) {
                            if (mIView != null) {
                                mIView.callBackSwipeResultInfo(respose);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    } else {
                        if (mIView != null) {
                            // A null body, as Retrofit gives for a non-2xx status, is reported
                            // with code "000000" and a no-data text.
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                } catch (Exception e) {
                    // The try also covers the view calls, so an exception thrown from
                    // callBackSwipeResultInfo or loginError is reported as a parse error too.
                    e.printStackTrace();
                    if (mIView != null) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            // Reached on transport failures from the model, which carry code "404"; loading stops
            // before the code and message are passed on.
            @Override
            public void loginError(String code, String msg) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }


    /**
     * 出车记录刷卡接口
     */

    @Override
    public void requestUploadSwipeCarDataForGo(String plateNumber,String uploaderId, String uploader,
                                               String recordType,String startKm, String startDriver,
                                               String remark, String startDriverId) {
        // Same guards and listener handling as the return upload; only the fields and the model
        // method differ.
        if (mIModel == null || mIView == null) {
            return;
        }
        //判断网络是否可用
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestUploadSwipeCarDataForGo(plateNumber, uploaderId,uploader,recordType,
                startKm, startDriver,remark, startDriverId,new VMCarSwipeModelImpl.LoadSwipResultInfoListener() {
                    @Override
                    public void loadSwipeResultInfo(BaseRespose respose) {
                        if (mIView != null) {
                            mIView.stopLoading();
                        }
                        try {
                            if (respose != null) {
                                if ("0".equals(respose.code)) {
                                    if (mIView != null) {
                                        mIView.callBackSwipeResultInfo(respose);
                                    }
                                } else {
                                    if (mIView != null) {
                                        mIView.loginError(respose.code, respose.msg);
                                    }
                                }
                            } else {
                                if (mIView != null) {
                                    mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                            }
                        }

                    }

                    @Override
                    public void onStart() {
                        if (mIView != null) {
                            mIView.showLoading();
                        }
                    }

                    @Override
                    public void loginError(String code, String msg) {
                        if (mIView != null) {
                            mIView.stopLoading();
                            mIView.loginError(code, msg);
                        }
                    }
                });
    }

}
