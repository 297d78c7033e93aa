/*
 * Drives the Pro swipe screen: the return and departure uploads, handled as in
 * VMCarSwipePresenterImpl, plus the two-step photo upload. The id reaches the view through
 * callBackPhotoSystemId, and the view passes it back into requestPhotoUploadFileForSwpie. Loading
 * is shown only by the id step's onStart and is stopped on any failure along the way. Neither
 * photo success path stops it, so ending it after the upload result is left to the view. Every
 * request returns silently when the model or view is missing and reports code "404" when there is
 * no connection.
 */
package com.dallato.vehicle.ui.vmanager.carswipe.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.carswipe.contract.VMCarSwipeProContract;
import com.dallato.vehicle.ui.vmanager.carswipe.model.VMCarSwipeModelImpl;
import com.dallato.vehicle.ui.vmanager.carswipe.model.VMCarSwipeProModelImpl;

import java.util.List;

/**
 * Same upload flow as VMCarSwipePresenterImpl, but it uses the Pro model, which also uploads the
 * swipe's photo: callBackPhotoSystemId, then callBackPhotoUploadFileResultForSwipe.
 */
public class VMCarSwipeProPresenterImpl extends VMCarSwipeProContract.VMCarSwipeProPresenter {
    public static VMCarSwipeProPresenterImpl newInstance() {
        return new VMCarSwipeProPresenterImpl();
    }


    @Override
    public VMCarSwipeProContract.VMCarSwipeProModel getModel() {
        // Returns a fresh Pro model on each call; it also inherits the swipe uploads used further
        // down.
        return VMCarSwipeProModelImpl.newInstance();
    }

    /**
     * Does nothing; every request starts from a view call.
     */
    @Override
    public void onStart() {
    }

    /**
     * 上传图片
     *
     * @param systemId 上传图片的id
     * @param billNo   车牌号
     * @param pathList 图片路径集合
     */
    @Override
    public void requestPhotoUploadFileForSwpie(String systemId, String billNo, List<String> pathList) {
        // Without a model or view the upload is dropped with no callback, and any loading from the
        // id step is not stopped here.
        if (mIModel == null || mIView == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            // Unlike the other no-connection branches, this one stops loading first, because this
            // step follows the id request whose onStart showed it.
            mIView.stopLoading();
            mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }
        // The model sends no onStart for the upload and this listener's onStart is empty, so the
        // loading from the id step carries over.
        mIModel.requestPhotoUploadFile(systemId, billNo, pathList, new VMCarSwipeProModelImpl.LoadPhotoFileUploadResultListener() {
            @Override
            public void loadPhotoUploadFileResult(BaseRespose respose) {
                // A view that is gone by the time the response arrives gets nothing, and loading
                // is not stopped.
                if (mIView == null) {
                    return;
                }
                // Success needs a body and code "0"; the view gets the whole response with loading
                // still shown.
                if (respose != null && "0".equals(respose.code)) {
                    mIView.callBackPhotoUploadFileResultForSwipe(respose);
                } else {
                    // Failure stops loading, then reports the server's code and message, or
                    // "000000" with a no-data text when the body is null.
                    mIView.stopLoading();
                    if (respose != null) {
                        mIView.loginError(respose.code, respose.msg);
                    } else {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                }
            }

            // Left empty: the model's upload method never calls it, and loading belongs to the id
            // step.
            @Override
            public void onStart() {
            }

            // Transport failures arrive here as code "404"; the loading from the id step is
            // stopped before the error is shown.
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
     * 上传图片时获取所需id
     */
    @Override
    public void requestSystemGetIdcenterForUploadPic() {
        // Starts the photo flow; with no model or view it ends silently.
        if (mIModel == null || mIView == null) {
            return;
        }
        if (!TDevice.hasInternet()) {
            // No loading has been shown yet, so only the error is sent.
            mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            return;
        }
        mIModel.requestCreatePhotoSystemGetIdcenter(new VMCarSwipeProModelImpl.LoadPhotoSystemIdsResultListener() {
            @Override
            public void loadPhotoSystemId(BaseRespose<String> respose) {
                if (mIView == null) {
                    return;
                }
                if (respose != null && "0".equals(respose.code)) {
                    // Only the data field, the id as a String, reaches the view, and loading stays
                    // on for the upload that follows.
                    mIView.callBackPhotoSystemId(respose.data);
                } else {
                    // A server error or a null body ends the photo flow here and stops the loading
                    // shown by onStart.
                    mIView.stopLoading();
                    if (respose != null) {
                        mIView.loginError(respose.code, respose.msg);
                    } else {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                }
            }

            @Override
            public void onStart() {
                // The model calls this before enqueueing, so loading covers both the id request
                // and the upload after it.
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String code, String msg) {
                // Stops the loading shown by onStart and reports the model's "404" or whatever
                // code it passed.
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(code, msg);
                }
            }
        });
    }


    /**
     * 回车记录刷卡接口
     */
    @Override
    public void requestUploadSwipeCarDataForBack(String plateNumber,
                                                 String returnDriverId,
                                                 String returnDriver,
                                                 String returnKm,
                                                 String manageCode,
                                                 String remark) {
        // Return upload, handled as in VMCarSwipePresenterImpl through the model method inherited
        // from VMCarSwipeModelImpl.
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
        mIModel.requestUploadSwipeCarDataForBack(plateNumber, returnDriverId, returnDriver, returnKm, manageCode,remark, new VMCarSwipeModelImpl.LoadSwipResultInfoListener() {
                    @Override
                    public void loadSwipeResultInfo(BaseRespose respose) {
                        // Loading stops before the code check, so success and server errors both
                        // end it; the photo handlers, by contrast, stop it only on failure.
                        if (mIView != null) {
                            mIView.stopLoading();
                        }
                        try {
                            if (respose != null) {
                                // Only code "0" counts as success; any other code, null included,
                                // goes to loginError with the server's message.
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
                                    // A null body, as from a non-2xx status, is reported with code
                                    // "000000" and a no-data text.
                                    mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            }
                        } catch (Exception e) {
                            // The try covers the view calls too, so any exception during handling
                            // is logged and reported as a parse error.
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        if (mIView != null) {
                            // Runs synchronously when the model starts the request, before it is
                            // enqueued.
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

    /**
     *  出车记录刷卡接口
     */
    @Override
    public void requestUploadSwipeCarDataForGo(String plateNumber,
                                               String uploaderId,
                                               String uploader,
                                               String recordType,
                                               String startKm,
                                               String startDriver,
                                               String remark,
                                               String startDriverId) {
        // Departure upload with the same guards and handling as the return upload above; only the
        // fields and the model method change.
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
        // Arguments follow the model's parameter order, which puts startDriverId last, after
        // remark.
        mIModel.requestUploadSwipeCarDataForGo(plateNumber, uploaderId, uploader, recordType, startKm,
                startDriver,remark,startDriverId,new VMCarSwipeModelImpl.LoadSwipResultInfoListener() {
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
                            // Exceptions raised while handling the response, view calls included,
                            // are logged and reported as parse errors.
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
                            // On a transport failure from the model, stops loading and passes on
                            // code "404" with the service-failure text.
                            mIView.stopLoading();
                            mIView.loginError(code, msg);
                        }
                    }
                });

    }


}
