/*
 * Connects the advert-photo screen's view to its model for three requests: fetching a system id,
 * saving an upload record and uploading picture files. Each request method does nothing unless
 * both mIModel and mIView are set, reports code "404" with the network-error string when TDevice
 * finds no internet, and otherwise passes its arguments to the matching model method with an
 * anonymous listener. In that listener, onStart shows loading, loginError stops loading and
 * forwards the code and message, and the result callback sends a "0" code to the view's success
 * method and any other code to loginError. The view is checked for null again inside every
 * callback because results arrive later.
 */
package com.dallato.vehicle.ui.vmanager.vmad.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.vmad.contract.AdphotoPhotoContract;
import com.dallato.vehicle.ui.vmanager.vmad.model.AdphotoModelImpl;

import java.util.List;

public class AdphotoPresenterImpl extends AdphotoPhotoContract.AdphtotoPhotoPresenter {

    /**
     * Factory that builds a new presenter on each call; nothing is cached or shared between
     * callers.
     */
    public static AdphotoPresenterImpl newInstance() {
        return new AdphotoPresenterImpl();
    }

    @Override
    public AdphotoPhotoContract.AdphotoPhotoModel getModel() {
        return AdphotoModelImpl.newInstance();
    }

    @Override
    public void requestSystemIdcenter() {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    // The offline check comes before the model call, so no listener is created and
                    // onStart never shows loading on this path.
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
            } else {

                ((AdphotoPhotoContract.AdphotoPhotoModel) mIModel).requestGetSystemIdcenter(new AdphotoModelImpl.LoadPhotoSystemIdsResultListener() {
                    @Override
                    public void loadPhotoSystemId(BaseRespose<String> result) {
                        try {
                            if (result != null) {
                                // Only the exact string "0" counts as success; a null code or any
                                // other value is sent to loginError with the server's own code and
                                // msg.
                                if ("0".equals(result.code)) {
                                    // result.data is handed to the view as is, so a "0" response
                                    // with null data still reaches loadSystemIdcenter.
                                    String dataBean = result.data;
                                    if (null != mIView) {
                                        mIView.loadSystemIdcenter(dataBean);
                                    }
                                } else {
                                    if (null != mIView) {
                                        mIView.loginError(result.code, result.msg);
                                    }
                                }
                            } else {
                                if (null != mIView) {
                                    // A null response is reported under code "000000" with the
                                    // no-data string, since there is no server code or message to
                                    // pass on.
                                    mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            }
                        } catch (Exception e) {
                            // Catches any exception raised while handling the result, including
                            // one thrown by the view's own methods, and reports it as a parse
                            // error under code "000000".
                            e.printStackTrace();
                            if (null != mIView) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        if (null != mIView) {
                            mIView.showLoading();
                        }
                    }

                    @Override
                    public void loginError(String code, String errorMsg) {
                        if (null != mIView) {
                            mIView.stopLoading();
                            mIView.loginError(code, errorMsg);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void requestUploadAdphotoDataSave(String systemid, String advertId, String plate, String url, String name, String groupName) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
            } else {
                ((AdphotoPhotoContract.AdphotoPhotoModel) mIModel).requestUploadAdphotoDataSave(systemid, advertId, plate, url, name, groupName, new AdphotoModelImpl.LoadUploadPhotoResultListener() {

                    @Override
                    public void loadUploadResult(BaseRespose<String> result) {
                        // Loading is stopped before the result is inspected, so it ends on
                        // success, on a server error, on a null response and on an exception
                        // alike.
                        if (null != mIView) {
                            mIView.stopLoading();
                        }
                        try {
                            if (result != null) {
                                if ("0".equals(result.code)) {
                                    if (null != mIView) {
                                        // On success the whole response object is passed to the
                                        // view, not just its data field.
                                        mIView.loadAdphotoUploadDavaResult(result);
                                    }
                                } else {
                                    if (null != mIView) {
                                        mIView.loginError(result.code, result.msg);
                                    }
                                }
                            } else {
                                if (null != mIView) {
                                    mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != mIView) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        if (null != mIView) {
                            mIView.showLoading();
                        }
                    }

                    @Override
                    public void loginError(String code, String errorMsg) {
                        if (null != mIView) {
                            mIView.stopLoading();
                            mIView.loginError(code, errorMsg);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void requestUploadAdphotoPictureFile(String systemid, String url, List<String> paths) {
        if (mIModel != null && mIView != null) {
            if (!TDevice.hasInternet()) {
                if (mIView != null) {
                    mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
                }
            } else {
                ((AdphotoPhotoContract.AdphotoPhotoModel) mIModel).requestUploadAdphotoPictureFile(systemid, url, paths, new AdphotoModelImpl.LoaPhotoFileUploadResultListener() {
                    @Override
                    public void loadPhotoUploadFileResult(BaseRespose result) {
                        if (null != mIView) {
                            mIView.stopLoading();
                        }
                        try {
                            if (result != null) {
                                if ("0".equals(result.code)) {
                                    if (null != mIView) {
                                        mIView.loadAdphotoUploadFileResult(result);
                                    }
                                } else {
                                    if (null != mIView) {
                                        mIView.loginError(result.code, result.msg);
                                    }
                                }
                            } else {
                                if (null != mIView) {
                                    mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != mIView) {
                                mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        if (null != mIView) {
                            mIView.showLoading();
                        }
                    }

                    @Override
                    public void loginError(String code, String errorMsg) {
                        if (null != mIView) {
                            mIView.stopLoading();
                            mIView.loginError(code, errorMsg);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {

    }
}
