/*
 * Connects the view to TiresPhotoModelImpl for three requests: fetching an id, uploading photo
 * files, and saving the upload record. Each request method runs only when the inherited mIModel
 * and mIView are both set. It checks connectivity first, then passes the model an anonymous
 * listener. That listener turns response code "0" into the view's matching result callback,
 * forwards any other code and msg, reports a null body or any exception as "000000", and routes
 * transport failures through its own loginError. getModel supplies a fresh TiresPhotoModelImpl.
 */
package com.dallato.vehicle.ui.vmanager.tires.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.tires.contract.TiresPhotoContract;
import com.dallato.vehicle.ui.vmanager.tires.model.TiresPhotoModelImpl;

import java.util.List;

public class TiresPhotoPresenterImpl extends TiresPhotoContract.TiresPhotoPresenter {

    /**
     * Returns a new presenter each time; the model and view are attached through the inherited
     * contract.
     */
    public static TiresPhotoPresenterImpl newInstance() {
        return new TiresPhotoPresenterImpl();
    }


    @Override
    public void requestSystemIdcenter() {
        // If either the model or the view is missing, the call does nothing and reports no error.
        if (null != mIModel && null != mIView) {
            // When offline, the method reports "404" with the network-error text and returns
            // before the model is called, so no loading indicator is shown.
            if (!TDevice.hasInternet()) {
                if (null != mIView)
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                return;
            }
            mIModel.requestGetSystemIdcenter(new TiresPhotoModelImpl.LoadPhotoSystemIdsResultListener() {
                @Override
                public void onStart() {
                    // This listener's onStart does run, because the model's
                    // requestGetSystemIdcenter calls it before enqueueing.
                    if (null != mIView)
                        mIView.showLoading();
                }

                @Override
                public void loadPhotoSystemId(BaseRespose<String> respose) {
                    // The try also covers the view callbacks, so an exception thrown inside
                    // loadSystemIdcenter is reported as a parse error.
                    try {
                        if (null != respose) {
                            // Using "0".equals means a null code goes to the else branch, which
                            // forwards the null code and msg to the view.
                            if ("0".equals(respose.code)) {
                                String data = respose.data;
                                if (null != mIView) {
                                    // Only the data string reaches the view, and this success path
                                    // does not call stopLoading.
                                    mIView.loadSystemIdcenter(data);
                                }
                            } else {
                                if (null != mIView)
                                    mIView.loginError(respose.code, respose.msg);
                            }

                        } else {
                            // A null body, which happens for example on a non-2xx HTTP response,
                            // is reported with code "000000" and the no-data message.
                            if (null != mIView)
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != mIView)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    if (null != mIView) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }

    }


    @Override
    public void requestCarHygienePhotoUploadFile(String path, String id, List<String> filePaths) {
        if (null != mIModel && null != mIView) {
            if (!TDevice.hasInternet()) {
                if (null != mIView)
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                return;
            }
            mIModel.requestCarPhotoUploadFile(path, id, filePaths, new TiresPhotoModelImpl.LoaPhotoFileUploadResultListener() {
                @Override
                public void onStart() {
                    // The model's requestCarPhotoUploadFile never calls onStart, so no loading
                    // indicator is shown for uploads.
                    if (null != mIView)
                        mIView.showLoading();
                }

                @Override
                public void loadPhotoUploadFileResult(BaseRespose respose) {
                    try {
                        if (null != respose) {
                            if ("0".equals(respose.code)) {
                                if (null != mIView) {
                                    // The whole response object, not just its data, is handed to
                                    // the view on success.
                                    mIView.loadUploadFileResult(respose);
                                }
                            } else {
                                if (null != mIView)
                                    mIView.loginError(respose.code, respose.msg);
                            }

                        } else {
                            if (null != mIView)
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != mIView)
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }

                @Override
                public void loginError(String code, String msg) {
                    // Reached only on transport failure, so this is the one upload path that calls
                    // stopLoading.
                    if (null != mIView) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });

        }
    }

    @Override
    public void requestTiresPhotoUploadSave(String uploader, String id, String uploaderId, String plateNumber) {
        if (null != mIModel && null != mIView) {
            if (!TDevice.hasInternet()) {
                if (null != mIView)
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                return;
            }
            mIModel.requestTiresPhotoUploadSave(uploader, id, uploaderId, plateNumber, new TiresPhotoModelImpl.LoadTiresUploadPhotoResultListener() {
                @Override
                public void onStart() {
                    // The model's requestTiresPhotoUploadSave does not call onStart, so this body
                    // does not run for the save request.
                    if (null != mIView)
                        mIView.showLoading();
                }

                @Override
                public void loadTiresUploadResult(BaseRespose<String> respose) {
                    // Loading stops before any branch is taken, so success, error code, null body
                    // and exception outcomes all clear it here.
                    if (null != mIView) {
                        mIView.stopLoading();
                    }
                    try {
                        if (null != respose) {
                            if ("0".equals(respose.code)) {
                                if (null != mIView) {
                                    // The full response is passed to the view on success, as in
                                    // the file upload.
                                    mIView.loadTiresUploadDataResult(respose);
                                }
                            } else {
                                if (null != mIView)
                                    mIView.loginError(respose.code, respose.msg);
                            }
                        } else {
                            if (null != mIView)
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != mIView) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                        }
                    }


                }

                @Override
                public void loginError(String code, String msg) {
                    if (null != mIView) {
                        mIView.stopLoading();
                        mIView.loginError(code, msg);
                    }
                }
            });
        }
    }


    /**
     * Lifecycle hook with no work; all requests start only from the explicit request methods.
     */
    @Override
    public void onStart() {

    }

    @Override
    public TiresPhotoContract.TiresPhotoModel getModel() {
        // Builds a new model on every call; the model keeps no state between requests.
        return TiresPhotoModelImpl.newInstance();
    }
}
