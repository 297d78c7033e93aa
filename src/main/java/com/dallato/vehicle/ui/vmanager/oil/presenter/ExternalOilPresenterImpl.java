/*
 * Presents three external-oil uploads: manager data, a ticket and picture files. Each goes from a
 * view through an ExternalOilModelImpl model and back to the view. Each request method checks the
 * inherited mIModel and mIView and confirms connectivity before calling the model with an
 * anonymous listener. The listener shows loading on start and maps the reply to one view call:
 * success for code "0", otherwise loginError with the server's code and msg, "404" when offline,
 * or "000000" with the no-data text.
 */
package com.dallato.vehicle.ui.vmanager.oil.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.vmanager.oil.contract.ExternalOilContract;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilModelImpl;

import java.util.List;

/**
 * Relies on mIModel and mIView from the base presenter. While either is null, every request
 * returns without calling the model or the view.
 */
public class ExternalOilPresenterImpl extends ExternalOilContract.ExternalOilPrenter {
    public static ExternalOilPresenterImpl newInstance() {
        return new ExternalOilPresenterImpl();
    }

    /**
     * Returns the model from its factory; the requests use mIModel instead of calling this.
     */
    @Override
    public ExternalOilContract.ExternalOilModel getModel() {
        return ExternalOilModelImpl.newInstance();
    }

    @Override
    public void requestUploadExternalOilManagerData(String eticketId, String licenseNo, String readMeage, String amount, String stationname, String stationId) {
        if (null == mIModel || null == mIView) {
            return;
        }
        // Offline requests stop here. The view gets code "404" and no loading indicator is shown,
        // since the listener's onStart never runs.
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestUploadExternalOilManagerData(eticketId, licenseNo, readMeage, amount, stationname, stationId,
                new ExternalOilModelImpl.LoadExternalOilPhotoUploadDataResultListener() {

            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadExternalOilPhotoUploadResult(BaseRespose<String> mExternalOilDepData) {
                // The try wraps the view calls as well, so a failure inside the view turns into
                // the "000000" no-data error.
                try {
                    if (mExternalOilDepData != null) {
                        // The constant comes first, so a null code is treated as a server error
                        // rather than throwing. The full response, not just data, goes to the
                        // view.
                        if ("0".equals(mExternalOilDepData.code)) {
                            if (mIView != null) {
                                mIView.loadUploadDataResult(mExternalOilDepData);
                            }
                        } else {
                            if (mIView != null) {
                                mIView.loginError(mExternalOilDepData.code, mExternalOilDepData.msg);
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
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                }

            }

            // Model-side failures stop loading and then pass the model's own code and text to the
            // view.
            @Override
            public void loginError(String errorCode, String errorInfo) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorInfo);
                }
            }
        });
    }

    /**
     * Uploads a ticket for one licence number.
     */
    @Override
    public void requestUploadExternalOilTicket(String licenseNo) {
        if (null == mIModel || null == mIView) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestUploadExternalOilTicket(licenseNo, new ExternalOilModelImpl.LoadExternalOilUploadTicketResultListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadExternalOilTicketUploadResult(BaseRespose mExternalOilTicketUploadInfo) {
                // This callback stops loading before any check, so every outcome clears the
                // indicator. The manager-data and file callbacks in this class leave stopLoading
                // to their loginError path.
                if (mIView != null){
                    mIView.stopLoading();
                }
                try {
                    if (mExternalOilTicketUploadInfo != null) {
                        if ("0".equals(mExternalOilTicketUploadInfo.code)) {
                            if (mIView != null) {
                                mIView.loadUploadTicketDataResult(mExternalOilTicketUploadInfo);
                            }

                        } else {
                            if (mIView != null) {
                                mIView.loginError(mExternalOilTicketUploadInfo.code, mExternalOilTicketUploadInfo.msg);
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
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                }
            }

            @Override
            public void loginError(String errorCode, String errorInfo) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorInfo);
                }
            }
        });
    }

    /**
     * path, type and list go to the model as given; nothing here validates them.
     */
    @Override
    public void requestUploadExternalOilPictureFile(String path, String type, List<String> list) {
        if (null == mIModel || null == mIView) {
            return;
        }
        if (!TDevice.hasInternet()) {
            if (mIView != null) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestUploadExternalOilPictureFile(path,type,list, new ExternalOilModelImpl.LoadExternalOilFileUploadResultListener() {
            @Override
            public void onStart() {
                if (mIView != null) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loadExteralOilFilePhotoUploadFileResult(BaseRespose mExternalOilFileUploadInfo) {
                try {
                    if (mExternalOilFileUploadInfo != null) {
                        // On code "0" the untyped response is passed to loadUploadFileResult; any
                        // other code reaches loginError with the server's msg.
                        if ("0".equals(mExternalOilFileUploadInfo.code)) {
                            if (mIView != null) {
                                mIView.loadUploadFileResult(mExternalOilFileUploadInfo);
                            }

                        } else {
                            if (mIView != null) {
                                mIView.loginError(mExternalOilFileUploadInfo.code, mExternalOilFileUploadInfo.msg);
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
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                    }
                }
            }

            // mIView is checked again because this runs when the model calls back, not when the
            // request is made.
            @Override
            public void loginError(String errorCode, String errorInfo) {
                if (mIView != null) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorInfo);
                }
            }
        });
    }

    /**
     * Empty; this presenter needs no start-up work.
     */
    @Override
    public void onStart() {

    }
}
